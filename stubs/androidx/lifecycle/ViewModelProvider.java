// Stand-in for androidx.lifecycle.ViewModelProvider: one view model per fragment and class,
// made by the Factory or through the class's no-argument constructor.
package androidx.lifecycle;

import androidx.fragment.app.Fragment;
import java.util.Map;

public class ViewModelProvider {
    private final Map<Class<?>, ViewModel> store;
    private final Factory factory;

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    public ViewModelProvider(Fragment owner, Factory factory) {
        this.store = owner.getViewModelStore();
        this.factory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModel model = store.get(modelClass);
        if (model == null) {
            try {
                // A null factory means the no-argument constructor is used here; the library
                // always creates through a Factory.
                model = factory != null ? factory.create(modelClass) : modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            store.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
