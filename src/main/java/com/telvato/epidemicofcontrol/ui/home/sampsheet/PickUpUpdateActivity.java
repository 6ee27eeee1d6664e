/*
 * First step of editing an existing sampling sheet. initView reads the "sampid" intent extra and
 * requests that sheet (request id 1). findSuccess stores the reply in
 * MyApplication.tempsampsheetdata and shows it through initData. rl1 and rl2 open TypeListActivity
 * for a result to choose a sample unit (type 1) or a category (type 6), and rl8 opens a time
 * picker tied to tv7. saveStep1 checks the eight fields, writes them into the shared sheet and
 * starts PickUpUpdate2Activity with request code 100. When that returns RESULT_OK, this screen
 * closes too.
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
import com.telvato.epidemicofcontrol.bean.SampSheetDetailData;
import com.telvato.epidemicofcontrol.bean.TypeData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PickUpUpdateActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvnext;
    private LinearLayout rl1;
    private LinearLayout rl2;
    private LinearLayout rl3;
    private LinearLayout rl5;
    private EditText et2;
    private EditText et3;
    private EditText et4;
    private EditText et5;
    private EditText et6;
    /**
     * The item most recently returned by TypeListActivity, under either request code 1 or 6.
     */
    private TypeData.Content typedata;
    /**
     * Shows the sampling time, which saveStep1 saves through setSampletime.
     */
    private TextView tv7;
    private LinearLayout rl8;
    private TextView tv1;
    private TextView tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pickup);
        setTitleText("采样单修改");
        // Besides binding views, initView sends the load request, so the fields stay empty until
        // findSuccess runs.
        initView();
    }


    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                SampSheetDetailData sampsheetdetaildata = GsonUtil.GsonToBean(response, SampSheetDetailData.class);
                // Only a successful reply replaces the shared sheet and fills the views. On an
                // error code nothing is shown and the fields stay empty.
                if (StringUtils.isMessageOk(sampsheetdetaildata.getError_code())) {
                    MyApplication.tempsampsheetdata = sampsheetdetaildata.getData();
                    initData();
                }

                break;
        }
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl1:
                Intent intent1 = new Intent(this, TypeListActivity.class);
                // The "type" extra tells TypeListActivity which list to load. Request code 1 lets
                // onActivityResult treat the result as a sample unit.
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl2:
                Intent intent6 = new Intent(this, TypeListActivity.class);
                // Type 6 loads the category list. Its result only sets tv2.
                intent6.putExtra("type", 6);
                startActivityForResult(intent6, 6);
                break;
            case R.id.tvnext:
                saveStep1();
                break;
            case R.id.rl8:
                // tv7 is passed to the picker. saveStep1 later reads tv7's text as the sampling
                // time.
                StringUtils.showTimePickerView(this, tv7);
                break;
        }
    }

    @Override
    public void initView() {
        rl1 = findViewById(R.id.rl1);
        tvnext = findViewById(R.id.tvnext);
        et2 = findViewById(R.id.et2);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        et5 = findViewById(R.id.et5);
        et6 = findViewById(R.id.et6);
        tv7 = findViewById(R.id.tv7);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tvnext.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2 = findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        rl3 = findViewById(R.id.rl3);
        rl3.setOnClickListener(this);
        rl5 = findViewById(R.id.rl5);
        rl5.setOnClickListener(this);
        rl8 = findViewById(R.id.rl8);
        rl8.setOnClickListener(this);
        // The sheet id arrives in the "sampid" extra and is sent as the request body.
        getSampSheetById(getIntent().getStringExtra("sampid"));
    }

    /**
     * Copies the shared sheet into the views. The pairing must match the setters in saveStep1: tv1
     * is inspectionunit, tv2 is category, et2 to et6 are samplepostion, bcydwlinkman,
     * bcydwlinkphone, youbian and allnum, and tv7 is sampletime.
     */
    private void initData() {
        tv1.setText(MyApplication.tempsampsheetdata.getInspectionunit());
        tv2.setText(MyApplication.tempsampsheetdata.getCategory());
        et2.setText(MyApplication.tempsampsheetdata.getSamplepostion());
        et3.setText(MyApplication.tempsampsheetdata.getBcydwlinkman());
        et4.setText(MyApplication.tempsampsheetdata.getBcydwlinkphone());
        et5.setText(MyApplication.tempsampsheetdata.getYoubian());
        et6.setText(MyApplication.tempsampsheetdata.getAllnum());
        tv7.setText(MyApplication.tempsampsheetdata.getSampletime());
    }

    void saveStep1() {

        final String edit1 = tv1.getText().toString();
        final String edit2 = tv2.getText().toString();
        final String edit3 = et2.getText().toString();
        final String edit4 = et3.getText().toString();
        final String edit5 = et4.getText().toString();
        final String edit6 = et5.getText().toString();
        final String edit7 = et6.getText().toString();
        final String edit8 = tv7.getText().toString();

        // All eight values must be non-blank. Otherwise a toast appears and the shared sheet is
        // left as it was.
        if (StringUtils.isTrimEmpty(edit1)
                || StringUtils.isTrimEmpty(edit2)
                || StringUtils.isTrimEmpty(edit3)
                || StringUtils.isTrimEmpty(edit4)
                || StringUtils.isTrimEmpty(edit5)
                || StringUtils.isTrimEmpty(edit6)
                || StringUtils.isTrimEmpty(edit7)
                || StringUtils.isTrimEmpty(edit8)) {
            toast("请将表单填写完整");
            return;
        }
        // The values are written into the shared sheet before the next screen starts, so that
        // screen works on the updated object.
        MyApplication.tempsampsheetdata.setInspectionunit(edit1);
        MyApplication.tempsampsheetdata.setCategory(edit2);
        MyApplication.tempsampsheetdata.setSamplepostion(edit3);
        MyApplication.tempsampsheetdata.setBcydwlinkman(edit4);
        MyApplication.tempsampsheetdata.setBcydwlinkphone(edit5);
        MyApplication.tempsampsheetdata.setYoubian(edit6);
        MyApplication.tempsampsheetdata.setAllnum(edit7);
        MyApplication.tempsampsheetdata.setSampletime(edit8);

        Intent intent = new Intent(this, PickUpUpdate2Activity.class);
        // Request code 100 is the one onActivityResult uses to close this screen when the next
        // step reports success.
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or next step returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A chosen sample unit refills five fields at once: tv1 gets its sampleunit, and
                // et2 to et5 get its address, username, mobilephone and fcode. Any edits already
                // made in those fields are overwritten.
                typedata = (TypeData.Content) data.getSerializableExtra("type");
                tv1.setText(typedata.getSampleunit());
                et2.setText(typedata.getAddress());
                et3.setText(typedata.getUsername());
                et4.setText(typedata.getMobilephone());
                et5.setText(typedata.getFcode());
            } else if (requestCode == 6) {
                // For a category only typename is used, and it goes into tv2.
                typedata = (TypeData.Content) data.getSerializableExtra("type");
                tv2.setText(typedata.getTypename());
            } else if (requestCode == 100) {
                // The next step has reported RESULT_OK, so this screen closes as well.
                finish();
            }
        }
    }


    private void getSampSheetById(String sampid) {
        JSONObject object = new JSONObject();
        try {
            object.put("sampid", sampid);
        } catch (JSONException e) {
            // If the put fails, the error is only printed and the request is still sent.
            e.printStackTrace();
        }
        mController.baseJson(object, URL.getSampSheetById, 1);
    }

}
