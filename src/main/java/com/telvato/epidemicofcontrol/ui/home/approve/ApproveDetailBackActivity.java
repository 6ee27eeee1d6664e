/*
 * Collects a reason for returning a report and submits it. Tapping next with a blank or
 * whitespace-only reason shows a toast and sends nothing. Otherwise appReturnAppr posts the fid
 * extra and the reason with request id 1. On an ok reply, findSuccess sets RESULT_OK and finishes,
 * which makes ApproveDetailActivity close too. On failure it only shows a toast.
 */
package com.telvato.epidemicofcontrol.ui.home.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveDetailBackActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvnext;
    private EditText edit1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_approve_detail_back);
        initView();
        setTitleText("报告审批");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvnext:
                String str=edit1.getText().toString();
                if (StringUtils.isTrimEmpty(str)){
                    toast("请填写退回原因");
                    // Leaves the switch without sending, so an empty reason never reaches the
                    // server.
                    break;
                }
                appReturnAppr(getIntent().getStringExtra("fid"),str);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        tvnext=findViewById(R.id.tvnext);
        edit1=findViewById(R.id.edit1);
        tvnext.setOnClickListener(this);
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1:
                AppData appdata = GsonUtil.GsonToBean(response, AppData.class);
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    toast("已退回");
                    // RESULT_OK is what ApproveDetailActivity waits for before it closes itself.
                    setResult(RESULT_OK);
                    finish();
                }else {
                    // The screen stays open with the typed reason intact, so the user can submit
                    // again.
                    toast("退回失败");
                }
                break;
            default:
                break;
        }
    }

    private void appReturnAppr(String fid,String returnreason) {
        JSONObject object = new JSONObject();
        try {
            object.put("fid",fid);
            object.put("returnreason",returnreason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged with id 1, the only id findSuccess handles.
        mController.baseJson(object, URL.appReturnAppr, 1);
    }

}
