/*
 * Explains each item of the two lists passed in the launching intent, yi and ji, by looking it up
 * in a bundled JSON table and rendering the results as styled HTML. onCreate binds the views and
 * the label font. onResume splits the two '、'-separated extras into item arrays, then loadYijiJson
 * reads hl/yiji.json, and showYiJi builds one text block per list, calling findDescription for
 * each item. The item arrays and the JSON array are shared fields, so the split must happen before
 * loadYijiJson.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import almanac.BaziUtil;
import almanac.DateUtils;

import ui.text.html.HtmlParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuangliYijiZhushiActivity extends BaseActivity {
    public LinearLayout yiContainer;
    public LinearLayout jiContainer;
    public TextView yiText;
    public TextView jiText;

    public String yiDatas = "";
    public String jiDatas = "";
    /**
     * Null until a non-empty extra arrives. showYiJi skips a list whose array is null and leaves
     * its container's visibility as the layout set it.
     */
    public String[] yiItems;
    public String[] jiItems;
    public JSONArray yijiJson;
    public HtmlParser htmlParser = new HtmlParser();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_yiji_zhushi);
        getSupportActionBar().hide();
        yiContainer = (LinearLayout)findViewById(R.id.yi_container);
        jiContainer = (LinearLayout)findViewById(R.id.ji_container);

        yiText = (TextView)findViewById(R.id.yi);
        jiText = (TextView)findViewById(R.id.ji);

        Typeface fontFontAwesome = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontawesome_file_url));


        TextView yiLabel = (TextView)findViewById(R.id.label_yi);
        TextView jiLabel = (TextView)findViewById(R.id.label_ji);

        yiLabel.setTypeface(fontFontAwesome);
        jiLabel.setTypeface(fontFontAwesome);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        yiDatas = intent.getStringExtra("yi_datas");
        jiDatas = intent.getStringExtra("ji_datas");
        if(yiDatas!=null && !yiDatas.equals("")){
            // A string such as "A、B" becomes two items, and a non-empty string with no separator
            // becomes a single item.
            yiItems = yiDatas.split("、");
        }
        if(jiDatas!=null && !jiDatas.equals("")){
            jiItems = jiDatas.split("、");
        }
        try {
            loadYijiJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadYijiJson() throws JSONException {

        JSONObject yiJsonObject = BaziUtil.loadJsonAsset(this, "hl/yiji.json");
        // Each element of this array is itself an array, with the item name at index 0 and its
        // description at index 2, as findDescription reads them.
        yijiJson = yiJsonObject.getJSONArray("用事注释");
        if(yijiJson!=null){
            showYiJi();
        }
    }

    public final void showYiJi() throws JSONException {
        // pre1 and pre2 open bold spans in the dark red and main colours, so yi names and ji names
        // get different colours. Each item ends with two <br> tags before DateUtils.replaceSuffix
        // is applied to the joined string.
        String pre1 = "<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.colorDarkRed, this)+"'>";
        String pre2 = "<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.colorMain, this)+"'>";

        if(yiItems!=null){
            String yiStr = "";
            for (int i=0; i<yiItems.length; i++){
                String yiDesc = findDescription(yiItems[i]);
                yiStr += (pre1+yiItems[i]+"：</span>"+yiDesc+"<br><br>");
            }
            yiStr = DateUtils.replaceSuffix(yiStr,"<br>", "");
            // Visibility follows the final string: the block shows when the string is non-empty
            // and is hidden otherwise.
            if(!yiStr.equals("")){
                yiContainer.setVisibility(View.VISIBLE);
                yiText.setText(htmlParser.parse(yiStr));
            }else{
                yiContainer.setVisibility(View.GONE);
            }

        }

        if(jiItems!=null){
            String jiStr = "";
            for (int i=0; i<jiItems.length; i++){
                String jiDesc = findDescription(jiItems[i]);
                jiStr += (pre2+jiItems[i]+"：</span>"+jiDesc+"<br><br>");
            }
            jiStr = DateUtils.replaceSuffix(jiStr, "<br>", "");
            if(!jiStr.equals("")){
                jiContainer.setVisibility(View.VISIBLE);
                jiText.setText(htmlParser.parse(jiStr));
            }else{
                jiContainer.setVisibility(View.GONE);
            }
        }
    }

    public final String findDescription(String search) throws JSONException {
        String desc = "";
        // A linear scan that returns the description of the first row whose name equals search
        // exactly. An item with no matching row yields an empty description, so its name still
        // prints with nothing after the colon.
        for (int i=0; i<yijiJson.length(); i++){
            if(search.equals(yijiJson.getJSONArray(i).getString(0))){
                desc = yijiJson.getJSONArray(i).getString(2);
                break;
            }
        }
        return desc;
    }
}
