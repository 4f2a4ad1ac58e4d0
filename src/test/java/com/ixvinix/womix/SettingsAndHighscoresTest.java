/*
 * Checks that Settings loads settingsFile into its seek bar and difficulty buttons, writes it back
 * only on apply, and keeps the stored round when the difficulty stays the same. Also checks that
 * Highscores lists the ten places of scoresFile, clears them on delete and closes on ready. The
 * chosen difficulty is recognised by a plain green background.
 */
package com.ixvinix.womix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Settings and Highscores screens, opened from the main menu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndHighscoresTest {

    /**
     * True only when the background is a ColorDrawable of exactly Color.GREEN, so any other
     * drawable counts as not selected.
     */
    private static boolean green(Activity activity, int id) {
        Drawable background = activity.findViewById(id).getBackground();
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.GREEN;
    }

    /** The screen closed, and settingsFile holds the given rotation and difficulty. */
    private static void assertClosedWithSettings(Settings settings, int rotation, int difficulty) {
        assertTrue(settings.isFinishing());
        SharedPreferences stored = Screens.prefs("settingsFile");
        assertEquals(rotation, stored.getInt("Rotation", -1));
        assertEquals(difficulty, stored.getInt("Difficulty", -1));
    }

    @Test
    public void settingsShowDefaultsAndApplyStoresChoiceAndResetsRound() {
        // A round in progress, to see whether applying settings resets it.
        Screens.storeRound(70, 30, 1);
        Settings settings = Screens.fromMenu(R.id.settingsButton, Settings.class);
        SeekBar rotation = settings.findViewById(R.id.seekBar);
        // With no settingsFile, the rotation starts at 50 and normal difficulty is marked.
        assertEquals(50, rotation.getProgress());
        assertTrue(green(settings, R.id.normalButton));
        assertFalse(green(settings, R.id.easyButton));

        // Selecting a difficulty moves the green mark from the old button to the new one.
        settings.findViewById(R.id.difficultButton).performClick();
        assertTrue(green(settings, R.id.difficultButton));
        assertFalse(green(settings, R.id.normalButton));
        rotation.setProgress(80);
        settings.findViewById(R.id.applyButton).performClick();

        // Apply stores rotation 80 and difficulty 2 and replaces the round with 120 s, 0 points
        // and 1 give-up.
        assertClosedWithSettings(settings, 80, 2);
        Screens.assertRound(120, 0, 1);
    }

    @Test
    public void cancelAfterAChoiceStoresNothing() {
        // The stored values show on screen, and the choices made after that must be discarded by
        // cancel.
        Screens.prefs("settingsFile").edit().putInt("Rotation", 30).putInt("Difficulty", 0).commit();
        Settings settings = Screens.fromMenu(R.id.settingsButton, Settings.class);
        SeekBar rotation = settings.findViewById(R.id.seekBar);
        assertEquals(30, rotation.getProgress());
        assertTrue(green(settings, R.id.easyButton));

        settings.findViewById(R.id.normalButton).performClick();
        rotation.setProgress(90);
        settings.findViewById(R.id.cancelButton).performClick();

        assertClosedWithSettings(settings, 30, 0);
    }

    @Test
    public void applyWithUnchangedDifficultyKeepsTheSavedRound() {
        Screens.storeRound(70, 30, 1);
        Settings settings = Screens.fromMenu(R.id.settingsButton, Settings.class);
        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(10);
        // Only the rotation changed, so the round stored before stays as it was.
        settings.findViewById(R.id.applyButton).performClick();
        assertEquals(10, Screens.prefs("settingsFile").getInt("Rotation", -1));
        Screens.assertRound(70, 30, 1);
    }

    /** The three texts of a place, as the screen shows them. */
    private static String row(Highscores screen, int place) {
        ViewGroup list = screen.findViewById(R.id.highscoresLayout);
        // The two buttons come first, then three texts a place.
        StringBuilder row = new StringBuilder();
        for (int k = 0; k < 3; k++) {
            // For place 9 this reads children 29, 30 and 31, the last of the 32.
            row.append(((TextView) list.getChildAt(2 + 3 * place + k)).getText()).append('|');
        }
        return row.toString();
    }

    @Test
    public void highscoresListTenPlacesDeleteClearsThemAndReadyCloses() {
        Screens.prefs("scoresFile").edit().putInt("Score0", 90).putString("Name0", "Anna")
                .putInt("Score1", 45).putString("Name1", "Bert").commit();
        Highscores screen = Screens.fromMenu(R.id.highscoresButtons, Highscores.class);
        // A dialog or the notification shade takes focus and gives it back.
        screen.onWindowFocusChanged(false);
        screen.onWindowFocusChanged(true);
        assertEquals(2 + 30, ((ViewGroup) screen.findViewById(R.id.highscoresLayout)).getChildCount());
        assertEquals("1. Platz :|90 Punkte |-  Anna|", row(screen, 0));
        assertEquals("2. Platz :|45 Punkte |-  Bert|", row(screen, 1));
        // A place with no stored entry shows 0 points and an empty name.
        assertEquals("10. Platz :|0 Punkte |-  |", row(screen, 9));

        // Delete writes 0 and an empty name for all ten places and redraws the list at once.
        screen.findViewById(R.id.deleteScoresButton).performClick();
        assertEquals("1. Platz :|0 Punkte |-  |", row(screen, 0));
        SharedPreferences scores = Screens.prefs("scoresFile");
        for (int i = 0; i < 10; i++) {
            assertEquals(0, scores.getInt("Score" + i, -1));
            assertEquals("", scores.getString("Name" + i, null));
        }

        screen.findViewById(R.id.readyButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
