// Stand-in for Android-PickerView's OnTimeSelectChangeListener (minified e.e.a.d.f_2).
package e.e.a.d;

import java.util.Date;

public interface f_2 {
    void a(Date date);
}
