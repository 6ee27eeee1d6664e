/*
 * Records the first step of a new vaccine evaluation. The vaccine type from the launching intent
 * decides which animal types the spinner offers. Picking an animal type rebuilds bsList, a fixed
 * set of stock categories each with an editable count. The adapter shows those rows. On "next",
 * the header fields are validated, and the form plus the row labels and counts are written into
 * the application-wide MyApplication.judgedata. Judge2Activity is then started for a result, and a
 * RESULT_OK from it is passed back up so this screen closes with it.
 */
package com.telvato.epidemicofcontrol.ui.home.judge;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JudgeActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayout rl2;
    private TextView tvnext;
    private EditText et1, et3, et4, et5, et6;
    private TextView tv2;
    private Spinner tv7;

    /**
     * Starts empty, so until the spinner reports a selection getBreedingStockList matches no
     * branch and the list stays empty.
     */
    private String animaltype = "";
    /**
     * Read from the "vaccinetype" intent extra; if the extra is absent it is null, the equals
     * tests fail, and the animaltype1 choices are used.
     */
    private String vaccinetype = "";
    /**
     * Backs MyAdapter and is cleared and refilled in place, so the adapter always reads this same
     * list object.
     */
    private List<BreedingStockBean> bsList = new ArrayList<>();

    private MyAdapter adapter = new MyAdapter();
    /**
     * Spinner choices; the position reported by onItemSelected indexes straight into whichever of
     * these two arrays was given to the spinner.
     */
    private String[] animaltype1 = {"奶牛", "肉牛", "羊", "猪"};
    private String[] animaltype2 = {"水禽", "鸡"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_judge);
        setTitleText("疫苗评价新增");
        initView();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl2:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the time picker, which writes
                // the chosen time into tv2.
                imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);
                StringUtils.showTimePickerView(this, tv2);
                break;
            case R.id.tvnext:
                saveStep1();
                break;
        }
    }

    @Override
    public void initView() {
        vaccinetype = getIntent().getStringExtra("vaccinetype");
        recyclerView = findViewById(R.id.recyclerView);
        rl2 = findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        tvnext = findViewById(R.id.tvnext);
        et1 = findViewById(R.id.et1);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        et5 = findViewById(R.id.et5);
        et6 = findViewById(R.id.et6);
        tv2 = findViewById(R.id.tv2);
        tv7 = findViewById(R.id.tv7);
        tvnext.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The same "禽流感" test picks both the spinner's array here and the array indexed in
        // onItemSelected; the two tests must stay in step or a position would index the wrong
        // array.
        if ("禽流感".equals(vaccinetype)) {
            tv7.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, animaltype2));
        } else {
            tv7.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, animaltype1));
        }
        tv7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("禽流感".equals(vaccinetype)) {
                    animaltype = animaltype2[position];
                } else {
                    animaltype = animaltype1[position];
                }
                // Every selection rebuilds the category rows for the newly chosen animal type,
                // dropping any counts typed for the previous type.
                getBreedingStockList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // animaltype is still "" here, so this call only clears the list and refreshes the
        // adapter; rows appear once a spinner selection arrives.
        getBreedingStockList();
    }

    /**
     * Maps animaltype to a fixed list of category names, each starting with count "0"; any
     * unmatched value, including "", leaves the list empty. For example "肉牛" yields two rows: 成牛
     * and 幼牛.
     */
    void getBreedingStockList() {
        bsList.clear();
        if ("奶牛".equals(animaltype)) {
            bsList.add(new BreedingStockBean("公牛", "0"));
            bsList.add(new BreedingStockBean("母牛", "0"));
            bsList.add(new BreedingStockBean("幼牛", "0"));
        } else if ("肉牛".equals(animaltype)) {
            bsList.add(new BreedingStockBean("成牛", "0"));
            bsList.add(new BreedingStockBean("幼牛", "0"));
        } else if ("羊".equals(animaltype)) {
            bsList.add(new BreedingStockBean("公羊", "0"));
            bsList.add(new BreedingStockBean("母羊", "0"));
            bsList.add(new BreedingStockBean("小羊", "0"));
        } else if ("猪".equals(animaltype)) {
            bsList.add(new BreedingStockBean("种公猪", "0"));
            bsList.add(new BreedingStockBean("种母猪", "0"));
            bsList.add(new BreedingStockBean("仔猪", "0"));
            bsList.add(new BreedingStockBean("育肥猪", "0"));
            bsList.add(new BreedingStockBean("年出栏数", "0"));
        } else if ("鸡".equals(animaltype)) {
            bsList.add(new BreedingStockBean("规模蛋种鸡场", "0"));
            bsList.add(new BreedingStockBean("规模蛋鸡场", "0"));
            bsList.add(new BreedingStockBean("规模肉种鸡场", "0"));
            bsList.add(new BreedingStockBean("规模肉鸡场", "0"));
            bsList.add(new BreedingStockBean("散养", "0"));
        } else if ("水禽".equals(animaltype)) {
            bsList.add(new BreedingStockBean("规模种鸭场", "0"));
            bsList.add(new BreedingStockBean("规模蛋鸭场", "0"));
            bsList.add(new BreedingStockBean("规模肉鸭场", "0"));
            bsList.add(new BreedingStockBean("规模鹅场", "0"));
            bsList.add(new BreedingStockBean("散养", "0"));
        }
        // The list was changed in place, so the adapter must be told to redraw every row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds two comma-terminated strings from the rows. For example, rows 成牛 with 5 and 幼牛 with 3
     * give breedanimal "成牛,幼牛," and livestockhand "5,3,". Counts are read from the row EditTexts
     * because typed values are never written back into bsList.
     */
    void saveStep1() {
        String breedanimal = "";
        String livestockhand = "";
        // Walks positions 0 up to the number of attached child views, looking each row up by
        // adapter position through the layout manager.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getLayoutManager().findViewByPosition(i);
            TextView tv = view.findViewById(R.id.tv);
            EditText et = view.findViewById(R.id.et);
            breedanimal += tv.getText().toString() + ",";
            livestockhand += et.getText().toString() + ",";
        }

        String farmname, enabletime, area1, area2, area3, area4;
        farmname = et1.getText().toString();
        enabletime = tv2.getText().toString();
        area1 = et3.getText().toString();
        area2 = et4.getText().toString();
        area3 = et5.getText().toString();
        area4 = et6.getText().toString();

        // Only the six header fields must be non-blank; row counts are taken as typed, including
        // empty ones.
        if (!StringUtils.isTrimEmpty(farmname) && !StringUtils.isTrimEmpty(enabletime)
                && !StringUtils.isTrimEmpty(area1) && !StringUtils.isTrimEmpty(area2)
                && !StringUtils.isTrimEmpty(area3) && !StringUtils.isTrimEmpty(area4)) {
            // Nothing reaches the shared judgedata unless validation passed; later steps read
            // these values from there.
            MyApplication.judgedata.setVaccinetype(vaccinetype);
            MyApplication.judgedata.setAnimaltype(animaltype);
            MyApplication.judgedata.setEnabletime(enabletime);
            MyApplication.judgedata.setFarmname(farmname);
            // The four area parts are each followed by a comma, so "a","b","c","d" becomes
            // "a,b,c,d,".
            MyApplication.judgedata.setAddress(area1 + "," + area2 + "," + area3 + "," + area4 + ",");
            MyApplication.judgedata.setBreedanimal(breedanimal);
            MyApplication.judgedata.setLivestockhand(livestockhand);
            MyApplication.judgedata.setCustomerunitcode(SPUtils.getInstance().getString("customerunitcode"));
            // Request code 100 is the one onActivityResult checks.
            startActivityForResult(new Intent(this, Judge2Activity.class), 100);
        } else {
            toast("请将表单填写完整");
        }
    }

    @Override
    public void findSuccess(String json, int requestId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the next step finishes with RESULT_OK, this screen also returns RESULT_OK and
        // closes, so the whole chain unwinds to the caller together.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Renders bsList, one row per category, with the name as a label and the count in an editable
     * field.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder;
            holder = new MyViewHolder(LayoutInflater.from(JudgeActivity.this).inflate(R.layout.activity_item_judge2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BreedingStockBean breedingstockbean = bsList.get(position);
            holder.tv.setText(breedingstockbean.getName());
            // Shows the bean's initial count ("0"); later edits live only in this EditText until
            // saveStep1 reads them.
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
     * One category row: a name and a count held as a string, so that EditText text can be stored
     * directly.
     */
    public class BreedingStockBean {

        /**
         * 品种
         */
        private String name;
        /**
         * 存栏量
         */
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
