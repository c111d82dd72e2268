// Stand-in for androidx.fragment.app.Fragment, hosted in its activity by FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Map;

public class Fragment {
    Activity host;
    View view;
    boolean resumed, detached;
    private final Map<Class<?>, androidx.lifecycle.ViewModel> viewModels = new HashMap<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onActivityCreated(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}

    public Activity getActivity() { return host; }
    public Context getContext() { return host; }
    /**
     * Until the fragment is shown, host is null, so this throws NullPointerException; the library
     * throws IllegalStateException for a fragment that is not attached.
     */
    public Resources getResources() { return host.getResources(); }
    public String getString(int id) { return getResources().getString(id); }
    public void startActivity(Intent intent) { host.startActivity(intent); }
    public boolean isDetached() { return detached; }
    /** the fragment's view models by class (ViewModelProvider keeps one per class) */
    public Map<Class<?>, androidx.lifecycle.ViewModel> getViewModelStore() { return viewModels; }
}
