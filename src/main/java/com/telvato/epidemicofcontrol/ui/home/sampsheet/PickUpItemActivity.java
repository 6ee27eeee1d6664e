/*
 * Edits the vaccine rows of the sample sheet as a RecyclerView list backed by
 * MyApplication.vaccinelist. This field points to the same list object that is held app-wide, so
 * changes made here are seen elsewhere. Typed values live in the row views until save copies them
 * back: it clears the list and rebuilds one Vaccine per row view. add and each delete call save
 * first, because notifyDataSetChanged rebinds rows from the list and would otherwise overwrite
 * unsaved input. The next button saves, returns RESULT_OK and closes the screen; delete asks for
 * confirmation and never removes the last row.
 */
package com.telvato.epidemicofcontrol.ui.home.sampsheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.MyApplication;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.SampSheetData;
import com.telvato.epidemicofcontrol.utils.StringUtils;

import java.util.List;

public class PickUpItemActivity extends BaseActivity {
    private LinearLayout add;
    private TextView tvnext;
    private RecyclerView recycleView;
    /**
     * The adapter reads vaccinelist directly, so that field must be assigned before the
     * RecyclerView asks for its item count.
     */
    private MyAdapter2 adapter = new MyAdapter2();
    private TextView temptv;
    private List<SampSheetData.Vaccine> vaccinelist;
    private int mPosition = -1;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                add();
                break;
            case R.id.tvnext:
                save();
                // The intent that started this screen is returned as the result data; no extras
                // are added to it here.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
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
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);
        // Aliases the shared list, so the clear and add calls below change
        // MyApplication.vaccinelist itself.
        vaccinelist = MyApplication.vaccinelist;
        // An empty list gets one blank row, so there is always a row to fill in.
        if (vaccinelist.size() == 0) {
            add();
        }
    }

    public void add() {
        // Captures the current input first. For example, with two rows typed in, save rebuilds two
        // entries, the new one becomes the third, and all three are rebound.
        save();
        SampSheetData.Vaccine vaccine = new SampSheetData.Vaccine();
        // A new row starts with a single space as its strain; its other fields keep the Vaccine
        // defaults.
        vaccine.setStrain(" ");
        vaccinelist.add(vaccine);
        adapter.notifyDataSetChanged();
    }

    public void save() {
        // The list is rebuilt from scratch, so its size becomes the number of row views, in the
        // order of their adapter positions.
        vaccinelist.clear();
        for (int i = 0; i < recycleView.getChildCount(); i++) {
            // The loop index i serves as both the child count bound and the adapter position
            // passed to findViewByPosition.
            View view = recycleView.getLayoutManager().findViewByPosition(i);
            EditText tv9 = view.findViewById(R.id.tv9);
            EditText tv10 = view.findViewById(R.id.tv10);
            EditText tv11 = view.findViewById(R.id.tv11);
            EditText tv12 = view.findViewById(R.id.tv12);
            EditText tv13 = view.findViewById(R.id.tv13);
            TextView tv14 = view.findViewById(R.id.tv14);
            EditText tv15 = view.findViewById(R.id.tv15);
            // Each row yields a fresh Vaccine holding the seven values read from its views; the
            // previous objects are dropped.
            SampSheetData.Vaccine vaccine = new SampSheetData.Vaccine();
            vaccine.setImmunediseases(tv9.getText().toString());
            vaccine.setVaccinetype(tv10.getText().toString());
            vaccine.setFactory(tv11.getText().toString());
            vaccine.setBatchnumber(tv12.getText().toString());
            vaccine.setImmunizationtimes(tv13.getText().toString());
            vaccine.setLastimmunization(tv14.getText().toString());
            vaccine.setStrain(tv15.getText().toString());
            vaccinelist.add(vaccine);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and title are set before initView, which looks up views and may add a first
        // row.
        setContentView(R.layout.activity_home_pickup22);
        setTitleText("采样单疫苗子项");
        initView();
    }

    /**
     * This screen sends no requests, so it has no responses to handle.
     */
    @Override
    public void findSuccess(String response, int id) {
    }

    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(PickUpItemActivity.this).inflate(R.layout.activity_home_pickup_item2, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(PickUpItemActivity.MyAdapter2.MyViewHolder holder, int position) {
            // Binding overwrites all seven inputs from the list entry, which is why the list has
            // to be current before any rebind.
            SampSheetData.Vaccine bean = vaccinelist.get(position);
            holder.tv9.setText(bean.getImmunediseases());
            holder.tv10.setText(bean.getVaccinetype());
            holder.tv11.setText(bean.getFactory());
            holder.tv12.setText(bean.getBatchnumber());
            holder.tv13.setText(bean.getImmunizationtimes());
            holder.tv14.setText(bean.getLastimmunization());
            holder.tv15.setText(bean.getStrain());
            // Listeners are set on every bind, so each one refers to this holder and the position
            // it was bound at.
            holder.rl14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker writes into this row's tv14, which save later stores as
                    // lastimmunization.
                    StringUtils.showTimePickerView(PickUpItemActivity.this, holder.tv14);
                }
            });
            holder.tvdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving before the dialog keeps edits in every row, so they survive the
                    // rebind that follows a removal.
                    save();
                    dialog(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return vaccinelist.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvdelete;
            EditText tv9, tv10, tv11, tv12, tv13, tv15;
            TextView tv14;
            LinearLayout rl14;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvdelete = itemView.findViewById(R.id.tvdelete);
                tv9 = itemView.findViewById(R.id.tv9);
                tv10 = itemView.findViewById(R.id.tv10);
                tv11 = itemView.findViewById(R.id.tv11);
                tv12 = itemView.findViewById(R.id.tv12);
                tv13 = itemView.findViewById(R.id.tv13);
                tv14 = itemView.findViewById(R.id.tv14);
                tv15 = itemView.findViewById(R.id.tv15);
                rl14 = itemView.findViewById(R.id.rl14);
            }
        }
    }

    protected void dialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PickUpItemActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This check keeps at least one row. With one entry, confirming only closes the
                // dialog; with three, the entry at position is removed and the two left are
                // rebound.
                if (vaccinelist.size() != 1) {
                    vaccinelist.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Declining only closes the dialog, and the list stays as save left it.
        builder.setNegativeButton("再看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
