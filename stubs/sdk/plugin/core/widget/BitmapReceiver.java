// Stand-in for the ad plugin's image receiver interface (also imported as lib.plugin.common.image.BitmapReceiver).
package sdk.plugin.core.widget;

import android.graphics.Bitmap;

public interface BitmapReceiver {
    void setBitmap(Bitmap bitmap);
}
