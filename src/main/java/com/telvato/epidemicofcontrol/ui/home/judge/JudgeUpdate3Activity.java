/*
 * Shows the immunization rows of the record being edited, taken from MyApplication.tempjudgedata,
 * in an editable list. The next button writes the rows' current text into MyApplication.judgedata
 * and then opens JudgeUpdate4Activity. In this screen tempjudgedata is only read and judgedata is
 * only written, so the two shared objects act as source and draft. When the next screen returns
 * RESULT_OK for request 100, this screen passes RESULT_OK up and closes, so a finished submission
 * unwinds both screens.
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

import java.util.List;

public class JudgeUpdate3Activity extends BaseActivity {
    private RecyclerView recycleView;
    private TextView tvnext;
    /**
     * Rows shown by the adapter; assigned once in onCreate from tempjudgedata.
     */
    private List<Immunization> list;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                // save runs before the next screen opens, so judgedata already holds this step's
                // rows when JudgeUpdate4Activity submits it.
                save();
                Intent intent = new Intent(JudgeUpdate3Activity.this, JudgeUpdate4Activity.class);
                // Request code 100 is the value onActivityResult checks before closing this screen
                // after a successful submission.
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
        // The adapter exists from construction, but getItemCount reads list, so list must already
        // be assigned when this line runs.
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);
    }

    public void save() {
        // Clearing first makes repeated presses replace the rows instead of appending; with three
        // rows, two presses leave three entries, not six.
        MyApplication.judgedata.getImmunization().clear();
        // Rows are read back from the child views at positions 0 to getChildCount()-1, so each
        // saved Immunization holds the text on screen, not the values in list.
        for (int count = 0; count < recycleView.getChildCount(); count++) {
            View view = recycleView.getLayoutManager().findViewByPosition(count);
            TextView tvname = view.findViewById(R.id.tvname);
            EditText et1 = view.findViewById(R.id.et1);
            EditText et2 = view.findViewById(R.id.et2);
            EditText et3 = view.findViewById(R.id.et3);
            EditText et4 = view.findViewById(R.id.et4);
            EditText et5 = view.findViewById(R.id.et5);
            EditText et6 = view.findViewById(R.id.et6);

            String vaccinename = tvname.getText().toString();
            String facturer = et1.getText().toString();
            String immunizationtimes = et2.getText().toString();
            String reactiontimes = et3.getText().toString();
            String morbiditytimes = et4.getText().toString();
            String deathtimes = et5.getText().toString();
            String abortiontimes = et6.getText().toString();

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
        setTitleText("疫苗评价修改");
        // list must be set before initView attaches the adapter, because getItemCount dereferences
        // it.
        list = MyApplication.tempjudgedata.getImmunization();
        initView();
    }

    /**
     * Nothing in this screen's code issues a request, so the callback is left empty.
     */
    @Override
    public void findSuccess(String response, int id) {

    }

    private MyAdapter adapter = new MyAdapter();

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(JudgeUpdate3Activity.this).inflate(R.layout.activity_home_judge_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The view ids bound here are the same ones save() reads back, so a field added here
            // must also be read there.
            Immunization bean = list.get(position);
            holder.tvname.setText(bean.getVaccinename());
            holder.et1.setText(bean.getFacturer());
            holder.et2.setText(bean.getImmunizationtimes());
            holder.et3.setText(bean.getReactiontimes());
            holder.et4.setText(bean.getMorbiditytimes());
            holder.et5.setText(bean.getDeathtimes());
            holder.et6.setText(bean.getAbortiontimes());
        }


        @Override
        public int getItemCount() {
            return list.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvname;
            EditText et1;
            EditText et2;
            EditText et3;
            EditText et4;
            EditText et5;
            EditText et6;

            public MyViewHolder(View v) {
                super(v);

                tvname = v.findViewById(R.id.tvname);
                et1 = v.findViewById(R.id.et1);
                et2 = v.findViewById(R.id.et2);
                et3 = v.findViewById(R.id.et3);
                et4 = v.findViewById(R.id.et4);
                et5 = v.findViewById(R.id.et5);
                et6 = v.findViewById(R.id.et6);
            }
        }
    }

    /**
     * 接收下一个页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 100 closes the screen. A cancelled or other result leaves it
        // open, and judgedata keeps the rows save() already stored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
        }
    }
}
