// Stand-in for Tencent X5's WebChromeClient (see QbSdk): reports the page's title.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
