/*
 * Lists the sampling sheets for the customer unit code saved in SPUtils and reloads them from the
 * server on every onResume. Each request is sent through mController with an id, and findSuccess
 * dispatches on that id. Id 1 replaces the list and redraws it. Id 2 confirms a delete, shows the
 * returned message and fetches the list again. Tapping a card or its edit icon opens
 * PickUpUpdateActivity with the sheet's fid as "sampid", and the delete icon asks for confirmation
 * through dialog before calling delSampSheetById.
 */
package com.telvato.epidemicofcontrol.ui.home.sampsheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.bean.SampSheetData;
import com.telvato.epidemicofcontrol.bean.SampSheetListData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.SwipeItemLayout;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PickUpListActivity extends BaseActivity {
    private RecyclerView recycleView;
    /**
     * Replaced as a whole by each successful list response, not merged; getItemCount treats a null
     * value here as an empty list.
     */
    private List<SampSheetData> sampsheetlist = new ArrayList<>();
    private MyAdapter adapter = new MyAdapter();
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void initView() {
        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recycleView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_list);
        setTitleText("采集信息列表");
        initView();
        setRightImg(R.mipmap.add);
    }
    @Override
    public void onClickTextRight() {
        super.onClickTextRight();
        startActivity(new Intent(this,PickUpActivity.class));
    }
    private void getSampSheetList(){
        JSONObject object = new JSONObject();
        // A JSONException from put is only logged, and the request below is still sent with
        // whatever the object holds.
        try {
            object.put("customerunitcode", SPUtils.getInstance().getString("customerunitcode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Id 1 routes the response to the list branch of findSuccess.
        mController.baseJson(object,URL.getSampSheetList,1);
    }
    private void delSampSheetById(String fid){
        JSONObject object = new JSONObject();
        try {
            object.put("fid", fid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Id 2 routes the response to the delete branch of findSuccess.
        mController.baseJson(object,URL.delSampSheetById,2);
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id){
            case 1:
                SampSheetListData sampsheetlistdata = GsonUtil.GsonToBean(response, SampSheetListData.class);
                // When the error code is not accepted, the current list and display stay as they
                // were.
                if (StringUtils.isMessageOk(sampsheetlistdata.getError_code())){
                    sampsheetlist = sampsheetlistdata.getData();
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                AppData appdata  = GsonUtil.GsonToBean(response, AppData.class);
                if (StringUtils.isMessageOk(appdata.getError_code())){
                    toast(appdata.getData());
                    // Reloads from the server instead of removing the row locally, so the list
                    // shows what the server now holds.
                    getSampSheetList();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on return from the add or edit screens, so the list is fetched
        // again each time the screen comes back.
        getSampSheetList();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(PickUpListActivity.this).inflate(R.layout.item_pickup, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Final so each click listener below keeps the sheet bound at this position.
            final SampSheetData bean = sampsheetlist.get(position);
            holder.tv1.setText(bean.getInspectionunit());
            // Each row has a black label followed by the escaped value, so markup characters in
            // the data show as text; a value "a<b" is inserted as "a&lt;b".
            holder.tv2.setText(Html.fromHtml("<font color='black' >状态："+"</font>"+htmlText(bean.getState())));
            holder.tv3.setText(Html.fromHtml("<font color='black' >动物种类："+"</font>"+htmlText(bean.getAnimaltype())));
            holder.tv4.setText(Html.fromHtml("<font color='black' >样品总数："+"</font>"+htmlText(bean.getAllnum())));
            holder.tv5.setText(Html.fromHtml("<font color='black' >样品名称："+"</font>"+htmlText(bean.getSamplename())));
            holder.tv6.setText(Html.fromHtml("<font color='black' >采样时间："+"</font>"+htmlText(bean.getSampletime())));
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PickUpListActivity.this,PickUpUpdateActivity.class);
                    intent.putExtra("sampid",bean.getFid());
                    startActivity(intent);
                }
            });
            holder.ivdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog(bean.getFid());
                }
            });
            holder.ivupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PickUpListActivity.this, PickUpUpdateActivity.class);
                    intent.putExtra("sampid",bean.getFid());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return sampsheetlist == null ? 0 : sampsheetlist.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv1,tv2,tv3,tv4,tv5,tv6;
            RelativeLayout main;
            ImageView ivdel,ivupdate;
            public MyViewHolder(View view) {
                super(view);
                tv1 = view.findViewById(R.id.tv1);
                tv2 = view.findViewById(R.id.tv2);
                tv3 = view.findViewById(R.id.tv3);
                tv4 = view.findViewById(R.id.tv4);
                tv5 = view.findViewById(R.id.tv5);
                tv6 = view.findViewById(R.id.tv6);

                main = view.findViewById(R.id.main);
                ivdel = view.findViewById(R.id.ivdel);
                ivupdate = view.findViewById(R.id.ivupdate);
            }

        }
    }
    /**
     * String.valueOf turns a null field into the text "null" before escaping.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
    /**
     * Confirming dismisses the dialog and then sends the delete request for fid; the other button
     * only dismisses.
     */
    protected void dialog(final String fid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delSampSheetById(fid);
            }
        });

        builder.setNegativeButton("再看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
