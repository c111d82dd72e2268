/*
 * Turns a small HTML subset into a Spannable. parse splits the input at each tag found by TAG and
 * appends the entity-decoded text between tags to one builder. It also keeps a stack of open tags,
 * each with the builder length at which it opened. When a tag closes, or the input ends, style
 * turns the range from that offset to the current end into bold, colour and relative-size spans.
 * fromHtml, render, format and toSpannable only delegate to parse.
 */
package ui.text.html;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's HTML-to-Spannable helper for the markup its screens write: {@code <br>}, {@code <b>},
 * {@code <font color>} and {@code <span style='color:..;font-weight:bold;font-size:..em'>}, with
 * numeric and the common named entities. Colours are "#rrggbb", "#aarrggbb", colour names or
 * decimal ints. Other tags are dropped and keep their text.
 */
public class HtmlParser {
    /**
     * Group 1 is the slash of a closing tag, group 2 the letters-only name, group 3 the raw
     * attribute text; markup such as <!-- x --> does not match and stays as text.
     */
    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z]+)([^>]*)>");
    private static final Pattern ENTITY = Pattern.compile("&(#\\d+|[a-z]+);");

    public Spannable parse(String html) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Each entry is {name, start offset in sb, attribute text}; spans are set only when an
        // entry is popped, so inner tags get theirs first.
        Deque<Object[]> open = new ArrayDeque<>();
        Matcher m = TAG.matcher(html);
        int pos = 0;
        while (m.find()) {
            // Decoding happens after tags are split off, so &lt;b&gt; shows as the characters <b>
            // and never opens a tag.
            sb.append(decode(html.substring(pos, m.start())));
            pos = m.end();
            String tag = m.group(2).toLowerCase();
            if (tag.equals("br")) sb.append('\n');
            else if (m.group(1).isEmpty()) open.push(new Object[]{tag, sb.length(), m.group(3)});
            else {
                // A closing tag also closes every tag opened after its match; if no open tag has
                // its name, the whole stack is emptied here.
                while (!open.isEmpty()) {
                    Object[] o = open.pop();
                    style(sb, (String) o[0], (Integer) o[1], (String) o[2]);
                    if (o[0].equals(tag)) break;
                }
            }
        }
        sb.append(decode(html.substring(pos)));
        // Tags left open run to the end of the text.
        while (!open.isEmpty()) {
            Object[] o = open.pop();
            style(sb, (String) o[0], (Integer) o[1], (String) o[2]);
        }
        return sb;
    }

    public Spannable fromHtml(String html) {
        return parse(html);
    }

    public Spannable render(String html) {
        return parse(html);
    }

    public Spannable format(String html) {
        return parse(html);
    }

    public Spannable toSpannable(String html) {
        return parse(html);
    }

    private static void style(SpannableStringBuilder sb, String tag, int start, String attrs) {
        int end = sb.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE spans may not have zero length, so an empty range gets no span.
        if (start == end) return;
        String a = attrs.toLowerCase().replace(" ", "");
        if (tag.equals("b") || tag.equals("strong") || a.contains("font-weight:bold"))
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The character before "color" must be the start, ';', a quote or an apostrophe, which
        // keeps background-color out; font attrs ' color="#ff0000"' lose their space and yield
        // #ff0000.
        Matcher c = Pattern.compile("(?:^|[;'\"])color(?::|=['\"]?)([^;'\"]+)").matcher(a);
        if (c.find()) sb.setSpan(new ForegroundColorSpan(color(c.group(1))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Matcher s = Pattern.compile("font-size:([\\d.]+)em").matcher(a);
        if (s.find()) sb.setSpan(new RelativeSizeSpan(Float.parseFloat(s.group(1))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static int color(String v) {
        // A decimal value is the ARGB int itself (opaque black is -16777216); anything else goes
        // to Color.parseColor.
        return v.matches("-?\\d+") ? Integer.parseInt(v) : Color.parseColor(v);
    }

    private static String decode(String text) {
        Matcher m = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r = e.startsWith("#") ? new String(Character.toChars(Integer.parseInt(e.substring(1))))
                    : e.equals("nbsp") ? "\u00a0" : e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\"" : m.group();
            // quoteReplacement stops a decoded $ or backslash from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
