// Stand-in for HtmlSpanner: fromHtml(html) hands the markup on to android.text.Html.fromHtml.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

public class HtmlSpanner {
    public Spannable fromHtml(String html) {
        return new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
