/*
 * First step of the sample sheet. It gathers eight fields into MyApplication.sampsheetdata: the
 * unit and category can be filled from TypeListActivity picks, and the sample time from a time
 * picker. init reads the shared object back, so a draft stored by later steps reappears here.
 * saveStep1 checks all eight fields, writes them together with the stored customerunitcode, then
 * opens PickUp2Activity with request code 100. onActivityResult applies picks for request codes 1
 * and 6, and it finishes this screen when request 100 comes back with RESULT_OK.
 */
package com.telvato.epidemicofcontrol.ui.home.sampsheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.TypeData;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;

public class PickUpActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout rl1, rl2, rl3, rl5, rl8;
    private TextView tvnext, tvchoose, tv2, tv7;
    private EditText et2, et3, et4, et5, et6, tv1;
    /**
     * Holds the last item returned by TypeListActivity; each pick for code 1 or 6 overwrites it.
     */
    private TypeData.Content typedata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pickup);
        initView();
        setTitleText("采样单新增");
    }

    @Override
    public void widgetClick(View v) {
        // Each request code equals the "type" extra sent (1 for the unit list, 6 for the category
        // list), so onActivityResult can tell which pick came back.
        switch (v.getId()) {
            case R.id.tvnext:
                saveStep1();
                break;
            case R.id.tvchoose:
                Intent intent = new Intent(this, TypeListActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl2:
                Intent intent1 = new Intent(this, TypeListActivity.class);
                intent1.putExtra("type", 6);
                startActivityForResult(intent1, 6);
                break;
            case R.id.rl8:
                // The picker writes the chosen time straight into tv7, and saveStep1 later reads
                // it from there.
                StringUtils.showTimePickerView(this, tv7);
                break;
        }
    }

    @Override
    public void initView() {
        rl1 = findViewById(R.id.rl1);
        tvnext = findViewById(R.id.tvnext);
        tvchoose = findViewById(R.id.tvchoose);
        tv2 = findViewById(R.id.tv2);
        et2 = findViewById(R.id.et2);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        et5 = findViewById(R.id.et5);
        et6 = findViewById(R.id.et6);
        tv7 = findViewById(R.id.tv7);
        tv1 = findViewById(R.id.tv1);
        tvnext.setOnClickListener(this);
        tvchoose.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2 = findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        rl3 = findViewById(R.id.rl3);
        rl3.setOnClickListener(this);
        rl5 = findViewById(R.id.rl5);
        rl5.setOnClickListener(this);
        rl8 = findViewById(R.id.rl8);
        rl8.setOnClickListener(this);
        // init runs after all lookups so every view it fills already exists.
        init();
    }

    /**
     * Fills each field from the shared draft, so values stored by an earlier visit or a later step
     * are shown again.
     */
    void init() {
        tv1.setText(MyApplication.sampsheetdata.getInspectionunit());
        tv2.setText(MyApplication.sampsheetdata.getCategory());
        et2.setText(MyApplication.sampsheetdata.getSamplepostion());
        et3.setText(MyApplication.sampsheetdata.getBcydwlinkman());
        et4.setText(MyApplication.sampsheetdata.getBcydwlinkphone());
        et5.setText(MyApplication.sampsheetdata.getYoubian());
        et6.setText(MyApplication.sampsheetdata.getAllnum());
        tv7.setText(MyApplication.sampsheetdata.getSampletime());
    }

    void saveStep1() {
        String inspectionunit = tv1.getText().toString();
        String category = tv2.getText().toString();
        String samplepostion = et2.getText().toString();
        String bcydwlinkman = et3.getText().toString();
        String bcydwlinkphone = et4.getText().toString();
        String youbian = et5.getText().toString();
        String allnum = et6.getText().toString();
        String sampletime = tv7.getText().toString();
        // If any of the eight fields is blank per isTrimEmpty, the method shows a toast and
        // returns, and nothing is written to the shared object.
        if (StringUtils.isTrimEmpty(inspectionunit) || StringUtils.isTrimEmpty(category) || StringUtils.isTrimEmpty(samplepostion) || StringUtils.isTrimEmpty(bcydwlinkman) ||
                StringUtils.isTrimEmpty(bcydwlinkphone) || StringUtils.isTrimEmpty(youbian) || StringUtils.isTrimEmpty(allnum) || StringUtils.isTrimEmpty(sampletime)) {
            toast("请将表单填写完整");
            return;
        }
        MyApplication.sampsheetdata.setInspectionunit(inspectionunit);
        MyApplication.sampsheetdata.setCategory(category);
        MyApplication.sampsheetdata.setSamplepostion(samplepostion);
        MyApplication.sampsheetdata.setBcydwlinkman(bcydwlinkman);
        MyApplication.sampsheetdata.setBcydwlinkphone(bcydwlinkphone);
        MyApplication.sampsheetdata.setYoubian(youbian);
        MyApplication.sampsheetdata.setAllnum(allnum);
        MyApplication.sampsheetdata.setSampletime(sampletime);
        // customerunitcode has no input on this screen; it is copied from SPUtils under the key
        // "customerunitcode".
        MyApplication.sampsheetdata.setCustomerunitcode(SPUtils.getInstance().getString("customerunitcode"));
        // Request code 100 lets onActivityResult close this screen once the following steps report
        // RESULT_OK.
        startActivityForResult(new Intent(this, PickUp2Activity.class), 100);
    }


    /**
     * This screen sends no requests, so it has no responses to handle.
     */
    @Override
    public void findSuccess(String response, int id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick leaves every field unchanged, and data is
        // only read inside this branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A unit pick fills five inputs at once: unit, address, contact, phone and
                    // code. All of them stay editable afterwards.
                    typedata = (TypeData.Content) data.getSerializableExtra("type");
                    tv1.setText(typedata.getSampleunit());
                    et2.setText(typedata.getAddress());
                    et3.setText(typedata.getUsername());
                    et4.setText(typedata.getMobilephone());
                    et5.setText(typedata.getFcode());
                    break;
                case 6:
                    typedata = (TypeData.Content) data.getSerializableExtra("type");
                    // A category pick sets only tv2.
                    tv2.setText(typedata.getTypename());
                    break;
                case 100:
                    // Closing here means that, after the later steps succeed, going back does not
                    // return to this filled form.
                    finish();
                    break;
            }
        }
    }
}
