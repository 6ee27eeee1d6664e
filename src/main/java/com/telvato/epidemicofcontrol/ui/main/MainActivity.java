/*
 * Root tab screen that builds a TabHost of three tabs, home, news list and my center, each hosting
 * the activity named by its Intent. initTabs fills mItems, initTabSpec turns each item into a tab
 * with an inflated text indicator, and the first tab is selected last.
 */
package com.telvato.epidemicofcontrol.ui.main;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.TabItem;
import com.telvato.epidemicofcontrol.utils.CacheActivity;
import com.telvato.epidemicofcontrol.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TabActivity {

	private TabHost mTabHost;
	private LayoutInflater mLayoutflater;
	List<TabItem> mItems;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		CacheActivity.addActivity(this);
		context=this;
		mLayoutflater = getLayoutInflater();
		initTabs();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * List order fixes the tab index, so index 0 passed to setCurrentTab is the home tab.
	 */
	private void initTabs() {
		mTabHost = getTabHost();
		mTabHost.setup();
		TabItem tabitem1 = new TabItem("首页", R.drawable.tab_one, R.color.white,
				new Intent(this, HomeActivity.class));
		TabItem tabitem2 = new TabItem("资讯", R.drawable.tab_three, R.color.white,
				new Intent(this, NewsListActivity.class));
		TabItem tabitem3 = new TabItem("我的", R.drawable.tab_four, R.color.white,
				new Intent(this, MyCenterActivity.class));
		mItems = new ArrayList<>();
		mItems.add(tabitem1);
		mItems.add(tabitem2);
		mItems.add(tabitem3);
		initTabSpec();
		setCurrentTab(0);
	}

	private void initTabSpec() {
		int count = mItems.size();
		for (int i = 0; i < count; i++) {
			View tabItem = mLayoutflater.inflate(R.layout.tab_item, null);
			TextView tvTabItem = tabItem
					.findViewById(R.id.tab_item_tv);
			setTabItemTextView(tvTabItem, i);
			// The title doubles as the tab tag, so titles must be distinct for tags to stay
			// unique.
			String tabItemId = getTabItemId(i);
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabItemId);
			tabSpec.setIndicator(tabItem);
			tabSpec.setContent(getTabItemIntent(i));
			mTabHost.addTab(tabSpec);
		}
	}

	protected void setTabItemTextView(TextView textView, int position) {
		// Padding is in pixels; setTextSize with one argument is in sp.
		textView.setPadding(3, 10, 3, 6);
		textView.setText(mItems.get(position).getTitle());
		textView.setBackgroundResource(mItems.get(position).getBg());
		Drawable drawable = getResources().getDrawable(
				mItems.get(position).getIcon());
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
		// 22dp square converted to pixels; the icon sits above the text.
		drawable.setBounds(0, 0, UiUtils.dip2px(22), UiUtils.dip2px(22));
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setTextSize(10);
	}

	String getTabItemId(int position) {
		return mItems.get(position).getTitle();
	}

	Intent getTabItemIntent(int position) {
		return mItems.get(position).getIntent();
	}

	public void setCurrentTab(int index) {
		mTabHost.setCurrentTab(index);
	}
}
