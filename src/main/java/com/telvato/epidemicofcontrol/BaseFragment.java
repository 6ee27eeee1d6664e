/*
 * Base for fragments that build their view early and load data lazily. onCreate creates a
 * FindController with this fragment as its listener, builds one loading dialog, and calls the
 * subclass initView. onCreateView then only returns that prebuilt view. initData runs either when
 * the fragment is user-visible at onActivityCreated or when the visibility hint later turns true
 * while the fragment is shown.
 */
package com.telvato.epidemicofcontrol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telvato.epidemicofcontrol.utils.FindController;
import com.telvato.epidemicofcontrol.view.CustomDialog;

public abstract class BaseFragment extends Fragment implements FindController.FindFragmentListener {
    /**
     * Built in onCreate, so initView runs before onCreateView supplies any inflater or container.
     */
    View view;
    private Dialog progressDialog;
    public FindController mController;
    public CustomDialog customDialog;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity is passed in here, so the controller gets the activity the fragment is
        // attached to by the time onCreate runs.
        mController = new FindController(getActivity());
        mController.setFragmentListener(this);
        initProgressDialog();
        view = initView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getUserVisibleHint()) {
            initData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Data loads when the hint turns true while the fragment is already shown; a hint set
        // earlier is read in onActivityCreated.
        if (isVisibleToUser && isVisible()) {
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public abstract View initView(Bundle savedInstanceState);

    public abstract void initData();

    public final <E extends View> E getView(View view, int id) {
        try {
            return view.findViewById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void initProgressDialog() {
        // Both fields end up pointing to the same CustomDialog, so the progress pair and the
        // custom show/dismiss pair act on one dialog.
        progressDialog = customDialog = new CustomDialog(getContext(),getString(R.string.loading_txt2));
    }

    /**
     * Any exception from show is swallowed, so the call simply does nothing when the dialog cannot
     * be shown.
     */
    public void showProgressDialogUnCancle() {
        try {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
        }

    }

    public void showDialogUnCancle() {
        try {
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.show();
        } catch (Exception e) {
        }

    }
    /**
     * Relies on onCreate having created the dialog; before that the field is null.
     */
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    public void dismissDialog(){
        customDialog.dismiss();
    }

}
