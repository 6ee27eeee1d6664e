/*
 * Screen that loads the address passed in the "url" Intent extra into a WebView. setContentView
 * runs first, so that the title text and the WebView lookup find their views in the inflated
 * layout.
 */
package com.telvato.epidemicofcontrol.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvato.epidemicofcontrol.BaseActivity;
import com.telvato.epidemicofcontrol.R;

/** Shows the page of the "url" extra. */
public class MyWebView extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText("行业动态");
        initView();
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        // With a plain WebViewClient set, links tapped in the page load inside this WebView
        // instead of opening another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void findSuccess(String response, int id) {
    }
}
