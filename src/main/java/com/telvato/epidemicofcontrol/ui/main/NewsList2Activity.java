/*
 * Shows a list of notices fetched from the server in a RecyclerView, and opens a notice's content
 * in the in-app web view when its row is tapped. onCreate inflates the layout and calls initView,
 * which attaches a vertical LinearLayoutManager and the adapter. Every onResume then sends request
 * code 1, and findSuccess replaces noticeList and tells the adapter to redraw. The adapter keeps
 * no copy of the data and reads the activity's noticeList field on every call, so reassigning that
 * field and calling notifyDataSetChanged is all a refresh needs.
 */
package com.telvato.epidemicofcontrol.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.NoticeListData;
import com.telvato.epidemicofcontrol.ui.home.MyWebView;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.UiUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import java.util.ArrayList;
import java.util.List;

public class NewsList2Activity extends BaseActivity {

    /**
     * Starts empty, so the adapter reports zero rows until the first accepted response arrives.
     * findSuccess replaces it as a whole and never appends to it.
     */
    private List<NoticeListData.NoticeData> noticeList=new ArrayList<>();

    private MyAdapter adapter=new MyAdapter();
    private RecyclerView recycleView;

    @Override
    public void widgetClick(View v) {
        v.getId();

    }

    @Override
    public void initView() {

        LinearLayout title=findViewById(R.id.title);
        // Hides the layout block with id title inside the inflated content before the list is set
        // up.
        title.setVisibility(View.GONE);
        recycleView = findViewById( R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        recycleView.setAdapter(adapter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        initView();
        setTitleText("行业动态");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground, including coming back from the
        // web view, so the list is fetched again every time.
        appGetDynamicList();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    NewsList2Activity.this).inflate(R.layout.item_help,viewGroup,false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {
            // bean is final so the click listener created below captures this row's notice. A
            // recycled holder gets a fresh listener on its next bind.
            final NoticeListData.NoticeData bean=noticeList.get(i);

            holder.title.setText(bean.getTitle());
            // The second text line shows the creation time rather than the notice body.
            holder.content.setText(bean.getCreatetime());

            UiUtils.setImageToView(NewsList2Activity.this,bean.getHeadportrait(),holder.iv);

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewsList2Activity.this, MyWebView.class);
                    // The notice's content value is passed to the web view as its "url" extra.
                    intent.putExtra("url",bean.getContent());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return noticeList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            TextView content ;
            LinearLayout ll_item ;
            ImageView iv ;

            public MyViewHolder(View itemView) {
                super(itemView);
                ll_item = itemView.findViewById(R.id.ll_item);
                title = itemView.findViewById(R.id.title);
                content = itemView.findViewById(R.id.content);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

    @Override
    public void findSuccess(String result, int requestCode) {
        switch (requestCode) {
            case 1:
                NoticeListData noticelistdata = GsonUtil.GsonToBean(result, NoticeListData.class);
                // Only a response whose error code passes isMessageOk replaces the list. Otherwise
                // the rows already shown stay on screen.
                if (StringUtils.isMessageOk(noticelistdata.getError_code())) {
                    noticeList=noticelistdata.getData();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //行业动态
    private void appGetDynamicList() {
        // Request code 1 ties this call to the case 1 branch in findSuccess, and null is passed as
        // the first argument.
        mController.base(null, URL.appGetDynamicList, 1);
    }
}
