/*
 * Home tab screen that, on creation, requests a count for the stored customer unit and the latest
 * app version, then handles both answers in findSuccess by request id. The count is shown as seven
 * single-digit views added to lltop. A version that differs from the installed versionName opens
 * an update prompt; its download button fetches an APK with OkGo, checks it against the installed
 * app's signatures and hands it to the package installer. The fetched VersionBean.Bean is kept in
 * data, so the prompt and the download can only run after findSuccess has filled it. Tiles open
 * list screens, and back must be pressed twice to finish.
 */
package com.telvato.epidemicofcontrol.ui.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.bean.VersionBean;
import com.telvato.epidemicofcontrol.ui.home.NoticeListActivity;
import com.telvato.epidemicofcontrol.ui.home.approve.ApproveListActivity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.EpidemicListActivity;
import com.telvato.epidemicofcontrol.ui.home.judge.JudgeListActivity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUpListActivity;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    private TextView count;
    private ImageView iv_right;
    private LinearLayout rl1;
    private LinearLayout rl2;
    private LinearLayout rl3;
    private LinearLayout rl4;
    private LinearLayout rl5;
    private LinearLayout rl6;
    private LinearLayout rl7;
    private LinearLayout rl8;
    private LinearLayout lltop;
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press is far more than 2000 ms later and only shows the hint.
     */
    private long exitTime;
    /**
     * Latest version entry; set in findSuccess case 2 and read by showProgressDialog and dowload,
     * so it must be set before either runs.
     */
    private VersionBean.Bean data;
    /**
     * Created anew by each dowload call and driven by that call's download callbacks until
     * onSuccess or onError dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homenew);
        // lltop must be bound before the count response arrives and adds digit views to it.
        initView();
        // The two requests carry ids 1 and 2 so findSuccess can tell their responses apart.
        appGetTestingCount();
        getNewVersion();
        setTitleGone();
    }

    @Override
    public void widgetClick(View v) {
        // Tiles ll1 to ll4 and the ivright icon open screens; ll5 to ll8 only show a toast and
        // open nothing.
        switch (v.getId()) {
            case R.id.ll1:
                startActivity(new Intent(this, PickUpListActivity.class));
                break;
            case R.id.ll2:
                startActivity(new Intent(this, EpidemicListActivity.class));
                break;
            case R.id.ll3:
                startActivity(new Intent(this, JudgeListActivity.class));
                break;
            case R.id.ll4:
                startActivity(new Intent(this, ApproveListActivity.class));
                break;
            case R.id.ivright:
                startActivity(new Intent(this, NoticeListActivity.class));
                break;
            case R.id.ll5:
                toast("研发中");
                break;
            case R.id.ll6:
                toast("研发中");
                break;
            case R.id.ll7:
                toast("研发中");
                break;
            case R.id.ll8:
                toast("研发中");
                break;

        }
    }

    @Override
    public void initView() {
        count = findViewById(R.id.count);
        iv_right = findViewById(R.id.ivright);
        rl1 = findViewById(R.id.ll1);
        rl2 = findViewById(R.id.ll2);
        rl3 = findViewById(R.id.ll3);
        rl4 = findViewById(R.id.ll4);
        rl5 = findViewById(R.id.ll5);
        rl6 = findViewById(R.id.ll6);
        rl7 = findViewById(R.id.ll7);
        rl8 = findViewById(R.id.ll8);
        lltop = findViewById(R.id.lltop);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl8.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back is consumed here and never passed on; only a second press within 2000 ms of the
        // hint finishes. Example: hint at t=10000; a press at 11500 gives 1500, so finish; a press
        // at 12500 gives 2500, so the hint shows again and exitTime resets.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断双击返回按钮是否退出
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            b = true;
        } else {
            // All other keys keep the default handling.
            b = super.onKeyDown(keyCode, event);
        }

        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void findSuccess(String response, int id) {
        // id matches the one given to baseJson: 1 for the count request, 2 for the version
        // request; any other id is ignored.
        switch (id) {
            case 1:
                Log.e("response", response);
                AppData appdata = GsonUtil.GsonToBean(response, AppData.class);
                // Digits are added only when isMessageOk accepts the error code; otherwise lltop
                // is left as it is.
                if (StringUtils.isMessageOk(appdata.getError_code())) {
                    String sum = appdata.getData();
                    // A pattern of seven zeros left-pads to at least seven digits, so sum "42"
                    // becomes "0000042"; sum has to parse as an int, or parseInt throws.
                    DecimalFormat df = new DecimalFormat("0000000");
                    String str2 = df.format(Integer.parseInt(sum));

                    // One inflated activity_about view per position, added to lltop in order. A
                    // value with more than seven digits, such as 12345678, formats to eight
                    // characters and only the first seven, 1234567, appear. Each successful
                    // response adds seven more views, since lltop is not cleared first.
                    for (int i = 0; i < 7; i++) {
                        View view = getLayoutInflater().inflate(R.layout.activity_about, null);
                        // This local count shadows the field and refers to the TextView inside the
                        // freshly inflated view.
                        TextView count = view.findViewById(R.id.count);
                        if (i < str2.length()) {
                            count.setText(str2.substring(i, i + 1));
                        }


                        lltop.addView(view);
                    }
                }
                break;
            case 2:
                VersionBean versionbean = GsonUtil.GsonToBean(response, VersionBean.class);
                if (StringUtils.isMessageOk(versionbean.getError_code())) {
                    // Only the first entry of the returned list is used; it is kept in data for
                    // the prompt and the download.
                    data = versionbean.getData().get(0);
                    String version = data.getVersion();
                    String versionName = getVersionName();
                    // Plain string equality against the installed versionName: any difference, not
                    // only a newer server version, opens the prompt.
                    if (!version.equals(versionName)) {
                        //弹出升级窗口
                        showProgressDialog();
                    } else {
                        Toast.makeText(HomeActivity.this, "当前是最新版本", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * 统计数据
     */
    private void appGetTestingCount() {
        // The body carries the unit code saved under customerunitcode; a JSONException from put is
        // only printed and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerunitcode",SPUtils.getInstance().getString("customerunitcode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(jsonObject,URL.appGetTestingCount,1);
    }
    private void getNewVersion(){
        // appType is sent as the string "1"; the answer comes back to findSuccess with id 2.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appType","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.baseJson(jsonObject,URL.getNewVersion,2);
    }
    /**
     * Reads the installed package's versionName; flags 0 asks for no extra package details.
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }


    /**
     * Accepts the APK only if it parses, names this app's package, and carries signatures equal
     * element by element and in the same order to the installed app's, with at least one present;
     * every other case returns false.
     */
    private boolean hasSameSignature(File apk) {
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && installedInfo.signatures.length > 0
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showProgressDialog() {
        // Not cancelable, so it closes only through its buttons: download starts dowload, cancel
        // just dismisses.
        new AlertDialog.Builder(this).setTitle("发现新版本" + data.getVersion()).
                setCancelable(false).setMessage(data.getUpdateContent())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dowload() ;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void dowload() {
        try {

            // Determinate horizontal bar from 0 to 100, matching the percentage set in
            // downloadProgress; not cancelable, so it stays until a callback dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setIndeterminate(false);

            progressDialog.setTitle("程序更新下载");
            progressDialog.setMessage("正在下载，请稍后……");
            progressDialog.setCancelable(false);

            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The file URL from data is requested with POST and the body saved under the name
        // yikong.apk by the FileCallback.
        OkGo.<File>post(data.getFileURL())
                .execute(new FileCallback("yikong.apk") {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Dismissed first so the dialog also closes when the signature check
                        // rejects the file.
                        progressDialog.dismiss();
                        // file 即为文件数据，文件保存在指定目录
                        if (response != null) {
                            File apk = response.body().getAbsoluteFile();
                            // A rejected APK is deleted before returning so it is not left on disk
                            // to be installed.
                            if (!hasSameSignature(apk)) {
                                apk.delete();
                                Toast.makeText(HomeActivity.this, "安装包签名校验失败", Toast.LENGTH_LONG).show();
                                return;
                            }

                            Intent intent = new Intent();
                            // ACTION_VIEW with the package-archive MIME type hands the file to the
                            // system installer, started in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<File> response) {

                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Without this the non-cancelable dialog would stay on screen after a
                        // failed download.
                        progressDialog.dismiss();
                    }


                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1; scaled by 100 and rounded to fit the bar, so
                        // 0.456 becomes 46.
                        progressDialog.setProgress(Math.round(progress.fraction * 100));

                    }
                });
    }

}
