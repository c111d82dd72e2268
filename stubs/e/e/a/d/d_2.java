// Stand-in for Android-PickerView's OnOptionsSelectChangeListener (minified e.e.a.d.d_2).
package e.e.a.d;

public interface d_2 {
    void a(int options1, int options2, int options3);
}
