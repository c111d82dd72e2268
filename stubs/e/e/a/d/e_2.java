// Stand-in for Android-PickerView's OnOptionsSelectListener (minified e.e.a.d.e_2).
package e.e.a.d;

import android.view.View;

public interface e_2 {
    void a(int options1, int options2, int options3, View view);
}
