package com.vallezo.fate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.vallezo.fate.TestActivity;

/**
 * The web page destination (action_to_almanac, fragment_id 7): shows the page of the activity's "url" extra and hands
 * its WebView to TestActivity, whose back goes back in the page first.
 */
public class WebPageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getActivity().getIntent().getStringExtra("url"));
        ((TestActivity) getActivity()).webView = webView;
        return webView;
    }
}
