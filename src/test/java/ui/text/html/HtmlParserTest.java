/*
 * Checks that HtmlParser turns span styles, <br> and numeric entities into text carrying StyleSpan
 * and ForegroundColorSpan.
 */
package ui.text.html;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {
    @Test
    public void boldAndColourSpansBreaksAndEntities() {
        // The colour is given both as #AARRGGBB and as a signed decimal int; -16777216 is
        // 0xff000000.
        Spannable s = new HtmlParser().toSpannable("<span style='font-weight:bold;color:#ffff0000'>宜</span><br>&#12288;<span style='color:-16777216;'>忌</span>");
        assertEquals("宜\n\u3000忌", s.toString());
        StyleSpan[] bold = s.getSpans(0, s.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(0, s.getSpanStart(bold[0]));
        assertEquals(1, s.getSpanEnd(bold[0]));
        ForegroundColorSpan[] colours = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(2, colours.length);
        assertEquals(0xffff0000, colours[0].getForegroundColor());
        assertEquals(0xff000000, colours[1].getForegroundColor());
        // 宜 is at 0, the newline from <br> at 1, U+3000 from &#12288; at 2, so 忌 starts at 3.
        assertEquals(3, s.getSpanStart(colours[1]));
    }
}
