/*
 * Confirms an approval. tv1 is prefilled with the stored username as the signer, and tv2 takes the
 * issue time through StringUtils.showTimePickerView. Tapping next requires tv2 to be non-blank,
 * then appDoApprove posts the fid extra, the signer text and the time with request id 1. On an ok
 * reply, findSuccess sets RESULT_OK and finishes, which makes ApproveDetailActivity close as well.
 * On failure it only shows a toast.
 */
package com.telvato.epidemicofcontrol.ui.home.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveDetailOkActivity extends BaseActivity  {

    private TextView tvnext;
    private TextView tv1;
    private TextView tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_approve_detail_ok);
        initView();
        setTitleText("报告审批");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                String str=tv2.getText().toString();
                // The issue time is required; a blank or whitespace-only value shows a prompt and
                // sends nothing.
                if (StringUtils.isTrimEmpty(str)){
                    toast("请选择签发时间");
                    break;
                }
                // The signer is taken from tv1's current text at tap time, not read again from
                // SPUtils.
                appDoApprove(getIntent().getStringExtra("fid"),tv1.getText().toString(),str);
                break;
            case R.id.tv2:
                // tv2 is handed to the picker helper, which is how a time gets into it before
                // submitting.
                StringUtils.showTimePickerView(this,tv2);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        tvnext=findViewById(R.id.tvnext);
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tvnext.setOnClickListener(this);
        tv2.setOnClickListener(this);
        // Fills the signer once at start from the value stored under "username".
        tv1.setText(SPUtils.getInstance().getString("username"));

    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                AppData appdata = GsonUtil.GsonToBean(response, AppData.class);
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    toast("成功批准报告");
                    setResult(RESULT_OK);
                    finish();
                }else {
                    // The screen stays open with the chosen time, so the user can submit again.
                    toast("失败");
                }
                break;
            default:
                break;
        }
    }

    private void appDoApprove(String fid,String qianfaman,String qianfatime) {
        JSONObject object = new JSONObject();
        try {
            object.put("fid",fid);
            object.put("qianfaman",qianfaman);
            object.put("qianfatime",qianfatime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(object, URL.appDoApprove, 1);
    }

}
