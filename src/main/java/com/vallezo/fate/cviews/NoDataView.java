/*
 * An empty-state panel with a message in an asset typeface and a button that opens TestActivity
 * from the stored context with fragment_id 6. Only the attribute constructor inflates the layout
 * and wires the views.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;

public class NoDataView extends LinearLayout {
    public TextView messageView;
    public Button retryButton;
    public Context context;
    public Typeface typeface;

    public static Context getHostContext(NoDataView view) {
        return view.context;
    }

    public static boolean checkAvailable(NoDataView view) {
        return view.isAvailable();
    }

    /**
     * Always true, so the click handler's guard never returns early.
     */
    public final boolean isAvailable() {
        return true;
    }

    public NoDataView(Context context) {
        super(context);
    }

    public void initViews() {
        messageView = (TextView) findViewById(R.id.no_data_view_message);
        typeface = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font1_path));
        messageView.setTypeface(typeface);

        retryButton = (Button) findViewById(R.id.check_again);
        retryButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDataView.checkAvailable(NoDataView.this)) {
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(NoDataView.getHostContext(NoDataView.this), TestActivity.class);
                        // TestActivity receives fragment_id 6 as an extra.
                        intent.putExtra("fragment_id", 6);
                        NoDataView.getHostContext(NoDataView.this).startActivity(intent);
                    }
                });
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_no_data, this);

        // context is stored before initViews, because the click handler starts the activity
        // through it.
        this.context = context;
        initViews();
    }
}
