// Stand-in for Tencent X5's WebViewClient (see QbSdk): links open in the WebView itself.
package com.tencent.smtt.sdk;

public class WebViewClient {
}
