// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator under its minified name c.s.a.c.
package c.s.a;

public class c_2 extends androidx.recyclerview.widget.DefaultItemAnimator {
}
