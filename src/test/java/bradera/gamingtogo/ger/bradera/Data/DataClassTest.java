/*
 * Checks DataClass under Robolectric with the application context: how the round count follows the
 * number of players, that loading the normal game mode fills each category with the lines of its
 * raw resource file, and how temporary rules count down turn by turn. Each test builds its own
 * DataClass, so nothing is shared between tests. roundsFor adds players before calling
 * loadGameMode and reads the count after it.
 */
package bradera.gamingtogo.ger.bradera.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataClassTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private int roundsFor(int players1, int players2) {
        DataClass data = new DataClass(context);
        data.getTeam1().getPlayerList().addAll(Collections.nCopies(players1, "a"));
        data.getTeam2().getPlayerList().addAll(Collections.nCopies(players2, "b"));
        data.loadGameMode(GameMode.NORMAL_GAME);
        return data.getRoundCount();
    }

    @Test
    public void roundCountIsTenAPlayerBetweenTwentyAndFifty() {
        // Zero players still gives 20, four gives 40 and six gives 50 rather than 60, so the three
        // asserts cover the floor, ten a player and the cap.
        assertEquals(20, roundsFor(0, 0));
        assertEquals(40, roundsFor(2, 2));
        assertEquals(50, roundsFor(3, 3));
    }

    @Test
    public void loadGameModeLoadsEachCategoryFromItsRawFile() throws Exception {
        DataClass data = new DataClass(context);
        data.loadGameMode(GameMode.NORMAL_GAME);
        assertEquals(6, data.getKategories().size());
        for (Kategorien kategorie : data.getKategories().keySet()) {
            try (InputStream raw = context.getResources().openRawResource(kategorie.getFileId())) {
                String text = new String(raw.readAllBytes(), StandardCharsets.UTF_8);
                // The expected list splits on newline only, so any carriage return in a file stays
                // at the end of its entry and must match what DataClass stored.
                assertEquals(Arrays.asList(text.split("\n")), data.getKategories().get(kategorie));
            }
        }
    }

    @Test
    public void nextTempRuleCountsAllDownAndReturnsOneThatRanOutAtATime() {
        DataClass data = new DataClass(context);
        data.getTempRule().put("A", 1);
        data.getTempRule().put("B", 1);
        data.getTempRule().put("C", 4);
        // Every call counts each rule down by one, so C goes 4, 3, 2, 1 over three calls. A and B
        // both reach zero on the first call but come out one per call, in either order, hence the
        // sort. The third call finds nothing run out and gives null, and the fourth returns C.
        List<String> ranOut = Arrays.asList(data.getNextTempRule(), data.getNextTempRule());
        assertEquals(Arrays.asList("A", "B"), ranOut.stream().sorted().toList());
        assertNull(data.getNextTempRule());
        assertEquals(Collections.singletonMap("C", 1), data.getTempRule());
        assertEquals("C", data.getNextTempRule());
        assertNull(data.getNextTempRule());
    }
}
