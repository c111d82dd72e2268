// Stand-in for the picker wheel's IPickerViewData (minified e.g.b.a): a() is the text a wheel shows for an item.
package e.g.b;

public interface a {
    String a();
}
