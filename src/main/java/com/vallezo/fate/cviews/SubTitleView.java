/*
 * A section header that inflates sub_title_layout and shows an HTML-parsed label in a font loaded
 * from assets. The label and a style number come from styled attributes at index 0 and 1, with
 * style 1 as the default. Styles 2 and 4 replace the container and title backgrounds and both side
 * icons; style 4 uses the grey set and also greys the text. Style 3 changes only the text colour,
 * while 1 and any other value keep the layout's look. setLabel re-parses a new label into the same
 * TextView.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.R;

import ui.text.html.HtmlParser;

public class SubTitleView extends LinearLayout {

    public Typeface typeface;
    public HtmlParser helper = new HtmlParser();
    public String label = "标题";
    public int titleStyle = 1;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public LinearLayout container;
    public TextView titleText;

    /**
     * Only calls super; the child views stay unset because no layout is inflated.
     */
    public SubTitleView(Context context) {
        super(context);
    }

    public void setLabel(String label) {
        this.label = label;
        titleText.setText(helper.parse(label));
    }

    public SubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sub_title_layout, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubTitleView);
        // Replaces the "标题" default even when the attribute is absent, in which case getString
        // returns null.
        this.label = ta.getString(0);
        this.titleStyle = ta.getInt(1, 1);
        // Recycled as soon as both values are read, because a TypedArray must not be used after
        // recycle.
        ta.recycle();

        container = (LinearLayout) findViewById(R.id.container);
        titleText = (TextView) findViewById(R.id.title_text);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        rightIcon = (ImageView) findViewById(R.id.right_icon);

        // The font's asset path comes from a string resource; createFromAsset fails when no such
        // asset exists.
        typeface = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.sub_title_font));
        titleText.setTypeface(typeface);
        titleText.setText(helper.parse(label));

        if (titleStyle == 2) {
            container.setBackground(getResources().getDrawable(R.drawable.evaluation_bg));
            titleText.setBackground(getResources().getDrawable(R.drawable.evaluation_title_bg));
            leftIcon.setImageResource(R.mipmap.evaluation_icon_l);
            rightIcon.setImageResource(R.mipmap.evaluation_icon_r);
        } else if (titleStyle == 3) {
            titleText.setTextColor(getResources().getColor(R.color.shenshaTitleColor));
        } else if (titleStyle == 4) {
            container.setBackground(getResources().getDrawable(R.drawable.evaluation_bg));
            titleText.setBackground(getResources().getDrawable(R.drawable.evaluation_title_bg_grey));
            leftIcon.setImageResource(R.mipmap.evaluation_icon_l_grey);
            rightIcon.setImageResource(R.mipmap.evaluation_icon_r_grey);
            titleText.setTextColor(getResources().getColor(R.color.evaluationTitleGrey));
        }
    }

}
