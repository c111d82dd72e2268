// Stand-in for the app-update library's download listener (minified e.d.a.d.b_2): start, progress, done, cancel, error.
package e.d.a.d;

import java.io.File;

public interface b_2 {
    void start();

    void p(int max, int progress);

    void t(File apk);

    void cancel();

    void k(Exception e);
}
