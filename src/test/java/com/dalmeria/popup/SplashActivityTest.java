/*
 * Runs SplashActivity under Robolectric from the app's own launcher intent and checks where it
 * goes, depending on whether the helper package is installed. Without the helper a tip dialog
 * shows: its cancel button starts the game and dismisses the dialog, while its confirm button
 * opens LINK and leaves both dialog and splash up. With the helper no dialog appears and the game
 * starts at once, named by manifest metadata or "xxx" without it.
 */
package com.dalmeria.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dalmeria.core.DialogUtils;
import com.sg.lorvator.hill.off.game.GameActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Kept in encoded form because base64Decode returns its argument unchanged, so the link
     * reaches the intent as written.
     */
    private static final String LINK = "aHR0cHM6Ly9jY3pzYXBwLmNvbS9ob21lLmh0bWw/Y29kZT10YW5jaHVhbmc=";

    @Test
    public void withoutHelperTheTipShowsAndItsCancelOpensTheGame() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start while the tip is waiting for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        tap(dialog, "知道了");
        assertGameStarted(splash, GameActivity.class.getName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withHelperTheGameStartsAtOnce() {
        installHelper();
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertGameStarted(splash, GameActivity.class.getName());
    }

    @Test
    public void withoutTargetMetaDataTheIntentNamesXxx() {
        installHelper();
        // Clearing the app's own metadata removes the entry that names the target activity,
        // leaving the fallback name.
        packageManager().getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData = null;
        assertGameStarted(launch(), "xxx");
    }

    @Test
    public void confirmOpensTheLinkAndTheTipStaysUp() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button's label is likewise the encoded string, as base64Decode leaves it.
        tap(dialog, "5Y676Jmr6Jmr5a6Y572R");
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
        // Back must not dismiss the tip or finish the splash.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowPackageManager packageManager() {
        return shadowOf(app().getPackageManager());
    }

    private static void installHelper() {
        packageManager().addPackage(DialogUtils.HELPER_PACKAGE);
    }

    /** Starts the app as the launcher does, from its MAIN/LAUNCHER intent. */
    private static SplashActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Guards that the manifest's launcher entry is the splash, so the tests exercise the real
        // entry point.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void assertGameStarted(SplashActivity splash, String activity) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(activity, started.getComponent().getClassName());
        // The game must be started in a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(splash.isFinishing());
    }

    private static void tap(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view matches, which fails the test.
        found.get(0).performClick();
    }
}
