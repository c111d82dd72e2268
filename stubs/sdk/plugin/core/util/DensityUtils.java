// Stand-in for the ad plugin's dp-to-pixel helper.
package sdk.plugin.core.util;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
