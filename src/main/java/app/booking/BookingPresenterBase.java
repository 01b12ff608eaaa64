/*
 * Shared base for booking presenters that must load the signed-in client and the account state
 * before a booking can go ahead. startLoading creates a one-count latch and starts ClientFetcher
 * and SuspendLoader together; onComplete or onError release the latch. onClientResult stores the
 * client and starts a thread that waits up to 10 seconds for the latch, then posts handleResult to
 * the handler. handleResult then calls the subclass's retry, shows the account result, asks for
 * account creation, or shows an error.
 */
package app.booking;

import static org.koin.java.KoinJavaComponent.inject;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo;
import com.weldaza.fma.model.Client;

import dto.ClientMembership;

import listeners.ClientCallback;
import listeners.ResultListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import credentials.CredentialsManager;

import payment.DataError;

import app.profile.AllowCreateProfileResult;

/**
 * <p/>
 * Loads the client and account before a booking.
 */
public abstract class BookingPresenterBase<T, L extends BookingPresenterBase.Listener> extends BasePresenter
        implements ClientCallback, ResultListener {

    protected SuspendLoader accountLoader;
    private ClientFetcher sessionLoader;
    private L listener;

    private boolean loading;
    private CredentialsManager session;

    /**
     * Built with the no-argument constructor, so results are posted to the looper of the thread
     * that created the presenter.
     */
    private Handler handler = new Handler();
    /**
     * Recreated on each load with a count of one; whichever of onComplete or onError arrives first
     * opens it.
     */
    private CountDownLatch latch;
    private final Lazy<GetSubscriberClientHasRequiredInfo> navigationInteractor = inject(GetSubscriberClientHasRequiredInfo.class);


    public interface Listener {
        void showCreateAccount();

        void showResult(AllowCreateProfileResult result);

        void showError(Exception result);
    }

    public BookingPresenterBase(Fragment fragment, CredentialsManager credentialsManager, L listener) {
        super();
        this.listener = listener;

        this.sessionLoader = new ClientFetcher(credentialsManager, fragment, this);
        this.accountLoader = new SuspendLoader(this, navigationInteractor.getValue());
        this.session = credentialsManager;
    }

    private void loadSession() {
        sessionLoader.load(true);
    }

    /**
     * The latch is created before either loader starts because onComplete and onError count it
     * down.
     */
    private void beginLoading() {
        latch = new CountDownLatch(1);
        loadSession();
        requestAccount();
    }

    private void requestAccount() {
        accountLoader.load();
    }

    private void completeWithResult() {
        setLoading(false);
        if (listener != null) {
            listener.showResult(accountLoader.getResult());
        }
    }


    @Override
    public void onError(Exception e) {
        latch.countDown();
    }

    @Override
    public void onClientResult(Client client, Exception e) {

        // The client, possibly null, is stored before waiting, whatever handleResult later
        // decides.
        Application.getInstance().getCredentialsManager().setClient(client);

        // Waits for the loaders on a background thread, then handles the result on the handler's thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The return value is ignored, so after 10 seconds the result is handled even
                    // if the account load has not reported.
                    latch.await(10, TimeUnit.SECONDS);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                handler.post(() -> handleResult(e, client));
            }

            private void handleResult(Exception e, Client client) {

                ClientMembership membership = null;
                if (session.getSession() != null) {
                    membership = session.getSession().getMembership();
                }
                // Both flags are false when there is no session or no membership.
                boolean allowIncompleteProfile = membership != null && membership.isAllowCreateProfile();
                boolean billingInfoRequired = membership != null && membership.isBillingInfoRequired();
                // Continues only with no error and either a client or a membership allowing an
                // incomplete profile; a null client, no error and allowIncompleteProfile false
                // falls to the error branch with the create-account-disabled message.
                if (e == null && (client != null || allowIncompleteProfile)) {
                    if (accountLoader.isLoaded()) {
                        // A loaded account loader that is still loading hands control back through
                        // retry; otherwise loading ends and the view shows account creation when
                        // billing info is required, or else the create-account-disabled error.
                        if (accountLoader.isLoading()) {
                            retry();
                        } else {
                            setLoading(false);
                            if (!billingInfoRequired) {
                                String errorString =  Application.getInstance().getString(R.string.booking_create_account_disabled);
                                Exception error = new DataError(errorString);
                                if (listener != null) {
                                    listener.showError(error);
                                }
                            } else if (listener != null) {
                                listener.showCreateAccount();
                            }
                        }
                    } else {
                        if (!billingInfoRequired) {
                            String errorString =  Application.getInstance().getString(R.string.booking_create_account_disabled);
                            Exception error = new DataError(errorString);
                            setLoading(false);
                            if (listener != null) {
                                listener.showError(error);
                            }
                        } else {
                            // At this point client account might not be loaded yet
                            completeWithResult();
                        }
                    }
                } else {
                    Exception error;
                    String errorString = "";
                    if (!allowIncompleteProfile) {
                        errorString =  Application.getInstance().getString(R.string.booking_create_account_disabled);
                        error = new DataError(errorString, e);
                    } else {
                        // Reached only with a non-null error, since with incomplete profiles
                        // allowed a null error always passes the check above.
                        error = new DataError(e.getMessage(), e);
                    }
                    setLoading(false);
                    if (listener != null) {
                        listener.showError(error);
                    }
                }
            }
        }).start();
    }

    @Override
    public void onComplete() {
        latch.countDown();
    }

    @Override
    public void onNotLoggedIn() {
        // Treated as a failed client load carrying the expired-credentials message, so
        // handleResult takes its error branch.
        this.onClientResult(null, new DataError(Application.getInstance().getString(R.string.user_credentials_expired)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the listener cleared, results posted after destruction skip the view.
        setListener(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (sessionLoader != null) {
            sessionLoader.onCreate();
        }
        // Falls back to the shared CredentialsManager when none was kept.
        if (session == null) {
            session = CredentialsManager.getInstance(Application.getInstance());
        }
        if (accountLoader != null) {
            accountLoader.onCreate();
        }
    }

    public L getListener() {
        return listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    /**
     * Marks loading before the loaders start, so isLoading is true while they run.
     */
    protected void startLoading() {
        setLoading(true);
        beginLoading();
    }

    protected abstract void retry();

}
