// Stand-in for the ad plugin's image receiver interface.
package sdk.plugin.core.widget;

import android.graphics.Bitmap;

public interface BitmapReceiver {
    void setBitmap(Bitmap bitmap);
}
