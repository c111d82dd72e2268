/*
 * A screen header that inflates title_layout and shows an HTML-parsed label, read from styled
 * attribute 0, in an asset font. It picks the menu background by screen height. The back button
 * acts on leftIconType. With 1 it steps back through an attached WebView's history and falls back
 * to onBackPressed when there is none; with 2 it finishes the Activity, and any other value does
 * nothing. The host context is cast to Activity, so the view must sit inside one. The constructor
 * never calls updateLeftIcon, so the layout's icon stays until setLeftIconType is called.
 */
package com.vallezo.fate.cviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;

import ui.text.html.HtmlParser;

public class TitleView extends LinearLayout {

    public HtmlParser helper = new HtmlParser();
    public Typeface typeface;
    public String label = "标题";
    public int leftIconType = 1; // 0: invisible  1: close  2: back
    public ImageButton backButton;
    public ImageView iconFirst;
    public ImageView iconSecond;
    public TextView titleText;
    /**
     * Consulted only when leftIconType is 1; passing null to setWebView makes the button fall back
     * to onBackPressed.
     */
    public WebView webView = null;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.title_layout, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        label = ta.getString(0);
        ta.recycle();

        LinearLayout containMenu = (LinearLayout) findViewById(R.id.contain_menu);
        Data app = (Data) getContext().getApplicationContext();
        // Heights above 2200 get the _10 background and all others the _8 one: 2400 picks _10,
        // while 2200 itself picks _8.
        if (app.getScreenHeight() > 2200) {
            containMenu.setBackground(getResources().getDrawable(R.drawable.show_menu_btn_10));
        } else {
            containMenu.setBackground(getResources().getDrawable(R.drawable.show_menu_btn_8));
        }

        titleText = (TextView) findViewById(R.id.title_text);

        typeface = Typeface.createFromAsset(context.getAssets(),getResources().getString(R.string.sub_title_font));
        titleText.setTypeface(typeface);

        titleText.setText(helper.parse(label));

        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 or 3 enters this branch without matching 2, so the tap does nothing.
                if (leftIconType != 1) {
                    if (leftIconType == 2) {
                        ((Activity) getContext()).finish();
                    }
                } else {
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            ((Activity) getContext()).onBackPressed();
                        }
                    } else {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            }
        });
        iconFirst = (ImageView) findViewById(R.id.icon_first);
        iconSecond = (ImageView) findViewById(R.id.icon_second);
        // Both extra icons start hidden, and nothing in this class shows them.
        iconFirst.setVisibility(GONE);
        iconSecond.setVisibility(GONE);
    }


    /**
     * 0 hides the button and 2 shows the back icon. Every other value, 1 included, shows the close
     * icon.
     */
    public void updateLeftIcon() {
        if (leftIconType != 0) {
            if (leftIconType != 2) {
                backButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_close));
                backButton.setVisibility(VISIBLE);
            } else {
                backButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_head_back));
                backButton.setVisibility(VISIBLE);
            }
        } else {
            backButton.setVisibility(GONE);
        }
    }

    public int getLeftIconType() {
        return leftIconType;
    }

    public void setLabel(String label) {
        this.label = label;
        titleText.setText(helper.parse(label));
    }

    public void setLeftIconType(int leftIconType) {
        this.leftIconType = leftIconType;
        updateLeftIcon();
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

}
