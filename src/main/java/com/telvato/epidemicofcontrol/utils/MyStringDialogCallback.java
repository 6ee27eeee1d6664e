/*
 * Wraps OkGo's StringCallback so subclasses receive only the body of a successful response through
 * okgonSuccess. Meanwhile a non-cancelable loading dialog is shown from onStart until onFinish or
 * onError. The dialog is built lazily from the given Context and is skipped entirely when isShow
 * is false. On error, the exception message is shown as a long toast.
 */
package com.telvato.epidemicofcontrol.utils;

import android.content.Context;
import android.widget.Toast;

import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.view.CustomDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class MyStringDialogCallback extends StringCallback {

    private Context myContext;
    /**
     * Defaults to true; only the two-argument constructor can turn the dialog off.
     */
    private boolean isShow = true;
    private CustomDialog mLoadingDialog;
    String url;

    public MyStringDialogCallback(Context myContext) {
        this.myContext = myContext;
    }

    public MyStringDialogCallback(Context myContext, boolean isShow) {
        this.myContext = myContext;
        this.isShow = isShow;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        url=request.getUrl();
        //加载框
        if(isShow){
            // Must run before the isShowing check below, because that check reads mLoadingDialog.
            initProgressDialog();
            if (!mLoadingDialog.isShowing()){
                showDialogUnCancle();
            }
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(isShow){
            if (mLoadingDialog.isShowing()){
                dismissProgressDialog();
            }
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        okgonSuccess(response.body());
    }


    protected abstract void okgonSuccess(String response);


    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if(isShow){
            // The isShowing test lets both this method and onFinish run their dismiss step without
            // dismissing twice.
            if (mLoadingDialog.isShowing()){
                dismissProgressDialog();
            }
        }
        Toast.makeText(myContext,response.getException().getMessage(),Toast.LENGTH_LONG).show();
    }


    //带进度条dialog
    public void initProgressDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomDialog(myContext, myContext.getString(R.string.loading_txt2));
        }
    }

    public void showDialogUnCancle() {
        // Any exception from show is swallowed, so a dialog that can't be displayed doesn't stop
        // the request callbacks.
        try {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }catch (Exception e){

        }
    }
    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
    public boolean isShowingCus() {
        return mLoadingDialog.isShowing();
    }

}
