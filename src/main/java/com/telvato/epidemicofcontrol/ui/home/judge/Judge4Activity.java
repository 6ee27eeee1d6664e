/*
 * Last step of the vaccine evaluation. It collects a creation date, immunization program, phone
 * number, a rating from a radio group, and one effectiveness row per animal type taken from the
 * comma-separated animals string of the JudgeListBean passed in. It then posts the whole shared
 * MyApplication.judgedata, including what steps two and three stored, as JSON to URL.addVaccine.
 * On a successful reply it replaces judgedata with a fresh JudgeData and finishes with RESULT_OK,
 * which Judge3Activity and Judge2Activity each pass up in turn.
 */
package com.telvato.epidemicofcontrol.ui.home.judge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.bean.JudgeData;
import com.telvato.epidemicofcontrol.bean.JudgeListBean;
import com.telvato.epidemicofcontrol.bean.Vaccineeffectiveness;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Judge4Activity extends BaseActivity {

    private ImageView mImageView;
    private ImageView mIvStep4;
    private RadioButton mRadio1;
    private RadioButton mRadio2;
    private RadioButton mRadio3;
    private RadioButton mRadio4;
    private EditText mEdit3;
    /**
     * A TextView rather than an editable field; initView fills it with the stored username.
     */
    private TextView mEdit4;
    private EditText mEdit5;
    private TextView mTv2;
    private LinearLayout mRl2;
    private TextView mTvnext;

    private MyAdapter adapter = new MyAdapter();
    private RecyclerView recycleView;
    private JudgeListBean judgelistbean;
    /**
     * Replaced in onCreate by the split animals string; Arrays.asList gives a fixed-size list that
     * backs the adapter.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Label of the checked rating button. It stays null until the user picks one, and save stores
     * it unchecked.
     */
    private String evaluate;
    private RadioGroup rgevaluate;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl2:
                // Opens a time picker that writes the chosen date into mTv2, which save later
                // reads as createtime.
                StringUtils.showTimePickerView(this, mTv2);
                break;
            case R.id.tvnext:
                save();
                break;
        }
    }

    @Override
    public void initView() {
        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);
        mImageView = findViewById(R.id.imageView);
        mIvStep4 = findViewById(R.id.iv_step4);
        mRadio1 = findViewById(R.id.radio1);
        mRadio2 = findViewById(R.id.radio2);
        mRadio3 = findViewById(R.id.radio3);
        mRadio4 = findViewById(R.id.radio4);
        mEdit3 = findViewById(R.id.edit3);
        mEdit4 = findViewById(R.id.edit4);
        mEdit5 = findViewById(R.id.edit5);
        mTv2 = findViewById(R.id.tv2);
        mRl2 = findViewById(R.id.rl2);
        mTvnext = findViewById(R.id.tvnext);
        mRl2.setOnClickListener(this);
        mTvnext.setOnClickListener(this);
        mEdit4.setText(SPUtils.getInstance().getString("username"));
        rgevaluate = findViewById(R.id.rgevaluate);
        // Keeps evaluate in step with the group, so save never has to query the buttons.
        rgevaluate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                RadioButton rb = findViewById(radioButtonId);
                // Stores the button's displayed label itself, so the label text is what gets sent.
                evaluate = rb.getText().toString();
            }
        });
    }

    /**
     * Validation runs before judgedata is touched, so a failed check leaves the shared object as
     * it was. createtime, immunizationprogram and telephone must contain non-whitespace text;
     * evaluate is not checked. After the fields are copied, the effectiveness list is cleared and
     * rebuilt from the row views, and the whole judgedata is serialized with GsonUtil and sent
     * with request code 1.
     */
    public void save() {
        String createtime = mTv2.getText().toString();
        String immunizationprogram = mEdit3.getText().toString();
        // userid comes from stored preferences, not from the form.
        String userid = SPUtils.getInstance().getString("userid");
        String telephone = mEdit5.getText().toString();

        if (StringUtils.isTrimEmpty(createtime) || StringUtils.isTrimEmpty(immunizationprogram) || StringUtils.isTrimEmpty(telephone)) {
            toast("请将表单填写完整");
            return;
        }
        MyApplication.judgedata.setImmunizationprogram(immunizationprogram);
        MyApplication.judgedata.setCreatetime(createtime);
        MyApplication.judgedata.setUserid(userid);
        MyApplication.judgedata.setTelephone(telephone);
        MyApplication.judgedata.setEvaluate(evaluate);

        MyApplication.judgedata.getVaccineeffectiveness().clear();
        // Builds one Vaccineeffectiveness per animal row, read directly from the row views by
        // position, with every value kept as a string. et3 is a TextView filled by the date
        // picker, not typed.
        for (int i = 0; i < recycleView.getChildCount(); i++) {
            View view = recycleView.getLayoutManager().findViewByPosition(i);
            TextView tvname = view.findViewById(R.id.tvname);
            EditText et1 = view.findViewById(R.id.et1);
            EditText et2 = view.findViewById(R.id.et2);
            TextView et3 = view.findViewById(R.id.et3);
            EditText et4 = view.findViewById(R.id.et4);
            EditText et5 = view.findViewById(R.id.et5);
            String animalclassification = tvname.getText().toString();
            String manufacturer = et1.getText().toString();
            String animalimmunizationtimes = et2.getText().toString();
            String animalmorbiditytime = et3.getText().toString();
            String animalmorbiditytimes = et4.getText().toString();
            String animaldeathtimes = et5.getText().toString();
            Vaccineeffectiveness vaccineeffectiveness = new Vaccineeffectiveness();
            vaccineeffectiveness.setAnimalclassification(animalclassification);
            vaccineeffectiveness.setManufacturer(manufacturer);
            vaccineeffectiveness.setAnimalimmunizationtimes(animalimmunizationtimes);
            vaccineeffectiveness.setAnimalmorbiditytime(animalmorbiditytime);
            vaccineeffectiveness.setAnimalmorbiditytimes(animalmorbiditytimes);
            vaccineeffectiveness.setAnimaldeathtimes(animaldeathtimes);
            MyApplication.judgedata.getVaccineeffectiveness().add(vaccineeffectiveness);
        }
        // The body is the complete judgedata, so the vaccine and animal types, vaccinesituations
        // and immunization entries from earlier steps go out together with this step's fields.
        mController.baseJson(GsonUtil.GsonString(MyApplication.judgedata), URL.addVaccine, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_judge4);
        setTitleText("疫苗评价新增");
        judgelistbean = (JudgeListBean) getIntent().getSerializableExtra("judgelistbean");
        // For example, "A,B" gives two rows labelled "A" and "B", while an empty string gives one
        // row with an empty label.
        list = Arrays.asList(judgelistbean.getAnimals().split(","));
        initView();
    }

    @Override
    public void findSuccess(String result, int mothed) {
        switch (mothed) {
            case 0:
                // Code 0 replies are parsed as JudgeData, and only their address is shown.
                JudgeData data = GsonUtil.GsonToBean(result, JudgeData.class);
                toast(data.getAddress());
                break;
            case 1:
                AppData appdata = GsonUtil.GsonToBean(result, AppData.class);
                // On success a fresh JudgeData is installed before finishing, so the next
                // evaluation starts from an empty shared object. On failure judgedata is kept and
                // the screen stays open, so the user can correct the form and press next again.
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    toast(appdata.getData());
                    MyApplication.judgedata = null;
                    MyApplication.judgedata = new JudgeData();
                    // RESULT_OK travels back through Judge3Activity and Judge2Activity, and each
                    // finishes in turn.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(appdata.getData());
                }
                break;
        }
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(Judge4Activity.this).inflate(R.layout.activity_home_judge_item3, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int i) {
            // Row i is labelled with the i-th animal type; the count fields are not bound, so
            // their text lives only in the views that save reads.
            holder.tvname.setText(list.get(i));
            holder.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The date is chosen through a picker that writes into et3, and any open soft
                    // keyboard for that row is closed.
                    StringUtils.showTimePickerView(Judge4Activity.this, holder.et3);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.et3.getWindowToken(), 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvname;
            EditText et1;
            EditText et2;
            TextView et3;
            EditText et4;
            EditText et5;
            LinearLayout ll1;

            public MyViewHolder(View itemView) {
                super(itemView);
                ll1 = itemView.findViewById(R.id.ll1);
                tvname = itemView.findViewById(R.id.tvname);
                et1 = itemView.findViewById(R.id.et1);
                et2 = itemView.findViewById(R.id.et2);
                et3 = itemView.findViewById(R.id.et3);
                et4 = itemView.findViewById(R.id.et4);
                et5 = itemView.findViewById(R.id.et5);
            }
        }
    }
}
