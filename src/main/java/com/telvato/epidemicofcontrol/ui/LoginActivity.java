/*
 * Signs a user in by sending the account, the password and a stored device token as JSON. On an OK
 * reply it saves the first user record to the SPUtils store and opens MainActivity. The request is
 * tagged 1 in mController.baseJson and handled by case 1 of findSuccess. The saved userid is what
 * StartActivity checks on the next launch. The forgot-password link only opens an informational
 * dialog.
 */
package com.telvato.epidemicofcontrol.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.UserData;
import com.telvato.epidemicofcontrol.ui.main.MainActivity;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private EditText edit_name;
    private EditText edit_pass;
    private Button bt_login;
    private TextView tvforget;


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                login();
                break;

            case R.id.tvforget:
                dialog();
                break;
        }
    }

    @Override
    public void initView() {
        edit_name = findViewById(R.id.edit_name);
        edit_pass = findViewById(R.id.edit_pass);
        bt_login = findViewById(R.id.bt_login);
        tvforget = findViewById(R.id.tvforget);
        tvforget.setOnClickListener(this);
        bt_login.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setTitleGone();
    }

    private void login() {
        String tellPhone = edit_name.getText().toString().trim();
        if (StringUtils.isEmpty(tellPhone)) {
            toast("账号不能为空");
            return;
        }
        String pwd = edit_pass.getText().toString().trim();
        // The token is read before the password check but tested after it. An empty token blocks
        // login with a please-wait toast.
        String devicetoken = SPUtils.getInstance().getString("deviceToken");
        if (StringUtils.isEmpty(pwd)) {
            toast("密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(devicetoken)) {
            toast("初始化请稍后");
            return;
        }
        JSONObject construction = new JSONObject();
        // JSONObject.put throws only for a null name or a non-finite number. Neither is possible
        // with these string values, so the catch is not expected to run.
        try {
            construction.put("account", tellPhone);
            construction.put("password", pwd);
            construction.put("devicetoken", devicetoken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(construction, URL.appLogin, 1);
    }

    @Override
    public void findSuccess(String get, int type) {
        switch (type) {
            case 1:
                UserData loginResultBean = GsonUtil.GsonToBean(get, UserData.class);
                // On failure the server's error message is toasted and the screen stays open.
                if (StringUtils.isMessageOk(loginResultBean.getError_code())) {
                    // Only the first entry of the returned data list is kept. Finishing afterwards
                    // removes the login screen from the back stack.
                    saveUser(loginResultBean.getData().get(0));
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    toast(loginResultBean.getError_message());
                }

                break;
        }
    }
    /**
     * Writes six fields under fixed keys; StartActivity reads userid back to choose its route on
     * launch.
     */
    private void saveUser(UserData.Content userBean) {
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put("userid", userBean.getUserid());
        spUtils.put("customerunitcode", userBean.getCustomerunitcode());
        spUtils.put("flag", userBean.getFlag());
        spUtils.put("username", userBean.getUsername());
        spUtils.put("customerunitname", userBean.getCustomerunitname());
        spUtils.put("url", userBean.getUrl());
    }
    /**
     * Builds a one-button dialog whose button only dismisses it; no navigation happens.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("请联系管理员");
        builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
