/*
 * Lists epidemic survey records for the animal type chosen in a four-tab bar and lets the user
 * add, edit or delete them. Selecting a tab sets `flowtype` and requests the list again, and
 * `onResume` repeats that request, so the list is reloaded on first show and whenever the user
 * comes back from the add or edit screens. Server replies arrive in `findSuccess`, told apart by
 * the id given to `baseJson`: 1 replaces `data` and redraws, 2 is a delete result that triggers a
 * reload. `data` is shared between `findSuccess` and `HotAdapter`, which reads it on every count
 * and bind.
 */
package com.telvato.epidemicofcontrol.ui.home.epidemic;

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
import com.telvato.epidemicofcontrol.bean.EpidemicData;
import com.telvato.epidemicofcontrol.bean.EpidemicDetailData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.SwipeItemLayout;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpidemicListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private HotAdapter adapter;
    private List<EpidemicData> data;
    private TabLayout tabLayout;
    /**
     * Starts at "1" to match the first tab, which TabLayout selects automatically when it is
     * added; the selection listener is attached only after the tabs exist, so no callback fires
     * for that first tab and `onResume` makes the first load.
     */
    private String flowtype = "1";

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recyclerView);
        TabLayout.Tab tab;
        tab = tabLayout.newTab();
        tab.setText("养猪场/户");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText("养牛场/户");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText("养羊场/户");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText("家禽养殖场/户");
        tabLayout.addTab(tab);

        adapter = new HotAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener is added to the RecyclerView itself, so it receives touch events for every
        // row rather than being set per item.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setAdapter(adapter);
        // Only a change of tab reloads; reselecting the current tab falls through to the empty
        // `onTabReselected` and keeps the shown list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // flow type is the 1-based tab index
                flowtype = tab.getPosition() + 1 + "";
                appGetFlowModulationList();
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
        // `initView` must follow `setContentView`, because it looks up `tabLayout` and
        // `recyclerView` in the layout just set.
        initView();
        setTitleText("流行病调查");
        setRightImg(R.mipmap.add);
    }

    @Override
    public void onClickTextRight() {
        super.onClickTextRight();

        // Started without expecting a result; the new record shows up because `onResume` reloads
        // the list when this screen returns to the front.
        Intent intent = new Intent(this, EpidemicActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses whichever `flowtype` is current, so returning from another screen reloads the same
        // tab the user left.
        appGetFlowModulationList();
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                EpidemicDetailData epidemicdatalistbean = GsonUtil.GsonToBean(response, EpidemicDetailData.class);
                // On an error code nothing changes: `data` keeps the previous list and the adapter
                // is not notified.
                if (StringUtils.isMessageOk(epidemicdatalistbean.getError_code())) {
                    // The whole list is replaced, so `notifyDataSetChanged` is needed to rebind
                    // every visible row against the new list.
                    data = epidemicdatalistbean.getData();
                    adapter.notifyDataSetChanged();
                }

                break;

            case 2:
                AppData appdata = GsonUtil.GsonToBean(response, AppData.class);
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    toast(appdata.getData());
                    // After a successful delete the list is fetched again with the current
                    // `flowtype` instead of removing the row locally.
                    appGetFlowModulationList();
                }
                break;

            default:
                break;
        }
    }

    private void appGetFlowModulationList() {
        JSONObject object = new JSONObject();
        try {
            object.put("flowtype", flowtype);
            // The unit code comes from the values kept by `SPUtils`; together with `flowtype` it
            // picks which records the server returns, and the reply comes back to `findSuccess`
            // with id 1.
            object.put("customerunitcode", SPUtils.getInstance().getString("customerunitcode"));

        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whichever fields were
            // put before it.
            e.printStackTrace();
        }
        mController.baseJson(object, URL.appGetFlowModulationList, 1);
    }


    /**
     * `fid` is final so the positive-button listener can capture it; only that button sends the
     * delete, and the negative one just closes the dialog.
     */
    protected void dialog(final String fid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                appDeleteFlowModulation(fid);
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


    private void appDeleteFlowModulation(String fid) {
        JSONObject object = new JSONObject();
        try {
            object.put("fid", fid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Id 2 routes the server reply to the delete branch of `findSuccess`.
        mController.baseJson(object, URL.appDeleteFlowModulation, 2);
    }

    class HotAdapter extends RecyclerView.Adapter<HotAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against `parent` with attachToRoot false lets the row's layout parameters
            // resolve from the RecyclerView while leaving attachment to the RecyclerView.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(EpidemicListActivity.this).inflate(R.layout.item_judgelist, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // `bean` is final so the listeners below capture this row's own record; they are set
            // again on every bind, so a recycled holder never keeps the listeners of an earlier
            // record.
            final EpidemicData bean = data.get(position);
            holder.farmname.setText("养殖场/户：" + bean.getFarmname());
            holder.tv1.setText("地区：" + bean.getCityandcounty());
            holder.tv2.setText("联系电话：" + bean.getTelephone());
            holder.tv3.setText("填表日期：" + bean.getFilltime());

            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.ivdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(bean.getFid());
                }
            });
            holder.ivupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EpidemicListActivity.this, EpidemicUpdateActivity.class);
                    // The update screen receives the record's `fid` under the key "fid".
                    intent.putExtra("fid", bean.getFid());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // `data` is null until the first successful list reply, so the list shows no rows
            // before then.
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
