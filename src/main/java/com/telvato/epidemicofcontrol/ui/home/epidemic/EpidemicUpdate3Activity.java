/*
 * Third step of the survey edit flow: edits rows of four text fields that back the situation list
 * on MyApplication.epidemicdata, starting from the list saved in tempepidemicdata. The rows have
 * no text listeners, so save() copies what is on screen back into the list. It must run before any
 * change that rebinds rows (add, delete) and before leaving by next or back. Step four is started
 * with request code 100, and its RESULT_OK closes this screen as well.
 */
package com.telvato.epidemicofcontrol.ui.home.epidemic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.EpidemicData;

import java.util.List;

public class EpidemicUpdate3Activity extends BaseActivity {

    private LinearLayout add;
    private TextView tvnext;
    private RecyclerView recycleView;
    /**
     * The adapter reads this field, while save() rebuilds the list returned by
     * epidemicdata.getSituationlist().
     */
    private List<EpidemicData.Epidemic> epidemiclist;
    private MyAdapter adapter = new MyAdapter();
    private int mPosition = -1;
    private TextView temptv;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                add();
                break;
            case R.id.tvnext:
                // The rows have to be copied in before step four serializes epidemicdata.
                save();
                startActivityForResult(new Intent(this, EpidemicUpdate4Activity.class),100);
                break;
            case R.id.iv_back:
                // Only saves here; this method does not close the screen.
                save();
                break;
        }
    }

    @Override
    public void initView() {
        add = findViewById(R.id.add);
        add.setOnClickListener(this);
        tvnext = findViewById(R.id.tvnext);
        tvnext.setOnClickListener(this);
        recycleView = findViewById(R.id.recyclerView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Edits start from the previously saved situations.
        MyApplication.epidemicdata.setSituationlist(MyApplication.tempepidemicdata.getSituationlist());
        epidemiclist = MyApplication.epidemicdata.getSituationlist();
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);
        // An empty list gets one blank row, so there is always a row to fill in.
        if (epidemiclist.size() == 0) {
            add();
        }
    }

    public void add() {
        // Without this, typed text not yet copied to the list would be lost when
        // notifyDataSetChanged rebinds the rows from the list.
        save();
        EpidemicData.Epidemic epidemic = new EpidemicData.Epidemic();
        // Each new row starts with a single space in all four fields.
        epidemic.setSituation_deaths(" ");
        epidemic.setSituation_disease(" ");
        epidemic.setSituation_onset(" ");
        epidemic.setSituation_symptoms(" ");
        epidemiclist.add(epidemic);
        adapter.notifyDataSetChanged();
    }

    // copies the values currently shown in the list rows into the situation list
    public void save() {
        // The list is cleared and refilled from the views, so its order and count follow the rows
        // on screen.
        MyApplication.epidemicdata.getSituationlist().clear();
        // Reads adapter positions 0 to getChildCount() - 1, which covers only rows that currently
        // have views.
        for (int count = 0; count < recycleView.getChildCount(); count++) {
            View view = recycleView.getLayoutManager().findViewByPosition(count);
            EpidemicData.Epidemic data = new EpidemicData.Epidemic();
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            EditText tv4 = view.findViewById(R.id.tv4);
            data.setSituation_disease(tv1.getText().toString());
            data.setSituation_symptoms(tv2.getText().toString());
            data.setSituation_onset(tv3.getText().toString());
            data.setSituation_deaths(tv4.getText().toString());
            MyApplication.epidemicdata.getSituationlist().add(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_epidemic3);
        setTitleText("流行病调查修改");
        initView();
    }

    @Override
    public void findSuccess(String response, int id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(EpidemicUpdate3Activity.this).inflate(R.layout.activity_home_epidemic_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final EpidemicData.Epidemic bean = epidemiclist.get(position);
            holder.tv1.setText(bean.getSituation_disease());
            holder.tv2.setText(bean.getSituation_symptoms());
            holder.tv3.setText(bean.getSituation_onset());
            holder.tv4.setText(bean.getSituation_deaths());
            holder.tvdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving first keeps edits in the other rows and lines the list up with the
                    // screen before the delete.
                    save();
                    // Position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row after a removal, so later clicks get fresh positions.
                    dialog(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return epidemiclist.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            EditText tv1;
            EditText tv2;
            EditText tv3;
            EditText tv4;
            TextView tvdelete;


            public MyViewHolder(View view) {
                super(view);
                tvdelete = view.findViewById(R.id.tvdelete);
                tv1 = view.findViewById(R.id.tv1);
                tv2 = view.findViewById(R.id.tv2);
                tv3 = view.findViewById(R.id.tv3);
                tv4 = view.findViewById(R.id.tv4);
            }
        }
    }

    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The last remaining row is never removed; with one row, confirming only closes
                // the dialog.
                if (epidemiclist.size() != 1) {
                    epidemiclist.remove(position);
                    adapter.notifyDataSetChanged();
                }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves and finishes without RESULT_OK, so step two stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
