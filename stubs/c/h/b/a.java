// Stand-in for androidx.core.content.ContextCompat (minified c.h.b.a): a = checkSelfPermission.
package c.h.b;

import android.content.Context;
import androidx.core.content.ContextCompat;

public class a {
    public static int a(Context context, String permission) { return ContextCompat.checkSelfPermission(context, permission); }
}
