/*
 * Shows the test results of one sample. ApproveDetailActivity passes the sample as JSON in the
 * "value" extra. initView parses it into an ApproveData.Sample and takes its result list, and the
 * adapter binds four labelled fields per row from that list. Nothing here fetches the list from
 * the server; the rows come only from the intent extra.
 */
package com.telvato.epidemicofcontrol.ui.home.approve;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.ApproveData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveItemListActivity extends BaseActivity {

    private RecyclerView recycleView;
    /**
     * Starts empty and is replaced in initView by the list from the parsed sample. The adapter
     * reads this field on every call.
     */
    private List<ApproveData.Result> resultlist=new ArrayList<>();
    private MyAdapter adapter = new MyAdapter();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void initView() {
        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Expects the extra to hold the JSON that ApproveDetailActivity serialises from a Sample.
        // The parse uses the same GsonUtil on both ends.
        ApproveData.Sample sample=GsonUtil.GsonToBean(getIntent().getStringExtra("value"),ApproveData.Sample.class);
        resultlist=sample.getResultlist();
        // Attached after resultlist is replaced, so the first count already reflects the parsed
        // rows.
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_list);
        setTitleText("检测详情");
        initView();
    }

    @Override
    public void findSuccess(String response, int id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取通知消息
     */
    private void getNotifyList() {
        // Both identifiers are read from SPUtils at call time, and the request is tagged with id
        // 1.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtils.getInstance().getString("userid"));
            object.put("customerunitcode",SPUtils.getInstance().getString("customerunitcode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(object, URL.getNotifyList, 1);
    }
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(ApproveItemListActivity.this).inflate(R.layout.item_approve, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final ApproveData.Result bean=resultlist.get(position);

            // Each value is shown after a fixed Chinese label. For example, original code 123
            // shows as "原始编号：123". Java string concatenation prints a null value as the text null.
            holder.orginalcode.setText("原始编号："+bean.getOrginalcode());
            holder.pdjg.setText("判定结果："+bean.getPdjg());
            holder.syjg.setText("实验结果："+bean.getSyjg());
            holder.testcode.setText("检测编号："+bean.getTestcode());
        }

        @Override
        public int getItemCount() {
            // The count follows the current resultlist field, so it is 0 until initView runs.
            return resultlist.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll_item;
            private TextView orginalcode;
            private TextView pdjg;
            private TextView syjg;
            private TextView testcode;

            public MyViewHolder(View view) {
                super(view);
                ll_item=view.findViewById(R.id.ll_item);
                orginalcode=view.findViewById(R.id.orginalcode);
                pdjg=view.findViewById(R.id.pdjg);
                syjg=view.findViewById(R.id.syjg);
                testcode=view.findViewById(R.id.testcode);
            }
        }
    }




}
