/*
 * Second step of adding a sample sheet, which edits the sample list held by
 * MyApplication.sampsheetdata. Each card shows one sample's fields and a nested list of its
 * vaccines. save() copies the text typed into each card back into its Sample object. It runs
 * before adding, deleting, opening a vaccine, going back and moving to PickUp3Activity, because
 * rebinding redraws cards from the Sample objects. Picker fields open TypeListActivity with
 * request codes 1–4, and a vaccine row opens PickUpItemActivity with code 5. temptv and mPosition
 * record which card is waiting for that result.
 */
package com.telvato.epidemicofcontrol.ui.home.sampsheet;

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
import com.telvato.epidemicofcontrol.bean.SampSheetData;
import com.telvato.epidemicofcontrol.bean.TypeData;
import com.telvato.epidemicofcontrol.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PickUp2Activity extends BaseActivity {
    private RecyclerView recycleView;
    /**
     * The list returned by getSamplist. Cards are added to and removed from it here.
     */
    private List<SampSheetData.Sample> samplist;

    private TextView tvnext;
    private LinearLayout add;

    private MyAdapter adapter = new MyAdapter();

    /**
     * The last animal type returned by the picker for request code 2.
     */
    private TypeData.Content typedata;
    // 选择类型
    private TextView temptv;
    private int mPosition = -1;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                add();
                break;
            case R.id.tvnext:
                // Saving first lets the next step see the values typed on this screen.
                save();
                startActivityForResult(new Intent(this, PickUp3Activity.class), 100);
                break;
            case R.id.iv_back:
                // The hardware back key is handled separately in onKeyDown.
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
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);
        samplist = MyApplication.sampsheetdata.getSamplist();
        // An empty sheet starts with one blank card.
        if (samplist.size() == 0)
            add();
    }

    /**
     * Saves typed input first, because notifyDataSetChanged rebinds every card from its Sample
     * object and would otherwise wipe unsaved text. The new sample gets single-space placeholders
     * and one vaccine whose strain is a single space.
     */
    public void add() {
        save();
        SampSheetData.Sample sample = new SampSheetData.Sample();
        List<SampSheetData.Vaccine> vaccinelist = new ArrayList<>();
        sample.setAgeindays(" ");
        sample.setAnimalsnum(" ");
        sample.setAnimaltype(" ");
        sample.setSamplecode(" ");
        sample.setSamplenum(" ");
        SampSheetData.Vaccine vaccine = new SampSheetData.Vaccine();
        vaccine.setStrain(" ");
        vaccinelist.add(vaccine);
        sample.setVaccinelist(vaccinelist);
        samplist.add(sample);
        adapter.notifyDataSetChanged();
    }

    public void save() {
        // Pairs attached child i with samplist.get(i) through findViewByPosition(i). Only cards
        // currently attached are read.
        for (int i = 0; i < recycleView.getChildCount(); i++) {
            View view = recycleView.getLayoutManager().findViewByPosition(i);
            SampSheetData.Sample sample = samplist.get(i);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            EditText tv4 = view.findViewById(R.id.tv4);
            EditText tv5 = view.findViewById(R.id.tv5);
            EditText tv6 = view.findViewById(R.id.tv6);
            TextView tv7 = view.findViewById(R.id.tv7);
            EditText tv8 = view.findViewById(R.id.tv8);

            // The vaccine count is derived from the list size; for example, two vaccines give "2".
            sample.setVaccinecount(sample.getVaccinelist().size() + "");
            sample.setAnimaltype(tv2.getText().toString());
            sample.setSamplename(tv1.getText().toString());
            sample.setSamplestate(tv3.getText().toString());
            sample.setAgeindays(tv4.getText().toString());
            sample.setAnimalsnum(tv5.getText().toString());
            sample.setSamplenum(tv6.getText().toString());
            sample.setSampletype(tv7.getText().toString());
            sample.setSamplecode(tv8.getText().toString());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pickup2);
        setTitleText("采样单新增");
        initView();
    }
    @Override
    public void findSuccess(String response, int what) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the sample name, 2 the animal type and id, 3 the sample state, 4 the
        // sample type, 5 the vaccine list, and 100 means step 3 finished.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Updates the model and the tapped label directly, without rebinding the list.
                samplist.get(mPosition).setSamplename(data.getStringExtra("value"));
                temptv.setText(data.getStringExtra("value"));
            } else if (requestCode == 2) {
                typedata = (TypeData.Content) data.getSerializableExtra("type");
                samplist.get(mPosition).setAnimaltype(typedata.getAnimalname());
                // The animal id stored here is what rl1 requires before it allows a sample name to
                // be picked.
                samplist.get(mPosition).setAnimalid(typedata.getAnimalid());
                temptv.setText(typedata.getAnimalname());
            } else if (requestCode == 3) {
                samplist.get(mPosition).setSamplestate(data.getStringExtra("value"));
                temptv.setText(data.getStringExtra("value"));
            } else if (requestCode == 4) {
                samplist.get(mPosition).setSampletype(data.getStringExtra("value"));
                temptv.setText(data.getStringExtra("value"));
            } else if (requestCode == 5) {
                // Replaces that sample's vaccines with whatever PickUpItemActivity left in
                // MyApplication.vaccinelist, then rebinds every card.
                samplist.get(mPosition).setVaccinelist(MyApplication.vaccinelist);
                adapter.notifyDataSetChanged();
            }else if (requestCode == 100){
                // Passes step 3's success back to this screen's caller.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 删除
     */
    protected void dialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The last remaining sample is never removed through this dialog. Tapping yes on a
                // single-card sheet only closes the dialog.
                if (samplist.size() != 1) {
                    samplist.remove(position);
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
        // Back saves typed input into the shared samples, then closes without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Overwritten on every bind. Each card gets its own new MyAdapter2, so this field only
         * holds the most recently bound one.
         */
        MyAdapter2 adapter2;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(PickUp2Activity.this).inflate(R.layout.activity_home_pickup_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final SampSheetData.Sample bean = samplist.get(position);
            holder.tv1.setText(bean.getSamplename());
            holder.tv2.setText(bean.getAnimaltype());
            holder.tv3.setText(bean.getSamplestate());
            holder.tv4.setText(bean.getAgeindays());
            holder.tv5.setText(bean.getAnimalsnum());
            holder.tv6.setText(bean.getSamplenum());
            holder.tv7.setText(bean.getSampletype());
            holder.tv8.setText(bean.getSamplecode());

            // Each card's nested adapter holds that sample's own vaccines and position.
            adapter2 = new MyAdapter2(bean.getVaccinelist(), position);
            holder.recycleView.setAdapter(adapter2);

            holder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sample-name list depends on the animal chosen through rl2, which sets
                    // animalid.
                    if (StringUtils.isTrimEmpty(bean.getAnimalid())) {
                        toast("请先选择动物种类");
                        return;
                    }
                    Intent intent = new Intent(PickUp2Activity.this, TypeListActivity.class);
                    // The "type" extras 2–5 go with request codes 1–4 in the four card handlers.
                    intent.putExtra("type", 2);
                    intent.putExtra("animalid", bean.getAnimalid());
                    startActivityForResult(intent, 1);
                    // Assigned right after the picker starts. Its result is delivered later, so
                    // these values are in place by then.
                    temptv = holder.tv1;
                    mPosition = position;
                }
            });

            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PickUp2Activity.this, TypeListActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 2);
                    temptv = holder.tv2;
                    mPosition = position;
                }
            });

            holder.rl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PickUp2Activity.this, TypeListActivity.class);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 3);
                    temptv = holder.tv3;
                    mPosition = position;
                }
            });

            holder.rl7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PickUp2Activity.this, TypeListActivity.class);
                    intent.putExtra("type", 5);
                    startActivityForResult(intent, 4);
                    temptv = holder.tv7;
                    mPosition = position;
                }
            });

            holder.tvdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves before asking so typed values survive the rebind that follows a
                    // removal.
                    save();
                    dialog(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return samplist.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvdelete;
            TextView tv1;
            TextView tv2;
            TextView tv3;
            EditText tv4;
            EditText tv5;
            EditText tv6;
            TextView tv7;
            EditText tv8;
            RecyclerView recycleView;
            LinearLayout rl1;
            LinearLayout rl2;
            LinearLayout rl3;
            LinearLayout rl4;
            LinearLayout rl5;
            LinearLayout rl6;
            LinearLayout rl7;
            LinearLayout rl8;

            EditText tv9;
            EditText tv10;

            EditText tv11;
            EditText tv12;
            EditText tv13;

            TextView tv14;
            EditText tv15;

            LinearLayout rl14;

            public MyViewHolder(View view) {
                super(view);
                tvdelete = view.findViewById(R.id.tvdelete);
                tv1 = view.findViewById(R.id.tv1);
                tv2 = view.findViewById(R.id.tv2);
                tv3 = view.findViewById(R.id.tv3);
                tv4 = view.findViewById(R.id.tv4);
                tv5 = view.findViewById(R.id.tv5);
                tv6 = view.findViewById(R.id.tv6);
                tv7 = view.findViewById(R.id.tv7);
                tv8 = view.findViewById(R.id.tv8);

                // Nested vaccine list with its own vertical layout. Nested scrolling is off so it
                // moves with the outer list.
                recycleView = view.findViewById(R.id.recyclerView2);
                recycleView.setLayoutManager(new LinearLayoutManager(PickUp2Activity.this));
                recycleView.setNestedScrollingEnabled(false);

                rl1 = view.findViewById(R.id.rl1);
                rl2 = view.findViewById(R.id.rl2);
                rl3 = view.findViewById(R.id.rl3);
                rl4 = view.findViewById(R.id.rl4);
                rl5 = view.findViewById(R.id.rl5);
                rl6 = view.findViewById(R.id.rl6);
                rl7 = view.findViewById(R.id.rl7);
                rl8 = view.findViewById(R.id.rl8);
            }
        }

        /**
         * Vaccine rows for one sample. mPosition2 is that sample's index in samplist.
         */
        class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {
            List<SampSheetData.Vaccine> vaccinelist;
            int mPosition2;

            MyAdapter2(List<SampSheetData.Vaccine> vaccinelist, int mPosition2) {
                this.vaccinelist = vaccinelist;
                this.mPosition2 = mPosition2;
            }

            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                MyViewHolder holder = new MyViewHolder(LayoutInflater.from(PickUp2Activity.this).inflate(R.layout.activity_home_pickup_item22, parent, false));
                return holder;
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, final int position) {
                final SampSheetData.Vaccine bean = vaccinelist.get(position);
                // Each row shows only the vaccine's immune diseases.
                holder.tv.setText(bean.getImmunediseases());

                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping any row opens the editor for the whole vaccine list, handed over
                        // through MyApplication.vaccinelist. mPosition is set to this card's index
                        // so that result code 5 updates the right sample.
                        save();
                        Intent intent = new Intent(PickUp2Activity.this, PickUpItemActivity.class);
                        MyApplication.vaccinelist = vaccinelist;
                        startActivityForResult(intent, 5);
                        mPosition = mPosition2;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return vaccinelist.size();
            }

            class MyViewHolder extends RecyclerView.ViewHolder {
                TextView tv;
                LinearLayout ll;

                public MyViewHolder(View view) {
                    super(view);
                    tv = view.findViewById(R.id.tv);
                    ll = view.findViewById(R.id.ll1);
                }
            }
        }
    }
}
