// Stand-in for the Gloading loading-status library (minified e.f.a.a.a, holder a.c_2): an overlay over the
// activity's content, a progress view while loading (status 1), a message for the other states, gone on success.
package e.f.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class a {
    public static final int LOADING = 1, SUCCESS = 2, FAILED = 3, EMPTY = 4;
    private static final a DEFAULT = new a();

    public static a d() { return DEFAULT; }

    public c_2 g(Activity activity) { return new c_2(activity); }

    public static class c_2 {
        public final Activity activity;
        public Runnable retry;
        public LinearLayout overlay;
        public int status;

        c_2(Activity activity) { this.activity = activity; }

        public c_2 i(Runnable task) { retry = task; return this; }

        public void e() { g(SUCCESS); }

        public void g(int s) {
            status = s;
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (s == SUCCESS) {
                if (overlay != null && content != null) content.removeView(overlay);
                overlay = null;
                return;
            }
            if (overlay == null) {
                overlay = new LinearLayout(activity);
                overlay.setOrientation(LinearLayout.VERTICAL);
                overlay.setGravity(Gravity.CENTER);
                overlay.setBackgroundColor(Color.argb(230, 255, 255, 255));
                content.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
            }
            overlay.removeAllViews();
            if (s == LOADING) overlay.addView(new ProgressBar(activity));
            TextView text = new TextView(activity);
            text.setText(s == LOADING ? "加载中..." : s == FAILED ? "加载失败，点击重试" : "暂无数据");
            overlay.addView(text);
            overlay.setOnClickListener(s == FAILED && retry != null ? v -> retry.run() : null);
            overlay.setClickable(true);
        }
    }
}
