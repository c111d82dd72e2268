/*
 * Shows a fixed paragraph on judging chart strength. Its trailing parenthesised phrase is made a
 * tappable link. The link's Intent targets TestActivity with fragment_id 7 and an article url, and
 * the IntentSpan starts it from the tapped view's context.
 */
package com.vallezo.fate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import ui.text.html.HtmlParser;

/**
 * 八字旺衰释义
 */
public class BaziWangshuaiShiyiActivity extends BaseActivity {
    public BaziWangshuaiShiyiActivity() {
        new HtmlParser();
    }

    /**
     * A ClickableSpan that carries a prepared Intent and starts it from the context of the view
     * that was tapped.
     */
    public class IntentSpan extends ClickableSpan {
        public Intent intent;

        public IntentSpan(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so the link colour is not applied. The link
            // text is drawn bold and without underline in the view's own colour.
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setUnderlineText(false);
        }
    }

    public final void showArticle() {
        TextView text = (TextView) findViewById(R.id.article);
        SpannableString articleSpan = new SpannableString("八字命元的旺衰判定是一个十分复杂的过程，并非简单的根据干支所含的五行个数决定的，也并非完全取决于月令，而是除了这些基本的原始因素以外，干支之间复杂的刑合冲害、复合影响、甚至转化、加之地势生克而产生的综合力量评估。需要极富经验的专业命理师的才能准确研判（点此了解八字旺衰的判定方法）");
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("fragment_id", 7);
        intent.putExtra("url", "https://www.almanac.example/articles/article?_id=" + "5f7d6ab973ba477ca527cf2d");
        // Offsets 125 to 140 cover exactly “（点此了解八字旺衰的判定方法）”: the text before it is 125
        // characters, and the phrase is 15 characters, ending at the string's end. Editing the
        // paragraph means recounting them.
        articleSpan.setSpan(new IntentSpan(intent), 125,
                140, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(articleSpan);
        // LinkMovementMethod is what makes taps on the span reach onClick.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazi_shiyi);

        getSupportActionBar().hide();

        showArticle();
    }
}
