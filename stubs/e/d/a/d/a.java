// Stand-in for the app-update library's dialog button listener (minified e.d.a.d.a); the stand-in shows no dialog.
package e.d.a.d;

public interface a {
    void f(int id);
}
