/*
 * A container that inflates the zhishi layout in its two-argument constructor; the one-argument
 * constructor only calls super. It fills no text. Each constructor creates an HtmlParser without
 * keeping it, and the two TextViews it finds are held only in local variables.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.R;

import ui.text.html.HtmlParser;

import java.io.Serializable;

public class ZhishiView extends LinearLayout implements Serializable {

    public ZhishiView(Context context) {
        super(context);
        new HtmlParser();
    }

    public ZhishiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new HtmlParser();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zhishi, this);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        TextView contentText = (TextView) findViewById(R.id.content_text);
    }
}
