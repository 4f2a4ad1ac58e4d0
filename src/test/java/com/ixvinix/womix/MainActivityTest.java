/*
 * Checks the main menu as the launcher intent opens it: which of the two resume buttons shows, the
 * options menu, and the screens its buttons start.
 */
package com.ixvinix.womix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, started the way the manifest's launcher entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainMenuShowsResumeStateMenuAndOpensScreens() {
        MainActivity menu = Screens.launcher().get();
        // With no stored round, the bright resume button is hidden and the dark one is shown
        // instead.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.resumeGameButton).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.resumeGameButtonDark).getVisibility());

        // The window asks for the options panel's items through onCreatePanelMenu.
        Menu options = new PopupMenu(menu, menu.getWindow().getDecorView()).getMenu();
        // True means the options panel is shown, and it must hold only the settings item.
        assertTrue(menu.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options));
        assertEquals(1, options.size());
        assertEquals(R.id.menu_settings, options.getItem(0).getItemId());

        // getNextStartedActivity takes the intent out of the queue, so each check sees only the
        // screen started by its own click.
        menu.findViewById(R.id.settingsButton).performClick();
        assertEquals(Settings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.highscoresButtons).performClick();
        assertEquals(Highscores.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedRoundShowsActiveResumeButton() {
        // Stored time and points alone, without a give-up count, are enough to show the bright
        // resume button.
        Screens.prefs("gameStatusFile").edit().putInt("gameTime", 80).putInt("gamePoints", 12).commit();
        MainActivity menu = Screens.launcher().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.resumeGameButton).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.resumeGameButtonDark).getVisibility());
    }
}
