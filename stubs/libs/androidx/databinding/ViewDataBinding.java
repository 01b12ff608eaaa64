// Stand-in for the data-binding runtime (androidx.databinding), which the registry doesn't serve.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding implements ViewBinding {
    private final View root;
    @Nullable private LifecycleOwner lifecycleOwner;
    private final List<Runnable> liveDataRegistrations = new ArrayList<>();

    /**
     * The runtime's constructor also keeps the component and sizes its observer slots by
     * localFieldCount; this one keeps only root.
     */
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

    /**
     * Only stores the owner; the runtime's setter also re-observes earlier-bound LiveData with it.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** As a layout's expressions do: [observer] follows [data] for the lifecycle owner, until the next [unbindLiveData]. */
    protected <T> void bindLiveData(@Nullable LiveData<T> data, @NonNull Observer<? super T> observer) {
        if (data == null || lifecycleOwner == null) return;
        data.observe(lifecycleOwner, observer);
        liveDataRegistrations.add(() -> data.removeObserver(observer));
    }

    /** Stops the observers of the view model bound before, when another is bound. */
    protected void unbindLiveData() {
        for (Runnable registration : liveDataRegistrations) registration.run();
        liveDataRegistrations.clear();
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) view = parent.getChildAt(parent.getChildCount() - 1);
        return DataBindingUtil.bind(component, view, layoutId);
    }
}
