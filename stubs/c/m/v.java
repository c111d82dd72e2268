// Stand-in for androidx.lifecycle.ViewModelProvider (minified c.m.v): one view model per fragment and class,
// made by the factory b_2 or through the class's no-argument constructor.
package c.m;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import java.util.Map;

public class v {
    private final Map<Class<?>, ViewModel> store;
    private final b_2 factory;

    /** ViewModelProvider.Factory: a(Class) = create */
    public interface b_2 {
        <T extends ViewModel> T a(Class<T> modelClass);
    }

    public v(Fragment owner, b_2 factory) {
        this.store = owner.getViewModelStore();
        this.factory = factory;
    }

    /** get(Class) */
    public <T extends ViewModel> T a(Class<T> modelClass) {
        ViewModel model = store.get(modelClass);
        if (model == null) {
            try {
                model = factory != null ? factory.a(modelClass) : modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            store.put(modelClass, model);
        }
        return modelClass.cast(model);
    }

    public <T extends ViewModel> T get(Class<T> modelClass) { return a(modelClass); }
}
