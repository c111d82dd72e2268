/*
 * A footer holding one button whose click depends on the activity that hosts it, matched by the
 * simple class name of the stored context. Two hosts lead to another activity, and a third host is
 * finished instead.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallezo.fate.HuangliJieriAllActivity;
import com.vallezo.fate.HuangliZeriFenleiActivity;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;

public class ListFooterWithButtonView extends LinearLayout {
    public Button actionButton;
    public Context context;

    public static Context getHostContext(ListFooterWithButtonView view) {
        return view.context;
    }
    /**
     * Only the attribute constructor inflates the layout, stores context and wires the button;
     * this one does none of these.
     */
    public ListFooterWithButtonView(Context context) {
        super(context);
    }

    public void setupButton() {
        actionButton = findViewById(R.id.view_list_footer_with_button_button);
        // The button starts hidden, and nothing in this class makes it visible.
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                Intent intent = new Intent();

                // Matching uses getSimpleName, so renaming a host activity class stops its case
                // from matching.
                switch (ListFooterWithButtonView.getHostContext(ListFooterWithButtonView.this)
                        .getClass()
                        .getSimpleName()) {
                    case "HuangliZeriActivity":
                        intent.setClass(ListFooterWithButtonView.getHostContext(ListFooterWithButtonView.this), HuangliZeriFenleiActivity.class);
                        break;

                    case "ZeriActivity":
                        intent.setClass(ListFooterWithButtonView.getHostContext(ListFooterWithButtonView.this), TestActivity.class);
                        // The extra fragment_id 0 goes with the TestActivity intent.
                        intent.putExtra("fragment_id", 0);
                        break;

                    // HuangliJieriAllActivity
                    case "HuangliJieriAllActivity":
                        // The cast and finish are wrapped in a catch, and the return skips
                        // startActivity for this host.
                        try {
                            ((HuangliJieriAllActivity) ListFooterWithButtonView.getHostContext(ListFooterWithButtonView.this)).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                }
                ListFooterWithButtonView.getHostContext(ListFooterWithButtonView.this).startActivity(intent);
            }
        });
    }
    public ListFooterWithButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_list_footer_with_button, this);

        this.context = context;
        setupButton();
    }
}
