/*
 * Lists report approvals fetched from the server and filters them with three tabs: all, approved
 * and pending. The selected tab sets the shared position code. Both a tab selection and every
 * onResume send that code through appGetApproveList. The reply comes back to findSuccess under
 * request id 1, which replaces ApproveList and refreshes HotAdapter. Each row shows one report
 * and, when tapped, opens ApproveDetailActivity with its report code, fid and isshouqun value.
 * Because onResume refetches, the list reloads with the current filter whenever the screen comes
 * back into view, including after the detail screen closes.
 */
package com.telvato.epidemicofcontrol.ui.home.approve;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.ApproveBean;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 报告审批
 * */
public class ApproveListActivity extends BaseActivity {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private String position = "0";//0全部 2已审批，1待审批
    /**
     * Null until the first successful reply, and the adapter counts it as zero rows while it is
     * null. Each successful reply replaces the whole list rather than merging into it.
     */
    private List<ApproveBean.Bean> ApproveList;
    private HotAdapter adapter;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {//全部 已审批 待审批
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Tabs are added in display order, and the listener below maps their indexes 0, 1 and 2 to
        // server codes.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("全部");
        tabLayout.addTab(tab);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("已审批");
        tabLayout.addTab(tab2);
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("待审批");
        tabLayout.addTab(tab3);

        adapter = new HotAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The listener is attached after the tabs are added, so the first tab's automatic initial
        // selection does not reach it. The first request comes from onResume instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index and the server code differ for the last two tabs. Selecting the
                // second tab (index 1) sets position to "2", and the third tab (index 2) sets "1".
                // The code is kept in position so that onResume reuses it.
                int pos = tab.getPosition();
                if (pos == 0) {
                    position = "0";
                } else if (pos == 1) {
                    position = "2";
                } else if (pos == 2) {
                    position = "1";
                }
                appGetApproveList(position);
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
        setTitleText("报告审批");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen is first shown and on every return to it, reloading with whichever
        // filter tab was last chosen.
        appGetApproveList(position);
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                // Request id 1 is the id appGetApproveList sends. If the error code is not OK, the
                // old list and its rows stay as they were.
                ApproveBean approvebean = GsonUtil.GsonToBean(response, ApproveBean.class);
                if (StringUtils.isMessageOk(approvebean.getError_code())) {
                    ApproveList = approvebean.getData();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Builds the request body from the filter code and the customer unit code stored in SPUtils.
     * It sends the body with id 1 so the reply reaches case 1 of findSuccess.
     */
    private void appGetApproveList(String approvenum) {
        JSONObject object = new JSONObject();
        try {
            object.put("approvenum", approvenum);
            object.put("customerunitcode", SPUtils.getInstance().getString("customerunitcode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(object, URL.appGetApproveList, 1);
    }

    class HotAdapter extends RecyclerView.Adapter<HotAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(ApproveListActivity.this).inflate(R.layout.item_orderlist, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ApproveBean.Bean approvebean = ApproveList.get(position);
            holder.ce_name.setText(approvebean.getCe_name());
            holder.isshouqun.setText(approvebean.getIsshouqun());
            holder.reportcheckman.setText(approvebean.getReportcheckman());
            holder.reportcode.setText(approvebean.getReportcode());
            holder.reportmanname.setText(approvebean.getReportmanname());
            holder.samplename.setText(approvebean.getSamplename());
            holder.samplenum.setText(approvebean.getSamplenum());
            holder.state.setText(approvebean.getState());
            holder.testtime.setText(approvebean.getTesttime());
            holder.unitman.setText(approvebean.getUnitman());
            holder.sjtime.setText(approvebean.getSjtime());

            // A new listener is set on each bind and captures the bean at this position, so a
            // recycled row always opens the report it currently shows.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApproveListActivity.this, ApproveDetailActivity.class);
                    intent.putExtra("reportcode", approvebean.getReportcode());
                    intent.putExtra("fid", approvebean.getFid());
                    intent.putExtra("isshouqun", approvebean.getIsshouqun());
                    // The list is refreshed after returning because onResume runs again.
                    startActivityForResult(intent, 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Stays zero while ApproveList is null, so no binding happens before the first
            // successful reply.
            return ApproveList == null ? 0 : ApproveList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView state, isshouqun, reportcode, ce_name, reportcheckman, reportmanname, sjtime, testtime, samplename, samplenum, unitman;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                ce_name = view.findViewById(R.id.ce_name);
                sjtime = view.findViewById(R.id.sjtime);
                isshouqun = view.findViewById(R.id.isshouqun);
                reportcheckman = view.findViewById(R.id.reportcheckman);
                reportcode = view.findViewById(R.id.reportcode);
                reportmanname = view.findViewById(R.id.reportmanname);
                samplename = view.findViewById(R.id.samplename);
                samplenum = view.findViewById(R.id.samplenum);
                state = view.findViewById(R.id.state);
                testtime = view.findViewById(R.id.testtime);
                unitman = view.findViewById(R.id.unitman);
                linearLayout = view.findViewById(R.id.ll_item);
            }
        }
    }
}
