/*
 * Shows one inspection report fetched from the server and leads to approving or returning it.
 * onCreate finds the views, then posts the fid and reportcode intent extras through
 * mController.baseJson with request id 1. For that id, findSuccess parses the reply; on an ok
 * error code it stores the ApproveData and calls initData, which fills the text fields, attaches
 * the sample adapter and shows or hides the bottom bar. The two buttons open
 * ApproveDetailOkActivity or ApproveDetailBackActivity with the same fid, and a RESULT_OK from
 * either closes this screen with RESULT_OK as well.
 */
package com.telvato.epidemicofcontrol.ui.home.approve;

import android.content.Intent;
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
import com.telvato.epidemicofcontrol.bean.ApproveDetailData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycleView;
    private MyAdapter adapter = new MyAdapter();
    private TextView tvnext;
    private TextView tvback;
    /**
     * Stays null until a detail response succeeds. The button handlers test it, and the adapter
     * reads the sample list from it.
     */
    private ApproveData data;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private TextView tv11;
    private TextView tv12;
    private LinearLayout llbottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_approve_detail);
        setTitleText("报告详情");
        initView();
        // Runs after initView, so every view that the response fills has already been found when
        // findSuccess applies the data.
        appGetReportInfoByReportcode(getIntent().getStringExtra("fid"),getIntent().getStringExtra("reportcode"));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                // Taps made before the report has loaded do nothing, because data is still null.
                if (data!=null){
                    Intent intent=new Intent(this,ApproveDetailOkActivity.class);
                    intent.putExtra("fid",getIntent().getStringExtra("fid"));
                    // Request code 1 is for approve and 2 for return. onActivityResult handles
                    // both the same way.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.tvback:
                if (data!=null){
                    Intent intent=new Intent(this,ApproveDetailBackActivity.class);
                    intent.putExtra("fid",getIntent().getStringExtra("fid"));
                    // Passes the same fid that was used to load the report, so the return is filed
                    // against this report.
                    startActivityForResult(intent,2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        tvnext=findViewById(R.id.tvnext);
        tvback=findViewById(R.id.tvback);
        tvnext.setOnClickListener(this);
        tvback.setOnClickListener(this);

        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv4=findViewById(R.id.tv4);
        tv5=findViewById(R.id.tv5);
        tv6=findViewById(R.id.tv6);
        tv7=findViewById(R.id.tv7);
        tv8=findViewById(R.id.tv8);
        tv9=findViewById(R.id.tv9);
        tv10=findViewById(R.id.tv10);
        tv11=findViewById(R.id.tv11);
        tv12=findViewById(R.id.tv12);

        llbottom=findViewById(R.id.llbottom);

        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setNestedScrollingEnabled(false);

    }

    /**
     * Called only from findSuccess, after data has been set from a successful reply, because every
     * getter here dereferences it.
     */
    private void initData() {
        tv1.setText(data.getReportcode());
        tv2.setText(data.getUnitname());
        tv3.setText(data.getUnitmanname());
        tv4.setText(data.getInspectiontime());
        tv5.setText(data.getSamplename());
        tv6.setText(data.getSamplenum());
        tv7.setText(data.getSamplestate());
        tv8.setText(data.getEndtime());
        tv9.setText(data.getTestresult());
        tv10.setText(data.getReportmanname());
        tv11.setText(data.getReportmantime());
        tv12.setText(data.getRemark());

        // The adapter is attached only here because its getItemCount dereferences data. Attaching
        // it in initView would count samples while data is still null.
        recycleView.setAdapter(adapter);
        String isshouqun=getIntent().getStringExtra("isshouqun");
        // Only the exact value 已审批 hides the approve and return bar. Any other value, including a
        // missing extra, shows it.
        if ("已审批".equals(isshouqun)){
            llbottom.setVisibility(View.GONE);
        }else {
            llbottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                ApproveDetailData approvedetaildata = GsonUtil.GsonToBean(response,  ApproveDetailData.class);
                // On a non-ok error code nothing is shown, data stays null, and the buttons remain
                // inert.
                if (StringUtils.isMessageOk(approvedetaildata.getError_code())) {
                    data=approvedetaildata.getData();;
                    initData();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 根据报告编号获取报告详情
     */
    private void appGetReportInfoByReportcode(String fid,String reportcode) {
        JSONObject object = new JSONObject();
        try {
            object.put("fid",fid);
            object.put("reportcode",reportcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The trailing 1 is the request id that findSuccess switches on to recognise this reply.
        mController.baseJson(object, URL.appGetReportInfoByReportcode, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from a child closes this screen. Backing out of a child returns here
        // with the report still open.
        if (resultCode == RESULT_OK) {
            if (requestCode==1||requestCode==2){
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    //==============================================adapter============================================================
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(ApproveDetailActivity.this).inflate(R.layout.activity_home_approve_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The row position indexes straight into the sample list of the loaded report.
            final ApproveData.Sample bean=data.getSamplist().get(position);

            holder.tv1.setText(bean.getXmname());
            holder.tv2.setText(bean.getMename());
            holder.tv3.setText(bean.getStname());
            holder.tv4.setText(bean.getResult());

            holder.tvdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(ApproveDetailActivity.this, ApproveItemListActivity.class);
                    // Serialises the whole sample to JSON under the "value" extra.
                    // ApproveItemListActivity parses it back to a Sample to read its result list.
                    intent.putExtra("value", GsonUtil.GsonString(bean));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.getSamplist().size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv1;
            private TextView tv2;
            private TextView tv3;
            private TextView tv4;
            private TextView tvdetail;

            public MyViewHolder(View view) {
                super(view);
                tv1=view.findViewById(R.id.tv1);
                tv2=view.findViewById(R.id.tv2);
                tv3=view.findViewById(R.id.tv3);
                tv4=view.findViewById(R.id.tv4);
                tvdetail=view.findViewById(R.id.tvdetail);
            }
        }
    }

}
