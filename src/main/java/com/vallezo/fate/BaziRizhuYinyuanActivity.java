/*
 * Reuses the parent's whole flow and changes only the asset file and array keys through
 * loadDataFile.
 */
package com.vallezo.fate;

import android.os.Bundle;

import almanac.BaziUtil;

import org.json.JSONException;

public class BaziRizhuYinyuanActivity extends BaziRizhuCaiyuanActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run loadUserData against the parent layout. After the layout
        // is replaced, the same run is repeated so findViewById resolves in the new views.
        setContentView(R.layout.activity_bazi_rizhu_yinyuan);

        getSupportActionBar().hide();
        try {
            loadUserData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDataFile() throws JSONException {
        dataJson = BaziUtil.loadJsonAsset(this, "bazi/rizhuyinyuan.json");
        if(gender.equals("男")){ wealthList = dataJson.getJSONArray("八字日支姻缘男"); }
        else{ wealthList = dataJson.getJSONArray("八字日支姻缘女"); }
    }
}
