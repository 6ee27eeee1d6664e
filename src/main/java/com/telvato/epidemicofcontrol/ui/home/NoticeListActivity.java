/*
 * Lists stored push messages and lets the user read or delete them. The JSON under the "news" key
 * is read from SPUtils when the activity is constructed. initView parses it into an UmengListBean
 * and takes its body as the shared data list that the inner adapter reads on every bind. Tapping a
 * row opens dialog2 with the message text. Tapping the delete icon opens dialog, which on confirm
 * removes the bean from that list, writes the list back into the wrapper, refreshes the adapter
 * and saves the whole wrapper as JSON under the same key.
 */
package com.telvato.epidemicofcontrol.ui.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.telvato.epidemicofcontrol.bean.UmengBean;
import com.telvato.epidemicofcontrol.bean.UmengListBean;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.SwipeItemLayout;
import com.telvato.epidemicofcontrol.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity {

    private RecyclerView recycleView;
    /**
     * Starts as an empty list, so getItemCount returns 0 when nothing is stored. initView may
     * replace it with the parsed list, and the adapter reads this field on each call, so it sees
     * the replacement.
     */
    private List<UmengBean.Bean> data=new ArrayList<>();
    private MyAdapter adapter = new MyAdapter();
    /**
     * Evaluated as a field initializer, so the stored value is read when the activity instance is
     * created, before onCreate runs. Deletions made later on this screen do not change it.
     */
    private String news= SPUtils.getInstance().getString("news");
    /**
     * Kept after parsing so that deletions can be pushed back through setBody and re-serialised.
     * It is assigned only when the stored string is non-blank.
     */
    private UmengListBean umenglistbean;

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
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // A blank or whitespace-only stored string skips parsing. data then stays the empty list
        // and umenglistbean stays null.
        if (!StringUtils.isTrimEmpty(news)){
            umenglistbean=GsonUtil.GsonToBean(news,UmengListBean.class);
            data=umenglistbean.getBody();
        }
        // The adapter is attached after data is assigned, so the first layout already counts the
        // parsed messages.
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_list);
        setTitleText("消息中心");
        initView();
    }

    @Override
    public void findSuccess(String response, int id) {

    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(NoticeListActivity.this).inflate(R.layout.item_help, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final UmengBean.Bean bean=data.get(position);

            // Builds the ticker, a full-width colon, then the title. For example, ticker 通知 and
            // title A show as "通知：A".
            holder.title.setText(bean.getTicker()+"："+bean.getTitle());
            holder.content.setText(bean.getText());
            // Only the exact ticker 通知 gets the notice1 icon. Any other ticker gets notice2;
            // equals on the constant also handles a null ticker without throwing.
            if ("通知".equals(bean.getTicker())){
                UiUtils.setImageToView(NoticeListActivity.this,R.mipmap.notice1,holder.iv);
            }else {
                UiUtils.setImageToView(NoticeListActivity.this,R.mipmap.notice2,holder.iv);
            }
            // Both listeners are set again on every bind and capture the final bean. A recycled
            // holder therefore always acts on the message now shown in it.
            holder.ivdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog(bean);
                }
            });
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout ll_item;
            private TextView title;
            private TextView content;
            private ImageView iv;
            private ImageView ivdel;

            public MyViewHolder(View view) {
                super(view);
                ll_item=view.findViewById(R.id.ll_item);
                title=view.findViewById(R.id.title);
                content=view.findViewById(R.id.content);
                iv=view.findViewById(R.id.iv);
                ivdel=view.findViewById(R.id.ivdel);
            }
        }
    }
    /**
     * Asks for confirmation before deleting one message. Only the positive button changes the list
     * and the store.
     */
    protected void dialog(final UmengBean.Bean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");

        //设置正面按钮
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removes by object rather than by position, so the bean captured at bind time is
                // the one taken out even if earlier rows were deleted since.
                data.remove(bean);
                umenglistbean.setBody(data);
                // A full refresh is used because removing one item shifts the position of every
                // later row.
                adapter.notifyDataSetChanged();
                // Writes the remaining list back under the same key, after the in-memory update,
                // so reopening the screen shows the deletion.
                SPUtils.getInstance().put("news",GsonUtil.GsonString(umenglistbean));
            }
        });

        //设置反面按钮
        builder.setNegativeButton("再看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Shows one message read-only, with the ticker as title and the full text as body. Its single
     * button only dismisses the dialog.
     */
    protected void dialog2(final UmengBean.Bean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(bean.getTicker());
        builder.setMessage(bean.getText());
        //设置正面按钮
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
