package com.britebex.face.industry.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/** A web page in a WebView; Back steps back through the page's history. */
public class AgentWebFragment extends Fragment {
    private static final String KEY_URL = "url";
    private WebView mWebView;

    public static AgentWebFragment getInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the page, so they join its history.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getArguments().getString(KEY_URL));
        return mWebView;
    }

    /** True when Back went back a page. */
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
}
