/*
 * Lists vaccine-evaluation records for the stored customer unit, filtered by the vaccine type of
 * the selected tab. The list is requested again on every resume, every tab change and every
 * successful delete. Server replies come back through findSuccess, keyed by request id: 1 for the
 * list and 2 for a delete. Tapping a row or its update icon opens JudgeUpdateActivity with the
 * record's fid and the current type. The add button opens JudgeActivity with the current type, and
 * the delete icon asks for confirmation first.
 */
package com.telvato.epidemicofcontrol.ui.home.judge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.bean.JudgeData;
import com.telvato.epidemicofcontrol.bean.JudgeDetailData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.SwipeItemLayout;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JudgeListActivity extends BaseActivity {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    /**
     * Matches the first tab's text, so requests made before any tab change use that tab's type.
     */
    private String vaccinetype = "禽流感";
    private HotAdapter adapter;
    /**
     * Stays null until the first successful list response; getItemCount treats null as zero rows.
     */
    private List<JudgeData> data;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // The tab labels double as the vaccinetype value sent to the server, because onTabSelected
        // copies the tab text into vaccinetype.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("禽流感");
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText("口蹄疫");
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText("小反刍");
        tabLayout.addTab(tab);

        adapter = new HotAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(JudgeListActivity.this));
        recyclerView.setAdapter(adapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab reloads; reselecting the current tab does nothing.
                vaccinetype = tab.getText().toString();
                appGetVaccineList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
        setTitleText("疫苗评价");
        setRightImg(R.mipmap.add);
    }

    @Override
    public void onClickTextRight() {
        super.onClickTextRight();
        Intent intent = new Intent(JudgeListActivity.this, JudgeActivity.class);
        // Passing the current tab's type makes the new-entry screen offer the matching animal
        // types.
        intent.putExtra("vaccinetype", vaccinetype);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JudgeActivity is started without asking for a result, so reloading here is what shows
        // records added or edited elsewhere once this screen returns.
        appGetVaccineList();
    }

    @Override
    public void findSuccess(String json, int requestId) {
        // Request ids match those passed to baseJson. A reply whose error code is not OK is
        // ignored, leaving the list and the screen unchanged.
        switch (requestId) {
            case 1:
                JudgeDetailData judgedatalist = GsonUtil.GsonToBean(json, JudgeDetailData.class);
                if (StringUtils.isMessageOk(judgedatalist.getError_code())) {
                    // The list is replaced wholesale with the server's records, then every row is
                    // redrawn.
                    data = judgedatalist.getData();
                    adapter.notifyDataSetChanged();
                }
                break;

            case 2:
                AppData appdata = GsonUtil.GsonToBean(json, AppData.class);
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    toast(appdata.getData());
                    // After a confirmed delete, the list is fetched again rather than removing the
                    // row locally.
                    appGetVaccineList();
                }
                break;
        }
    }

    /**
     * Sends the current vaccinetype and the customerunitcode saved in SPUtils; the reply arrives
     * in findSuccess with id 1. A JSONException from put is only logged, and the request is still
     * sent.
     */
    private void appGetVaccineList() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("vaccinetype", vaccinetype);
            jsonobj.put("customerunitcode", SPUtils.getInstance().getString("customerunitcode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(jsonobj, URL.appGetVaccineList, 1);
    }

    /**
     * Only the positive button sends a delete; fid is final so the dialog's listener can use it.
     */
    protected void dialog(final String fid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                appDeleteVaccine(fid);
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

    private void appDeleteVaccine(String fid) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("fid", fid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives in findSuccess with id 2.
        mController.baseJson(jsonobj, URL.appDeleteVaccine, 2);
    }

    class HotAdapter extends RecyclerView.Adapter<HotAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder;
            holder = new MyViewHolder(LayoutInflater.from(JudgeListActivity.this).inflate(R.layout.item_judgelist, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Declared final so each click listener keeps the record bound to this row.
            final JudgeData bean = data.get(position);
            holder.farmname.setText(bean.getFarmname());
            holder.tv1.setText(bean.getBreedanimal());
            holder.tv2.setText(bean.getLivestockhand());
            holder.tv3.setText(bean.getCreatetime());
            // Tapping the row body and tapping the update icon both open the same edit screen with
            // the same extras.
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(JudgeListActivity.this, JudgeUpdateActivity.class);
                    intent.putExtra("fid", bean.getFid());
                    intent.putExtra("vaccinetype", vaccinetype);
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
                    Intent intent = new Intent(JudgeListActivity.this, JudgeUpdateActivity.class);
                    intent.putExtra("fid", bean.getFid());
                    intent.putExtra("vaccinetype", vaccinetype);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView farmname, tv1, tv2, tv3;
            RelativeLayout main;
            ImageView ivdel, ivupdate;

            public MyViewHolder(View view) {
                super(view);
                farmname = view.findViewById(R.id.farmname);
                tv1 = view.findViewById(R.id.tv1);
                tv2 = view.findViewById(R.id.tv2);
                tv3 = view.findViewById(R.id.tv3);
                main = view.findViewById(R.id.main);
                ivdel = view.findViewById(R.id.ivdel);
                ivupdate = view.findViewById(R.id.ivupdate);
            }
        }
    }
}
