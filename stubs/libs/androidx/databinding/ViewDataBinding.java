// Stand-in for the data-binding runtime (androidx.databinding), which the registry doesn't serve.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View root;
    @Nullable private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) view = parent.getChildAt(parent.getChildCount() - 1);
        return DataBindingUtil.bind(component, view, layoutId);
    }
}
