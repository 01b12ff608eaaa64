/*
 * Asks to cancel a visit and reports the outcome to a VisitCancelListener. cancelVisit answers at
 * once for a zero visit ID. Otherwise it calls the injected VisitRepository with the current
 * user's ID and a Java Continuation that turns the Kotlin result into onCancelled or
 * onCancelError. onDestroy cancels a held call and drops the listener, so later results go
 * nowhere.
 */
package app.booking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrelor.domain.VisitCancelStatus;
import com.galrelor.domain.apiModels.VisitCancelModel;

import app.data.repository.VisitRepository;

import app.database.ApiClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import net.rentarex.BaseApiRequest;

import org.koin.java.KoinJavaComponent;

public class VisitCancelPresenter extends BasePresenter {

    @Nullable
    private BaseApiRequest<VisitCancelModel> call;
    @Nullable
    private VisitCancelListener listener;
    /**
     * Set to true when a repository cancel starts; cleared by onDestroy when a call is held, or by
     * setCancelling.
     */
    private boolean cancelling = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
            setCancelling(false);
            call = null;
        }

        listener = null;
    }

    @Nullable
    public VisitCancelListener getListener() {
        return listener;
    }

    public boolean isCancelling() {
        return cancelling;
    }

    public void cancelVisit(long visitId, int locationId) {

        if (call != null) {
            call.cancel();
        }
        // A visit ID of 0 skips the repository: the listener is told at once with a new model
        // marked CANCELLABLE by its ordinal, and cancelling is not set.
        if (visitId == 0) {
            if (getListener() != null) {
                VisitCancelModel model = new VisitCancelModel();
                model.isCancellable = VisitCancelStatus.CANCELLABLE.ordinal();
                getListener().onCancelled(model);
            }
        } else {
            // The location ID travels as a String (for example, 12 becomes "12"), and the user ID
            // comes from ApiClient.getCurrentUser at call time.
            setCancelling(true);
            ((VisitRepository) KoinJavaComponent.inject(VisitRepository.class).getValue()).cancelVisit(
                    ApiClient.getCurrentUser().getId(),
                    String.valueOf(locationId),
                    visitId,
                    new Continuation<VisitCancelModel>() {
                        @NonNull
                        @Override
                        public CoroutineContext getContext() {
                            // This context has no dispatcher, so resumeWith runs on whichever
                            // thread the repository resumes on; listeners that touch views must
                            // switch threads themselves.
                            return EmptyCoroutineContext.INSTANCE;
                        }

                        @Override
                        public void resumeWith(@NonNull Object response) {
                            // Kotlin passes success values directly and failures as
                            // Result.Failure, so a failure is unwrapped to its exception before
                            // the type checks.
                            if (response instanceof kotlin.Result.Failure) {
                                response = ((kotlin.Result.Failure) response).exception;
                            }
                            if (response instanceof Exception) {
                                Exception e = (Exception) response;
                                // getListener is read again here, so a listener removed by
                                // onDestroy while the call ran receives nothing.
                                if (getListener() != null) {
                                    getListener().onCancelError(e);
                                }
                            } else {
                                // Any value that is not an Exception is cast to the model; a value
                                // of another type would throw ClassCastException here.
                                VisitCancelModel visitCancelModel = (VisitCancelModel) response;
                                if (getListener() != null) {
                                    getListener().onCancelled(visitCancelModel);
                                }
                            }
                        }
                    });
        }
    }

    public void setListener(@Nullable VisitCancelListener listener) {
        this.listener = listener;
    }

    public void setCancelling(boolean cancelling) {
        this.cancelling = cancelling;
    }

    public interface VisitCancelListener {
        void onCancelled(@NonNull VisitCancelModel model);

        void onCancelError(@NonNull Exception exception);
    }
}
