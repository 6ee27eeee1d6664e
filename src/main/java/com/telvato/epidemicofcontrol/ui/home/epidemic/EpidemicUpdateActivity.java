/*
 * Loads one saved epidemic survey by its fid, fills this first edit screen with it, and writes the
 * edited values into the shared MyApplication.epidemicdata before opening the next step. onCreate
 * sends the detail request. findSuccess stores the reply in MyApplication.tempepidemicdata and
 * calls initData, which splits the stored strings back into rows and checkboxes. The animal-type
 * spinner decides which sections are shown and which breed and disease lists apply. saveStep1
 * joins the screen's values back into the same string formats and starts one of two follow-up
 * activities; a RESULT_OK from that activity closes this one with RESULT_OK.
 */
package com.telvato.epidemicofcontrol.ui.home.epidemic;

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
import com.telvato.epidemicofcontrol.bean.EpidemicData;
import com.telvato.epidemicofcontrol.bean.EpidemicDetailData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.LocationUtils;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpidemicUpdateActivity extends BaseActivity implements LocationUtils.GetLocation {

    private LinearLayout rl2;
    private CheckBox ck1, ck2;
    /**
     * et7 holds one free-text breed name that is saved as the last "name&flag#" entry of raisetype
     * for animal types other than "1".
     */
    private EditText et1, et3, et5, et6,et7;
    private TextView tvnext, tv2, tv4;
    /**
     * tv6 picks the animal type, whose position plus one becomes animaltype; tv7 picks the disease
     * species from animaltype1 or animaltype2.
     */
    private Spinner tv6, tv7;
    private LinearLayout rl1;
    private LinearLayout rl3;
    private LinearLayout rl4;
    private LinearLayout rl5;
    private LinearLayout rl6;
    private LinearLayout rl7;
    private LinearLayout rl8;
    private LinearLayout rl9;
    /**
     * recyclerView lists the stock rows from bsList; recyclerView2, 3 and 4 show checkbox lists
     * for sourceList, sourceList2 and sourceList3.
     */
    private RecyclerView recyclerView, recyclerView2, recyclerView3, recyclerView4;
    /**
     * Animal type code "1" to "4", equal to tv6's selected position plus one; it picks the layout,
     * the lists and the next activity.
     */
    private String animaltype = "1";
    /**
     * Disease species text taken from the tv7 item; cleared whenever the animal type changes.
     */
    private String diseasespecies = "";
    private List<BreedingStockBean> bsList = new ArrayList<>();
    /**
     * sourceList, sourceList2 and sourceList3 are handed to the three MyAdapter2 instances by
     * reference, so filling or clearing them and then notifying is enough to refresh their lists.
     */
    private List<Bean> sourceList = new ArrayList<>();
    private List<Bean> sourceList2 = new ArrayList<>();
    private List<Bean> sourceList3 = new ArrayList<>();
    private MyAdapter adapter = new MyAdapter();
    private MyAdapter2 adapter2, adapter3, adapter4;
    /**
     * animaltype1 goes with animal type "1" and animaltype2 with type "4"; tv7's position indexes
     * straight into whichever array is set as its adapter.
     */
    private String[] animaltype1 = {"口蹄疫", "猪瘟", "蓝耳病", "伪狂犬", "圆环病毒病"};
    private String[] animaltype2 = {"高致病性禽流感", "新城疫"};
    /**
     * niu, yang and jiaqin are the breed checkbox lists that getCheck loads for animal types "2",
     * "3" and "4".
     */
    private String[] niu = {"奶牛", "肉牛", "水牛"};
    private String[] yang = {"绵羊", "山羊"};
    private String[] jiaqin = {"蛋种鸡", "商品蛋鸡", "肉种鸡", "肉鸡", "种鸭", "蛋鸭", "肉鸭", "鹅"};
    private LinearLayout rl10;
    /**
     * Serialized breed checkboxes plus the et7 entry, rebuilt on every saveStep1 call.
     */
    private String otherbreeds = "";
    /**
     * Stays false until about one second after initData, so spinner callbacks fired while
     * restoring saved data don't call getBreedingStockList, which would reset bsList to zero
     * counts.
     */
    private boolean isAllow = false;

    /**
     * The detail request runs after initView so the views and adapters exist when findSuccess
     * calls initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_epidemic);
        setTitleText("流行病调查修改");
        initView();
        flowModulationDetail(getIntent().getStringExtra("fid"));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                saveStep1();
                break;

            // Both date rows first hide the soft keyboard, using a text field's window token, so
            // it doesn't cover the time picker, which is given tv2 or tv4 as its target.
            case R.id.rl2:
                //日期
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);
                StringUtils.showTimePickerView(this, tv2);
                break;

            case R.id.rl4:
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et3.getWindowToken(), 0);
                StringUtils.showTimePickerView(this, tv4);
                break;
        }
    }

    /**
     * isAllow is reset here so spinner callbacks stay ignored until initData's timer sets it.
     */
    @Override
    public void initView() {
        isAllow = false;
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
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        recyclerView4 = findViewById(R.id.recyclerView4);

        tvnext.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl4.setOnClickListener(this);
        tv6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 gives "1", position 3 gives "4", matching the codes used across the
                // activity.
                animaltype = (pos + 1) + "";
                diseasespecies = "";
                // Rebuilding the stock rows only after isAllow is set keeps the restored counts
                // intact while the screen is loading.
                if(isAllow){
                    getBreedingStockList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tv7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // For types "2" and "3" there is no disease spinner list, so diseasespecies keeps
                // its previous value.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on each list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        // Each MyAdapter2 keeps a reference to its list rather than a copy, so later changes to
        // the list show through it.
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
    }

    /**
     * Resets the stock rows and sections to the defaults for the current animaltype, with every
     * count "0". Type "1" gets six fixed rows plus the animaltype1 disease list. Types "2", "3"
     * and "4" get a single row, a freshly unchecked breed list and the et7 field. Type "4" also
     * shows the disease row with animaltype2 and hides rl10.
     */
    void getBreedingStockList() {
        bsList.clear();
        rl10.setVisibility(View.VISIBLE);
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
            tv7.setAdapter(new ArrayAdapter<String>(EpidemicUpdateActivity.this, android.R.layout.simple_list_item_1, animaltype1));
        } else {
            // For types "2" and "3" the tv7 adapter isn't replaced, so it keeps whatever list it
            // last had.
            rl7.setVisibility(View.GONE);
            rl8.setVisibility(View.VISIBLE);
            rl9.setVisibility(View.VISIBLE);
            if("2".equals(animaltype)){
                getCheck(niu);
            }else if("3".equals(animaltype)){
                getCheck(yang);
            }else if("4".equals(animaltype)){
                getCheck(jiaqin);
                // rl7 was hidden just above for every non-"1" type, and is shown again for type
                // "4" only.
                rl7.setVisibility(View.VISIBLE);
                rl10.setVisibility(View.GONE);
                tv7.setAdapter(new ArrayAdapter<String>(EpidemicUpdateActivity.this, android.R.layout.simple_list_item_1, animaltype2));
            }

            // All non-"1" types share one row, so storage later holds a single count.
            bsList.add(new BreedingStockBean("现存栏量", "0"));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces sourceList3 with one unchecked Bean per name, e.g. yang gives two rows with flag 0.
     */
    void getCheck(String[] strings){
        sourceList3.clear();
        for (String string : strings) {
            sourceList3.add(new Bean(string, 0));
        }
        adapter4.notifyDataSetChanged();
    }

    /**
     * Checks the form, joins the lists into "name&flag#" strings and the stock rows into comma
     * lists, copies everything into MyApplication.epidemicdata and starts the next step. Nothing
     * is stored if validation fails.
     */
    void saveStep1() {
        String type = "";
        String storage = "";
        // Counts are read from the row views because the row EditTexts don't write back into
        // bsList; two rows yield type "a,b," and storage "5,3,", each with a trailing comma.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getLayoutManager().findViewByPosition(i);
            TextView tv = childView.findViewById(R.id.tv);
            EditText et = childView.findViewById(R.id.et);
            type += tv.getText().toString() + ",";
            storage += et.getText().toString() + ",";
        }
        // Flags are 1 for checked and 0 for unchecked, e.g. "X&1#Y&0#".
        otherbreeds = "";
        for (Bean bean1 : sourceList3) {
            otherbreeds += bean1.getName() + "&" + bean1.isCheck + "#";
        }
        // The et7 name is appended with flag 0 when blank and 1 otherwise, so a blank field gives
        // "&0#"; initData depends on this entry being last.
        if(!"1".equals(animaltype)){
            String name = et7.getText().toString();
            if(StringUtils.isTrimEmpty(name)){
                otherbreeds += name + "&0#";
            }else{
                otherbreeds += name + "&1#";
            }
        }

        String farmname = et1.getText().toString();
        String enableTime = tv2.getText().toString();
        String cityandcounty = et3.getText().toString();
        String startTime = tv4.getText().toString();
        String telephone = et5.getText().toString();
        String breeds = et6.getText().toString();
        // Breeds (et6) is required only for non-"1" types; the other five fields are checked for
        // every type.
        if (!"1".equals(animaltype) && StringUtils.isTrimEmpty(breeds)) {
            toast("请将表单填写完整");
        } else {
            if (StringUtils.isTrimEmpty(farmname) || StringUtils.isTrimEmpty(enableTime) || StringUtils.isTrimEmpty(cityandcounty)
                    || StringUtils.isTrimEmpty(startTime) || StringUtils.isTrimEmpty(telephone)) {
                toast("请将表单填写完整");
            } else {
                String source = "";
                for (Bean bean : sourceList) {
                    source += bean.getName() + "&" + bean.getIsCheck() + "#";
                }
                String epidemic = "";
                for (Bean bean : sourceList2) {
                    epidemic += bean.getName() + "&" + bean.getIsCheck() + "#";
                }

                if(ck1.isChecked()){
                    MyApplication.epidemicdata.setCertificate("1");
                }else{
                    MyApplication.epidemicdata.setCertificate("0");
                }
                if(ck2.isChecked()){
                    MyApplication.epidemicdata.setHarmless("1");
                }else{
                    MyApplication.epidemicdata.setHarmless("0");
                }
                MyApplication.epidemicdata.setFarmname(farmname);
                MyApplication.epidemicdata.setFilltime(enableTime);
                MyApplication.epidemicdata.setCityandcounty(cityandcounty);
                MyApplication.epidemicdata.setStarttime(startTime);
                MyApplication.epidemicdata.setTelephone(telephone);
                MyApplication.epidemicdata.setFlowtype(animaltype);
                MyApplication.epidemicdata.setBreeds(breeds);
                MyApplication.epidemicdata.setStorage(storage);
                if ("1".equals(animaltype)) {//猪
                    MyApplication.epidemicdata.setRaisetype(type);
                } else {//其他
                    MyApplication.epidemicdata.setRaisetype(otherbreeds);
                }
                // The fid comes from the record loaded in findSuccess, so this step depends on the
                // detail request having succeeded.
                MyApplication.epidemicdata.setFid(MyApplication.tempepidemicdata.getFid());
                MyApplication.epidemicdata.setSource(source);
                MyApplication.epidemicdata.setEpidemic(epidemic);
                MyApplication.epidemicdata.setDiseasespecies(diseasespecies);
                // Customerunitcode comes from SPUtils, not from the loaded record.
                MyApplication.epidemicdata.setCustomerunitcode(SPUtils.getInstance().getString("customerunitcode"));
                // Both branches use request code 100, which onActivityResult checks.
                if ("1".equals(animaltype)) {
                    startActivityForResult(new Intent(mContext, EpidemicUpdate22Activity.class), 100);
                } else {
                    startActivityForResult(new Intent(mContext, EpidemicUpdate2Activity.class), 100);
                }
            }
        }
    }

    /**
     * Type 1 is the tag flowModulationDetail passes with its request, so case 1 handles the detail
     * response; other tags are ignored.
     */
    @Override
    public void findSuccess(String data, int type) {
        switch (type) {
            case 1:
                EpidemicDetailData detailData = GsonUtil.GsonToBean(data, EpidemicDetailData.class);
                if (StringUtils.isMessageOk(detailData.getError_code())) {
                    // Only the first element of the returned data list is used, and it becomes the
                    // shared record that initData and saveStep1 read.
                    MyApplication.tempepidemicdata = detailData.getData().get(0);
                    initData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the next screen returns RESULT_OK for request 100, the OK is passed back and this
        // screen closes.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Fills the city-and-county field with city and district joined without a separator.
     */
    @Override
    public void getLocation(AMapLocation aMapLocation) {
        et3.setText(aMapLocation.getCity() + aMapLocation.getDistrict());
    }

    /**
     * Sends {"fid": fid} to the detail endpoint with tag 1; the result arrives in findSuccess.
     */
    private void flowModulationDetail(String fid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fid", fid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(jsonObject, URL.flowModulationDetail, 1);
    }

    /**
     * Restores the screen from MyApplication.tempepidemicdata. Section visibility follows the same
     * rules as getBreedingStockList, then the text fields, checkboxes and the four lists are
     * filled by reversing the string formats that saveStep1 writes.
     */
    private void initData() {
        //选择栏量设置
        if("1".equals(MyApplication.tempepidemicdata.getFlowtype())){
            // Type "1" uses the animaltype1 disease list; the saved species is found by exact
            // string match, and with no match the spinner stays on its first item.
            rl7.setVisibility(View.VISIBLE);
            rl9.setVisibility(View.GONE);
            rl8.setVisibility(View.GONE);
            rl10.setVisibility(View.VISIBLE);
            tv7.setAdapter(new ArrayAdapter<String>(EpidemicUpdateActivity.this, android.R.layout.simple_list_item_1, animaltype1));
            for (int c = 0; c < animaltype1.length; c++) {
                if(animaltype1[c].equals(MyApplication.tempepidemicdata.getDiseasespecies())){
                    tv7.setSelection(c);
                    break;
                }
            }
        }else if("4".equals(MyApplication.tempepidemicdata.getFlowtype())){
            rl7.setVisibility(View.VISIBLE);
            rl9.setVisibility(View.VISIBLE);
            rl8.setVisibility(View.VISIBLE);
            rl10.setVisibility(View.GONE);
            tv7.setAdapter(new ArrayAdapter<String>(EpidemicUpdateActivity.this, android.R.layout.simple_list_item_1, animaltype2));
            for (int c = 0; c < animaltype2.length; c++) {
                if(animaltype2[c].equals(MyApplication.tempepidemicdata.getDiseasespecies())){
                    tv7.setSelection(c);
                    break;
                }
            }
        }else{
            rl7.setVisibility(View.GONE);
            rl8.setVisibility(View.VISIBLE);
            rl9.setVisibility(View.VISIBLE);
            rl10.setVisibility(View.VISIBLE);
        }
        try{
            // A missing or non-numeric flowtype is swallowed here, leaving tv6 on its current
            // item; "3" selects position 2.
            tv6.setSelection(Integer.parseInt(MyApplication.tempepidemicdata.getFlowtype())-1);
        }catch (Exception e){}

        //信息填写
        et1.setText(MyApplication.tempepidemicdata.getFarmname());
        // The saved values go straight into the fields; the date rows only show the text and
        // aren't parsed.
        tv2.setText(MyApplication.tempepidemicdata.getFilltime());
        et3.setText(MyApplication.tempepidemicdata.getCityandcounty());
        tv4.setText(MyApplication.tempepidemicdata.getStarttime());
        et5.setText(MyApplication.tempepidemicdata.getTelephone());
        et6.setText(MyApplication.tempepidemicdata.getBreeds());

        // Only "1" counts as checked; any other value, including null, unchecks the box.
        if("1".equals(MyApplication.tempepidemicdata.getCertificate())){
            ck1.setChecked(true);
        }else{
            ck1.setChecked(false);
        }
        if("1".equals(MyApplication.tempepidemicdata.getHarmless())){
            ck2.setChecked(true);
        }else{
            ck2.setChecked(false);
        }

        //种畜存栏
        bsList.clear();
        // String.split drops trailing empty strings, so "5,3," splits to ["5","3"]. For type "1"
        // each storage value is paired with the label at the same index in raisetype.
        String[] type = MyApplication.tempepidemicdata.getRaisetype().split(",");
        String[] storage = MyApplication.tempepidemicdata.getStorage().split(",");
        // The loop runs over the storage entries; non-"1" types get one "现存栏量" row per entry.
        for (int i = 0; i < storage.length; i++) {
            if("1".equals(MyApplication.tempepidemicdata.getFlowtype())){
                bsList.add(new BreedingStockBean(type[i], storage[i]));
            }else{
                bsList.add(new BreedingStockBean("现存栏量", storage[i]));
            }

        }
        adapter.notifyDataSetChanged();

        //引进源
        String[] a1 = MyApplication.tempepidemicdata.getSource().split("#");
        // Each "name&flag#" entry splits into name and flag; "0" restores flag 0 and any other
        // flag becomes 1, e.g. "X&1#Y&0#" gives X checked and Y unchecked.
        for (int b = 0; b < a1.length; b++) {
            String a = a1[b];
            String[] s = a.split("&");
            Bean bean;
            if("0".equals(s[1])){
                bean = new Bean(s[0], 0);
            }else{
                bean = new Bean(s[0], 1);
            }
            sourceList.add(bean);
        }
        adapter2.notifyDataSetChanged();

        //流行病
        String[] a2 = MyApplication.tempepidemicdata.getEpidemic().split("#");
        // Same "name&flag#" parsing as the source list, filling sourceList2 for the epidemic
        // checkboxes.
        for (int b = 0; b < a2.length; b++) {
            String a = a2[b];
            String[] s = a.split("&");
            Bean bean;
            if("0".equals(s[1])){
                bean = new Bean(s[0], 0);
            }else{
                bean = new Bean(s[0], 1);
            }
            sourceList2.add(bean);
        }
        adapter3.notifyDataSetChanged();

        //其他品种
        String[] a3 = MyApplication.tempepidemicdata.getRaisetype().split("#");
        // The last "#" entry of raisetype is the et7 name; a stored "&0" splits to ["", "0"], so
        // et7 becomes empty. Errors from a short raisetype are swallowed.
        try {
            et7.setText(a3[a3.length-1].split("&")[0]);
        }catch (Exception e){}
        // sourceList3 is cleared first so the saved breed flags replace any defaults.
        sourceList3.clear();
        // Stops one short of the end so the et7 entry doesn't become a checkbox; a raisetype
        // without "#" yields no rows.
        for (int b = 0; b < a3.length - 1; b++) {
            String a = a3[b];
            String[] s = a.split("&");
            Bean bean;
            if("0".equals(s[1])){
                bean = new Bean(s[0], 0);
            }else{
                bean = new Bean(s[0], 1);
            }
            sourceList3.add(bean);
        }
        adapter4.notifyDataSetChanged();


        // A background thread waits one second and then sets isAllow, so tv6 selection callbacks
        // queued while the screen was being restored don't rebuild bsList.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isAllow = true;
            }
        }.start();
    }

    /**
     * One stock row: a label and a count kept as the text shown in its EditText.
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

    /**
     * Shows bsList as label and count rows; counts typed into a row's EditText stay in the view,
     * which is why saveStep1 reads the views.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(EpidemicUpdateActivity.this).inflate(R.layout.activity_item_judge2, parent, false));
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

            public MyViewHolder(View view) {
                super(view);
                tv = view.findViewById(R.id.tv);
                et = view.findViewById(R.id.et);
            }
        }
    }

    /**
     * One checkbox entry, with isCheck 1 for checked and 0 for unchecked; this is the flag written
     * into the "name&flag#" strings.
     */
    public class Bean {
        private String name;
        private int isCheck;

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
     * Checkbox list over a shared Bean list; the box state is read from and written back into each
     * Bean, so saveStep1 can serialize the lists directly.
     */
    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {
        List<Bean> data;

        public MyAdapter2(List<Bean> data1) {
            data = data1;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_check, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Bean bean = data.get(position);
            holder.checkbox.setText(bean.getName());
            if (bean.getIsCheck() == 1) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }
            // A new listener is set on each bind and holds that position's Bean, so a reused row
            // updates the Bean it now shows; the bind above restores the box from the Bean,
            // keeping states correct while scrolling.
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

            public MyViewHolder(View view) {
                super(view);
                checkbox = view.findViewById(R.id.checkbox);
            }
        }
    }

}
