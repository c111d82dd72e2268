// Stand-in for androidx.lifecycle.ViewModel: base of the app's view models, kept per fragment by ViewModelProvider.
package androidx.lifecycle;

public abstract class ViewModel {
}
