/*
 * Second step of a multi-screen vaccine evaluation. It requests the vaccine and strain options
 * that match the vaccine and animal types already stored in the shared MyApplication.judgedata. It
 * shows them as a list of vaccines, each with a nested checkbox list, and records each tick in the
 * response beans themselves. On the next button it copies those ticks into judgedata and opens
 * Judge3Activity with the parsed response. When that screen finishes with RESULT_OK, this one does
 * the same, so the whole chain closes together.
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
import com.telvato.epidemicofcontrol.bean.JudgeListBean;
import com.telvato.epidemicofcontrol.bean.Strainfacturers;
import com.telvato.epidemicofcontrol.bean.Vaccinesituations;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Judge2Activity extends BaseActivity {
    /**
     * Created before any data arrives. Its row count is read from the data field on every call, so
     * replacing that field in findSuccess and then notifying is enough to show the new rows.
     */
    private MyAdapter adapter = new MyAdapter();
    private RecyclerView recycleView;
    private TextView tvnext;
    /**
     * Parsed server response. It stays null until findSuccess receives a reply, and it is handed
     * unchanged to the next step.
     */
    private JudgeListBean judgelistbean;
    /**
     * Starts empty, so the list shows zero rows until the request returns.
     */
    private List<JudgeListBean.JudgeBean> data = new ArrayList<>();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                // save runs before the next screen starts, so the shared judgedata already holds
                // this step's choices when Judge4Activity later sends that object to the server.
                save();
                Intent intent = new Intent(this, Judge3Activity.class);
                intent.putExtra("judgelistbean", judgelistbean);
                // Request code 100 is matched in onActivityResult.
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
     * Rebuilds judgedata's vaccinesituations list from scratch, one Vaccinesituations per vaccine,
     * so pressing next twice does not duplicate entries. Each strain/manufacturer text gets "&1"
     * appended when its box is ticked and "&0" otherwise; for example, a ticked option "A" becomes
     * "A&1" and an unticked "B" becomes "B&0".
     */
    public void save() {
        MyApplication.judgedata.getVaccinesituations().clear();
        for (int i = 0; i < data.size(); i++) {
            JudgeListBean.JudgeBean bean = data.get(i);
            Vaccinesituations situation = new Vaccinesituations();
            situation.setVaccinenames(bean.getVaccinename());
            List<Strainfacturers> list = new ArrayList<>();
            for (int j = 0; j < bean.getVaccinesituation().size(); j++) {
                Strainfacturers strainfacturers = new Strainfacturers();
                JudgeListBean.JudgeNameBean judegbean = bean.getVaccinesituation().get(j);
                // isCheck reflects the user's ticks because MyAdapter2's click listener writes
                // each checkbox state back into this same bean.
                if (judegbean.isCheck()) {
                    strainfacturers.setStrainfacturer(judegbean.getStrainandfacturer() + "&1");
                } else {
                    strainfacturers.setStrainfacturer(judegbean.getStrainandfacturer() + "&0");
                }
                list.add(strainfacturers);
            }
            situation.setStrainfacturers(list);
            MyApplication.judgedata.getVaccinesituations().add(situation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_judge2);
        setTitleText("疫苗评价新增");
        initView();
        // Request code 1 routes the reply to the case 1 branch of findSuccess.
        getVaccinesituation();
    }

    @Override
    public void findSuccess(String result, int mothed) {
        switch (mothed) {
            case 1:
                judgelistbean = GsonUtil.GsonToBean(result, JudgeListBean.class);
                // The list is replaced only when the error code is successful and data is
                // non-null; otherwise the screen keeps what it had, which is empty at first.
                if (StringUtils.isMessageOk(judgelistbean.getError_code()) && judgelistbean.getData() != null) {
                    data = judgelistbean.getData();
                    if (data != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Sends the vaccine type and animal type from an earlier step, read from judgedata, as a JSON
     * body. A JSONException from put is only printed, and the request is still sent.
     */
    private void getVaccinesituation() {
        JSONObject object = new JSONObject();
        try {
            object.put("vaccinetype", MyApplication.judgedata.getVaccinetype());
            object.put("animaltype", MyApplication.judgedata.getAnimaltype());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(object, URL.getVaccinesituation, 1);
    }

    /**
     * Outer list with one row per vaccine, showing its name above a nested list of its
     * strain/manufacturer options.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(Judge2Activity.this).inflate(R.layout.activity_home_judge_item2, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {
            JudgeListBean.JudgeBean bean = data.get(i);
            holder.tvname.setText(bean.getVaccinename());
            // A new inner adapter is made on each bind and is backed by the bean's own list, so
            // ticks made in it land in data.
            holder.recycleView.setAdapter(new MyAdapter2(bean.getVaccinesituation()));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recycleView;
            TextView tvname;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvname = itemView.findViewById(R.id.tvname);
                recycleView = itemView.findViewById(R.id.recyclerView);
                // Each row gets its layout manager once, when the holder is created; only the
                // adapter is swapped on bind.
                recycleView.setLayoutManager(new LinearLayoutManager(Judge2Activity.this));
                recycleView.setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Inner checkbox list for one vaccine. It keeps a reference to the bean list rather than a
     * copy, and changes those beans directly.
     */
    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {
        List<JudgeListBean.JudgeNameBean> vaccinesituation;

        MyAdapter2(List<JudgeListBean.JudgeNameBean> vaccinesituation) {
            this.vaccinesituation = vaccinesituation;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(Judge2Activity.this).inflate(R.layout.activity_check, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int i) {
            final JudgeListBean.JudgeNameBean bean = vaccinesituation.get(i);
            holder.checkbox.setText(bean.getStrainandfacturer());
            // Restores the stored state when a recycled holder is rebound. A click listener does
            // not fire on this programmatic change, so nothing is written back.
            holder.checkbox.setChecked(bean.isCheck());
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox has already toggled by the time onClick runs, so isChecked
                    // gives the new state to store.
                    if (holder.checkbox.isChecked()) {
                        bean.setCheck(true);
                    } else {
                        bean.setCheck(false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return vaccinesituation.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkbox;

            public MyViewHolder(View itemView) {
                super(itemView);
                checkbox = itemView.findViewById(R.id.checkbox);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK arrives here only when Judge3Activity passes on a successful submission; this
        // screen then finishes with RESULT_OK as well, so its own caller sees the success.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
