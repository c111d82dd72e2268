/*
 * A larger compound LinearLayout that inflates custom_ad_view_big with an icon, a title, an
 * optional description and an optional "more" link. adType picks the icon and may also preset desc
 * or targetClass. Clicks on the title, description or icon open the activity named by targetClass
 * through reflection. "more" opens TestActivity with the host class name, fragment id 9 and, for
 * two host activities, their payType. The constructor reads the attributes and finds the child
 * views, then applies hasDesc and adType.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.BaziJiepanMoreDanxiangActivity;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;
import com.vallezo.fate.ElrevanJiepanMoreDanxiangActivity;

import app.bazi.star.Logger;

import ui.text.html.HtmlParser;

/**
 * 广告位模块控件
 */

public class ADViewBig extends LinearLayout {
    public LinearLayout container;
    public TextView titleView, moreView, descView;
    public ImageView iconView;

    public String defaultLabel = getResources().getString(R.string.more);
    public int adType = 1;
    /**
     * When false, the constructor hides moreView; changing this field later has no effect on the
     * view.
     */
    public boolean showDetail = false;
    public boolean hasDesc = false;
    /**
     * The attribute constructor overwrites targetClass, which becomes null when its attribute is
     * absent, and label only when its attribute is given.
     */
    public String targetClass = "", desc = "", label = "八字相关";

    public HtmlParser textFormatter = new HtmlParser();

    /**
     * Type 1 only sets the icon, type 2 also presets desc with the yearly-reading pitch, and type
     * 3 sets targetClass to the Dayun intro, replacing any targetClass from XML. Any other value
     * leaves the icon as the layout gives it.
     */
    public final void refreshIcon() {
        switch (this.adType) {
            case 1: {
                iconView.setImageResource(R.drawable.badge_bazi);
                break;
            }
            case 2: {
                iconView.setImageResource(R.drawable.badge_liunian);
                this.desc = "点击此处解锁全年<span style='font-weight:bold;'>十二个月份精要</span>，以及今年的详细批断，包含：<span style='font-weight:bold;'>事业机遇</span>（最利方向）、财运状况（<span style='font-weight:bold;'>最佳财源</span>）、是否有缘（<span style='font-weight:bold;'>真假桃花</span>）和病灾防范等多方面精批命书与<span style='font-weight:bold;'>秘术化解</span>。";
                break;
            }
            case 3: {
                iconView.setImageResource(R.drawable.ds_daxian);
                this.targetClass = "com.vallezo.fate.ElrevanJieshaoDayunActivity";
                break;
            }
            default:
                break;
        }
    }

    /**
     * Text is written only when desc is non-empty and hasDesc is true; otherwise descView keeps
     * its previous text. For example, adType 1 with the default empty desc writes nothing.
     */
    public final void refreshDesc() {
        if (!this.desc.equals("") && hasDesc) {
            descView.setText(textFormatter.format(this.desc));
        }
    }


    /**
     * refreshIcon runs first because it may fill desc, which refreshDesc then shows.
     */
    public void setAdType(int adType) {
        this.adType = adType;
        refreshIcon();
        refreshDesc();
    }

    /**
     * Only toggles visibility and never rewrites the text, so to see a description, set hasDesc
     * true before setDesc or setAdType.
     */
    public void setHasDesc(boolean hasDesc) {
        this.hasDesc = hasDesc;
        if (!hasDesc) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
        refreshDesc();
    }

    public void setLabel(String label) {
        this.label = label;
        titleView.setText(textFormatter.format(label));
    }

    public Typeface typeface;

    public ADViewBig(Context context) {
        this(context, null);
    }

    public ADViewBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        //载入控件的布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_ad_view_big, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ADViewBig);
        // adType is read here and applied through setAdType once the child views are found.
        adType = ta.getInt(R.styleable.ADViewBig_adType, 1);
        showDetail = ta.getBoolean(R.styleable.ADViewBig_showDetail, false);
        hasDesc = ta.getBoolean(R.styleable.ADViewBig_hasDesc, false);
        targetClass = ta.getString(R.styleable.ADViewBig_targetClass);
        if (ta.hasValue(R.styleable.ADViewBig_label)) label = ta.getString(R.styleable.ADViewBig_label);
        ta.recycle();

        container = this.findViewById(R.id.ad_view_container);
        titleView = this.findViewById(R.id.ad_label);
        moreView = this.findViewById(R.id.ad_more);
        descView = this.findViewById(R.id.ad_desc);
        iconView = this.findViewById(R.id.ad_icon);
        // Example: adType 2 with hasDesc true shows the description view filled with the yearly
        // pitch; adType 3 makes clicks open the Dayun intro.
        setHasDesc(hasDesc);
        setAdType(adType);

        typeface = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.typeface_name));
        titleView.setTypeface(typeface);

        // label is either the XML value or its field default, since the constructor replaces it
        // only when the attribute is present.
        titleView.setText(textFormatter.format(label));

        moreView.setTypeface(typeface);
        moreView.setText(textFormatter.format(defaultLabel));
        if (!showDetail) {
            moreView.setVisibility(GONE);
        }
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String t = getContext().getClass().getName();
                Logger.logVerbose("当前类", t);
                Intent intent = new Intent();
                // The class-name check and the instanceof cast together forward pay_type only from
                // these two hosts; other hosts send no pay_type extra.
                if (t.equals("com.vallezo.fate.BaziJiepanMoreDanxiangActivity")) {
                    Context context = getContext();
                    if (context instanceof BaziJiepanMoreDanxiangActivity) {
                        intent.putExtra("pay_type", ((BaziJiepanMoreDanxiangActivity) context).payType);
                    }
                }
                if (t.equals("com.vallezo.fate.ElrevanJiepanMoreDanxiangActivity")) {
                    Context context = getContext();
                    if (context instanceof ElrevanJiepanMoreDanxiangActivity) {
                        intent.putExtra("pay_type", ((ElrevanJiepanMoreDanxiangActivity) context).payType);
                    }
                }
                intent.putExtra("fromClass", t);
                intent.putExtra("fragment_id", 9);
                intent.setClass(getContext(), TestActivity.class);
                getContext().startActivity(intent);
            }
        });

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
        descView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });

    }

    /**
     * Public and overridable, unlike launchTargetActivity, so a subclass can change what the three
     * click targets do.
     */
    public void handleClick() {
        launchTargetActivity();
    }

    public final void launchTargetActivity() {
        // A null targetClass makes clicks do nothing. A name that Class.forName cannot resolve is
        // caught and printed, and no activity starts. The name must be fully qualified, like the
        // one refreshIcon sets.
        if (this.targetClass != null) {
            try {
                Intent intent = new Intent();
                intent.setClass(getContext(), Class.forName(this.targetClass));
                getContext().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
