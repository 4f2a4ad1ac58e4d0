/*
 * Drives the Game screen as a player would, with each round opened from the main menu through
 * Screens and with settingsFile, gameStatusFile and scoresFile preset before and read back after.
 * Helpers tap letters by their place in the current word, so a test can dock a word in order or
 * out of order. Screens.idle moves the main looper's clock, which runs the countdown, the
 * shrinking points bonus and the turning circle. The tests cover scoring, give-ups, saving and
 * resuming a round, the score list at round end and the rotation setting.
 */
package com.ixvinix.womix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A round of Game, reached from the main menu's buttons, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Launches the menu, clicks its new-game button and returns the Game that the click started,
     * already set up and focused.
     */
    private static Game newGame() {
        return Screens.fromMenu(R.id.newGameButton, Game.class);
    }

    /** Stores a round and resumes it from the main menu. */
    private static Game resumedGame(int time, int points, int giveUps) {
        // The round is written before the menu opens, so the Game started from the resume button
        // finds it.
        Screens.storeRound(time, points, giveUps);
        return Screens.fromMenu(R.id.resumeGameButton, Game.class);
    }

    /** Taps the word's letters, given by their place in the word. */
    private static void tap(Game game, int... letters) {
        for (int i : letters) {
            // letterArray is indexed by place in the word, and a click docks a free letter or
            // takes a docked one back out.
            game.letterArray[i].LetterImage.performClick();
        }
    }

    private static void tapWord(Game game) {
        for (int i = 0; i < game.nol; i++) {
            tap(game, i);
        }
    }

    /** Docks the word with its first two letters swapped, on a word that has no anagram to match. */
    private static void tapWrongOrder(Game game) {
        // Skips words until at most one spelling is left, so the swapped order cannot match
        // another accepted spelling.
        while (game.actualWordStringList.size() > 1) {
            game.nextWordClick(null);
        }
        tap(game, 1, 0);
        for (int i = 2; i < game.nol; i++) {
            tap(game, i);
        }
    }

    /**
     * Gives View.VISIBLE, INVISIBLE or GONE, to compare with the expected constant.
     */
    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newGameStoresFreshRoundAndOpensGameWithTheDifficultysGiveUps() {
        // Difficulty 2 gives three give-ups, and the stale stored round of 30 s, 70 points and 0
        // give-ups must be replaced by 120 s, 0 points and 3.
        Screens.prefs("settingsFile").edit().putInt("Difficulty", 2).commit();
        Screens.storeRound(30, 70, 0);
        Game game = newGame();
        Screens.assertRound(120, 0, 3);
        assertEquals(View.VISIBLE, shown(game, R.id.giveup3x));
        assertEquals(View.INVISIBLE, shown(game, R.id.giveup));
        // As soon as the screen is set up, the timer already shows one second below the stored
        // 120.
        assertEquals("119", text(game, R.id.timer));
        assertTrue(game.actualword.length() >= 5);
        assertEquals(game.nol, game.ll.getChildCount());
    }

    @Test
    public void playWordDocksLettersScoresRightAndWrongAndDealsNext() {
        Game game = newGame();
        int n = game.nol;
        View ready = game.findViewById(R.id.readyButton);
        // With one letter still free the word is incomplete, so the ready button stays disabled
        // until the last letter docks.
        for (int i = 0; i < n - 1; i++) {
            tap(game, i);
        }
        assertFalse(ready.isClickable());
        tap(game, n - 1);
        assertTrue(ready.isClickable());

        // The first letter leaves the dock and the second one moves into its slot.
        tap(game, 0);
        assertFalse(ready.isClickable());
        assertEquals(game.letterArray[1], game.lettersInDock.get(0));
        // The first dock slot has a left margin of 5, so the moved letter must have been laid out
        // again.
        assertEquals(5, ((RelativeLayout.LayoutParams) game.letterArray[1].LetterImage.getLayoutParams()).leftMargin);
        // Letters 1 to n-1 are still docked, so tapping them empties the dock, and tapWord then
        // docks the whole word in order.
        for (int i = 1; i < n; i++) {
            tap(game, i);
        }
        tapWord(game);

        // The bonus starts at 5n+5, loses 5 at once and 5 more after 5 s.
        Screens.idle(5);
        ready.performClick();
        // Example with n = 5: the letters give 1+2+3+4+5 = 15 and the bonus 5*5+5-10 = 20, so 35
        // points.
        int right = n * (n + 1) / 2 + 5 * n - 5;
        assertEquals(Integer.toString(right), text(game, R.id.points));
        assertEquals(View.VISIBLE, shown(game, R.id.rightButton));

        // Dealing the next word costs no give-up, so giveup2x for the default two stays shown, the
        // dock empties and a fresh row of letters appears.
        game.findViewById(R.id.nextWordButton).performClick();
        assertEquals(View.INVISIBLE, shown(game, R.id.nextWordButton));
        assertEquals(View.VISIBLE, shown(game, R.id.giveup2x));
        assertEquals(View.INVISIBLE, shown(game, R.id.giveup));
        assertTrue(game.lettersInDock.isEmpty());
        assertEquals(game.nol, game.ll.getChildCount());

        tapWrongOrder(game);
        ready.performClick();
        // A wrong word costs 10 points and shows the dealt word as the solution.
        assertEquals(Integer.toString(right - 10), text(game, R.id.points));
        assertEquals("Lösung: " + game.actualword, text(game, R.id.tV1));
        assertEquals(View.VISIBLE, shown(game, R.id.wrongButton));
    }

    @Test
    public void giveUpsTakeTenPointsAndOneGiveUpAndDealNewWord() {
        Screens.prefs("settingsFile").edit().putInt("Difficulty", 2).commit();
        // Three give-ups and 25 points: each give-up costs 10, so the points go 25, 15, 5 and then
        // stop at 0 instead of -5.
        Game game = resumedGame(100, 25, 3);
        int[] buttons = {R.id.giveup3x, R.id.giveup2x, R.id.giveup1x, R.id.giveup};
        int[] pointsLeft = {15, 5, 0};
        // A full dock must not leave the ready button enabled for the next word.
        tapWord(game);
        for (int step = 0; step < 3; step++) {
            // Kept to check that dealing a new word takes the old letter views out of the layout.
            ImageView oldLetter = game.letterArray[0].LetterImage;
            game.findViewById(buttons[step]).performClick();
            assertEquals(Integer.toString(pointsLeft[step]), text(game, R.id.points));
            // giveupsCounter counts down from 3, and the next button in the list takes the place
            // of the one just used.
            assertEquals(2 - step, game.giveupsCounter);
            assertEquals(View.INVISIBLE, shown(game, buttons[step]));
            assertEquals(View.VISIBLE, shown(game, buttons[step + 1]));
            assertNull(oldLetter.getParent());
            assertEquals(game.nol, game.ll.getChildCount());
            assertFalse(game.findViewById(R.id.readyButton).isClickable());
        }
    }

    @Test
    public void menuStoresRoundAndResumeGoesOnFromIt() {
        // Uses the controllers directly, so that the first Game can be paused, stopped and
        // destroyed and the menu's focus can be changed.
        ActivityController<MainActivity> main = Screens.launcher();
        main.get().findViewById(R.id.newGameButton).performClick();
        ActivityController<Game> first = Screens.opened(main.get(), Game.class);
        tapWord(first.get());
        first.get().findViewById(R.id.readyButton).performClick();
        // The points after one right word, which both the stored round and the resumed screen must
        // show.
        int points = first.get().points;
        Screens.idle(10);

        // Ten seconds after opening, the menu button finishes Game, which must store 109 s left,
        // the points and the default two give-ups.
        first.get().findViewById(R.id.menuButton).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        Screens.assertRound(109, points, 2);
        // The closed round's clock stands still.
        Screens.idle(5);
        assertEquals("109", text(first.get(), R.id.timer));

        // The menu rereads its resume state when it regains focus, and that is how it sees the
        // round stored while Game was open.
        main.windowFocusChanged(true);
        assertEquals(View.VISIBLE, shown(main.get(), R.id.resumeGameButton));
        main.get().findViewById(R.id.resumeGameButton).performClick();
        Game resumed = Screens.opened(main.get(), Game.class).get();
        // Resumed from 109, the timer again shows one second less at once.
        assertEquals("108", text(resumed, R.id.timer));
        assertEquals(Integer.toString(points), text(resumed, R.id.points));
        assertEquals(View.VISIBLE, shown(resumed, R.id.giveup2x));
    }

    @Test
    public void roundEndShowsTotalAndContinueWritesTheNewTopTen() {
        // Two stored places of 50 and 30 points, so 40 belongs between them at place 2.
        Screens.prefs("scoresFile").edit().putInt("Score0", 50).putString("Name0", "Anna")
                .putInt("Score1", 30).putString("Name1", "Bert").commit();
        Game game = resumedGame(100, 40, 0);
        // The round resumes with 100 s left and must end on the hundredth second, not before.
        Screens.idle(99);
        assertEquals(View.INVISIBLE, shown(game, R.id.totalpoints));
        Screens.idle(1);
        assertEquals("Punktzahl: 40", text(game, R.id.totalpoints));
        assertEquals("Scorelistenposition: 2", text(game, R.id.scoreposition));
        assertEquals(View.VISIBLE, shown(game, R.id.scoreNameInput));
        assertEquals(View.INVISIBLE, shown(game, R.id.readyButton));
        // At round end the letters are cleared, the ready button hides and the name input shows.
        assertEquals(0, game.ll.getChildCount());

        ((TextView) game.findViewById(R.id.scoreNameInput)).setText("Carolina Muster");
        // Continue inserts the entry at place 2, moves the old second place to the third, cuts the
        // name to ten characters and stores a fresh round with the default two give-ups.
        game.findViewById(R.id.continues).performClick();
        assertTrue(game.isFinishing());
        SharedPreferences scores = Screens.prefs("scoresFile");
        assertEquals(40, scores.getInt("Score1", 0));
        assertEquals("Carolina M", scores.getString("Name1", null));
        assertEquals(30, scores.getInt("Score2", 0));
        assertEquals("Bert", scores.getString("Name2", null));
        assertEquals("", scores.getString("Name3", null));
        Screens.assertRound(120, 0, 2);
    }

    @Test
    public void anagramInAnotherLetterCaseCountsAsRight() {
        Game game = newGame();
        // The only entry lists three spellings separated by commas, and nextWordClick deals from
        // it.
        game.words = new String[] {"Lampe,Palme,Ampel"};
        game.nextWordClick(null);
        tap(game, 3, 1, 0, 2, 4); // p a L m e
        // The tapped letters spell another listed spelling with the capital in a different place;
        // 5 letters give 15 plus the full bonus of 5*5 = 25, so 40.
        game.findViewById(R.id.readyButton).performClick();
        assertEquals(View.VISIBLE, shown(game, R.id.rightButton));
        assertEquals("40", text(game, R.id.points));
    }

    @Test
    public void wrongWordNeverTakesPointsBelowZero() {
        // A fresh round has 0 points, so the 10-point penalty must stop at 0.
        Game game = newGame();
        tapWrongOrder(game);
        game.findViewById(R.id.readyButton).performClick();
        assertEquals(View.VISIBLE, shown(game, R.id.wrongButton));
        assertEquals("0", text(game, R.id.points));
    }

    @Test
    public void highScoreTieGoesBehindTheOlderEntryAndTheListKeepsTenPlaces() {
        Screens.prefs("settingsFile").edit().putInt("Difficulty", 0).commit();
        SharedPreferences.Editor stored = Screens.prefs("scoresFile").edit();
        // Ten full places of 100, 90 and so on down to 10 points.
        for (int i = 0; i < 10; i++) {
            stored.putInt("Score" + i, 100 - 10 * i).putString("Name" + i, "P" + (i + 1));
        }
        stored.commit();
        // One second left with difficulty 0, so a single idle second ends the round with 50
        // points.
        Game game = resumedGame(1, 50, 0);
        Screens.idle(1);
        // 50 ties the sixth place, and the new entry goes behind it at place 7.
        assertEquals("Scorelistenposition: 7", text(game, R.id.scoreposition));
        ((TextView) game.findViewById(R.id.scoreNameInput)).setText("Neu");
        game.findViewById(R.id.continues).performClick();

        // After the insert the old last place of 10 points drops off, and no eleventh key is
        // written.
        int[] points = {100, 90, 80, 70, 60, 50, 50, 40, 30, 20};
        String[] names = {"P1", "P2", "P3", "P4", "P5", "P6", "Neu", "P7", "P8", "P9"};
        SharedPreferences scores = Screens.prefs("scoresFile");
        for (int i = 0; i < 10; i++) {
            assertEquals(points[i], scores.getInt("Score" + i, -1));
            assertEquals(names[i], scores.getString("Name" + i, null));
        }
        assertFalse(scores.contains("Score10"));
        // A finished round is stored as a new game with the difficulty's give-ups.
        Screens.assertRound(120, 0, 1);
    }

    @Test
    public void rotationSettingScalesTheCircleSpeed() {
        // The angle turned in one second, first with rotation 0 and then with 50, each in a fresh
        // game.
        double[] turned = new double[2];
        int[] rotation = {0, 50};
        for (int k = 0; k < 2; k++) {
            Screens.prefs("settingsFile").edit().putInt("Rotation", rotation[k]).commit();
            Game game = newGame();
            double start = game.tAngle;
            Screens.idle(1);
            turned[k] = game.tAngle - start;
        }
        // Rotation 0 turns at 0.5, 50 at 1.0.
        assertEquals(2.0, turned[1] / turned[0], 1e-9);
    }
}
