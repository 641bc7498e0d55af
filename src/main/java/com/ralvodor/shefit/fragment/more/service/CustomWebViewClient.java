/*
 * Keeps every link opened in a WebView loading inside that same view rather than in another app.
 */
package com.ralvodor.shefit.fragment.more.service;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
