/*
 * Declares the data-binding class for the staff detail screen. It keeps the included header,
 * contact and info layouts, the bio and name text, the photo and the root as fields, and holds a
 * StaffDetailViewModel for the layout's expressions. setViewModel is abstract, so inflate returns
 * a subclass instance that implements it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.feature.staff.StaffDetailViewModel;

public abstract class StaffDetailBinding extends ViewDataBinding {
    @NonNull
    public final StaffContactBinding contactLayout;

    @NonNull
    public final StaffHeaderBinding header;

    @NonNull
    public final TextView bioText;

    @NonNull
    public final StaffInfoBinding infoLayout;

    @NonNull
    public final ImageView photoView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView nameText;

    @Bindable
    protected StaffDetailViewModel mViewModel;

    protected StaffDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StaffHeaderBinding header, LinearLayout contactRow, TextView bioText,
            FrameLayout infoLayout, StaffContactBinding contactLayout,
            ImageView photoView, StaffInfoBinding infoLayout2, RelativeLayout imageLayout,
            TextView nameText, ConstraintLayout rootLayout) {
        // The constructor receives more views than it stores, and fields are set from the matching
        // arguments. For example, infoLayout comes from infoLayout2, the StaffInfoBinding, not the
        // FrameLayout.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.contactLayout = contactLayout;
        this.photoView = photoView;
        this.infoLayout = infoLayout2;
        this.bioText = bioText;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

    @Nullable
    public StaffDetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable StaffDetailViewModel viewModel);

    @NonNull
    public static StaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default binding component.
        return StaffDetailBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StaffDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates fragment_staff_detail with no parent and without attaching.
        return ViewDataBinding.<StaffDetailBinding>inflateInternal(inflater, R.layout.fragment_staff_detail, null, false, component);
    }
}
