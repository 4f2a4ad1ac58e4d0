package com.ixvinix.womix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the main menu, started the way the manifest's launcher entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Resolves the launcher activity from the manifest and starts it with window focus. */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void mainMenuShowsResumeStateMenuAndOpensScreens() {
        MainActivity menu = launch();
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.resumeGameButton).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.resumeGameButtonDark).getVisibility());

        // The window asks for the options panel's items through onCreatePanelMenu.
        Menu options = new PopupMenu(menu, menu.getWindow().getDecorView()).getMenu();
        assertTrue(menu.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options));
        assertEquals(1, options.size());
        assertEquals(R.id.menu_settings, options.getItem(0).getItemId());

        menu.findViewById(R.id.settingsButton).performClick();
        assertEquals(Settings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.highscoresButtons).performClick();
        assertEquals(Highscores.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedRoundShowsActiveResumeButton() {
        RuntimeEnvironment.getApplication().getSharedPreferences("gameStatusFile", 0).edit()
                .putInt("gameTime", 80).putInt("gamePoints", 12).commit();
        MainActivity menu = launch();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.resumeGameButton).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.resumeGameButtonDark).getVisibility());
    }
}
