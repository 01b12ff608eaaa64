/*
 * Passes a task's completion to TaskCallbackPresenter.onBooleanResult, casting the result to
 * Boolean, and on failure passes itself to TaskRunner.runCallback.
 */
package app.booking;

import com.galrelor.android.util.TaskCallback;

import tasks.TaskRunner;

public final class BooleanTaskCallback implements TaskCallback {
    public final TaskCallbackPresenter presenter;

    @Override
    public void onTaskFailure() {
        TaskRunner.runCallback(this);
    }

    public BooleanTaskCallback(TaskCallbackPresenter taskCallbackPresenter) {
        this.presenter = taskCallbackPresenter;
    }

    @Override
    public final void onTaskComplete(Object obj) {
        TaskCallbackPresenter.onBooleanResult(this.presenter, (Boolean) obj);
    }
}
