/*
 * Collects the last group of sample-sheet fields, seven text inputs, into the app-wide
 * MyApplication.sampsheetdata object and submits that whole object as JSON. init fills the inputs
 * from the shared object, so values stored earlier reappear when the screen opens. save checks the
 * inputs and posts them. save1 and the back key copy the inputs without any check, so a partial
 * draft survives leaving the screen. A successful reply to request tag 1 replaces the shared
 * object with a fresh SampSheetData and returns RESULT_OK to the caller.
 */
package com.telvato.epidemicofcontrol.ui.home.sampsheet;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.bean.SampSheetData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

public class PickUp3Activity extends BaseActivity implements View.OnClickListener {
    private TextView mTvnext;
    private EditText mEdit0;
    private EditText mEdit1;
    private EditText mEdit2;
    private EditText mEdit3;
    private EditText mEdit4;
    private EditText mEdit5;
    private EditText mEdit6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the findViewById lookups there read
        // views from it.
        setContentView(R.layout.activity_home_pickup3);
        initView();
        setTitleText("采样单新增");
    }

    @Override
    public void widgetClick(View v) {
        // Clicks are routed by view id. The next button checks and submits, while iv_back keeps
        // the draft without checking it.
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
        mEdit0 = findViewById(R.id.edit0);
        mEdit1 = findViewById(R.id.edit1);
        mEdit2 = findViewById(R.id.edit2);
        mEdit3 = findViewById(R.id.edit3);
        mEdit4 = findViewById(R.id.edit4);
        mEdit5 = findViewById(R.id.edit5);
        mEdit6 = findViewById(R.id.edit6);
        mTvnext = findViewById(R.id.tvnext);
        mTvnext.setOnClickListener(this);
        // init runs after every lookup so that no input is still null when text is written into
        // it.
        init();
    }

    /**
     * Loads each input from the shared draft in the same order save writes it back, e.g. mEdit0
     * shows getBcydwlcbz and is stored again with setBcydwlcbz.
     */
    void init() {

        mEdit0.setText(MyApplication.sampsheetdata.getBcydwlcbz());
        mEdit1.setText(MyApplication.sampsheetdata.getBkblbhms());
        mEdit2.setText(MyApplication.sampsheetdata.getJcxiangmu());
        mEdit3.setText(MyApplication.sampsheetdata.getRemarks());
        mEdit4.setText(MyApplication.sampsheetdata.getCydwlinkman());
        mEdit5.setText(MyApplication.sampsheetdata.getCydwlinkphone());
        mEdit6.setText(MyApplication.sampsheetdata.getCydw());
    }

    void save() {
        String bcydwlcbz = mEdit0.getText().toString();
        String bkblbhms = mEdit1.getText().toString();
        String jcxiangmu = mEdit2.getText().toString();
        String remarks = mEdit3.getText().toString();
        String cydwlinkman = mEdit4.getText().toString();
        String cydwlinkphone = mEdit5.getText().toString();
        String cydw = mEdit6.getText().toString();
        // If any one of the seven inputs is blank per isTrimEmpty, the method shows a toast and
        // returns before any setter runs, so the shared object keeps its previous values.
        if (StringUtils.isTrimEmpty(bcydwlcbz) || StringUtils.isTrimEmpty(bkblbhms) || StringUtils.isTrimEmpty(jcxiangmu) || StringUtils.isTrimEmpty(remarks) ||
                StringUtils.isTrimEmpty(cydwlinkman) || StringUtils.isTrimEmpty(cydwlinkphone) || StringUtils.isTrimEmpty(cydw)) {
            toast("请将表单填写完整");
            return;
        }
        MyApplication.sampsheetdata.setBkblbhms(bkblbhms);
        MyApplication.sampsheetdata.setBcydwlcbz(bcydwlcbz);
        MyApplication.sampsheetdata.setJcxiangmu(jcxiangmu);
        MyApplication.sampsheetdata.setRemarks(remarks);
        MyApplication.sampsheetdata.setCydwlinkman(cydwlinkman);
        MyApplication.sampsheetdata.setCydwlinkphone(cydwlinkphone);
        MyApplication.sampsheetdata.setCydw(cydw);
        // The whole shared object is serialized, including fields set on earlier screens. The
        // trailing 1 is the tag that findSuccess switches on.
        mController.baseJson(GsonUtil.GsonString(MyApplication.sampsheetdata),
                URL.appAddSampSheet, 1);
    }

    /**
     * Same copy as save, but with no check and no request, so blank or partial values are stored
     * exactly as typed.
     */
    void save1() {
        String bcydwlcbz = mEdit0.getText().toString();
        String bkblbhms = mEdit1.getText().toString();
        String jcxiangmu = mEdit2.getText().toString();
        String remarks = mEdit3.getText().toString();
        String cydwlinkman = mEdit4.getText().toString();
        String cydwlinkphone = mEdit5.getText().toString();
        String cydw = mEdit6.getText().toString();
        MyApplication.sampsheetdata.setBkblbhms(bkblbhms);
        MyApplication.sampsheetdata.setBcydwlcbz(bcydwlcbz);
        MyApplication.sampsheetdata.setJcxiangmu(jcxiangmu);
        MyApplication.sampsheetdata.setRemarks(remarks);
        MyApplication.sampsheetdata.setCydwlinkman(cydwlinkman);
        MyApplication.sampsheetdata.setCydwlinkphone(cydwlinkphone);
        MyApplication.sampsheetdata.setCydw(cydw);
    }

    @Override
    public void findSuccess(String response, int id) {
        // Only tag 1 is handled; responses with any other id are ignored.
        switch (id) {
            case 1:
                AppData appdata = GsonUtil.GsonToBean(response, AppData.class);
                // On success the server's data text is shown and the draft is replaced by a new
                // SampSheetData, so the next sheet starts empty. RESULT_OK tells the caller the
                // sheet was submitted.
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    toast(appdata.getData());
                    MyApplication.sampsheetdata = null;
                    MyApplication.sampsheetdata = new SampSheetData();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the draft stays in place, so the user can correct it and submit
                    // again.
                    toast(appdata.getData());
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stores the draft and finishes without setResult, so the caller gets no
        // RESULT_OK. Returning true consumes the key so the default back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save1();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
