/*
 * Tests MainActivity's main menu under Robolectric: the default state and window setup, adding
 * player rows, the filter on typed names, the checks made on start, and the return to the menu
 * after a game. Helpers find fields by id and player rows by index within the two LinearLayouts.
 * startMessage clicks start, idles the main looper and returns the latest dialog's message, or
 * null if there is none. Each test gets its own activity through its own test instance.
 */
package bradera.gamingtogo.ger.bradera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import bradera.gamingtogo.ger.bradera.Data.DataClass;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    private LinearLayout rows(int id) {
        return (LinearLayout) activity.findViewById(id);
    }

    private EditText row(int layoutId, int index) {
        return (EditText) rows(layoutId).getChildAt(index);
    }

    /**
     * Collects each row's text and fails if two rows share a text, because the set would hide the
     * duplicate. It is used to check that the menu lists each player once.
     */
    private Set<String> names(int layoutId) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows(layoutId).getChildCount(); i++) {
            names.add(row(layoutId, i).getText().toString());
        }
        assertEquals(names.size(), rows(layoutId).getChildCount());
        return names;
    }

    private void fill(String team1, String team2, String... players) {
        field(R.id.mainmenue_editText_team1).setText(team1);
        field(R.id.mainmenue_editText_team2).setText(team2);
        for (int i = 0; i < 4; i++) {
            row(i < 2 ? R.id.mainmenue_liniarLayot_firstEditText : R.id.mainmenue_liniarLayot_secondEditText, i % 2)
                    .setText(players[i]);
        }
    }

    private String startMessage() {
        activity.findViewById(R.id.mainmenue_button_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog may come from an earlier click in the same test, so callers that
        // expect a clean start ignore the result.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startShowsMainMenuWithDefaultTeams() {
        // The launcher intent for the package must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Portrait on the menu, while a started game switches to landscape, as checked below.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotNull(activity.getTypeFaceTitel());
        assertEquals("Suffnasen", field(R.id.mainmenue_editText_team1).getText().toString());
        assertEquals("Schluckspechte", field(R.id.mainmenue_editText_team2).getText().toString());
        for (int id : new int[]{R.id.mainmenue_liniarLayot_firstEditText, R.id.mainmenue_liniarLayot_secondEditText}) {
            assertEquals(2, rows(id).getChildCount());
            // Each team's first row starts empty, and its second row shows the hint.
            assertEquals("", row(id, 0).getText().toString());
            assertEquals("New Player", row(id, 1).getHint().toString());
        }
    }

    @Test
    public void addButtonsAddRowsUpToTenATeam() {
        // Twelve clicks, but a team holds at most ten rows. One click for team 2 adds a third row
        // with the same hint.
        for (int i = 0; i < 12; i++) {
            activity.findViewById(R.id.mainmenue_button_addPlayerTeam1).performClick();
        }
        activity.findViewById(R.id.mainmenue_button_addPlayerTeam2).performClick();
        assertEquals(10, rows(R.id.mainmenue_liniarLayot_firstEditText).getChildCount());
        assertEquals(3, rows(R.id.mainmenue_liniarLayot_secondEditText).getChildCount());
        assertEquals("New Player", row(R.id.mainmenue_liniarLayot_secondEditText, 2).getHint().toString());
    }

    @Test
    public void namesDropBlockedCharactersAndStopAtFifteen() {
        for (EditText name : Arrays.asList(field(R.id.mainmenue_editText_team1),
                row(R.id.mainmenue_liniarLayot_secondEditText, 0))) {
            // Appending to the Editable runs the field's input filters. The & is dropped and the
            // name is cut to 15 characters: Ab plus the first 13 appended letters gives
            // Abcdefghijklmno. A team name and a player row get the same treatment.
            name.setText("");
            name.getText().append("A");
            name.getText().append("&");
            name.getText().append("b");
            assertEquals("Ab", name.getText().toString());
            name.getText().append("cdefghijklmnopqrstu");
            assertEquals("Abcdefghijklmno", name.getText().toString());
        }
    }

    @Test
    public void startRefusesMissingNamesAndStartsAGame() {
        // Each fill changes one thing: empty team names, then a first team with only one player,
        // then a second team with only one. The game must not start on any of them.
        fill("", "", "Anna", "Ben", "Cem", "Dana");
        assertEquals("Gibt den beiden Teams einen Namen", startMessage());
        fill("Rot", "Blau", "Anna", "", "Cem", "Dana");
        assertEquals("Das erste Team benötigt mindestens zwei Spieler", startMessage());
        fill("Rot", "Blau", "Anna", "Ben", "", "Dana");
        assertEquals("Das zweite Team benötigt mindestens zwei Spieler", startMessage());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment) instanceof MainMenu_Fragment);

        fill("Rot", "Blau", "Anna", "Ben", "Cem", "Dana");
        startMessage();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment) instanceof Kategorie_Fragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        DataClass data = activity.getDataClass();
        assertEquals("Rot", data.getTeam1().getTeamName());
        assertEquals("Blau", data.getTeam2().getTeamName());
        assertTrue(data.getTeam1().getPlayerList().containsAll(Arrays.asList("Anna", "Ben")));
        assertTrue(data.getTeam2().getPlayerList().containsAll(Arrays.asList("Cem", "Dana")));
        assertSame(data.getTeam1(), data.getCurrentTeam());
        // All six categories are loaded and four players give 40 rounds.
        assertEquals(6, data.getKategories().size());
        assertEquals(40, data.getRoundCount());
    }

    @Test
    public void playAgainKeepsTeamsAndListsEachPlayerOnce() {
        fill("Rot", "Blau", "Anna", "Ben", "Cem", "Dana");
        startMessage();
        // Back during a game, then the dialog's positive button, returns to the menu.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The menu comes back filled with the last game's teams. names() fails on a repeated
        // player, and a second start keeps two players a team, so nothing is added twice.
        assertEquals("Rot", field(R.id.mainmenue_editText_team1).getText().toString());
        assertEquals("Blau", field(R.id.mainmenue_editText_team2).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("Anna", "Ben")), names(R.id.mainmenue_liniarLayot_firstEditText));
        assertEquals(new HashSet<>(Arrays.asList("Cem", "Dana")), names(R.id.mainmenue_liniarLayot_secondEditText));
        startMessage();
        assertEquals(2, activity.getDataClass().getTeam1().getPlayerList().size());
        assertEquals(2, activity.getDataClass().getTeam2().getPlayerList().size());
    }
}
