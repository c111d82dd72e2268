// Stand-in for HtmlSpanner (minified g.a.a.c_2): d(html) hands the markup on to android.text.Html.fromHtml.
package g.a.a;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

public class c_2 {
    public Spannable d(String html) {
        return new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
