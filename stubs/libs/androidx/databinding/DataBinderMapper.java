// Stand-in for the data-binding runtime (androidx.databinding), which the registry doesn't serve.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Only the single-view lookup is declared, unlike the real class.
     */
    public abstract ViewDataBinding getDataBinder(Object component, View view, int layoutId);
}
