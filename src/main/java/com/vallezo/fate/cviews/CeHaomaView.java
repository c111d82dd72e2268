/*
 * Number input bar with a search button. initListeners, run by the two-argument constructor after
 * inflating the layout, caps the EditText at 20 characters and wires the button. Clicked outside
 * CeHaomaActivity, the button starts that activity with the number and records a tracking event;
 * inside it, the button hands the number to the activity given to setFather.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.vallezo.fate.CeHaomaActivity;
import com.vallezo.fate.R;

import almanac.BaziUtil;

import org.json.JSONException;

public class CeHaomaView extends LinearLayout {
    public ImageButton searchButton;
    public EditText haomaInput;
    /**
     * Set by the constructor before initListeners; the button listener reads it at click time for
     * the class-name check and the intent.
     */
    public Context context;
    public CeHaomaActivity father;

    public CeHaomaView(Context context) {
        super(context);
    }

    public void initListeners() {
        AssetManager am = getContext().getAssets();
        this.haomaInput = (EditText) findViewById(R.id.cehaoma_number);
        haomaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads from the field rather than s. After the setText below, this method runs
                // again on the 20-character text, finds len is not over 20 and returns, so the
                // trimming happens once.
                Editable editable = haomaInput.getText();
                int len = editable.length();
                if (len > 20) {
                    BaziUtil.showToast(getContext(), "超出字数限制");
                    // Saved before setText, which replaces the text and its selection. For
                    // example, pasting to 25 characters with the cursor at 25 cuts the text to the
                    // first 20 and puts the cursor at 20, while a cursor at 5 stays at 5.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 20);
                    haomaInput.setText(newStr);
                    editable = haomaInput.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        this.searchButton = (ImageButton) findViewById(R.id.cehaoma_search);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isValid()) {
                    return;
                }
                // The context's class name decides between opening CeHaomaActivity and reusing the
                // one that hosts this view.
                if (!context.getClass().getName().equals("com.vallezo.fate.CeHaomaActivity")) {
                    Intent cehaomaIntent = new Intent();
                    cehaomaIntent.setClass(context, CeHaomaActivity.class);
                    cehaomaIntent.putExtra("haoma", getHaoma());
                    context.startActivity(cehaomaIntent);
                    BaziUtil.trackEvent(context, "click_cehao_in_calendar", "");
                } else {
                    if (father != null) {
                        try {
                            // A JSONException from loadHaoma is only printed; the click gives no
                            // other feedback.
                            father.loadHaoma(getHaoma());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the raw field text, which the watcher keeps to at most 20 characters; it may be
     * empty, since isValid accepts everything.
     */
    public String getHaoma() {
        return haomaInput.getText().toString();
    }

    public void setFather(CeHaomaActivity activity) { this.father = activity; }

    /**
     * Goes through the text watcher, so a longer string is trimmed to 20 characters and shows the
     * limit toast.
     */
    public void setHaoma(String haoma) {
        haomaInput.setText(haoma);
    }

    // 用来加载view-- 定义好的xml文件
    // attrs is the set of attributes presented in the xml file.
    public CeHaomaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_cehaoma, this);
        this.context = context;
        initListeners();
    }

    public final boolean isValid() {
        return true;
    }
}
