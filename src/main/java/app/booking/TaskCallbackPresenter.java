package app.booking;

import androidx.annotation.Nullable;

/**
 * A presenter told the outcome of its background tasks: a boolean result (BooleanTaskCallback) and a
 * flag (FlagTaskCallback); null when the task failed.
 */
public class TaskCallbackPresenter extends BasePresenter {
    @Nullable
    private Boolean result;
    @Nullable
    private Boolean flag;

    /**
     * Stores the value on the given presenter; null records a failed task.
     */
    public static void onBooleanResult(TaskCallbackPresenter presenter, @Nullable Boolean result) {
        presenter.result = result;
    }

    public static void onFlagResult(TaskCallbackPresenter presenter, @Nullable Boolean flag) {
        presenter.flag = flag;
    }
}
