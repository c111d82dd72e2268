/*
 * Extends AppCompatTextView with only a context constructor and no behaviour of its own.
 */
package com.vallezo.fate.cviews;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {
    public NoPaddingTextView(Context context) {
        super(context);
    }
}
