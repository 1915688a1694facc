package com.priratix.sportschina;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import java.time.Duration;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app under Robolectric (its host here) as a user would on the first run: it opens the launcher activity,
 * agrees to the privacy notice, allows the permissions asked for, follows the app to the screen it leads to and prints
 * what is on it. The server is the one -Dsportschina.server names; without it, the stand-in backend (stubs/server) is
 * started here on a free port and the app is pointed at it.
 * Not part of the suite (its name matches no surefire include pattern): mvn -q test -Dtest=AppLaunch
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @BeforeClass
    public static void server() throws Exception {
        if (System.getProperty(SportsChinaApplication.SERVER_PROPERTY) == null) {
            // Port 0 takes a free port, so a run never collides with a server already listening.
            Backend.start(0);
        }
        System.out.println("Server: " + System.getProperty(SportsChinaApplication.SERVER_PROPERTY));
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The launcher intent comes from the manifest, so this follows whatever activity the app
        // declares as its entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so views report isShown and can take touches.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();
        // At most five screens are followed, so screens that lead to each other still end the run.
        for (int screen = 0; screen < 5; screen++) {
            System.out.println("Screen: " + activity.getClass().getName());
            Intent next = null;
            // Each screen is watched for at most 3000 × 20 ms = 60 s, and less if it finishes.
            for (int i = 0; i < 3000 && next == null && !activity.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the app's own timers run too
                answerUser(activity);
                // getNextStartedActivity takes the intent off the queue, so each started screen is
                // seen once.
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    next = null; // the system's permission screen
                }
            }
            // One pass can start two activities: the permission screen and then the next screen.
            // When the activity finishes in that pass, this takes the second one.
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    next = null; // the system's permission screen
                }
            }
            if (next == null || next.getComponent() == null) {
                System.out.println("  stays (finishing: " + activity.isFinishing() + ")");
                dump(activity.getWindow().getDecorView(), "");
                return;
            }
            System.out.println("  leads to " + next.getComponent().getClassName());
            // The next screen gets the very intent that was started, so its extras reach it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
        }
    }

    /**
     * This is static and holds the last request answered. Without it, the same request would be
     * granted and delivered again on every pass, on every screen.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /** Agrees to a shown notice dialog and allows the permissions asked for, as a user on the first run. */
    private static void answerUser(Activity activity) {
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only dialog fragments whose view exists are searched for the 同意 text.
                View agree = f instanceof DialogFragment && f.getView() != null ? Views.text(f.getView(), "同意") : null;
                // A dismissed dialog can still be listed among the fragments, so only a shown
                // button is tapped.
                if (agree != null && agree.isShown()) {
                    System.out.println("  agrees to " + f.getClass().getSimpleName());
                    Views.tap(agree);
                }
            }
        }
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            System.out.println("  allows " + Arrays.toString(request.requestedPermissions));
            // The grant goes in first, so a permission check the app makes in its callback sees
            // the permissions as allowed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Robolectric does not answer a permission request itself, so the activity's callback
            // is called with every permission granted.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    private static void dump(View v, String indent) {
        // A hidden view is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
