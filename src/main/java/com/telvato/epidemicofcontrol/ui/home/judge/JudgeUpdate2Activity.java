/*
 * Handles the second step of editing an evaluation. Each vaccine situation held in
 * MyApplication.tempjudgedata is shown with a nested list of checkbox entries. Toggling a checkbox
 * rewrites that entry's string in place. On "next", the situation list is copied into
 * MyApplication.judgedata and JudgeUpdate3Activity is started for a result. A RESULT_OK from that
 * screen is passed back and this screen finishes.
 */
package com.telvato.epidemicofcontrol.ui.home.judge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.Strainfacturers;
import com.telvato.epidemicofcontrol.bean.Vaccinesituations;

import java.util.List;

public class JudgeUpdate2Activity extends BaseActivity {
    private RecyclerView recycleView;
    private TextView tvnext;

    private MyAdapter adapter = new MyAdapter();

    /**
     * Read when the activity object is constructed, before onCreate, so tempjudgedata must already
     * hold the situations; checkbox edits change the beans inside this list.
     */
    private List<Vaccinesituations> data = MyApplication.tempjudgedata.getVaccinesituations();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                // Hands the edited situation list over to judgedata, so the checkbox changes made
                // here reach the following step.
                MyApplication.judgedata.setVaccinesituations(MyApplication.tempjudgedata.getVaccinesituations());
                Intent intent = new Intent(this, JudgeUpdate3Activity.class);
                // Request code 100 is the one onActivityResult checks.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_judge2);
        setTitleText("疫苗评价修改");
        initView();
    }

    @Override
    public void findSuccess(String json, int requestId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes success back up so the whole edit chain closes together.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder;
            holder = new MyViewHolder(LayoutInflater.from(JudgeUpdate2Activity.this).inflate(R.layout.activity_home_judge_item2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Vaccinesituations bean = data.get(position);
            holder.tvname.setText(bean.getVaccinenames());
            // Every bind builds a fresh inner adapter over that situation's entries, so a recycled
            // holder never shows a previous situation's checkboxes.
            holder.recycleView.setAdapter(new MyAdapter2(bean.getStrainfacturers()));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvname;
            RecyclerView recycleView;

            public MyViewHolder(View view) {
                super(view);
                tvname = view.findViewById(R.id.tvname);
                recycleView = view.findViewById(R.id.recyclerView);
                // The layout manager is set once per holder here, while the adapter is swapped on
                // each bind.
                recycleView.setLayoutManager(new LinearLayoutManager(JudgeUpdate2Activity.this));
                recycleView.setNestedScrollingEnabled(false);
            }
        }
    }

    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {

        List<Strainfacturers> strainfacturers;

        MyAdapter2(List<Strainfacturers> strainfacturers) {
            this.strainfacturers = strainfacturers;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder;
            holder = new MyViewHolder(LayoutInflater.from(JudgeUpdate2Activity.this).inflate(R.layout.activity_check, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final Strainfacturers bean = strainfacturers.get(position);
            // stored as "name&flag", flag "1" means checked
            final String[] data = bean.getStrainfacturer().split("&");
            // Each entry string must contain "&"; for example "A&1" shows a checked box labelled
            // "A", and "A&0" an unchecked one.
            if ("1".equals(data[1])) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }
            holder.checkbox.setText(data[0]);
            // A click listener is used because setChecked during binding does not fire it, so only
            // user taps write back to the bean.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.checkbox.isChecked()) {
                        data[1] = "1";
                    } else {
                        data[1] = "0";
                    }
                    // Rewrites the entry in the same format; tapping the unchecked "A&0" stores
                    // "A&1".
                    bean.setStrainfacturer(data[0] + "&" + data[1]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return strainfacturers.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkbox;

            public MyViewHolder(View view) {
                super(view);
                checkbox = view.findViewById(R.id.checkbox);
            }
        }
    }
}
