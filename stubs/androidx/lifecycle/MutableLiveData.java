// Stand-in for androidx.lifecycle.MutableLiveData: setValue made public.
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T v) { super.setValue(v); }
}
