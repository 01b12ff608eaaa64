/*
 * The program's start on this machine (README): the stand-in studio server on 127.0.0.1, then
 * Robolectric (the app's host) creates com.weldaza.fma.Application from the manifest, launches the
 * launcher activity and lets it run, as a user would: each dialog it shows is answered with its
 * positive button. It prints each dialog, the screen the start reached and the texts that screen shows.
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package studio;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** What a start run saw: the dialogs it answered, the screen it reached and that screen's texts. */
    public static final class Run {
        public final List<String> dialogs = new ArrayList<>();
        public Activity screen;
        public final List<String> texts = new ArrayList<>();
    }

    /** Before the Application starts, so that the app's hosts point at the stand-in. */
    @BeforeClass
    public static void startServer() {
        StudioServer.start();
    }

    @Test
    public void start() {
        Run run = run(StudioServer.start(), 30_000);
        for (String dialog : run.dialogs) System.out.println("dialog: " + dialog);
        System.out.println("screen: " + (run.screen == null ? "(none)" : run.screen.getClass().getName()));
        for (String text : run.texts) System.out.println("  " + text);
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Launches the launcher activity and runs the main looper until another screen starts or [timeoutMs] pass. */
    public static Run run(StudioServer server, long timeoutMs) {
        return run(server, timeoutMs, null);
    }

    /** As run(server, timeoutMs), the launcher started by [launch] (e.g. a notification's tap) when it isn't null. */
    public static Run run(StudioServer server, long timeoutMs, Intent launch) {
        Run run = new Run();
        // the device's calendar, which the user lets the app use
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, android.provider.CalendarContract.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        // The device is online: its active network reaches the internet (here, the stand-in studio)
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        ActivityController<Activity> launcher = Robolectric.buildActivity(
                launch == null ? launcherClass() : activityClass(launch), launch).setup();
        Activity current = launcher.get();
        long end = System.currentTimeMillis() + timeoutMs;
        Dialog answered = null;
        while (System.currentTimeMillis() < end) {
            // the looper's clock runs as the real one does, so that animations and delays end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null) {
                run.screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                collectTexts(run.screen, run.texts);
                return run;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only androidx AlertDialogs are answered, each at most once and always with the
            // positive button, where a user could choose. A dialog of any other kind is left
            // showing.
            if (dialog != null && dialog != answered && dialog.isShowing() && dialog instanceof androidx.appcompat.app.AlertDialog) {
                androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog;
                List<String> texts = new ArrayList<>();
                collectTexts(alert.getWindow().getDecorView(), texts);
                run.dialogs.add(String.join(" | ", texts));
                answered = dialog;
                alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                continue;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        run.screen = current;
        collectTexts(current, run.texts);
        return run;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launcherClass() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return activityClass(new Intent().setClassName("", name));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            if (intent.getComponent() == null) {  // an implicit intent (a deep link): the activity the manifest names
                return (Class<Activity>) Class.forName(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(intent, 0).activityInfo.name);
            }
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collectTexts(Activity activity, List<String> texts) {
        texts.add("title: " + activity.getTitle());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NavHostFragment) {
                    NavDestination destination = ((NavHostFragment) fragment).getNavController().getCurrentDestination();
                    if (destination != null) texts.add("step: " + destination.getLabel());
                }
            }
        }
        collectTexts(activity.getWindow().getDecorView(), texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
