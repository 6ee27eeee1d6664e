/*
 * Drives a password-reset screen with two requests: a code request tagged 2 and a reset request
 * tagged 1. Both are sent through mController.base, and findSuccess handles each reply by the same
 * tag. Requesting a code records the phone in tel and starts a 60-second countdown that locks the
 * send button; the returned code is stored only on an OK reply. The reset is sent only when the
 * typed code equals that stored code and the typed phone equals tel, so a code must be fetched
 * first.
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

public class FindPassActivity extends BaseActivity {

    private EditText mEditPhone;
    private EditText mEditYzm;
    private TextView mTvyzm;
    private EditText mEditPass;
    private Button mTvOk;
    private CheckBox iv_login_gone;
    /**
     * Stays empty until an OK code reply arrives. A blank typed code is rejected earlier, so no
     * reset can pass the code check before then.
     */
    private String code = "";
    /**
     * Phone number the last code was requested for. It is set when the request goes out, even if
     * the reply later fails.
     */
    private String tel = "";
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                forgetPwd();
                break;

            case R.id.tvyzm:
                sendcodePatientClient();
                break;
        }
    }

    @Override
    public void initView() {
        iv_login_gone = findViewById(R.id.iv_login_gone);
        mEditPhone = findViewById(R.id.edit_phone);
        mEditYzm = findViewById(R.id.edit_yzm);
        mTvyzm = findViewById(R.id.tvyzm);
        mTvyzm.setOnClickListener(this);
        mEditPass = findViewById(R.id.edit_pass);
        mTvOk = findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);

        // Checked shows the password as plain text; unchecked masks it again.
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
                // Swapping the transformation method can move the caret, so it is put back at the
                // end of the text. This only happens when the editable text is Spannable.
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
        setContentView(R.layout.findpass);
        initView();
        setTitleText("找回密码");
    }
    private void forgetPwd() {
        String phone = mEditPhone.getText().toString();
        String yzm = mEditYzm.getText().toString();
        String pass = mEditPass.getText().toString();
        // Checks stop at the first failure. Phone, code and new password must not be blank, then
        // the code and phone must match those from the last code request.
        if (StringUtils.isTrimEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (StringUtils.isTrimEmpty(yzm)) {
            toast("请输入验证码");
            return;
        }
        if (StringUtils.isTrimEmpty(pass)) {
            toast("请输入新密码");
            return;
        }
        if (!code.equals(yzm)) {
            toast("验证码输入不正确");
            return;
        }
        if (!tel.equals(phone)) {
            toast("输入手机号和获取验证码手机号不一致");
            return;
        }
        Map<String, String> prams = new HashMap<>();
        prams.put("telphone", phone);
        prams.put("pwd", pass);
        prams.put("code", yzm);
        // Tag 1 routes the reply to case 1 of findSuccess.
        mController.base(prams, URL.forgetPwd, 1);
    }
    private void sendcodePatientClient() {
        String tellPhone = mEditPhone.getText().toString().trim();
        if (!StringUtils.isChinaPhoneLegal(tellPhone)) {
            toast("手机号码格式不正确");
            return;
        }
        tel = tellPhone;
        // The countdown starts as soon as the request is sent, without waiting for the reply, and
        // keeps the button unclickable until onFinish.
        timer.start();
        mTvyzm.setClickable(false);
        mTvyzm.setText("正在获取...");
        Map<String, String> prams = new HashMap<>();
        prams.put("telphone", tellPhone);
        mController.base(prams, URL.sendcodePatientClient, 2);
    }

    /**
     * Runs 60 seconds with one tick per second. Each tick shows whole seconds left by integer
     * division, e.g. 45320 ms remaining shows 45. onFinish re-enables the button and restores its
     * color.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            mTvyzm.setText(l / 1000 + "秒");
            mTvyzm.setBackgroundColor(FindPassActivity.this.getResources().getColor(R.color.gray));
        }

        @Override
        public void onFinish() {
            mTvyzm.setClickable(true);
            mTvyzm.setText("发送验证码");
            mTvyzm.setBackgroundColor(FindPassActivity.this.getResources().getColor(R.color.app_color));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating views of the destroyed screen.
        timer.cancel();
    }

    @Override
    public void findSuccess(String get, int type) {
        switch (type) {
            case 1:
                AppData appdata = GsonUtil.GsonToBean(get, AppData.class);
                // The data text is toasted whatever the result; the screen closes only when the
                // error code counts as OK.
                toast(appdata.getData());
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    finish();
                }
                break;
            case 2:
                AppData codeData = GsonUtil.GsonToBean(get, AppData.class);
                // A reply that is not OK leaves any earlier code in place.
                if (StringUtils.isMessageOk(codeData.getError_code())) {
                    code = codeData.getData();
                }
                break;
        }
    }
}
