/*
 * Second step of editing a sampling sheet: it edits the sample list taken from
 * MyApplication.tempsampsheetdata, showing one card per sample with a nested list of that sample's
 * vaccines. Typed fields are copied back into the Sample beans by save(), which runs before
 * adding, before a delete prompt, before opening the vaccine screen and before moving on. Fields
 * chosen from pick lists return through onActivityResult, which writes into the sample at
 * mPosition and shows the value in temptv; both are set when the picker is launched. Next opens
 * PickUpUpdate3Activity with request code 100, and an OK result from it closes this screen with OK
 * as well.
 */
package com.telvato.epidemicofcontrol.ui.home.sampsheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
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
import com.telvato.epidemicofcontrol.bean.TypeData;
import com.telvato.epidemicofcontrol.utils.StringUtils;

import java.util.List;

public class PickUpUpdate2Activity extends BaseActivity {
    private LinearLayout add;
    private TextView tvnext;
    private RecyclerView recycleView;
    private MyAdapter adapter = new MyAdapter();
    /**
     * Last animal type returned by the picker; its id is also stored on the sample.
     */
    private TypeData.Content typedata; //动物种类
    private List<SampSheetData.Sample> samplist;
    /**
     * Card field that will show the result of the picker currently open, so the value appears
     * without rebinding the list.
     */
    private TextView temptv;//临时类
    /**
     * Index in samplist of the sample whose picker is open; it is -1 until a picker starts, and
     * result cases 1 to 5 index samplist with it.
     */
    private int mPosition = -1;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.add:
                add();
                break;
            case R.id.tvnext:
                // Saves typed values into the beans before the next step is started.
                save();
                startActivityForResult(new Intent(this,PickUpUpdate3Activity.class),100);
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
        recycleView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);

        // All edits on this screen are made to this list.
        samplist = MyApplication.tempsampsheetdata.getSamplist();//获取样品列表

        // An empty list starts with one blank sample, so there is always a card to fill in.
        if (samplist.size()==0){
            add();
        }
    }
    public void add(){
        // notifyDataSetChanged below rebinds every card from the beans, so typed text must be
        // saved first or it would be replaced by the old values.
        save();
        SampSheetData.Sample bean = new SampSheetData.Sample();
        // New samples start with single-space placeholders and one vaccine whose strain is a
        // space, so the nested list shows one row to tap.
        bean.setAgeindays(" ");
        bean.setAnimalsnum(" ");
        bean.setAnimaltype(" ");
        bean.setSamplecode(" ");
        bean.setSamplenum(" ");
        SampSheetData.Vaccine vaccine = new SampSheetData.Vaccine();
        vaccine.setStrain(" ");
        bean.getVaccinelist().add(vaccine);
        samplist.add(bean);
        adapter.notifyDataSetChanged();
    }
    public void save(){
        // Pairs samplist.get(i) with the view at adapter position i, for i below the number of
        // attached child views.
        for (int i=0;i<recycleView.getChildCount();i++){
            View view = recycleView.getLayoutManager().findViewByPosition(i);
            SampSheetData.Sample itembean = samplist.get(i);

            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            EditText tv4 = view.findViewById(R.id.tv4);
            EditText tv5 = view.findViewById(R.id.tv5);
            EditText tv6 = view.findViewById(R.id.tv6);
            TextView tv7 = view.findViewById(R.id.tv7);
            EditText tv8 = view.findViewById(R.id.tv8);

            // Vaccine count is recomputed from the list size; two vaccines give "2".
            itembean.setVaccinecount(itembean.getVaccinelist().size()+"");
            // Picker-fed fields are also read back from the screen, so the beans get whatever text
            // the cards currently show.
            itembean.setAnimaltype(tv2.getText().toString());//动物种类
            itembean.setSamplename(tv1.getText().toString());//样品名称
            itembean.setSamplestate(tv3.getText().toString());//样品状态
            itembean.setAgeindays(tv4.getText().toString());//动物日龄
            itembean.setAnimalsnum(tv5.getText().toString());//动物数量
            itembean.setSamplenum(tv6.getText().toString());//样品数量
            itembean.setSampletype(tv7.getText().toString());//样品类型
            itembean.setSamplecode(tv8.getText().toString());//样品码
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pickup2);
        setTitleText("采样单修改");
        initView();
    }

    @Override
    public void findSuccess(String response, int id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, such as leaving a picker with back, change nothing.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1://样品名称
                    samplist.get(mPosition).setSamplename(data.getStringExtra("value"));
                    temptv.setText(data.getStringExtra("value"));
                    break;
                case 2://动物种类
                    // Case 2 stores both the name and the id; the id is what later allows the
                    // sample-name picker on that card.
                    typedata = (TypeData.Content) data.getSerializableExtra("type");//获取反回的值
                    samplist.get(mPosition).setAnimaltype(typedata.getAnimalname());
                    samplist.get(mPosition).setAnimalid(typedata.getAnimalid());
                    temptv.setText(typedata.getAnimalname());
                    break;
                case 3://样品状态
                    samplist.get(mPosition).setSamplestate(data.getStringExtra("value"));
                    temptv.setText(data.getStringExtra("value"));
                    break;
                case 4://样品类型
                    samplist.get(mPosition).setSampletype(data.getStringExtra("value"));
                    temptv.setText(data.getStringExtra("value"));
                    break;
                case 5://免疫疫苗
                    // Replaces the sample's vaccines with the list the vaccine screen left in
                    // MyApplication.vaccinelist, then rebinds everything so the nested list shows
                    // it.
                    samplist.get(mPosition).setVaccinelist(MyApplication.vaccinelist);
                    adapter.notifyDataSetChanged();
                    break;
                // Step three finished with OK, so this step reports OK and closes too.
                case 100:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Holds only the most recently created nested adapter, since each bind creates a new one.
         */
        MyAdapter2 adapter2;
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(PickUpUpdate2Activity.this).inflate(R.layout.activity_home_pickup_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final SampSheetData.Sample bean = samplist.get(position);

            holder.tv1.setText(bean.getSamplename());
            holder.tv2.setText(bean.getAnimaltype());
            holder.tv3.setText(bean.getSamplestate());
            holder.tv4.setText(bean.getAgeindays());
            holder.tv5.setText(bean.getAnimalsnum());
            holder.tv6.setText(bean.getSamplenum());
            holder.tv7.setText(bean.getSampletype());
            holder.tv8.setText(bean.getSamplecode());

            // Each bind makes a nested adapter over this sample's vaccine list and remembers the
            // sample's position for the vaccine screen result.
            adapter2 = new MyAdapter2(bean.getVaccinelist(),position);
            holder.recycleView.setAdapter(adapter2);

            holder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sample-name list depends on the animal, whose id is sent to
                    // TypeListActivity, so no animal id means only a prompt.
                    if (StringUtils.isTrimEmpty(bean.getAnimalid())){
                        toast("请先选择动物种类");
                    }else {
                        Intent intent = new Intent(PickUpUpdate2Activity.this, TypeListActivity.class);
                        // The "type" extra picks which list TypeListActivity shows; request codes
                        // 1 to 4 match the cases in onActivityResult.
                        intent.putExtra("type",2);//样品名称
                        intent.putExtra("animalid", bean.getAnimalid());
                        startActivityForResult(intent,1);
                        // Setting temptv and mPosition after starting the picker still works
                        // because the result is delivered later.
                        temptv = holder.tv1;
                        mPosition = position;
                    }
                }
            });
            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PickUpUpdate2Activity.this, TypeListActivity.class);
                    intent.putExtra("type",3);//动物种类
                    startActivityForResult(intent,2);
                    temptv = holder.tv2;
                    mPosition = position;
                }
            });
            holder.rl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PickUpUpdate2Activity.this, TypeListActivity.class);
                    intent.putExtra("type",4);//样品状态
                    startActivityForResult(intent,3);
                    temptv = holder.tv3;
                    mPosition = position;
                }
            });

            holder.rl7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PickUpUpdate2Activity.this, TypeListActivity.class);
                    intent.putExtra("type",5);//样品类型
                    startActivityForResult(intent,4);
                    temptv = holder.tv7;
                    mPosition = position;
                }
            });
            holder.tvdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves typed text first, because a confirmed removal rebinds all cards from
                    // the beans.
                    save();
                    dialog(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Relies on initView having set samplist before the first layout.
            return samplist.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvdelete,tv1, tv2, tv3, tv7;
            EditText tv4, tv5, tv6,tv8;
            RecyclerView recycleView;
            LinearLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8;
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
                recycleView = view.findViewById(R.id.recyclerView2);
                recycleView.setLayoutManager(new LinearLayoutManager(PickUpUpdate2Activity.this));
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
        class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {
            List<SampSheetData.Vaccine> vaccinelist;
            /**
             * Position in samplist of the sample that owns this vaccine list.
             */
            int mPosition2;
            MyAdapter2(List<SampSheetData.Vaccine> vaccinelist,int mPosition2){
                this.vaccinelist = vaccinelist;
                this.mPosition2 = mPosition2;
            }
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                MyViewHolder holder = new MyViewHolder(LayoutInflater.from(PickUpUpdate2Activity.this).inflate(R.layout.activity_home_pickup_item22, parent, false));

                return holder;
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                final SampSheetData.Vaccine bean = vaccinelist.get(position);
                holder.tv.setText(bean.getImmunediseases());
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves typed text, shares this vaccine list through
                        // MyApplication.vaccinelist and opens the vaccine screen with request 5;
                        // mPosition is set to the owning sample so case 5 writes the result back
                        // to it.
                        save();
                        MyApplication.vaccinelist = vaccinelist;
                        Intent intent = new Intent(PickUpUpdate2Activity.this,PickUpItemActivity.class);
                        startActivityForResult(intent,5);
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
    /**
     * Confirming removes the sample at position only when more than one remains: with three
     * samples, deleting index 1 leaves two, but a lone sample stays and the dialog just closes.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (samplist.size()!=1){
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

}
