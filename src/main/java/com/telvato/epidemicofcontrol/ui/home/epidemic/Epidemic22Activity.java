/*
 * Second step of adding an epidemic survey. It lists the vaccines returned for the disease species
 * and flow type held in the shared MyApplication.epidemicdata. onCreate sends the request,
 * findSuccess stores the reply in data, and MyAdapter shows each vaccine with four editable fields
 * and a nested MyAdapter2 list of strain checkboxes whose clicks set the beans' check flags. When
 * next is tapped, save rebuilds the vaccine situations in epidemicdata from the row views and the
 * beans, and then Epidemic3Activity opens. If that screen returns RESULT_OK, this one passes
 * RESULT_OK back and closes too.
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
import android.widget.EditText;
import android.widget.LinearLayout;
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
public class Epidemic22Activity extends BaseActivity {

    private EpidemicListBean judgelistbean;
    private TextView tvnext;
    private LinearLayout add;
    private RecyclerView recycleView;
    private MyAdapter adapter = new MyAdapter();
    /**
     * Starts as an empty list, so the adapter shows no rows until a successful reply replaces it.
     * save walks this same list.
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
        add = findViewById(R.id.add);
        // The layout activity_home_epidemic2 contains an add control, and this screen hides it.
        add.setVisibility(View.GONE);
        tvnext.setOnClickListener(this);
        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);

    }

    /**
     * Clears the shared vaccine situations first, so running save again after coming back from the
     * next step replaces the entries instead of appending duplicates. The five text values are
     * read from the row views at each adapter position, not from the beans, because nothing here
     * copies field edits into the beans. The check states come from the beans, which MyAdapter2's
     * click listener keeps current.
     */
    public void save() {
        MyApplication.epidemicdata.getVaccinesituations().clear();
        for (int i = 0; i < data.size(); i++) {
            EpidemicListBean.EpidemicBean judgeBean = data.get(i);
            View view = recycleView.getLayoutManager().findViewByPosition(i);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            EditText tv4 = view.findViewById(R.id.tv4);
            EditText tv5 = view.findViewById(R.id.tv5);

            Vaccinesituations vaccinesituation = new Vaccinesituations();
            vaccinesituation.setVaccinenames(judgeBean.getVaccinename());
            // Five fields joined with a trailing "&&". For example "a", "b", "c", "d", "e" becomes
            // "a&&b&&c&&d&&e&&", and the bind step splits this back into its parts.
            String immuneobject = tv1.getText().toString() + "&&" + tv2.getText().toString() + "&&" + tv3.getText().toString() + "&&" + tv4.getText().toString() + "&&" + tv5.getText().toString() + "&&";
            vaccinesituation.setImmuneobject(immuneobject);
            //选中
            List<Strainfacturers> strainfacturers = new ArrayList<>();
            // Every strain is kept, checked or not. Each one is stored as its getStrainandfacturer
            // text plus a state suffix: for a text "S", a checked box gives "S&1" and an unchecked
            // one gives "S&0".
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
        // set before this screen is created.
        appGetFlowVaccine();
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                // Rows change only when the error code is OK and data is present. Otherwise the
                // previous list stays on screen.
                judgelistbean = GsonUtil.GsonToBean(response, EpidemicListBean.class);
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
     * Sends the customer unit code together with the survey's disease species and flow type under
     * request id 1, which findSuccess handles.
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
        // Only a RESULT_OK from request 100 closes this screen, and it passes RESULT_OK to
        // whatever started it. Any other result leaves the user here with the entered values still
        // shown.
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
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_home_epidemic_item2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            EpidemicListBean.EpidemicBean bean = data.get(position);
            holder.tvname.setText(bean.getVaccinename());
            try {
                // split drops trailing empty parts, so a stored "a&&b&&c&&d&&e&&" gives five
                // parts, and the first four fill the fields. If the value is null or has fewer
                // than four parts, the catch swallows the exception. Fields set before the failure
                // keep the new text and the rest keep their earlier text. For example, "a&&b"
                // fills tv1 and tv2 and leaves tv3 and tv4 unchanged.
                String str[] = bean.getImmuneobject().split("&&");
                holder.tv1.setText(str[0]);
                holder.tv2.setText(str[1]);
                holder.tv3.setText(str[2]);
                holder.tv4.setText(str[3]);
            } catch (Exception e) {
            }

            // Each bind sets a fresh MyAdapter2 over this vaccine's strain list. The check state
            // therefore lives in the beans and survives row recycling.
            holder.recycleView.setAdapter(new MyAdapter2(bean.getFlowvaccine()));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recycleView;
            TextView tvname;
            EditText tv1, tv2, tv3, tv4;

            public MyViewHolder(View view) {
                super(view);
                tv1 = view.findViewById(R.id.tv1);
                tv2 = view.findViewById(R.id.tv2);
                tv3 = view.findViewById(R.id.tv3);
                tv4 = view.findViewById(R.id.tv4);
                tvname = view.findViewById(R.id.tvname);
                recycleView = view.findViewById(R.id.recyclerView);
                recycleView.setLayoutManager(new LinearLayoutManager(mContext));
                recycleView.setNestedScrollingEnabled(false);
            }
        }
    }

    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {
        /**
         * Checkbox clicks set the check flag on the beans in this list.
         */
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

            // Only a click updates the bean; binding shows the bean's check state.
            holder.checkbox.setChecked(bean.isCheck());
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isChecked already reflects the toggle made by this click, so the bean
                    // receives the new state.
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
