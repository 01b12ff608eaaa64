/*
 * Stand-in for the device's web browser in the third-party (OpenID) sign-in, which is not rebuilt: the
 * start's Robolectric run plays it. install() makes a browser known to the package manager, so that
 * AppAuth finds one; answer() takes the authorization request that the app started for a result,
 * runs AppAuth's AuthorizationManagementActivity, loads the provider's page at the stand-in server (which
 * answers with the redirect to the app, as a signed-in provider does), hands the redirect back to AppAuth
 * and delivers AppAuth's result to the app's activity.
 */
package studio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import net.openid.appauth.AuthorizationManagementActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

public final class Browser {

    private static final String PACKAGE = "org.example.browser";

    private Browser() {
    }

    /** Makes a browser that views http and https links known to the app's package manager. */
    public static void install(Context context) {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionName = "1.0";
        info.signatures = new Signature[] {new Signature("0badc0de")};
        packages.installPackage(info);
        ComponentName activity = new ComponentName(PACKAGE, PACKAGE + ".BrowserActivity");
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(activity, filter);
    }

    /**
     * Answers the authorization request that [host] started for a result, if there is one (the other
     * screens started meanwhile are passed over): returns false when there is none yet.
     */
    public static boolean answer(Activity host) throws IOException {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(host).getNextStartedActivityForResult();
            if (started == null) {
                return false;
            }
        } while (!AuthorizationManagementActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        Intent screen;
        do {
            // the same start is among the started screens too: it is this one's, not the app's next screen
            screen = shadowOf(host).getNextStartedActivity();
        } while (screen != null && !started.intent.filterEquals(screen));
        ActivityController<AuthorizationManagementActivity> appAuth =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, started.intent).setup();
        Intent page;
        do {
            page = shadowOf(appAuth.get()).getNextStartedActivity();
        } while (page.getData() == null);
        Uri redirect = open(page.getData());
        // the browser had come to the front; its redirect brings AppAuth back with the answer
        appAuth.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(host, redirect)).resume();
        ShadowActivity result = shadowOf(appAuth.get());
        shadowOf(host).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        return true;
    }

    /** Loads [page] and returns where it redirects to. */
    private static Uri open(Uri page) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
        // Unlike a browser, this stops at the first answer and returns its Location instead of
        // following it to the app.
        connection.setInstanceFollowRedirects(false);
        try {
            // Any answer other than a 3xx ends the sign-in with an IOException, where a browser
            // would show the page.
            if (connection.getResponseCode() / 100 != 3) {
                throw new IOException("The page did not redirect: " + connection.getResponseCode());
            }
            return Uri.parse(connection.getHeaderField("Location"));
        } finally {
            connection.disconnect();
        }
    }
}
