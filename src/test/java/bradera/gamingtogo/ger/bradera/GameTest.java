/*
 * Drives whole games through MainActivity under Robolectric. Before each test the main menu is
 * filled with four players and started. The tests then reach into the activity's DataClass to set
 * categories, rule lists, round counts and temporary rules before opening a screen. Every click
 * and screen switch is followed by idling the main looper, because fragment transactions run as
 * posted work that the asserts would otherwise miss. Screens are told apart by the fragment in
 * container_fragment, dialogs by the latest AlertDialog, and a shown interstitial by a log entry
 * under the tag InterstitialAd.
 */
package bradera.gamingtogo.ger.bradera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bradera.gamingtogo.ger.bradera.Data.DataClass;
import bradera.gamingtogo.ger.bradera.Data.Kategorien;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * JUnit makes a new instance for each test, so every test starts from a fresh activity on the
     * main menu.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private DataClass data;

    /** Starts a game from the main menu: Anna and Ben against Cem and Dana. */
    @Before
    public void startGame() {
        String[] players = {"Anna", "Ben", "Cem", "Dana"};
        // Indexes 0 and 1 go into the first team's rows and 2 and 3 into the second's. i % 2 picks
        // the row, which works because the menu starts with two rows a team.
        for (int i = 0; i < 4; i++) {
            ViewGroup rows = activity.findViewById(i < 2 ? R.id.mainmenue_liniarLayot_firstEditText
                    : R.id.mainmenue_liniarLayot_secondEditText);
            ((EditText) rows.getChildAt(i % 2)).setText(players[i]);
        }
        click(R.id.mainmenue_button_start);
        // Read after the start click, because the tests then change the running game's data
        // directly.
        data = activity.getDataClass();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Object screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /**
     * The first child of game_scrollView is what a player taps to end the turn, so clicking it
     * runs the same path as a real tap.
     */
    private void tapRule() {
        ((ViewGroup) activity.findViewById(R.id.game_scrollView)).getChildAt(0).performClick();
        idle();
    }

    /**
     * Replaces the category's rules with exactly the given ones and opens the game screen
     * directly, so a test decides which rule is drawn instead of going through the category
     * screen.
     */
    private void play(Kategorien kategorie, String... rules) {
        data.getKategories().put(kategorie, new ArrayList<>(Arrays.asList(rules)));
        data.setCurrentKategorie(kategorie);
        activity.openGameFragment();
        idle();
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * InterstitialAd.show writes an info log under this tag, so any entry means show was called.
     */
    private boolean interstitialShown() {
        return !ShadowLog.getLogsForTag("InterstitialAd").isEmpty();
    }

    @Test
    public void categoryScreenOffersTwoCategoriesAndOpensTheChosenRule() {
        assertTrue(screen() instanceof Kategorie_Fragment);
        String chooser = text(R.id.kategorie_textView);
        // The chooser may be the team or either of its players, so any of the three texts passes.
        // Team 1 is Suffnasen because setup keeps the default team names.
        assertTrue(chooser, Arrays.asList("Team Suffnasen wählt aus:", "Anna wählt aus:", "Ben wählt aus:").contains(chooser));
        String first = text(R.id.kategorie_first);
        assertNotEquals(first, text(R.id.kategorie_second));
        assertTrue(activity.findViewById(R.id.kategorie_button_1).getBackground() instanceof StateListDrawable);
        assertTrue(activity.findViewById(R.id.kategorie_button_2).getBackground() instanceof StateListDrawable);

        click(R.id.kategorie_button_1);
        assertTrue(screen() instanceof Game_Fragment);
        // Button 1 picks the first category shown, so its label must be the string resource of the
        // category that is now current.
        assertEquals(first, activity.getString(data.getCurrentKategorie().getId()));
        assertEquals(data.getCurrentKategorie().name(), text(R.id.game_textView_kategory_name));
    }

    @Test
    public void withFewerThanTwoCategoriesLeftThePlayersMayLeave() {
        // Only REGEL is left, fewer than two categories, so ending the turn brings up the leave
        // dialog instead of the category screen.
        data.getKategories().keySet().retainAll(Arrays.asList(Kategorien.REGEL));
        play(Kategorien.SPIEL, "Letzte Regel");
        tapRule();
        assertEquals("Wir sind schon voll genug", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof MainMenu_Fragment);
    }

    @Test
    public void ruleScreenFillsPlaceholdersAndATapEndsTheTurn() {
        List<String> kept = data.getKategories().get(Kategorien.SPIEL);
        // T1P1 and T1P2 stand for team 1's players, T2P1 and T2P2 for team 2's, P1 and P2 for two
        // different players from anyone, and T1 and T2 for the team names. The text after & is not
        // shown but becomes a temporary rule with its placeholders filled.
        play(Kategorien.REGEL, "T1P1,T1P2,T2P1,T2P2,P1,P2,T1,T2&T2 darf wieder");
        String[] shown = text(R.id.game_textView).split(",");
        // Players within a team may come in either order, so each pair is sorted before comparing.
        assertEquals(Arrays.asList("Anna", "Ben"), Arrays.asList(shown[0], shown[1]).stream().sorted().toList());
        assertEquals(Arrays.asList("Cem", "Dana"), Arrays.asList(shown[2], shown[3]).stream().sorted().toList());
        assertNotEquals(shown[4], shown[5]);
        assertTrue(Arrays.asList("Anna", "Ben", "Cem", "Dana").containsAll(Arrays.asList(shown[4], shown[5])));
        assertEquals(Arrays.asList("Suffnasen", "Schluckspechte"), Arrays.asList(shown[6], shown[7]));
        assertEquals("REGEL", text(R.id.game_textView_kategory_name));
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.game_textView_kategory_name)).getCurrentTextColor());
        // The only REGEL rule was drawn, and a category with no rules left is removed from the
        // map.
        assertFalse(data.getKategories().containsKey(Kategorien.REGEL));
        int turns = data.getTempRule().get("Schluckspechte darf wieder");
        // The temporary rule gets a random length that is expected to be between 5 and 14 turns.
        assertTrue(turns >= 5 && turns <= 14);

        tapRule();
        assertTrue(screen() instanceof Kategorie_Fragment);
        assertSame(data.getTeam2(), data.getCurrentTeam());
        // One round is taken from the 40 that four players get.
        assertEquals(39, data.getRoundCount());
        // Ending the turn counts the new temporary rule down by one, as getNextTempRule does in
        // DataClassTest.
        assertEquals(turns - 1, (int) data.getTempRule().get("Schluckspechte darf wieder"));
        // The other category keeps the very same list object.
        assertSame(kept, data.getKategories().get(Kategorien.SPIEL));
    }

    @Test
    public void lastRoundEndsTheGame() {
        // 39 reductions leave 1 of the 40 rounds, so the next tap ends the last round.
        for (int i = 0; i < 39; i++) {
            data.reduceRoundCount();
        }
        // Ende runs out on the same turn, yet the game end still wins over the temporary-rule
        // screen.
        data.getTempRule().put("Ende", 1);
        play(Kategorien.SPIEL, "Letzte Runde");
        tapRule();
        assertTrue(screen() instanceof MainMenu_Fragment);
        assertEquals("Die Runde ist vorbei", shadowOf(dialog()).getTitle().toString());
        // The interstitial appears only after the dialog's negative button is pressed, not when
        // the dialog opens.
        assertFalse(interstitialShown());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(interstitialShown());
    }

    @Test
    public void aTemporaryRuleThatRanOutIsShownThenPlayGoesOn() {
        // A rule at 1 runs out on this turn, so its text is shown before play goes back to the
        // category screen.
        data.getTempRule().put("Flüstern ist vorbei", 1);
        play(Kategorien.SPIEL, "Eine Runde");
        tapRule();
        assertTrue(screen() instanceof TempRule_Fragment);
        assertEquals("Flüstern ist vorbei", text(R.id.temprule_textView));
        click(R.id.temprule_linear_layout_main);
        assertTrue(screen() instanceof Kategorie_Fragment);
    }

    @Test
    public void backOnAGameScreenAsksBeforeLeaving() {
        // Gives the temporary-rule screen a text, since that screen is opened directly here.
        data.setTempRuleString("Regel vorbei");
        // Each of the three game screens is opened in turn. Back must ask first, and the negative
        // button must leave the same fragment instance in place.
        Runnable[] screens = {activity::openTempRuleFragment, () -> play(Kategorien.SPIEL, "Eine Runde"),
                activity::openKategorieFragment};
        for (Runnable open : screens) {
            open.run();
            idle();
            Object shown = screen();
            activity.onBackPressed();
            assertEquals("Spiel wirklich abbrechen?", shadowOf(dialog()).getMessage().toString());
            dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertSame(shown, screen());
        }
        // From the category screen, the last one opened, the positive button leaves to the main
        // menu and shows an interstitial. Only a second back on the menu finishes the activity.
        activity.onBackPressed();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof MainMenu_Fragment);
        assertTrue(interstitialShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
