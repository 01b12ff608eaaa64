package app.booking;

/**
 * Both lifecycle hooks do nothing here, so subclasses override only the ones they need.
 */
public abstract class BasePresenter {

    /**
     * Called when the presenter is created.
     */
    public void onCreate() {
    }

    /**
     * Called when the presenter is destroyed.
     */
    public void onDestroy() {
    }
}
