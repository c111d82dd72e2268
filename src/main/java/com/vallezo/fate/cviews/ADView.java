/*
 * A compound LinearLayout that inflates custom_ad_view and shows two icon tiles plus an optional
 * label link. The XML attributes leftType and rightType each pass through an identical switch,
 * which picks that tile's image and the intro activity its click opens. showMore decides whether
 * the label is shown. A click on the label opens TestActivity with the host context's class name
 * and fragment id 9. All setup happens in the attribute constructor, and setLabel relies on the
 * labelView it assigns.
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

import com.vallezo.fate.BaziJIeshaoActivity;
import com.vallezo.fate.BaziJieshaoLiunianActivity;
import com.vallezo.fate.BaziRizhuCaiyuanJieshaoActivity;
import com.vallezo.fate.BaziRizhuYinyuanJieshaoActivity;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;
import com.vallezo.fate.XingxiuJieshaoActivity;
import com.vallezo.fate.ElrevanJieshaoActivity;
import com.vallezo.fate.ElrevanJieshaoLiunianActivity;
import com.vallezo.fate.ElrevanJieshaoPeiouActivity;

import app.bazi.star.Logger;

import ui.text.html.HtmlParser;

/**
 * 广告位模块控件
 */

public class ADView extends LinearLayout {
    public LinearLayout container;
    public TextView labelView;
    /**
     * Field initializers run after the LinearLayout super constructor returns, so getResources
     * already works here; the label starts as the "more" string resource.
     */
    public String label = getResources().getString(R.string.more);
    public ImageView leftIcon, rightIcon;
    public HtmlParser textFormatter = new HtmlParser();
    /**
     * The constructor overwrites both values from attributes with a default of 1 for each, so a
     * view built with no attributes gets the paipan tile on both sides, not the 100 written here.
     */
    public int leftType = 1, rightType = 100;

    public Typeface typeface;

    /**
     * Stores the text and shows it HTML-formatted; labelView is assigned in the constructor, so
     * this only works on a constructed view.
     */
    public void setLabel(String label) {
        this.label = label;
        labelView.setText(textFormatter.format(label));
    }

    /**
     * This constructor passes no attributes to the attribute constructor, which inflates the
     * layout and sets labelView for setLabel.
     */
    public ADView(Context context) {
        this(context, null);
    }

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //载入控件的布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this view, which is what
        // lets the findViewById calls below find them.
        inflater.inflate(R.layout.custom_ad_view, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ADView);
        leftType = ta.getInt(R.styleable.ADView_leftType, 1);
        rightType = ta.getInt(R.styleable.ADView_rightType, 1);
        // This attribute value wins over the showMore field declared at the end of the class,
        // because all field initializers run before the constructor body regardless of where they
        // appear.
        showMore = ta.getBoolean(R.styleable.ADView_showMore, false);
        ta.recycle();

        container = this.findViewById(R.id.ad_view_container);
        labelView = this.findViewById(R.id.ad_label);
        Logger.logVerbose("showMore", "" + showMore);
        // GONE rather than INVISIBLE, so a hidden label takes no space in the row.
        if(!showMore){
            labelView.setVisibility(GONE);
        }
        leftIcon = this.findViewById(R.id.ad_left);
        rightIcon = this.findViewById(R.id.ad_right);

        typeface = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.typeface_name));
        labelView.setTypeface(typeface);

        // Shows whatever label holds at this point: the resource default, since setLabel cannot
        // yet have been called.
        labelView.setText(textFormatter.format(label));
        labelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host context's class name, usually the Activity holding this view, is passed
                // as fromClass so TestActivity can tell which screen sent the user.
                String t = getContext().getClass().getName();
                Logger.logVerbose("当前类", t);
                Intent intent = new Intent();
                intent.setClass(getContext(), TestActivity.class);
                intent.putExtra("fromClass", t);
                intent.putExtra("fragment_id", 9);
                getContext().startActivity(intent);
            }
        });

        // Both intents are built before the switches; a type matching no case leaves its intent
        // without a component and its icon as the layout gives it.
        Intent leftIntent = new Intent(), rightIntent = new Intent();

        // Type codes: 1 paipan, 2 liunian, 3 caiyuan, 4 yinyuan, 100 elrevan, 101 elrevan liunian,
        // 103 guanxi (opens the peiou intro), 200 xingxiu. For example, leftType 101 shows
        // block_set_elrevan_liunian and opens ElrevanJieshaoLiunianActivity.
        switch (this.leftType) {
            case 1: {
                leftIcon.setImageResource(R.drawable.block_set_paipan);
                leftIntent.setClass(getContext(), BaziJIeshaoActivity.class);
                break;
            }
            case 2: {
                leftIcon.setImageResource(R.drawable.block_set_liunian);
                leftIntent.setClass(getContext(), BaziJieshaoLiunianActivity.class);
                break;
            }
            case 3: {
                leftIcon.setImageResource(R.drawable.block_set_caiyuan);
                leftIntent.setClass(getContext(), BaziRizhuCaiyuanJieshaoActivity.class);
                break;
            }
            case 4: {
                leftIcon.setImageResource(R.drawable.block_set_yinyuan);
                leftIntent.setClass(getContext(), BaziRizhuYinyuanJieshaoActivity.class);
                break;
            }
            case 100: {
                leftIcon.setImageResource(R.drawable.block_set_elrevan);
                leftIntent.setClass(getContext(), ElrevanJieshaoActivity.class);
                break;
            }
            case 101: {
                leftIcon.setImageResource(R.drawable.block_set_elrevan_liunian);
                leftIntent.setClass(getContext(), ElrevanJieshaoLiunianActivity.class);
                break;
            }
            case 103: {
                leftIcon.setImageResource(R.drawable.block_set_guanxi);
                leftIntent.setClass(getContext(), ElrevanJieshaoPeiouActivity.class);
                break;
            }
            case 200: {
                leftIcon.setImageResource(R.drawable.block_set_xingxiu);
                leftIntent.setClass(getContext(), XingxiuJieshaoActivity.class);
                break;
            }
            default:
                break;
        }
        // Same code table as the left tile; a new type has to be added to both switches to behave
        // the same on either side.
        switch (this.rightType) {
            case 1: {
                rightIcon.setImageResource(R.drawable.block_set_paipan);
                rightIntent.setClass(getContext(), BaziJIeshaoActivity.class);
                break;
            }
            case 2: {
                rightIcon.setImageResource(R.drawable.block_set_liunian);
                rightIntent.setClass(getContext(), BaziJieshaoLiunianActivity.class);
                break;
            }
            case 3: {
                rightIcon.setImageResource(R.drawable.block_set_caiyuan);
                rightIntent.setClass(getContext(), BaziRizhuCaiyuanJieshaoActivity.class);
                break;
            }
            case 4: {
                rightIcon.setImageResource(R.drawable.block_set_yinyuan);
                rightIntent.setClass(getContext(), BaziRizhuYinyuanJieshaoActivity.class);
                break;
            }
            case 100: {
                rightIcon.setImageResource(R.drawable.block_set_elrevan);
                rightIntent.setClass(getContext(), ElrevanJieshaoActivity.class);
                break;
            }
            case 101: {
                rightIcon.setImageResource(R.drawable.block_set_elrevan_liunian);
                rightIntent.setClass(getContext(), ElrevanJieshaoLiunianActivity.class);
                break;
            }
            case 103: {
                rightIcon.setImageResource(R.drawable.block_set_guanxi);
                rightIntent.setClass(getContext(), ElrevanJieshaoPeiouActivity.class);
                break;
            }
            case 200: {
                rightIcon.setImageResource(R.drawable.block_set_xingxiu);
                rightIntent.setClass(getContext(), XingxiuJieshaoActivity.class);
                break;
            }
            default:
                break;
        }

        // The extra is added to the same intent objects the listeners below capture, so every
        // click carries from=adview.
        leftIntent.putExtra("from", "adview");
        rightIntent.putExtra("from", "adview");
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(rightIntent);
            }
        });

        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(leftIntent);
            }
        });
    }

    /**
     * Read from the showMore attribute in the constructor; it controls the label's visibility only
     * at construction time.
     */
    public boolean showMore = false;
}
