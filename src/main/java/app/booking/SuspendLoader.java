/*
 * Runs the GetSubscriberClientHasRequiredInfo interactor as a Kotlin coroutine from Java and keeps
 * its outcome in a LoadState. load resets the state, then starts the suspend call with default
 * profile parameters. Its continuation stores a returned LoadState and signals the ResultListener.
 * getResult, isLoaded and isLoading read whatever state was stored last.
 */
package app.booking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.profile.AllowCreateProfileResult;

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import listeners.ResultListener;

import profile.param.GetUserProfileParam;

import state.LoadState;

public class SuspendLoader extends BasePresenter {

  private LoadState state = LoadState.create();
  private final GetSubscriberClientHasRequiredInfo interactor;

  @Nullable
  protected ResultListener listener;

  public SuspendLoader(ResultListener resultListener, GetSubscriberClientHasRequiredInfo getSubscriberClientInteractor) {
    this.listener = resultListener;
    this.interactor = getSubscriberClientInteractor;
    resetState();
  }

  private Object invokeInteractor(Continuation continuation) {
    return interactor.invoke(GetUserProfileParam.createDefault(), continuation);
  }

  private void resetState() {
    this.state = LoadState.create();
  }

  public AllowCreateProfileResult getResult() {
    return state.getResult();
  }

  public void load() {
    resetState();
    // startCoroutine runs invokeInteractor with this continuation as its completion, and the
    // context below sends the result to the main dispatcher.
    kotlin.coroutines.ContinuationKt.startCoroutine(this::invokeInteractor, new Continuation<LoadState>() {
      @NonNull
      @Override
      public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE.plus(kotlinx.coroutines.Dispatchers.getMain());
      }

      @Override
      public void resumeWith(@NonNull Object o) {
        // With no listener the result is dropped and state is not updated, so it stays the fresh
        // one from resetState.
        if (listener == null) return;

        try {
          // A failed Result throws here; a Throwable that is not an Exception is wrapped, so the
          // listener always receives an Exception.
          kotlin.ResultKt.throwOnFailure(o);
        } catch (Throwable t) {
          listener.onError(t instanceof Exception ? (Exception) t : new Exception(t));
          return;
        }

        if (o instanceof Exception) {
          listener.onError((Exception) o);
        } else if (o instanceof LoadState) {
          state = (LoadState)o;
          listener.onComplete();
        } else {
          // Any other value still counts as complete, leaving state as it was reset at the start
          // of load.
          listener.onComplete();
        }
      }
    });

  }

  public boolean isLoaded() {
    return state.isLoaded();
  }

  public boolean isLoading() {
    return state.isLoading();
  }
}
