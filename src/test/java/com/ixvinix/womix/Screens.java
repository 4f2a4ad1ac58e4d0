package com.ixvinix.womix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the screens the way Android does here: from the manifest or a started intent, with focus. */
final class Screens {

    private Screens() {
    }

    /** The manifest's launcher activity, resolved as Android resolves it. */
    static ActivityController<MainActivity> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return focused(Robolectric.buildActivity(MainActivity.class, intent));
    }

    /** The activity that {@code from} started last, which must be of the given class. */
    static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return focused(Robolectric.buildActivity(type, intent));
    }

    /** Clicks a main-menu button and returns the screen it opened. */
    static <T extends Activity> T fromMenu(int button, Class<T> type) {
        MainActivity menu = launcher().get();
        menu.findViewById(button).performClick();
        return opened(menu, type).get();
    }

    static <T extends Activity> ActivityController<T> focused(ActivityController<T> controller) {
        controller.setup();
        controller.windowFocusChanged(true);
        idle(0);
        return controller;
    }

    /** Lets the main looper's clock run on. */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
    }

    static void storeRound(int time, int points, int giveUps) {
        prefs("gameStatusFile").edit().putInt("gameTime", time).putInt("gamePoints", points)
                .putInt("giveUpsCounter", giveUps).commit();
    }

    static void assertRound(int time, int points, int giveUps) {
        SharedPreferences status = prefs("gameStatusFile");
        assertEquals(time, status.getInt("gameTime", -1));
        assertEquals(points, status.getInt("gamePoints", -1));
        assertEquals(giveUps, status.getInt("giveUpsCounter", -1));
    }
}
