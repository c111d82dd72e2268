// Stand-in for the app's WeChat Pay wrapper (billing). No payment can be made here: every status
// report is "unpaid" (-1), posted to the main thread after construction and on checkOrderStatus().
// Only a test's own call to setPaidForTest may make it report paid (1). It never writes the paid flags.
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WxPayHelper {
    public interface PayCallback {
        void onPayStatus(int errCode);
    }

    private static boolean paidForTest;
    public final String productKey;
    private PayCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WxPayHelper(Activity activity, String productKey, String title, String price) {
        this.productKey = productKey;
        report();
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void setPayCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void checkOrderStatus() throws Exception {
        report();
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onPayStatus(paidForTest ? 1 : -1);
            }
        });
    }
}
