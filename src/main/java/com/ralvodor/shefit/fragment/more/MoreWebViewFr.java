/*
 * Shows a fixed web page in a WebView each time the fragment's view is created, with images and
 * JavaScript enabled and a CustomWebViewClient attached.
 */
package com.ralvodor.shefit.fragment.more;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.more.service.CustomWebViewClient;

public class MoreWebViewFr extends Fragment {
    View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more_web_view, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new CustomWebViewClient());
        // JavaScript is off by default in a WebView, so without this line scripts on the page
        // would not run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Scrollbars are drawn over the content inside the view's padding rather than taking space
        // of their own.
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.buildDrawingCache();
        webView.loadUrl("http://fitness-maker.example/home");
        return view;
    }
}
