/*
 * Registers an account by phone number with two requests: a verification code request tagged 2 and
 * a registration request tagged 1. Both are sent through mController.base, and findSuccess handles
 * each reply by that tag. Fetching a code records the phone in tel and starts a 60-second lock on
 * the send button; on an OK reply it stores the code. Registration goes out only if the phone is
 * well formed, the trimmed password and code are non-empty, and the code and phone match the last
 * fetch. An OK registration reply closes the screen.
 */
package com.telvato.epidemicofcontrol.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    private CheckBox iv_login_gone;
    private EditText mEditName;
    private EditText mEditPass;
    private EditText mEditYzm;
    private Button mBtLogin;
    private TextView mYzm;
    /**
     * Empty until an OK code reply arrives. An empty typed code is rejected first, so registration
     * cannot pass the code match before a code exists.
     */
    private String code = "";
    /**
     * Set when the code request is sent, not when it succeeds.
     */
    private String tel = "";

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                register();
                break;

            case R.id.yzm:
                sendcodePatientClient();
                break;
        }
    }

    @Override
    public void initView() {
        mEditName = findViewById(R.id.edit_name);
        mEditYzm = findViewById(R.id.edit_yzm);
        mYzm = findViewById(R.id.yzm);
        iv_login_gone = findViewById(R.id.iv_login_gone);
        mYzm.setOnClickListener(this);
        mEditPass = findViewById(R.id.edit_pass);
        mBtLogin = findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
        // Checking shows the password as plain text; unchecking masks it again.
        iv_login_gone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // 密码可见
                    mEditPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 密码不可见
                    mEditPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEditPass.postInvalidate();
                // The caret is moved back to the end because changing the transformation method
                // can shift it.
                CharSequence charSequence = mEditPass.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        setTitleText("注册");
    }
    private void register() {
        String tellPhone = mEditName.getText().toString().trim();
        // Checks stop at the first failure, in this order: phone format, non-empty password,
        // non-empty code, then code and phone against the last code request.
        if (!StringUtils.isChinaPhoneLegal(tellPhone)) {
            toast("手机号码格式不正确");
            return;
        }
        String pwd = mEditPass.getText().toString().trim();
        if (StringUtils.isEmpty(pwd)) {
            toast("密码不能为空");
            return;
        }
        String yzm = mEditYzm.getText().toString().trim();
        if (StringUtils.isEmpty(yzm)) {
            toast("验证码不能为空");
            return;
        }
        if (!code.equals(yzm)) {
            toast("验证码输入不正确");
            return;
        }
        // For example, fetching a code for one number and then editing the phone field fails here,
        // even when the code matches.
        if (!tel.equals(tellPhone)) {
            toast("输入手机号和获取验证码手机号不一致");
            return;
        }
        Map<String, String> prams = new HashMap<>();
        prams.put("telphone", tellPhone);
        prams.put("pwd", pwd);
        prams.put("code", yzm);
        // Tag 1 routes the reply to loginResult.
        mController.base(prams, URL.register, 1);
    }
    private void sendcodePatientClient() {
        String tellPhone = mEditName.getText().toString().trim();
        if (!StringUtils.isChinaPhoneLegal(tellPhone)) {
            toast("手机号码格式不正确");
            return;
        }
        tel = tellPhone;
        // The countdown starts before any reply arrives, so a failed request still locks the
        // button for the full minute.
        timer.start();
        mYzm.setClickable(false);
        mYzm.setText("正在获取...");
        Map<String, String> prams = new HashMap<>();
        prams.put("telphone", tellPhone);
        mController.base(prams, URL.sendcodePatientClient, 2);
    }

    /**
     * Runs 60000 ms with 1000 ms ticks. l / 1000 truncates, so 7800 ms left displays 7. onFinish
     * makes the button clickable again and restores its color.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            mYzm.setText(l / 1000 + "秒");
            mYzm.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.gray));
        }

        @Override
        public void onFinish() {
            mYzm.setClickable(true);
            mYzm.setText("发送验证码");
            mYzm.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.app_color));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick updates views after the screen is gone.
        timer.cancel();
    }


    @Override
    public void findSuccess(String get, int type) {
        switch (type) {
            case 1:
                loginResult(get);
                break;
            case 2:
                AppData codeData = GsonUtil.GsonToBean(get, AppData.class);
                if (StringUtils.isMessageOk(codeData.getError_code())) {
                    // A reply that is not OK leaves code unchanged.
                    code = codeData.getData();
                }
                break;
        }
    }
    private void loginResult(String get) {
        AppData appdata = GsonUtil.GsonToBean(get, AppData.class);
        // The data text is toasted for both outcomes; only an OK error code closes the screen.
        toast(appdata.getData());
        if (StringUtils.isMessageOk(appdata.getError_code())) {
            finish();
        }
    }
}
