// Stand-in for the data-binding runtime (androidx.databinding), which the registry doesn't serve.
// As in the real runtime, the app's binding classes for each layout are found through a class
// androidx.databinding.DataBinderMapperImpl, which holds one entry per data-bound layout.
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {
    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    /**
     * Always null here; the real runtime returns whatever setDefaultComponent stored.
     */
    public static Object getDefaultComponent() {
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(Object component, View root, int layoutId) {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no data binding for layout " + layoutId, e);
            }
        }
        return (T) mapper.getDataBinder(component, root, layoutId);
    }
}
