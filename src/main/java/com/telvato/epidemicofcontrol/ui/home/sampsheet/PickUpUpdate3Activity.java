/*
 * Edits the last group of fields of a sampling sheet and saves the whole sheet to the server. It
 * reads and writes the shared object MyApplication.tempsampsheetdata, so that object must already
 * hold the sheet when this screen opens. initView binds the seven inputs and then calls initData,
 * which copies the sheet's values into them. A tap on tvnext runs save(), which checks the form,
 * writes the inputs back into the shared object and posts the object as JSON with request id 1.
 * findSuccess handles the server's reply: on success it clears the shared sheet and closes with
 * RESULT_OK.
 */
package com.telvato.epidemicofcontrol.ui.home.sampsheet;

import android.os.Bundle;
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

/*
    编辑 样品采集信息
 */
public class PickUpUpdate3Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Seven inputs, each bound to one field of the shared sheet. The index-to-field pairing in
     * initData and save must stay identical: for example, mEdit0 holds Bcydwlcbz and mEdit1 holds
     * Bkblbhms in both methods.
     */
    private EditText mEdit0;
    private EditText mEdit1;
    private EditText mEdit2;
    private EditText mEdit3;
    private EditText mEdit4;
    private EditText mEdit5;
    private EditText mEdit6;
    private TextView mTvnext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pickup3);
        // setContentView must run before initView, because findViewById needs the inflated layout.
        // initView ends in initData, so a null shared sheet would fail at that point.
        initView();
        setTitleText("采样单修改");

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The only id handled here is the tvnext button.
            case R.id.tvnext:
                save();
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
        // Runs last, after every input is bound, because it writes into all seven inputs.
        initData();

    }

    void save() {
        final String edit0 = mEdit0.getText().toString();
        final String edit1 = mEdit1.getText().toString();
        final String edit2 = mEdit2.getText().toString();
        final String edit3 = mEdit3.getText().toString();
        final String edit4 = mEdit4.getText().toString();
        final String edit5 = mEdit5.getText().toString();
        final String edit6 = mEdit6.getText().toString();
        // If any of the seven inputs is blank by StringUtils.isTrimEmpty, a toast appears and
        // nothing is written or sent.
        if (StringUtils.isTrimEmpty(edit0)
                || StringUtils.isTrimEmpty(edit1)
                || StringUtils.isTrimEmpty(edit2)
                || StringUtils.isTrimEmpty(edit3)
                || StringUtils.isTrimEmpty(edit4)
                || StringUtils.isTrimEmpty(edit5)
                || StringUtils.isTrimEmpty(edit6)) {
            toast("请将表单填写完整");
            return;
        }

        // The shared sheet is only changed after every input has passed the check, so a rejected
        // form leaves it as it was.
        MyApplication.tempsampsheetdata.setBkblbhms(edit1);
        MyApplication.tempsampsheetdata.setBcydwlcbz(edit0);
        MyApplication.tempsampsheetdata.setJcxiangmu(edit2);
        MyApplication.tempsampsheetdata.setRemarks(edit3);
        MyApplication.tempsampsheetdata.setCydwlinkman(edit4);
        MyApplication.tempsampsheetdata.setCydwlinkphone(edit5);
        MyApplication.tempsampsheetdata.setCydw(edit6);
        // Gson serializes the whole shared sheet, including fields set on other screens, and sends
        // it to appAddSampSheet. Request id 1 routes the reply to case 1 in findSuccess.
        mController.baseJson(GsonUtil.GsonString(MyApplication.tempsampsheetdata), URL.appAddSampSheet, 1);

    }

    @Override
    public void findSuccess(String json, int requestID) {
        switch (requestID) {
            case 1:
                AppData appdata = GsonUtil.GsonToBean(json, AppData.class);
                // On success the server's data text is shown, and the shared sheet is replaced
                // with an empty SampSheetData so the next edit starts blank. The screen then
                // returns RESULT_OK to whatever started it.
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    toast(appdata.getData());
                    MyApplication.tempsampsheetdata = null;
                    MyApplication.tempsampsheetdata = new SampSheetData();
                    setResult(RESULT_OK);
                    finish();
                } else toast(appdata.getData());
                break;

        }
    }

    private void initData() {
        mEdit0.setText(MyApplication.tempsampsheetdata.getBcydwlcbz());
        mEdit1.setText(MyApplication.tempsampsheetdata.getBkblbhms());
        mEdit2.setText(MyApplication.tempsampsheetdata.getJcxiangmu());
        mEdit3.setText(MyApplication.tempsampsheetdata.getRemarks());
        mEdit4.setText(MyApplication.tempsampsheetdata.getCydwlinkman());
        mEdit5.setText(MyApplication.tempsampsheetdata.getCydwlinkphone());
        mEdit6.setText(MyApplication.tempsampsheetdata.getCydw());

    }

}
