/*
 * Edits the user's profile. initdata fills the name and avatar from values cached in SPUtils, and
 * tapping the avatar opens a gallery picker with a circular crop. The OK button sends the name,
 * phone and cropped image through baseFile, with the file under key "logo" and request code 1.
 * onActivityResult stores the picked media in selectList and previews it, and member_save later
 * reads the crop path from that same list, so the upload uses whatever was last picked. When the
 * server accepts the change, findSuccess writes the new name and returned avatar url back to
 * SPUtils and finishes with RESULT_OK.
 */
package com.telvato.epidemicofcontrol.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.AppData;
import com.telvato.epidemicofcontrol.bean.UserData;
import com.telvato.epidemicofcontrol.utils.GsonUtil;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.StringUtils;
import com.telvato.epidemicofcontrol.utils.UiUtils;
import com.telvato.epidemicofcontrol.utils.URL;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInfoActivity extends BaseActivity {

    private UserData.Content userContent;
    private ImageView iv_head;
    private EditText mName;
    private EditText mPhone;
    private TextView mApartment;
    private Button mBtOk;



    /**
     * Together with minSelectNum(1) in select, this limits the picker to exactly one image even
     * though the selection mode is MULTIPLE.
     */
    private int maxSelectNum = 1;
    private int chooseMode = PictureMimeType.ofImage();// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
    /**
     * Replaced by each picker result, and also handed back to the picker through selectionMedia so
     * earlier picks appear preselected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meinfo);
        initView();
        setTitleText("个人中心");
        userContent = (UserData.Content) getIntent().getSerializableExtra("bean");
        initdata();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                select();
                break;
            case R.id.bt_ok:
                member_save();
                break;

        }
    }

    @Override
    public void initView() {
        // Set here, before select can run, because the picker takes this style through
        // theme(themeId).
        themeId = R.style.picture_default_style;

        iv_head = findViewById(R.id.iv_head);

        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mApartment = findViewById(R.id.apartment);

        mBtOk = findViewById(R.id.bt_ok);
        mBtOk.setOnClickListener(this);

        iv_head.setOnClickListener(this);
    }

    @Override
    public void findSuccess(String result, int requestCode) {
        AppData appdata = GsonUtil.GsonToBean(result, AppData.class);
        // The response's data text is shown as a toast on both success and failure.
        toast(appdata.getData());
        if (StringUtils.isMessageOk(appdata.getError_code())) {
            // The name is read from the edit box when the response arrives, so the cached value
            // matches what was sent unless it was edited while the request was pending.
            SPUtils.getInstance().put("username", mName.getText().toString());
            SPUtils.getInstance().put("url", appdata.getUrl());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initdata() {
        // The phone field is not prefilled; only the name and avatar come from the cache.
        mName.setText(SPUtils.getInstance().getString("username"));
        UiUtils.setImageToView(this, SPUtils.getInstance().getString("url"), iv_head);
    }

    private void member_save() {
        String name = mName.getText().toString();
        String phone = mPhone.getText().toString();

        // The name is checked before the phone, and whitespace-only input counts as empty.
        if (StringUtils.isTrimEmpty(name)) {
            toast("请输入您的姓名");
        } else if (StringUtils.isTrimEmpty(phone)) {
            toast("请输入您的手机号");

        } else {
            Map<String, String> prams = new HashMap<>();
            prams.put("uid", SPUtils.getInstance().getString("userid"));
            prams.put("nickname", name);
            prams.put("tel", phone);

            // Stays null when no image was picked, and in that case null is passed to baseFile as
            // the file.
            File file = null;
            if (selectList != null && selectList.size() > 0) {
                // Each pass overwrites file, so it ends as the last entry's crop path. With only
                // one image allowed, that is the chosen avatar.
                for (LocalMedia media : selectList) {
                    file = new File(media.getCutPath());
                }
            }
            mController.baseFile(prams, URL.updateMember, file, "logo", 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://图片选择结果回调
                // A cancelled picker leaves selectList and the shown avatar unchanged.
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    if (selectList != null && selectList.size() > 0) {
                        // The preview loads getPath, while member_save uploads getCutPath.
                        UiUtils.setImageToView2(this, selectList.get(0).getPath(), iv_head);
                    }
                }
                break;
        }
    }

    //选择头像
    private void select() {
        // Opens the image gallery with the camera entry enabled, then a crop step set to a 9:9
        // ratio with a circular dimmed layer. The result returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .theme(themeId)//主题样式设置  具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)

                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .selectionMedia(selectList)// 是否传入已选图片

                .withAspectRatio(9, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拉伸
                .enableCrop(true)// 是否裁剪  了withAspectRatio 和 isCutEnter 失效
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false

                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
