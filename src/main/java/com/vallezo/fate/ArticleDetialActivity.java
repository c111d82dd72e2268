/*
 * Displays one Article passed as the serializable extra "data": a fixed heading label plus the
 * article's title, time and source, each run through HtmlParser before being set on a text view.
 * The article is read in onResume rather than onCreate, so showArticle runs each time the screen
 * comes back to the foreground. Nothing is filled in when the extra is absent.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.vallezo.fate.cviews.TitleView;

import app.bazi.core.model.Article;

import ui.text.html.HtmlParser;

public class ArticleDetialActivity extends BaseActivity {
    public Article article;
    public HtmlParser formatter = new HtmlParser();

    public final void showArticle() {
        TitleView titleLabel=findViewById(R.id.titleLabel);
        titleLabel.setLabel("吉亨易课");
        TextView mTxtTitle=findViewById(R.id.txtVideoTitle);
        // getTitle() must be non-null, since equals is called on it. A non-empty title gets the
        // typeface loaded from the asset path in icon_font_path; an empty one hides the view.
        if(!article.getTitle().equals("")) {
            Typeface iconfont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.icon_font_path));
            mTxtTitle.setTypeface(iconfont);
            mTxtTitle.setText(formatter.parse(article.getTitle()));
        }else{
            mTxtTitle.setVisibility(View.GONE);
        }
        TextView mTime=findViewById(R.id.txtVideoTime);
        // Time is set with no empty check, unlike title and source.
        mTime.setText(formatter.parse(article.getTime()));
        TextView mSource=findViewById(R.id.txtVideoCopyright);
        // Same rule as the title: an empty source hides its view, and the value must be non-null.
        if(!article.getSource().equals("")) {
            mSource.setText(formatter.parse(article.getSource()));
        }else{
            mSource.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detial);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent i = getIntent();
        article = (Article) i.getSerializableExtra("data");
        if (article != null) {
            showArticle();
        }
    }
}
