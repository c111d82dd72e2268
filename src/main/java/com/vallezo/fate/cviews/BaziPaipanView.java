package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallezo.fate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Compound view whose children come from view_bazi_paipan. Only the XML constructor inflates that
 * layout.
 */
public class BaziPaipanView extends LinearLayout {

    public BaziPaipanView(Context context) {
        super(context);
        // This constructor is called if this view is added
        // programmatically using addView() methods.
        List<Map<String, List<String>>> todayDatas = new ArrayList<>();
    }

    public void loadAssets() {
        AssetManager am = getContext().getAssets();
    }

    // 用来加载view-- 定义好的xml文件
    // attrs is the set of attributes presented in the xml file.
    public BaziPaipanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This constructor is called if a layout file is inflated.
        List<Map<String, List<String>>> todayDatas = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        inflater.inflate(R.layout.view_bazi_paipan, this);

        loadAssets();
    }
}
