/*
 * Lets the user change their password. Tapping the OK view runs getPatientAccount, which checks
 * the three fields in order and posts a JSON body with the stored user id and the old and new
 * passwords under request code 1. findSuccess finishes with RESULT_OK only when the response's
 * error code passes isMessageOk, so a caller can tell a completed change from a cancel.
 */
package com.telvato.epidemicofcontrol.ui.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassActivity extends BaseActivity {
    private EditText mEditPass;
    private EditText mEditPass1;
    private EditText mEditPass2;
    private TextView mTvOk;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                getPatientAccount();
                break;
        }
    }

    @Override
    public void initView() {
        mEditPass = findViewById(R.id.edit_pass);
        mEditPass1 = findViewById(R.id.edit_pass1);
        mEditPass2 = findViewById(R.id.edit_pass2);
        mTvOk = findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepass);
        initView();
        setTitleText("修改密码");
    }


    private void getPatientAccount() {
        String pass = mEditPass.getText().toString();
        String pass1 = mEditPass1.getText().toString();
        String pass2 = mEditPass2.getText().toString();

        // Checks run in order and stop at the first failure: old password blank, then new password
        // blank, then confirmation mismatch. Blank means empty after trimming.
        if (StringUtils.isTrimEmpty(pass)) {
            toast("请输入旧密码");
        } else if (StringUtils.isTrimEmpty(pass1)) {
            toast("请输入新密码");
        } else if (!pass1.equals(pass2)) {
            toast("新密码两次输入不一致");
        } else {
            JSONObject object = new JSONObject();
            try {
                // The user id comes from the value cached in SPUtils under "userid", not from this
                // screen.
                object.put("userid", SPUtils.getInstance().getString("userid"));
                object.put("oldpassword", pass);
                object.put("newpassword", pass1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            mController.baseJson(object, URL.updatePassword, 1);
        }
    }

    @Override
    public void findSuccess(String result, int requestCode) {
        switch (requestCode) {
            case 1:
                AppData appdata = GsonUtil.GsonToBean(result, AppData.class);
                // On any other error code the screen stays open with the entered text still in
                // place.
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
