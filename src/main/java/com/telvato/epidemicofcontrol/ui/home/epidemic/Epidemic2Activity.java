/*
 * Second step of adding an epidemic survey. It lists the vaccines returned for the disease species
 * and flow type held in MyApplication.epidemicdata, and each row shows a vaccine name and a nested
 * MyAdapter2 list of strain checkboxes whose clicks set the beans' check flags. onCreate sends the
 * request, and findSuccess stores the reply in data and refreshes MyAdapter. Tapping next runs
 * save, which rebuilds the vaccine situations in epidemicdata from the beans alone, then opens
 * Epidemic3Activity under request 100. A RESULT_OK from that screen is passed back and this screen
 * closes.
 */
package com.telvato.epidemicofcontrol.ui.home.epidemic;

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
import com.telvato.epidemicofcontrol.bean.EpidemicListBean;
import com.telvato.epidemicofcontrol.bean.Strainfacturers;
import com.telvato.epidemicofcontrol.bean.Vaccinesituations;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流行病调查新增2
 */
public class Epidemic2Activity extends BaseActivity {

    private EpidemicListBean judgelistbean;
    private TextView tvnext;
    private RecyclerView recycleView;
    private MyAdapter adapter = new MyAdapter();
    /**
     * Empty until a successful reply, so no rows show before it arrives. save walks this same
     * list.
     */
    private List<EpidemicListBean.EpidemicBean> data = new ArrayList<>();


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                save();
                Intent intent = new Intent(mContext, Epidemic3Activity.class);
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
     * Clears the shared list first, so repeating save after returning from the next step replaces
     * the entries instead of doubling them. Everything written here comes from the beans, so the
     * result does not depend on which rows are currently laid out.
     */
    public void save() {
        MyApplication.epidemicdata.getVaccinesituations().clear();
        for (int i = 0; i < data.size(); i++) {
            EpidemicListBean.EpidemicBean judgeBean = data.get(i);
            Vaccinesituations vaccinesituation = new Vaccinesituations();
            vaccinesituation.setVaccinenames(judgeBean.getVaccinename());

            List<Strainfacturers> strainfacturers = new ArrayList<>();
            // Every strain is kept with a suffix for its state: a strain text "S" becomes "S&1"
            // when checked and "S&0" when not.
            for (int j = 0; j < judgeBean.getFlowvaccine().size(); j++) {
                Strainfacturers strainfacturer = new Strainfacturers();
                EpidemicListBean.EpidemicNameBean judgeNameBean = judgeBean.getFlowvaccine().get(j);
                if (judgeNameBean.isCheck()) {
                    strainfacturer.setStrainfacturer(judgeNameBean.getStrainandfacturer() + "&1");
                } else {
                    strainfacturer.setStrainfacturer(judgeNameBean.getStrainandfacturer() + "&0");
                }
                strainfacturers.add(strainfacturer);
            }
            vaccinesituation.setStrainfacturers(strainfacturers);
            MyApplication.epidemicdata.getVaccinesituations().add(vaccinesituation);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_epidemic2);
        setTitleText("流行病调查新增");
        initView();
        // The request reads the disease species and flow type from epidemicdata, so both must be
        // set before this screen starts.
        appGetFlowVaccine();
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                judgelistbean = GsonUtil.GsonToBean(response, EpidemicListBean.class);
                // Rows are replaced only when the error code is OK and the data is non-null.
                // Otherwise the current list stays.
                if (StringUtils.isMessageOk(judgelistbean.getError_code()) && judgelistbean.getData() != null) {
                    data = judgelistbean.getData();
                    if (data != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Request id 1 sends the reply to case 1 of findSuccess.
     */
    private void appGetFlowVaccine() {
        JSONObject object = new JSONObject();
        try {
            object.put("customerunitcode", SPUtils.getInstance().getString("customerunitcode"));
            object.put("diseasespecies", MyApplication.epidemicdata.getDiseasespecies());
            object.put("flowtype", MyApplication.epidemicdata.getFlowtype());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(object, URL.appGetFlowVaccine, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 100 closes this screen and reports RESULT_OK to its
        // caller. Any other result returns the user here with the checks intact.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_home_judge_item2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            EpidemicListBean.EpidemicBean bean = data.get(position);
            holder.tvname.setText(bean.getVaccinename());
            // Each bind sets a fresh MyAdapter2 over this vaccine's strain beans, so the check
            // states stay with the beans when rows are recycled.
            holder.recycleView.setAdapter(new MyAdapter2(bean.getFlowvaccine()));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recycleView;
            TextView tvname;

            public MyViewHolder(View view) {
                super(view);
                tvname = view.findViewById(R.id.tvname);
                recycleView = view.findViewById(R.id.recyclerView);
                recycleView.setLayoutManager(new LinearLayoutManager(mContext));
                recycleView.setNestedScrollingEnabled(false);
            }
        }
    }

    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {
        List<EpidemicListBean.EpidemicNameBean> vaccinesituation;

        MyAdapter2(List<EpidemicListBean.EpidemicNameBean> vaccinesituation) {
            this.vaccinesituation = vaccinesituation;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_check, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            EpidemicListBean.EpidemicNameBean bean = vaccinesituation.get(position);
            holder.checkbox.setText(bean.getStrainandfacturer());

            // The bean changes only on click; binding copies the bean's check state into the box.
            holder.checkbox.setChecked(bean.isCheck());
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time the listener runs, the box has already toggled, so isChecked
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

            public MyViewHolder(View view) {
                super(view);
                checkbox = view.findViewById(R.id.checkbox);
            }
        }
    }
}
