/*
 * Shows a list for the caller to pick one entry from and returns the pick as the activity result.
 * The int extra "type" (1 to 6) chooses the title and which endpoint is called. findSuccess parses
 * the reply into TypeData and attaches the adapter only when there is at least one entry. Types 1,
 * 3 and 6 list TypeData.Content items and return the chosen item under the "type" extra. Types 2,
 * 4 and 5 split a comma-separated string into strList and return the chosen string under "value".
 */
package com.telvato.epidemicofcontrol.ui.home.sampsheet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.TypeData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    选择列表: 采样单位 动物种类 样品名称 样品状态 样品类型 类别
 */
public class TypeListActivity extends BaseActivity {

    /**
     * Rows for types 1, 3 and 6. findSuccess replaces this list with the server's list.
     */
    private List<TypeData.Content> typeList = new ArrayList<>();
    /**
     * Rows for types 2, 4 and 5, built by splitting a comma-separated field of the reply.
     */
    private List<String> strList = new ArrayList<>();
    /**
     * Read once in initView. It sets the title, which request is sent, how case 3 is parsed, and
     * how the adapter binds and counts rows.
     */
    private int type;
    private RecyclerView recycleView;
    /**
     * Created once but attached to the RecyclerView only after non-empty data arrives, so an empty
     * reply leaves the list blank.
     */
    private MyAdapter adapter = new MyAdapter();


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void initView() {
        // With no extra this is 0, which matches no branch: no title, no request and no rows.
        type = getIntent().getIntExtra("type", 0);
        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        if (type == 1) {
            setTitleText("被采集单位");
        }else if (type == 2) {
            setTitleText("样品名称");
        } else if (type == 3) {
            setTitleText("动物种类");
        }else if(type == 4){
            setTitleText("样品状态");
        }else if(type == 5){
            setTitleText("样品类型");
        }else if(type == 6){
            setTitleText("类别选择");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_list);
        // initView must run before the branch below, because it sets type.
        initView();
        if (type == 1) {
            getAllSampleUnits();
        }else if (type == 2) {
            // Type 2 also needs the "animalid" extra, which becomes the request's animaltype
            // value.
            getSampByAnimaltype(getIntent().getStringExtra("animalid"));
        }else if (type == 3) {
            getAllAnimal();
        }else if (type == 4) {
            getSampState();
        }else if (type == 5) {
            getSampleType();
        }else if (type == 6) {
            getAllType();
        }
    }

    //被采集位
    private void getAllSampleUnits() {
        // Request ids: 1 for units, 2 for animals, 6 for categories. Sample state, sample type and
        // sample name all share id 3.
        mController.base(null, URL.getAllSampleUnits, 1);
    }

    //动物种类
    private void getAllAnimal() {
        mController.base(null, URL.getAllAnimal, 2);
    }

    //样品状态
    private void getSampState() {
        mController.base(null, URL.getSampState, 3);
    }

    //样品类型
    private void getSampleType() {
        // Shares id 3 with getSampState. findSuccess tells the two apart by type, not by the
        // request id.
        mController.base(null, URL.getSampleType, 3);
    }

    //类别选择
    private void getAllType() {
        mController.base(null, URL.getAllType, 6);
    }

    //样品名称 接口参数自己转换成json格式
    private void getSampByAnimaltype(String animalid) {
        JSONObject json = new JSONObject();
        try {
            json.put("animaltype", animalid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(json, URL.getSampByAnimaltype, 3);
    }

    @Override
    public void findSuccess(String json, int requestID) {
        switch (requestID) {
            case 1:
                // Cases 1, 2 and 6 parse the same way and differ only by request id.
                TypeData typedata = GsonUtil.GsonToBean(json, TypeData.class);
                if (StringUtils.isMessageOk(typedata.getError_code())) {
                    typeList = typedata.getData();
                    if (typeList != null && typeList.size() > 0) recycleView.setAdapter(adapter);
                } else toast(typedata.getError_code());
                break;

            case 2:
                TypeData typedata2 = GsonUtil.GsonToBean(json, TypeData.class);
                if (StringUtils.isMessageOk(typedata2.getError_code())) {
                    typeList = typedata2.getData();
                    if (typeList != null && typeList.size() > 0) recycleView.setAdapter(adapter);
                } else toast(typedata2.getError_code());
                break;
            case 3:
                TypeData typedata4 = GsonUtil.GsonToBean(json, TypeData.class);
                if (StringUtils.isMessageOk(typedata4.getError_code())) {
                    // type picks which field to split. For example, "a,,b" gives three rows with
                    // an empty middle one, and String.split drops trailing empty pieces, so "a,b,"
                    // gives two rows.
                    if (type == 2) {
                        strList = Arrays.asList(typedata4.getSampname().split(","));
                    }else if (type == 4) {
                        strList = Arrays.asList(typedata4.getSampstate().split(","));
                    }else if (type == 5) {
                        strList = Arrays.asList(typedata4.getSampletype().split(","));
                    }
                    if (strList != null && strList.size() > 0) recycleView.setAdapter(adapter);
                } else toast(typedata4.getError_code());
                break;
            case 6:
                TypeData typedata6 = GsonUtil.GsonToBean(json, TypeData.class);
                if (StringUtils.isMessageOk(typedata6.getError_code())) {
                    typeList = typedata6.getData();
                    if (typeList != null && typeList.size() > 0) recycleView.setAdapter(adapter);
                } else toast(typedata6.getError_code());
                break;
        }
    }

    /**
     * Inner adapter that reads type, strList and typeList straight from the activity, so the rows
     * follow whatever findSuccess last stored.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(TypeListActivity.this).inflate(R.layout.item_type, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            // String rows, for types 2, 4 and 5.
            if (type == 4 || type == 2 || type == 5) {
                final String str = strList.get(position);
                holder.title.setText(str);

                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The launching intent is reused as the result, so the caller also gets
                        // back its own extras, such as the int "type" and "animalid".
                        Intent intent = getIntent();
                        intent.putExtra("value", str);
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });
            } else {
                final TypeData.Content bean = typeList.get(position);

                // Types 1, 3 and 6 each show a different field of the same Content item.
                if (type == 1) {
                    holder.title.setText(bean.getSampleunit());
                } else if (type == 3) {
                    holder.title.setText(bean.getAnimalname());
                } else if (type == 6) {
                    holder.title.setText(bean.getTypename());
                }
                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        // This replaces the launch extra "type" (an int) with the chosen
                        // Serializable item, which PickUpUpdateActivity reads with
                        // getSerializableExtra("type").
                        intent.putExtra("type", bean);
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // The row count comes from whichever list type selects, matching the branch in
            // onBindViewHolder.
            if (type == 4 || type == 2 || type == 5) {
                return strList.size();
            }
            return typeList.size();
        }

        /**
         * Holds the row's text and its clickable container. The click listener is set again on
         * every bind, so a reused row always returns its current entry.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            LinearLayout ll_item;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                ll_item = view.findViewById(R.id.ll_item);
            }
        }
    }

}
