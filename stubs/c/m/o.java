// Stand-in for androidx.lifecycle.MutableLiveData (minified c.m.o): j(T) = setValue, public.
package c.m;

import androidx.lifecycle.LiveData;

public class o<T> extends LiveData<T> {
    @Override
    public void j(T v) { super.j(v); }
}
