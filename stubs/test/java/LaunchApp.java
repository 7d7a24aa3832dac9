/*
 * Unlike a phone's launcher, it drives the splash through Robolectric's synchronous setup(), taps
 * by text match, and only reports the next started intent without starting it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the phone's launcher, run under Robolectric by `mvn -q test -Dtest=LaunchApp`: starts
 * the app's MAIN/LAUNCHER activity and prints what shows. With -Dtap=TEXT it taps the button with
 * that text and prints the intent that follows. Surefire's default includes don't match its name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> splash =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launching " + launch.getComponent().flattenToShortString());
        Robolectric.buildActivity(splash, launch).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            View root = dialog.getWindow().getDecorView();
            printTexts(root);
            String tap = System.getProperty("tap");
            if (tap != null) {
                ArrayList<View> found = new ArrayList<>();
                root.findViewsWithText(found, tap, View.FIND_VIEWS_WITH_TEXT);
                System.out.println("tap " + tap + (found.isEmpty() ? ": no such button" : ""));
                if (!found.isEmpty()) {
                    found.get(0).performClick();
                }
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("started: " + next);
        if (next != null && next.getData() != null) {
            System.out.println("link: " + next.getData());
        }
        if (dialog != null) {
            System.out.println("dialog showing: " + dialog.isShowing());
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("shows: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
