/*
 * Profile tab screen that shows the stored user name, unit code and unit name and offers four
 * actions: password change, profile editing, a version check and logout. Password change and
 * profile editing are started for a result; a successful password change, like a confirmed logout,
 * removes the stored login keys, opens LoginActivity and finishes. The version check follows the
 * home screen's flow: the answer is matched by id 1 in findSuccess, its first entry is kept in
 * data, a differing version opens a download prompt, and the downloaded APK is installed only when
 * its signatures match the installed app's.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.VersionBean;
import com.telvato.epidemicofcontrol.ui.LoginActivity;
import com.telvato.epidemicofcontrol.ui.mycenter.ChangePassActivity;
import com.telvato.epidemicofcontrol.ui.mycenter.MyInfoActivity;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.URL;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout rl1;
    private LinearLayout rl2;
    private LinearLayout rl3;
    private TextView tv_version;
    private TextView tvexit;
    private TextView tv_dw;
    private TextView tv_name;
    private TextView tv_id;
    /**
     * Time of the last back press that showed the exit hint; 0 at start, so the first press only
     * shows the hint.
     */
    private long exitTime;
    /**
     * Set by findSuccess and read by showProgressDialog and dowload, so the prompt and download
     * only work after a version answer.
     */
    private VersionBean.Bean data;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_centernew);
        initView();
        setTitleGone();
    }

    @Override
    public void widgetClick(View v) {
        // Request codes 1 and 2 tie the two screens to their branches in onActivityResult; rl3
        // sends a version request and tvexit asks before logging out.
        switch (v.getId()) {
            case R.id.rl1:
                startActivityForResult(new Intent(this, ChangePassActivity.class), 1);
                break;
            case R.id.rl2:
                startActivityForResult(new Intent(this, MyInfoActivity.class), 2);
                break;
            case R.id.rl3:
                getNewVersion();
                break;
            case R.id.tvexit:
                dialog();
                break;

        }
    }

    @Override
    public void initView() {
        rl1 = findViewById(R.id.rl1);
        tvexit = findViewById(R.id.tvexit);
        tv_dw = findViewById(R.id.tv_dw);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        tv_version = findViewById(R.id.tv_version);
        tvexit.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2 = findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        rl3 = findViewById(R.id.rl3);
        rl3.setOnClickListener(this);
        // The label uses StringUtils.getVersionName, while the update check compares against this
        // class's own getVersionName.
        tv_version.setText("Version:"+StringUtils.getVersionName(this));
        // initdata runs last so the text views it fills are already bound.
        initdata();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back is consumed: a press more than 2000 ms after the last hint shows the hint and
        // stamps exitTime, while a press within 2000 ms finishes. Example: hint at t=5000, press
        // at 6000, so finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断双击返回按钮是否退出
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MyCenterActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }

        return b;
    }

    private void getNewVersion() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses id 1 here, the only case findSuccess handles in this class.
        mController.baseJson(jsonObject, URL.getNewVersion, 1);
    }

    void initdata() {
        // Filled from the values saved under username, customerunitcode and customerunitname;
        // refilled after a successful profile edit so saved changes show.
        tv_name.setText(SPUtils.getInstance().getString("username"));
        tv_id.setText(SPUtils.getInstance().getString("customerunitcode"));
        tv_dw.setText(SPUtils.getInstance().getString("customerunitname"));
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id) {
            case 1: {

                VersionBean versionbean = GsonUtil.GsonToBean(response, VersionBean.class);
                // Nothing happens unless isMessageOk accepts the error code.
                if (StringUtils.isMessageOk(versionbean.getError_code())) {


                    // Only the first list entry is read and kept for the prompt and the download.
                    data = versionbean.getData().get(0);

                    String version = data.getVersion();
                    String versionName = getVersionName();
                    // Any string difference from the installed versionName, not only a newer one,
                    // opens the prompt.
                    if (!version.equals(versionName)) {
                        //弹出升级窗口
                        showProgressDialog();
                    } else {
                        Toast.makeText(MyCenterActivity.this, "已经是最新版本", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }

    //密码修改成功关闭activity；个人信息保存后重新显示
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts: requestCode 1 with RESULT_OK logs out, requestCode 2 with RESULT_OK
        // reloads the labels, and a cancelled screen leaves everything unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Opens LoginActivity, then removes the same four keys the logout dialog removes, and
            // finishes last so this screen does not stay behind the login screen.
            startActivity(new Intent(this, LoginActivity.class));
            SPUtils.getInstance().remove("username");
            SPUtils.getInstance().remove("customerunitcode");
            SPUtils.getInstance().remove("userid");
            SPUtils.getInstance().remove("flag");
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            initdata();
        }

    }

    /**
     * Confirmation before logout: the positive button dismisses, opens login, clears the four
     * stored keys and finishes; the negative one only closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                MyCenterActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确定退出当前账号吗？");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(MyCenterActivity.this, LoginActivity.class));
                SPUtils.getInstance().remove("username");
                SPUtils.getInstance().remove("customerunitcode");
                SPUtils.getInstance().remove("userid");
                SPUtils.getInstance().remove("flag");
                finish();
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

    /**
     * True only when the APK parses, names this app's package and has signatures equal in value
     * and order to the installed app's, with at least one present; false otherwise, including when
     * the installed package cannot be found.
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

    /**
     * Not cancelable, so only its buttons close it: download runs dowload, cancel dismisses.
     */
    private void showProgressDialog() {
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

            // Determinate bar from 0 to 100 that downloadProgress moves; not cancelable, so it
            // stays until onSuccess or onError dismisses it.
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


        // Requests the file URL from data with POST and saves the body under the name yikong.apk.
        OkGo.<File>post(data.getFileURL())
                .execute(new FileCallback("yikong.apk") {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Dismissed before the signature check so the dialog closes whatever the
                        // result.
                        progressDialog.dismiss();
                        // file 即为文件数据，文件保存在指定目录
                        if (response != null) {
                            File apk = response.body().getAbsoluteFile();
                            // A mismatched APK is deleted and a toast shown instead of starting
                            // the installer.
                            if (!hasSameSignature(apk)) {
                                apk.delete();
                                Toast.makeText(MyCenterActivity.this, "安装包签名校验失败", Toast.LENGTH_LONG).show();
                                return;
                            }

                            Intent intent = new Intent();
                            // ACTION_VIEW with the package-archive type passes the file to the
                            // system installer in its own task.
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
                        // Keeps the non-cancelable dialog from staying up after a failed download.
                        progressDialog.dismiss();
                    }


                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and is scaled and rounded to the 0 to 100
                        // range, so 0.999 becomes 100.
                        progressDialog.setProgress(Math.round(progress.fraction * 100));

                    }
                });
    }

    /**
     * Returns versionName of the installed package, read with flags 0, for comparison with the
     * server's version string.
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
}
