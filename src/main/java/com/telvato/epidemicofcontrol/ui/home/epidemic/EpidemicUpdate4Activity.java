/*
 * Last step of the survey edit flow: collects a contact name and phone and submits the whole of
 * MyApplication.epidemicdata as JSON to addFlowModulation. On success it replaces both shared
 * EpidemicData objects with new ones and returns RESULT_OK, which steps three and two pass on to
 * close themselves. Leaving by back or iv_back only stores the user id and phone, without checking
 * or submitting.
 */
package com.telvato.epidemicofcontrol.ui.home.epidemic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.bean.EpidemicData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

public class EpidemicUpdate4Activity extends BaseActivity {

    private EditText mEdit2;
    private EditText mEdit3;
    private TextView mTvnext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_epidemic4);
        setTitleText("流行病调查修改");
        initView();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                save();
                break;
            case R.id.iv_back:
                save1();
                break;
        }
    }

    @Override
    public void initView() {
        mEdit2 = findViewById(R.id.edit2);
        mEdit3 = findViewById(R.id.edit3);
        mTvnext = findViewById(R.id.tvnext);
        mTvnext.setOnClickListener(this);
        init();
    }

    void init() {
        // The name is prefilled from SPUtils and the phone from the saved temporary survey.
        mEdit2.setText(SPUtils.getInstance().getString("username"));
        mEdit3.setText(MyApplication.tempepidemicdata.getUsertel());
    }

    void save() {
        String user = mEdit2.getText().toString();
        String usertel = mEdit3.getText().toString();
        // Both fields must be filled in, but the name is only checked; it is not stored in
        // epidemicdata.
        if (StringUtils.isTrimEmpty(user) || StringUtils.isTrimEmpty(usertel)) {
            toast("请将表单填写完整");
            return;
        }
        MyApplication.epidemicdata.setUserid(SPUtils.getInstance().getString("userid"));
        MyApplication.epidemicdata.setUsertel(usertel);
        // Id 1 sends the reply to findSuccess.
        mController.baseJson(GsonUtil.GsonString(MyApplication.epidemicdata),
                URL.addFlowModulation, 1);
    }

    // keeps the entered contact data without submitting
    void save1() {
        String user = mEdit2.getText().toString();
        String usertel = mEdit3.getText().toString();
        // No check is made here, so partial or empty input is kept as entered.
        MyApplication.epidemicdata.setUserid(SPUtils.getInstance().getString("userid"));
        MyApplication.epidemicdata.setUsertel(usertel);

    }
    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                AppData appdata = GsonUtil.GsonToBean(response, AppData.class);
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    toast(appdata.getData());
                    MyApplication.epidemicdata = null;
                    MyApplication.tempepidemicdata = null;
                    // New empty objects make the next survey start blank, because the earlier
                    // steps read both of these fields.
                    MyApplication.epidemicdata = new EpidemicData();
                    MyApplication.tempepidemicdata = new EpidemicData();
                    // Step three receives this with request code 100, sets its own RESULT_OK and
                    // finishes, and step two does the same.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A failed submit shows the server's message and keeps the screen open for
                    // another try.
                    toast(appdata.getData());
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the phone and finishes without RESULT_OK, so step three stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save1();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
