// Stand-in for androidx.lifecycle.ViewModel (minified c.m.u): base of the app's view models, kept per fragment by c.m.v.
package c.m;

public abstract class u {
}
