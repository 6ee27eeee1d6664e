/*
 * Loads one vaccine evaluation record by the "fid" extra and fills this edit form from it. It then
 * writes the edited values into the shared MyApplication.judgedata and opens JudgeUpdate2Activity.
 * initView sends the detail request with what=1. findSuccess keeps the first returned record in
 * MyApplication.tempjudgedata and calls initData, which fills the fields and the breeding-stock
 * rows. saveStep1 reads those views back, but it takes fid and animaltype from tempjudgedata, so
 * it relies on the detail having arrived. When the second step returns RESULT_OK, this screen also
 * returns RESULT_OK and closes.
 */
package com.telvato.epidemicofcontrol.ui.home.judge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.JudgeData;
import com.telvato.epidemicofcontrol.bean.JudgeDetailData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JudgeUpdateActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Rows for the breeding-stock list, each a name and a count. initData clears and rebuilds it
     * every time a detail reply is applied.
     */
    private List<BreedingStockBean> bsList = new ArrayList<BreedingStockBean>();
    private MyAdapter adapter = new MyAdapter();

    private LinearLayout rl2;
    private TextView tv2;
    private TextView tvnext;

    private EditText et1;
    private EditText et3;
    private EditText et4;
    private EditText et5;
    private EditText et6;
    /**
     * Shows the loaded animal type. saveStep1 does not read it back; animaltype is taken from
     * tempjudgedata instead.
     */
    private EditText tv7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_judgeupdate);
        setTitleText("疫苗评价修改");
        initView();
    }

    @Override
    public void widgetClick(View v) {
        // rl2 opens a time picker that writes into tv2. tvnext validates the form and moves to the
        // next step.
        switch (v.getId()){
            case R.id.rl2:
                StringUtils.showTimePickerView(this,tv2);
                break;
            case R.id.tvnext:
                saveStep1();
                break;
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        rl2 = findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        tvnext = findViewById(R.id.tvnext);

        et1 = findViewById(R.id.et1);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        et5 = findViewById(R.id.et5);
        et6 = findViewById(R.id.et6);
        tv7 = findViewById(R.id.tv7);
        tv2 = findViewById(R.id.tv2);

        tvnext.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The request goes out as soon as the views are bound, and the form stays empty until
        // findSuccess receives a successful reply.
        appGetVaccineDetail(getIntent().getStringExtra("fid"));
    }

    /**
     * 校验并保存第一步信息，进入下一步
     */
    void saveStep1() {
        String breedanimal = "";
        String livestockhand = "";
        // Builds two comma-terminated strings from the attached rows only. For example, rows
        // Pig/10 and Sow/3 give breedanimal "Pig,Sow," and livestockhand "10,3,". Row contents are
        // not validated.
        for (int i = 0;i < recyclerView.getChildCount();i++){
            View view = recyclerView.getLayoutManager().findViewByPosition(i);

            TextView tv = view.findViewById(R.id.tv);
            EditText et = view.findViewById(R.id.et);
            breedanimal += tv.getText().toString() + ",";
            livestockhand += et.getText().toString() + ",";
        }
        String farmname = et1.getText().toString();
        String enabletime = tv2.getText().toString();
        String area1 = et3.getText().toString();
        String area2 = et4.getText().toString();
        String area3 = et5.getText().toString();
        String area4 = et6.getText().toString();

        // Only these six fields are required. Any blank one shows a toast and stops before the
        // shared data is touched.
        if (StringUtils.isTrimEmpty(farmname)||StringUtils.isTrimEmpty(enabletime)||StringUtils.isTrimEmpty(area1)
                ||StringUtils.isTrimEmpty(area2)||StringUtils.isTrimEmpty(area3)||StringUtils.isTrimEmpty(area4)){
            toast("请将表单填写完整");
            return;
        }
        // fid and animaltype come from the loaded record rather than from the form.
        MyApplication.judgedata.setFid(MyApplication.tempjudgedata.getFid());
        // The vaccine type is passed through from the intent that started this screen, not taken
        // from the loaded record.
        MyApplication.judgedata.setVaccinetype(getIntent().getStringExtra("vaccinetype"));
        MyApplication.judgedata.setAnimaltype(MyApplication.tempjudgedata.getAnimaltype());
        MyApplication.judgedata.setEnabletime(enabletime);
        MyApplication.judgedata.setFarmname(farmname);
        // Uses the same trailing-comma format that initData splits. For example, A, B, C, D gives
        // "A,B,C,D,".
        MyApplication.judgedata.setAddress(area1+","+area2+","+area3+","+area4+",");
        MyApplication.judgedata.setBreedanimal(breedanimal);
        MyApplication.judgedata.setLivestockhand(livestockhand);
        MyApplication.judgedata.setCustomerunitcode(SPUtils.getInstance().getString("customerunitcode"));
        // Request code 100 is the one onActivityResult checks before finishing this screen.
        startActivityForResult(new Intent(this, JudgeUpdate2Activity.class),100);
    }

    @Override
    public void findSuccess(String response, int what) {
        switch (what) {
            case 1:
                JudgeDetailData data = GsonUtil.GsonToBean(response, JudgeDetailData.class);
                // Only a reply with an OK error code is applied, and only its first data element
                // is used. Otherwise the form stays as it is.
                if (StringUtils.isMessageOk(data.getError_code())) {
                    MyApplication.tempjudgedata = data.getData().get(0);
                    initData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, or a cancel, leaves this screen open so the user can edit again.
        if (resultCode == RESULT_OK && requestCode == 100){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取疫苗评价信息
     */
    private void appGetVaccineDetail(String fid) {
        JSONObject object = new JSONObject();
        try {
            object.put("fid", fid);
        } catch (JSONException e) {
            // If put fails, the error is only logged and the request is still sent.
            e.printStackTrace();
        }
        // what=1 routes the reply to case 1 in findSuccess.
        mController.baseJson(object, URL.appGetVaccineDetail, 1);
    }

    private void initData() {
        et1.setText(MyApplication.tempjudgedata.getFarmname());
        tv2.setText(MyApplication.tempjudgedata.getEnabletime());
        // String.split drops trailing empty strings, so "A,B,C,D," yields four parts. The fourth
        // part is optional: "A,B,C," fills only et3–et5 and leaves et6 unchanged.
        String[] str = MyApplication.tempjudgedata.getAddress().split(",");
        if (str != null) {
            if (str[0] != null)
                et3.setText(str[0]);
            if (str[1] != null)
                et4.setText(str[1]);
            if (str[2] != null)
                et5.setText(str[2]);
            if (str.length > 3 && str[3] != null)
                et6.setText(str[3]);
        }

        tv7.setText(MyApplication.tempjudgedata.getAnimaltype());

        bsList.clear();
        String [] bstr = MyApplication.tempjudgedata.getBreedanimal().split(",");
        String [] bstr2 = MyApplication.tempjudgedata.getLivestockhand().split(",");

        // Pairs names with counts by index, and a missing count becomes "0". For example, names
        // "Pig,Sow," and counts "10," give Pig/10 and Sow/0. Counts beyond the number of names are
        // ignored.
        for (int i = 0;i < bstr.length;i++){
            if (bstr2.length >= i+1){
                bsList.add(new BreedingStockBean(bstr[i],bstr2[i]));
            }else {
                bsList.add(new BreedingStockBean(bstr[i],"0"));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each BreedingStockBean to a row with a name label and an editable count. Edits stay in
     * the views and are not written back to bsList; saveStep1 reads them directly from the rows.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(JudgeUpdateActivity.this).inflate(R.layout.activity_item_judge2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BreedingStockBean bean = bsList.get(position);
            holder.tv.setText(bean.getName());
            holder.et.setText(bean.getNum());
        }

        @Override
        public int getItemCount() {
            return bsList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            EditText et;

            public MyViewHolder(View view) {
                super(view);
                tv = view.findViewById(R.id.tv);
                et = view.findViewById(R.id.et);

            }
        }
    }

    /**
     * Plain name/count pair for one breeding-stock row. Both values are kept as strings, exactly
     * as split from the record.
     */
    public class BreedingStockBean {
        private String name;
        private String num;

        public BreedingStockBean(String name, String num) {
            this.name = name;
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

}
