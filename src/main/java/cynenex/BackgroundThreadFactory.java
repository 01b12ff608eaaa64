/*
 * Creates a new thread for each submitted runnable, and every thread gets the same fixed name.
 */
package cynenex;

import java.util.concurrent.ThreadFactory;

final class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "CyneNexBackgroundThread");
    }
}
