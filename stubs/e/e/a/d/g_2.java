// Stand-in for Android-PickerView's OnTimeSelectListener (minified e.e.a.d.g_2).
package e.e.a.d;

import android.view.View;

import java.util.Date;

public interface g_2 {
    void a(Date date, View view);
}
