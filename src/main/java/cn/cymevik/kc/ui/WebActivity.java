/*
 * Shows a web page under a toolbar. launch puts the URL and title into the Intent, and initData
 * reads them back with the same keys, sets up the toolbar and WebView, and loads the page. Back
 * first walks the page history, and the WebView is destroyed with the activity.
 */
package cn.cymevik.kc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows a web page (Tencent X5 WebView) under a toolbar with the given title; an empty title is
 * replaced by the page's own.
 */
public class WebActivity extends XActivity {
    Toolbar toolbar;
    WebView webView;

    /**
     * The URL travels as EXTRA_TEXT and the title as EXTRA_TITLE; initData reads those same keys.
     */
    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity).to(WebActivity.class)
                .putString(Intent.EXTRA_TEXT, url)
                .putString(Intent.EXTRA_TITLE, title)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar from here on, because setSupportActionBar was
        // just called with it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));

        webView.getSettings().setJavaScriptEnabled(true);
        // links open in this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The extra is checked on every title callback, so a non-empty title passed by the
                // caller always wins over the page's own.
                if (TextUtils.isEmpty(getIntent().getStringExtra(Intent.EXTRA_TITLE))) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
        // Loaded after both clients are set, so the first page's title and links already go
        // through them.
        webView.loadUrl(getIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before it leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released together
        // with the activity.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public Object newP() {
        // No presenter; this screen makes no requests of its own.
        return null;
    }
}
