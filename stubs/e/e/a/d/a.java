// Stand-in for Android-PickerView's CustomListener (minified e.e.a.d.a): binds the custom picker layout.
package e.e.a.d;

import android.view.View;

public interface a {
    void a(View view);
}
