/*
 * Base for the app's screens. onCreate builds a FindController bound to this activity, with the
 * activity as its fragment listener, and adds the activity to CacheActivity's static list, so
 * mController exists before a subclass's initView runs. setContentView then wires the title bar's
 * back and right pictures to onClick when the layout has them. onClick sends the right picture to
 * onClickTextRight and every other click to the subclass's widgetClick, and a back press then
 * finishes the screen. The title helpers look views up in the inflated layout, so they work only
 * after setContentView.
 */
package com.telvato.epidemicofcontrol;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.telvato.epidemicofcontrol.utils.CacheActivity;
import com.telvato.epidemicofcontrol.utils.FindController;

/**
 * The controller is ready before the subclass's initView. The title bar (back button, title, right
 * picture) is wired when the subclass sets its layout.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, FindController.FindFragmentListener {
    public FindController mController;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mController = new FindController(this);
        mController.setFragmentListener(this);
        CacheActivity.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View back = findViewById(R.id.iv_back);
        // Layouts without a title bar lack these ids, so each view is wired only if it is found.
        if (back != null) back.setOnClickListener(this);
        View right = findViewById(R.id.iv_right);
        if (right != null) right.setOnClickListener(this);
    }

    public abstract void initView();

    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_right) {
            onClickTextRight();
            return;
        }
        widgetClick(v);
        // widgetClick runs before finish, so a subclass still sees the back press.
        if (v.getId() == R.id.iv_back) finish();
    }

    public void onClickTextRight() {
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setTitleGone() {
        View bar = findViewById(R.id.title_bar);
        if (bar != null) bar.setVisibility(View.GONE);
    }

    public void setRightImg(int resId) {
        ImageView right = findViewById(R.id.iv_right);
        right.setImageResource(resId);
        right.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
