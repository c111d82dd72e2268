// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView: a row of tappable item labels taken
// from the menu resource named by the view's android:tag; the checked item is drawn highlighted.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    private Menu menu;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public BottomNavigationView(Context context) { this(context, null); }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        if (getTag() != null) {
            // The menu resource is named by android:tag here, while the Material view reads it
            // from app:menu.
            int res = getResources().getIdentifier(getTag().toString(), "menu", context.getPackageName());
            new android.view.MenuInflater(context).inflate(res, menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView tv = new TextView(context);
            tv.setText(item.getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setId(item.getItemId());
            tv.setOnClickListener(v -> { if (listener == null || listener.onNavigationItemSelected(item)) check(item.getItemId()); });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        check(menu.size() > 0 ? menu.getItem(0).getItemId() : 0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) { listener = l; }

    public void setSelectedItemId(int id) {
        MenuItem item = menu.findItem(id);
        // Unlike the Material view, which acts as a tap and calls the listener, this stub only
        // marks the item checked.
        if (item != null) check(id);
    }

    private void check(int id) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setCheckable(true).setChecked(item.getItemId() == id);
            TextView tv = (TextView) getChildAt(i);
            tv.setTextColor(item.isChecked() ? Color.rgb(0x3F, 0x51, 0xB5) : Color.GRAY);
        }
    }
}
