/*
 * Second step of the survey edit flow: shows each vaccine with a nested checkable list of its
 * strain and manufacturer entries. The list comes from MyApplication.tempepidemicdata when the
 * disease species is unchanged, or else from the server through appGetFlowVaccine, whose reply
 * reaches findSuccess with id 1. Each entry keeps its tick as "name&flag", and MyAdapter2 rewrites
 * that string when the box is clicked. The next button stores the list on
 * MyApplication.epidemicdata and opens step three, and a RESULT_OK coming back closes this screen
 * too.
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

public class EpidemicUpdate2Activity extends BaseActivity {

    private TextView tvnext;
    private RecyclerView recycleView;
    /**
     * Rows shown by MyAdapter; initView may point this field at the saved list, and findSuccess
     * appends server results to it.
     */
    private List<Vaccinesituations> data = new ArrayList<>();
    /**
     * Created before initView runs; this is safe because it reads the data field at bind time, not
     * at construction.
     */
    private MyAdapter adapter = new MyAdapter();
    private EpidemicListBean judgelistbean;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                // Stores the list with its current check flags, so it is included when step four
                // serializes epidemicdata.
                MyApplication.epidemicdata.setVaccinesituations(data);
                Intent intent = new Intent(mContext, EpidemicUpdate3Activity.class);
                // Request code 100 is the one onActivityResult checks before passing success on.
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    public void initView() {
        tvnext = findViewById(R.id.tvnext);
        tvnext.setOnClickListener(this);
        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // An unchanged disease species means the saved vaccine list, with its earlier ticks, is
        // still valid; any other species needs a fresh list from the server.
        if (MyApplication.epidemicdata.getDiseasespecies().equals(MyApplication.tempepidemicdata.getDiseasespecies())) {
            data = MyApplication.tempepidemicdata.getVaccinesituations();
        } else {
            appGetFlowVaccine();
        }
        // On the server path the list is still empty here; findSuccess fills it later and notifies
        // the adapter.
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_epidemic2);
        setTitleText("流行病调查修改");
        initView();
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                judgelistbean = GsonUtil.GsonToBean(response, EpidemicListBean.class);
                // Rows are built only when the error code passes isMessageOk and the payload is
                // non-null; otherwise the list is left unchanged.
                if (StringUtils.isMessageOk(judgelistbean.getError_code()) && judgelistbean.getData() != null) {
                    List<EpidemicListBean.EpidemicBean> tempData = judgelistbean.getData();
                    for (EpidemicListBean.EpidemicBean bean : tempData) {
                        Vaccinesituations bean1 = new Vaccinesituations();
                        bean1.setVaccinenames(bean.getVaccinename());
                        // Every strain from the server starts unticked: a strain "X" is stored as
                        // "X&0".
                        for (EpidemicListBean.EpidemicNameBean epidemicnamebean : bean.getFlowvaccine()) {
                            Strainfacturers strainfacturers = new Strainfacturers();
                            strainfacturers.setStrainfacturer(epidemicnamebean.getStrainandfacturer()+"&0");
                            bean1.getStrainfacturers().add(strainfacturers);
                        }
                        // Appended to what is already in the list, not swapped in for it.
                        data.add(bean1);
                    }
                    if (data != null)
                        adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Asks the server for the vaccine list that matches the customer unit code from SPUtils and
     * the disease species and flow type already in epidemicdata.
     */
    private void appGetFlowVaccine() {
        JSONObject object = new JSONObject();
        try {
            object.put("customerunitcode", SPUtils.getInstance().getString("customerunitcode"));
            object.put("diseasespecies", MyApplication.epidemicdata.getDiseasespecies());
            object.put("flowtype", MyApplication.epidemicdata.getFlowtype());
        } catch (JSONException e) {
            // A failed put is only logged and the request is still sent.
            e.printStackTrace();
        }
        // Id 1 sends the reply to the matching case in findSuccess.
        mController.baseJson(object, URL.appGetFlowVaccine, 1);
    }
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_home_judge_item2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Vaccinesituations bean = data.get(position);
            holder.tvname.setText(bean.getVaccinenames());
            // Each bind makes a new MyAdapter2 over this vaccine's own strain list, so a recycled
            // row never shows another vaccine's ticks.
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
                // The inner list scrolls with the outer one because nested scrolling is off here
                // and in initView.
                recycleView.setLayoutManager(new LinearLayoutManager(mContext));
                recycleView.setNestedScrollingEnabled(false);
            }
        }
    }

    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {
        List<Strainfacturers> strainfacturers;
        /**
         * Keeps the list it was given, so tick changes land on the Strainfacturers objects inside
         * the vaccine entry.
         */
        MyAdapter2(List<Strainfacturers> strainfacturers){
            this.strainfacturers = strainfacturers;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_check, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Inside this method, data is a local array that hides the activity's data field.
            final Strainfacturers bean = strainfacturers.get(position);
            // stored as "name&flag", flag "1" meaning checked
            final String[] data = bean.getStrainfacturer().split("&");
            // "X&1" shows X ticked, and "X&0" or any other flag shows it unticked. A string with
            // no "&" fails at data[1]: the label is set, the error is ignored, and the tick keeps
            // its earlier state.
            try {
                holder.checkbox.setText(data[0]);
                if ("1".equals(data[1])) {
                    holder.checkbox.setChecked(true);
                } else {
                    holder.checkbox.setChecked(false);
                }
            } catch (Exception e) {

            }
            // The listener reads the box after the click has toggled it and writes the string
            // back. For example, clicking an unticked "X&0" stores "X&1".
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(holder.checkbox.isChecked()){
                            data[1] = "1";
                        }else{
                            data[1] = "0";
                        }
                        bean.setStrainfacturer(data[0]+"&"+data[1]);
                    } catch (Exception e) {

                    }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes step three's success up the chain so every screen of the flow closes.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
