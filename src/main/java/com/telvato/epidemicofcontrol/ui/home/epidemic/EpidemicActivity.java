/*
 * Collects the first page of a new epidemic survey: farm details, animal type, disease species,
 * stock counts and several checkbox answers. Choosing an entry in the tv6 spinner sets animaltype
 * ("1" to "4"), which decides which rows are shown, which stock rows and sub-breed checkboxes the
 * lists hold, and which disease list tv7 offers. Pressing tvnext runs saveStep1, which checks the
 * text fields, encodes the lists into delimited strings, writes everything into the shared
 * MyApplication.epidemicdata object and opens the next step for request 100. When that step
 * returns RESULT_OK, this screen also returns RESULT_OK and finishes.
 */
package com.telvato.epidemicofcontrol.ui.home.epidemic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.utils.LocationUtils;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 流行病新增
 */
public class EpidemicActivity extends BaseActivity implements View.OnClickListener, LocationUtils.GetLocation {
    private CheckBox ck1, ck2;
    private LinearLayout rl2;
    private LinearLayout rl1, rl3, rl4, rl5, rl6, rl7, rl8, rl9, rl10;
    /**
     * Disease choices loaded into tv7 when animaltype is "1"; tv7's selected position indexes this
     * same array.
     */
    private String[] animaltype1 = {"口蹄疫", "猪瘟", "蓝耳病", "伪狂犬", "圆环病毒病"};
    /**
     * Disease choices loaded into tv7 when animaltype is "4"; also indexed by tv7's position.
     */
    private String[] animaltype2 = {"高致病性禽流感", "新城疫"};
    /**
     * Spinner position plus one as a string, so "1" to "4"; every branch in this class compares
     * against these literals.
     */
    private String animaltype = "1";
    private String otherbreeds = "";
    private TextView tvnext;
    private EditText et1, et3, et5, et6, et7;
    private TextView tv2, tv4;
    private Spinner tv6, tv7;
    /**
     * Rows shown by MyAdapter. The list starts empty and is only filled by getBreedingStockList.
     */
    private List<BreedingStockBean> bsList = new ArrayList<>();
    private RecyclerView recyclerView, recyclerView2, recyclerView3,recyclerView4;
    /**
     * sourceList, sourceList2 and sourceList3 back adapter2, adapter3 and adapter4 in that order.
     * The first two are filled once; the third is refilled on each non-pig type change.
     */
    private List<Bean> sourceList = new ArrayList<>();
    private List<Bean> sourceList2 = new ArrayList<>();
    private List<Bean> sourceList3 = new ArrayList<>();
    private MyAdapter2 adapter2, adapter3, adapter4;
    private MyAdapter adapter = new MyAdapter();
    /**
     * Reset to empty on every animal type change and set again only by a tv7 selection under type
     * "1" or "4". It stays empty for types "2" and "3".
     */
    private String diseasespecies = "";
    /**
     * Sub-breed checkbox labels for types "2", "3" and "4", copied into sourceList3 by getCheck.
     */
    private String[] niu = {"奶牛", "肉牛", "水牛"};
    private String[] yang = {"绵羊", "山羊"};
    private String[] jiaqin = {"蛋种鸡", "商品蛋鸡", "肉种鸡", "肉鸡", "种鸭", "蛋鸭", "肉鸭", "鹅"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_epidemic);
        setTitleText("流行病调查新增");
        initView();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl2:
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(et1.getWindowToken(), 0);
                StringUtils.showTimePickerView(this, tv2);
                break;
            case R.id.rl4:
                InputMethodManager imm4 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm4.hideSoftInputFromWindow(et3.getWindowToken(), 0);
                StringUtils.showTimePickerView(this, tv4);
                break;
            case R.id.tvnext:
                saveStep1();
                break;
        }
    }


    @Override
    public void initView() {
        rl2 = findViewById(R.id.rl2);
        ck1 = findViewById(R.id.ck1);
        ck2 = findViewById(R.id.ck2);
        tvnext = findViewById(R.id.tvnext);
        et1 = findViewById(R.id.et1);
        et3 = findViewById(R.id.et3);
        et5 = findViewById(R.id.et5);
        et6 = findViewById(R.id.et6);
        et7 = findViewById(R.id.et7);
        tv2 = findViewById(R.id.tv2);
        rl1 = findViewById(R.id.rl1);
        rl3 = findViewById(R.id.rl3);
        tv4 = findViewById(R.id.tv4);
        rl4 = findViewById(R.id.rl4);
        rl5 = findViewById(R.id.rl5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        rl6 = findViewById(R.id.rl6);
        rl7 = findViewById(R.id.rl7);
        rl8 = findViewById(R.id.rl8);
        rl9 = findViewById(R.id.rl9);
        rl10 = findViewById(R.id.rl10);
        recyclerView =  findViewById(R.id.recyclerView);
        recyclerView2 =  findViewById(R.id.recyclerView2);
        recyclerView3 =  findViewById(R.id.recyclerView3);
        recyclerView4 =  findViewById(R.id.recyclerView4);

        tvnext.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl4.setOnClickListener(this);
        tv6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 maps to "1", so the spinner's entry order must match the type numbers
                // tested elsewhere.
                animaltype = "" + (pos + 1);
                diseasespecies = "";
                getBreedingStockList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tv7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Types "2" and "3" have no disease list, so a selection then leaves
                // diseasespecies unchanged.
                if ("1".equals(animaltype)) {
                    diseasespecies = animaltype1[pos];
                } else if ("4".equals(animaltype)) {
                    diseasespecies = animaltype2[pos];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The two fixed option lists are filled before their adapters exist; the adapters then
        // take the already-filled lists.
        getList();
        getList2();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        adapter2 = new MyAdapter2(sourceList);
        adapter3 = new MyAdapter2(sourceList2);
        adapter4 = new MyAdapter2(sourceList3);
        recyclerView2.setAdapter(adapter2);
        recyclerView2.setNestedScrollingEnabled(false);

        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        recyclerView3.setAdapter(adapter3);
        recyclerView3.setNestedScrollingEnabled(false);

        recyclerView4.setLayoutManager(new LinearLayoutManager(this));
        recyclerView4.setAdapter(adapter4);
        recyclerView4.setNestedScrollingEnabled(false);

        // Pre-fills the fill time with today's date, so that field passes the empty check in
        // saveStep1 unless it is cleared.
        tv2.setText(StringUtils.getDate(new Date()));
        // When a location arrives, getLocation overwrites the address field et3, including
        // anything already typed there.
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.setGetLocationListener(this, mContext);
    }

    /* 初始化牧场类型布局 */
    void getBreedingStockList() {
        rl10.setVisibility(View.VISIBLE);
        // Clearing first prevents rows from a previous type from piling up when the user switches
        // types.
        bsList.clear();
        if ("1".equals(animaltype)) {
            rl8.setVisibility(View.GONE);
            rl7.setVisibility(View.VISIBLE);
            rl9.setVisibility(View.GONE);
            bsList.add(new BreedingStockBean("种公猪", "0"));
            bsList.add(new BreedingStockBean("经产母猪", "0"));
            bsList.add(new BreedingStockBean("后备母猪", "0"));
            bsList.add(new BreedingStockBean("哺乳仔猪", "0"));
            bsList.add(new BreedingStockBean("保育舍仔猪（断奶后）", "0"));
            bsList.add(new BreedingStockBean("育肥猪", "0"));
            tv7.setAdapter(new ArrayAdapter<String>(EpidemicActivity.this, android.R.layout.simple_list_item_1, this.animaltype1));

        } else {
            rl7.setVisibility(View.GONE);
            rl8.setVisibility(View.VISIBLE);
            rl9.setVisibility(View.VISIBLE);
            if ("2".equals(animaltype)) {
                getCheck(niu);
            } else if ("3".equals(animaltype)) {
                getCheck(yang);
            } else if ("4".equals(animaltype)) {
                getCheck(jiaqin);
            }
            bsList.add(new BreedingStockBean("现存栏量", "0"));
            if ("4".equals(animaltype)) {
                rl7.setVisibility(View.VISIBLE);
                rl10.setVisibility(View.GONE);
                tv7.setAdapter(new ArrayAdapter<String>(EpidemicActivity.this, android.R.layout.simple_list_item_1, this.animaltype2));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces sourceList3 with one unchecked Bean per label, so earlier sub-breed ticks are lost
     * on every type change.
     */
    void getCheck(String[] niu1) {
        sourceList3.clear();
        for (String niu : niu1) {
            sourceList3.add(new Bean(niu, 0));
        }
        adapter4.notifyDataSetChanged();
    }

    void getList() {
        sourceList.add(new Bean("自繁自养", 0));
        sourceList.add(new Bean("从种畜场购入", 0));
        sourceList.add(new Bean("省内收购/贩运", 0));
        sourceList.add(new Bean("省外收购/贩运", 0));
    }

    void getList2() {
        sourceList2.add(new Bean("场舍有门禁、消毒设施", 0));
        sourceList2.add(new Bean("进场消毒、换胶靴", 0));
        sourceList2.add(new Bean("定期消毒", 0));
        sourceList2.add(new Bean("养殖场相对独立", 0));
    }

    /**
     * Checkbox list over one of the Bean lists. The Bean's flag only changes when its box is
     * clicked; binding shows the label and the flag.
     */
    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {
        List<Bean> data;

        public MyAdapter2(List<Bean> data) {
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_check, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final Bean bean = data.get(position);
            holder.checkbox.setText(bean.getName());
            holder.checkbox.setChecked(bean.getIsCheck() == 1);
            // A click listener, not a checked-change listener, is used, so setChecked during
            // rebinding never writes back to the Bean.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkbox.isChecked()) {
                        bean.setIsCheck(1);
                    } else {
                        bean.setIsCheck(0);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkbox;

            public MyViewHolder(View itemView) {
                super(itemView);
                checkbox = itemView.findViewById(R.id.checkbox);
            }
        }
    }

    /**
     * Shows each BreedingStockBean as a label and an editable number. Typed numbers are not copied
     * back into bsList, so saveStep1 reads them from the row views instead.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(EpidemicActivity.this).inflate(R.layout.activity_item_judge2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BreedingStockBean breedingstockbean = bsList.get(position);
            holder.tv.setText(breedingstockbean.getName());
            holder.et.setText(breedingstockbean.getNum());
        }

        @Override
        public int getItemCount() {
            return bsList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            EditText et;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
                et = itemView.findViewById(R.id.et);
            }
        }
    }

    /**
     * Reads the form and builds the encoded strings. Required fields are checked before anything
     * is written to MyApplication.epidemicdata; if any is blank, a toast is shown and nothing is
     * saved. It then opens the next step that matches the animal type.
     */
    void saveStep1() {
        String breeds = "";
        String storage = "";//存栏总量
        // Joins the label and typed count of each laid-out row with a trailing comma. For example,
        // rows "A" with 3 and "B" with 5 give breeds "A,B," and storage "3,5,".
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getLayoutManager().findViewByPosition(i);
            TextView tv = view.findViewById(R.id.tv);
            EditText et = view.findViewById(R.id.et);
            breeds = breeds + tv.getText().toString() + ",";
            storage = storage + et.getText().toString() + ",";
        }

        otherbreeds = "";
        for (Bean bean : sourceList3) {
            // Encodes each sub-breed as name&flag#. For example, "A" ticked and "B" not ticked
            // give "A&1#B&0#".
            otherbreeds = otherbreeds + bean.getName() + "&" + bean.isCheck + "#";
        }
        // For non-pig types, the free-text entry et7 is added as one more item, flagged 0 when
        // blank and 1 otherwise. With et7 holding "C" after the example above, the result is
        // "A&1#B&0#C&1#".
        if (!"1".equals(animaltype)) {
            String ss = et7.getText().toString();
            if (StringUtils.isTrimEmpty(ss)) {
                otherbreeds = otherbreeds + ss + "&0#";
            } else {
                otherbreeds = otherbreeds + ss + "&1#";
            }
        }

        String farmname = et1.getText().toString();
        String enabletime = tv2.getText().toString();//填写时间
        String area = et3.getText().toString();//养殖场地址
        String starttime = tv4.getText().toString();//养殖场创建时间
        String telephone = et5.getText().toString();//养殖场联系电话
        String raisetype = et6.getText().toString();//养殖品种

        // Raisetype (et6) is required only for non-pig types; the other five fields are required
        // for every type.
        if (!"1".equals(animaltype)) {
            if (StringUtils.isTrimEmpty(raisetype)) {
                toast("请将表单填写完整");
                return;
            }
        }
        if (StringUtils.isTrimEmpty(farmname) || StringUtils.isTrimEmpty(enabletime) || StringUtils.isTrimEmpty(area) || StringUtils.isTrimEmpty(starttime) || StringUtils.isTrimEmpty(telephone)) {
            toast("请将表单填写完整");
            return;
        }
        // Farm source and biosecurity answers use the same name&flag# encoding as the sub-breeds.
        String ss = "";
        for (Bean bean : sourceList) {
            ss = ss + bean.getName() + "&" + bean.getIsCheck() + "#";
        }
        String ss2 = "";
        for (Bean bean : sourceList2) {
            ss2 = ss2 + bean.getName() + "&" + bean.getIsCheck() + "#";
        }
        // Each checkbox is stored as the string "1" or "0".
        if (ck1.isChecked()) {
            MyApplication.epidemicdata.setCertificate("1");
        } else {
            MyApplication.epidemicdata.setCertificate("0");
        }
        if (ck2.isChecked()) {
            MyApplication.epidemicdata.setHarmless("1");
        } else {
            MyApplication.epidemicdata.setHarmless("0");
        }
        // Writes into the application-wide epidemicdata object, which keeps these values for the
        // later step screens.
        MyApplication.epidemicdata.setFarmname(farmname);
        MyApplication.epidemicdata.setFilltime(enabletime);
        MyApplication.epidemicdata.setCityandcounty(area);
        MyApplication.epidemicdata.setStarttime(starttime);
        MyApplication.epidemicdata.setTelephone(telephone);
        MyApplication.epidemicdata.setFlowtype(animaltype);
        // The pig stock labels and the encoded sub-breed string share the raisetype slot, chosen
        // by animal type. The et6 text always goes to breeds.
        if ("1".equals(animaltype)) {
            MyApplication.epidemicdata.setRaisetype(breeds);
        } else {
            MyApplication.epidemicdata.setRaisetype(otherbreeds);
        }
        MyApplication.epidemicdata.setBreeds(raisetype);
        MyApplication.epidemicdata.setStorage(storage);
        MyApplication.epidemicdata.setSource(ss);
        MyApplication.epidemicdata.setEpidemic(ss2);
        MyApplication.epidemicdata.setDiseasespecies(diseasespecies);

        MyApplication.epidemicdata.setCustomerunitcode(SPUtils.getInstance().getString("customerunitcode"));


        // Both next steps use request code 100, which onActivityResult checks before closing this
        // screen.
        if ("1".equals(animaltype)) {
            startActivityForResult(new Intent(mContext, Epidemic22Activity.class), 100);
        } else {
            startActivityForResult(new Intent(mContext, Epidemic2Activity.class), 100);
        }
    }

    @Override
    public void findSuccess(String response, int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes RESULT_OK back up the chain, so a completed later step also closes this form. Any
        // other result leaves it open for edits.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void getLocation(AMapLocation amapLocation) {
        // Joins city and district with no separator.
        et3.setText(amapLocation.getCity() + amapLocation.getDistrict());
    }

    /**
     * One checkbox option: a label plus a flag that adapters and saveStep1 read as 1 or 0.
     */
    public class Bean {
        private String name;
        private int isCheck;//1 true 0 false

        public Bean(String name, int isCheck) {
            this.name = name;
            this.isCheck = isCheck;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * One stock row: a label and a count kept as text; every row is created with "0".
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
