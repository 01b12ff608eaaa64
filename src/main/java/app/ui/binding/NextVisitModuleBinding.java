/*
 * Inflates the next visit card and drives it from a NextVisitViewModel. inflate finds all eight
 * views once. setViewModel drops earlier bindings, then binds the name, date, time, staff and
 * message text. It shows or hides the check-in button and the checked-in label from two boolean
 * values, and wires the button to checkIn and the whole card to requestNavigation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;

/** Binding of view_next_visit_module: the next visit's card and its check-in. */
public class NextVisitModuleBinding extends ViewDataBinding {
    @NonNull public final TextView nextVisitTitle;
    @NonNull public final TextView nextVisitName;
    @NonNull public final TextView nextVisitDate;
    @NonNull public final TextView nextVisitTime;
    @NonNull public final TextView nextVisitStaff;
    @NonNull public final Button nextVisitCheckIn;
    @NonNull public final TextView nextVisitCheckedIn;
    @NonNull public final TextView nextVisitMessage;

    /**
     * The view model from the last setViewModel call, returned by getViewModel.
     */
    @Nullable private NextVisitViewModel mViewModel;

    private NextVisitModuleBinding(View root) {
        super(null, root, 0);
        nextVisitTitle = root.findViewById(R.id.nextVisitTitle);
        nextVisitName = root.findViewById(R.id.nextVisitName);
        nextVisitDate = root.findViewById(R.id.nextVisitDate);
        nextVisitTime = root.findViewById(R.id.nextVisitTime);
        nextVisitStaff = root.findViewById(R.id.nextVisitStaff);
        nextVisitCheckIn = root.findViewById(R.id.nextVisitCheckIn);
        nextVisitCheckedIn = root.findViewById(R.id.nextVisitCheckedIn);
        nextVisitMessage = root.findViewById(R.id.nextVisitMessage);
    }

    @NonNull
    public static NextVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_next_visit_module, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new NextVisitModuleBinding(root);
    }

    @Nullable
    public NextVisitViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable NextVisitViewModel viewModel) {
        mViewModel = viewModel;
        unbindLiveData();
        if (viewModel == null) return;
        bindLiveData(viewModel.getName(), nextVisitName::setText);
        // The view model's title feeds the date view and its subtitle feeds the time view.
        // nextVisitTitle gets no binding here.
        bindLiveData(viewModel.getTitle(), nextVisitDate::setText);
        bindLiveData(viewModel.getSubtitle(), nextVisitTime::setText);
        bindLiveData(viewModel.getStaff(), nextVisitStaff::setText);
        // GONE rather than INVISIBLE is used, so a hidden button takes no space. For example, a
        // false value removes it from the layout and a later true brings it back.
        bindLiveData(viewModel.getCheckInVisible(), visible -> nextVisitCheckIn.setVisibility(visible ? View.VISIBLE : View.GONE));
        // The checked-in label follows its own value, separately from the button's visibility.
        bindLiveData(viewModel.getCheckedIn(), checkedIn -> nextVisitCheckedIn.setVisibility(checkedIn ? View.VISIBLE : View.GONE));
        bindLiveData(viewModel.getMessage(), nextVisitMessage::setText);
        nextVisitCheckIn.setOnClickListener(v -> viewModel.checkIn());
        // The card root and the button each get a listener. The button handles its own taps, so
        // tapping it calls checkIn, not requestNavigation.
        getRoot().setOnClickListener(v -> viewModel.requestNavigation());
    }
}
