/*
 * Third step of the vaccine evaluation. It shows one row per vaccine from the JudgeListBean handed
 * over by Judge2Activity, each row with six text fields for manufacturer and counts. On next it
 * reads every row's fields into Immunization entries in the shared MyApplication.judgedata, then
 * opens Judge4Activity with the same bean. A RESULT_OK from that screen is passed back up and
 * closes this one; no request is made here, so findSuccess has nothing to handle.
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
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.Immunization;
import com.telvato.epidemicofcontrol.bean.JudgeListBean;

import java.util.List;

public class Judge3Activity extends BaseActivity {
    private MyAdapter adapter = new MyAdapter();
    private RecyclerView recycleView;
    private TextView tvnext;
    private JudgeListBean judgelistbean;
    /**
     * Vaccine entries from the previous step's response; rows are built from this list, not from
     * judgedata.
     */
    private List<JudgeListBean.JudgeBean> list;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                // As in the previous step, save runs before the next screen starts, so judgedata
                // carries this step's rows forward.
                save();
                Intent intent = new Intent(this, Judge4Activity.class);
                intent.putExtra("judgelistbean", judgelistbean);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void initView() {
        tvnext = findViewById(R.id.tvnext);
        tvnext.setOnClickListener(this);
        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);
    }

    /**
     * Clears and refills judgedata's immunization list on each call, so repeated presses replace
     * entries rather than append them. Values are read back from the row views by position because
     * the adapter stores none of the typed text. Every value is kept as a raw string with no
     * number check, so an empty field becomes an empty string.
     */
    public void save() {
        MyApplication.judgedata.getImmunization().clear();
        for (int i = 0; i < recycleView.getChildCount(); i++) {
            View view = recycleView.getLayoutManager().findViewByPosition(i);
            TextView tvname = view.findViewById(R.id.tvname);
            EditText et1 = view.findViewById(R.id.et1);
            EditText et2 = view.findViewById(R.id.et2);
            EditText et3 = view.findViewById(R.id.et3);
            EditText et4 = view.findViewById(R.id.et4);
            EditText et5 = view.findViewById(R.id.et5);
            EditText et6 = view.findViewById(R.id.et6);
            String vaccinename  = tvname.getText().toString();
            String facturer  = et1.getText().toString();
            String immunizationtimes  = et2.getText().toString();
            String reactiontimes  = et3.getText().toString();
            String morbiditytimes  = et4.getText().toString();
            String deathtimes  = et5.getText().toString();
            String abortiontimes  = et6.getText().toString();
            Immunization immunization = new Immunization();
            immunization.setVaccinename(vaccinename);
            immunization.setFacturer(facturer);
            immunization.setImmunizationtimes(immunizationtimes);
            immunization.setReactiontimes(reactiontimes);
            immunization.setMorbiditytimes(morbiditytimes);
            immunization.setDeathtimes(deathtimes);
            immunization.setAbortiontimes(abortiontimes);
            MyApplication.judgedata.getImmunization().add(immunization);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_judge3);
        setTitleText("疫苗评价新增");
        // Reads the "judgelistbean" extra that Judge2Activity puts into its intent.
        judgelistbean = (JudgeListBean) getIntent().getSerializableExtra("judgelistbean");
        list = judgelistbean.getData();
        initView();
    }

    @Override
    public void findSuccess(String result, int mothed) {
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(Judge3Activity.this).inflate(R.layout.activity_home_judge_item, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {
            // Only the vaccine name is bound; the six edit fields keep whatever text their view
            // already holds.
            JudgeListBean.JudgeBean bean = list.get(i);
            holder.tvname.setText(bean.getVaccinename());
        }

        @Override
        public int getItemCount() {
            // A null data list yields zero rows instead of failing.
            return list == null ? 0 : list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvname;
            public MyViewHolder(View itemView) {
                super(itemView);
                tvname = itemView.findViewById(R.id.tvname);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the successful result up to Judge2Activity and closes this step.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
