// Stand-in for androidx.lifecycle.Observer (minified c.m.p): a(T) = onChanged.
package c.m;

public interface p<T> {
    void a(T t);
}
