// Stand-in for the ad plugin's image dispatcher:
// hands a loaded bitmap to the receivers registered for it.
package sdk.plugin.core.widget;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BitmapUtils {
    public static final List<BitmapReceiver> receivers = new CopyOnWriteArrayList<>();

    public static void dispatchBitmap(Bitmap bitmap) {
        for (BitmapReceiver r : receivers) r.setBitmap(bitmap);
    }
}
