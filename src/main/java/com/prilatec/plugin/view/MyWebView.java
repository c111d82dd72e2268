/*
 * Builds the page viewer shown by SdkWebViewActivity: a vertical layout with a title bar of height
 * 50 on top and a WebView filling the rest. The constructor calls setView, which builds the bar
 * and then the WebView. createWebView stores the WebView in the webView field before initWebView
 * configures it, and the bar's click handlers read that field later. initWebView loads
 * SdkState.webUrl or a default page, installs both clients, and creates the progress dialog that
 * the WebViewClient shows when a page starts and dismisses when it finishes or fails. Back
 * navigation walks the WebView history first and then falls through to the activity's
 * onBackPressed.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import sdk.plugin.core.util.DensityUtils;
import sdk.plugin.core.util.SdkState;

public class MyWebView extends LinearLayout {
    public WebView webView;
    /**
     * Set in the constructor by casting the context; it receives page titles, and the bar's
     * buttons call its onBackPressed.
     */
    public SdkWebViewActivity activity;
    /**
     * Null until initWebView creates it; each WebViewClient callback checks for null before using
     * it.
     */
    public ProgressDialog progressDialog;

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Copies each page title into the hosting activity's title.
            activity.setTitle(title);
        }
    };

    /**
     * Drives the progress dialog from page events: shown at onPageStarted, dismissed at
     * onPageFinished or onReceivedError, so a load that ends either way hides it.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The platform delivers this overload on API 23 and later, and it reports failures of
            // any resource request, not only the main page, so a failed subresource also dismisses
            // the dialog.
            super.onReceivedError(view, request, error);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // pages with an invalid certificate are not loaded
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigation target in this same WebView; returning true tells WebView the
            // host handled the URL, so WebView does not also load it or hand it to another app.
            view.loadUrl(url);
            return true;
        }
    };

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Precondition: the context must be an SdkWebViewActivity, or this cast throws
        // ClassCastException.
        activity = (SdkWebViewActivity) context;
        setView(context);
    }

    private void setView(Context context) {
        // The title bar, added first, sits above the WebView, and the WebView's MATCH_PARENT
        // height takes the space left under the bar.
        setOrientation(VERTICAL);
        LinearLayout titleBar = createTitleBar(context);
        WebView webView = createWebView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(titleBar);
        addView(webView, layoutParams);
    }

    public final WebView createWebView(Context context) {
        // Assigning the field here lets the title bar's back handler reach this WebView; setView's
        // local variable of the same name holds the same object.
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        initWebView(webView, settings, context);
        return webView;
    }

    public final LinearLayout createTitleBar(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.BLUE);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The bar is MATCH_PARENT wide and 50 high; 40 by 40 params hold each tap area and 30 by
        // 40 params each icon, with every number converted through DensityUtils.dp2px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 50));
        linearLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 40), DensityUtils.dp2px(context, 40));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 40));

        MyImageView backImg = new MyImageView(context);
        // Icons are fetched from remote URLs through MyImageView.setImageURL; CENTER_INSIDE scales
        // an image down to fit its box without cropping.
        backImg.setImageURL("https://cdn.example/img/plugin/190516/icon/app/back.png");
        backImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        MyImageView closeImg = new MyImageView(context);
        closeImg.setImageURL("https://cdn.example/img/plugin/190516/icon/app/close.png");
        closeImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout relativeLayoutBack = new RelativeLayout(context);
        relativeLayoutBack.setGravity(Gravity.CENTER);
        // Padding of 10 on every side surrounds the icon, and the RelativeLayout, not the image,
        // receives the click.
        relativeLayoutBack.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        relativeLayoutBack.addView(backImg, layoutParams2);

        RelativeLayout relativeLayoutClose = new RelativeLayout(context);
        relativeLayoutClose.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        relativeLayoutClose.setGravity(Gravity.CENTER);
        relativeLayoutClose.addView(closeImg, layoutParams2);

        relativeLayoutBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes one step back in page history while there is one; only on the first
                // page does it leave through the activity's onBackPressed.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.onBackPressed();
                }
            }
        });

        relativeLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close skips page history and leaves at once, whatever page is showing.
                activity.onBackPressed();
            }
        });

        linearLayout.addView(relativeLayoutBack, layoutParams1);
        // Top padding of 5 shifts both buttons down inside the bar; padding applies to the whole
        // bar no matter when it is set.
        linearLayout.setPadding(0, DensityUtils.dp2px(context, 5), 0, 0);

        linearLayout.addView(relativeLayoutClose, layoutParams1);

        return linearLayout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(WebView webView, WebSettings settings, Context context) {
        webView.setVisibility(View.VISIBLE);
        // Mixed content mode exists from API 21; there an HTTPS page may load some HTTP content
        // under WebView's compatibility rules, while older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so with webUrl = null or "" the
        // default index.html page loads instead.
        if (!TextUtils.isEmpty(SdkState.webUrl)) {
            webView.loadUrl(SdkState.webUrl);
        } else {
            webView.loadUrl("https://plugin-h5.example/index.html");
        }
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it with back; only the WebViewClient
        // callbacks close it.
        progressDialog.setCancelable(false);

        // LOAD_NO_CACHE fetches every resource from the network rather than from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDatabaseEnabled(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);             //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);             //缩放至屏幕的大小

        // This later call leaves database storage enabled, overriding the false set above; the
        // geolocation database goes in the app-private "database" directory.
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);

        webView.canGoBack();
        webView.canGoForward();

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key only when history can go back; returning false otherwise
                // lets the activity handle the key.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

}
