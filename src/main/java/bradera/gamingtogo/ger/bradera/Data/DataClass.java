/*
 * Holds the state of one game session: the two teams and whose turn it is, the category text lists
 * read from raw resources, the remaining round count, and temporary rules with round counters. The
 * setup screen fills the teams, then calls loadGameMode, which loads the lists and derives the
 * round count from the player totals. Play then alternates teams with switchCurrentTeam and counts
 * rules down through getNextTempRule.
 */
package bradera.gamingtogo.ger.bradera.Data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataClass {
    private Context context;
    private Team team1 = new Team();
    private Team team2 = new Team();
    /**
     * currentTeam and otherTeam always refer to team1 and team2 in some order; switchCurrentTeam
     * swaps them and setCurrentAndOtherTeam makes team1 current again.
     */
    private Team currentTeam = team1;
    private Team otherTeam = team2;
    private int roundCount;
    private Map<Kategorien, List<String>> kategories = new HashMap<>();
    private String tempRuleString;
    private Kategorien currentKategorie;
    /**
     * Example Cc => 2 Rounden bei CC
     */
    private Map<String, Integer> tempRule = new HashMap<>();

    public DataClass(Context context) {
        this.context = context;
    }


    /**
     * @return tempRule
     */
    public Map<String, Integer> getTempRule() {
        return tempRule;
    }

    /**
     * @return null when no rule has run out
     */
    public String getNextTempRule() {
        // Every counter drops by one per call before any check. A rule entered with 2 gives null
        // on the first call (now 1) and its key on the second (now 0). Only one expired key comes
        // back per call; other expired entries stay and are returned on later calls in HashMap
        // order.
        String tempReturn = null;
        for (Map.Entry<String, Integer> entry : tempRule.entrySet()) {
            entry.setValue(entry.getValue() - 1);
        }
        for (Map.Entry<String, Integer> entry : tempRule.entrySet()) {
            if (entry.getValue() <= 0) {
                tempReturn = entry.getKey();
                // Returning right after the removal keeps the loop from advancing the entry
                // iterator past the change to the map.
                tempRule.remove(entry.getKey());
                return tempReturn;
            }
        }
        return tempReturn;
    }

    public void reduceRoundCount() {
        roundCount--;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public Team getCurrentTeam() {
        return currentTeam;
    }

    public Team getOtherTeam() {
        return otherTeam;
    }

    public void switchCurrentTeam() {
        Team currentTeam1 = currentTeam;
        currentTeam = otherTeam;
        otherTeam = currentTeam1;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public void loadGameMode(GameMode gameMode) {
        switch (gameMode) {
            case NORMAL_GAME:
                kategories.clear();
                try {
                    // Only the six file-backed categories are loaded, since ZUFALL has no file. An
                    // IOException stops the loading and leaves only the categories already put in
                    // the map.
                    kategories.put(Kategorien.AUSTEILEN, loadFile(Kategorien.AUSTEILEN.getFileId()));
                    kategories.put(Kategorien.GESTAENDNIS, loadFile(Kategorien.GESTAENDNIS.getFileId()));
                    kategories.put(Kategorien.LUCKNUMBER, loadFile(Kategorien.LUCKNUMBER.getFileId()));
                    kategories.put(Kategorien.REGEL, loadFile(Kategorien.REGEL.getFileId()));
                    kategories.put(Kategorien.SHOTTIME, loadFile(Kategorien.SHOTTIME.getFileId()));
                    kategories.put(Kategorien.SPIEL, loadFile(Kategorien.SPIEL.getFileId()));
                } catch (IOException e) {
                }
                break;
        }
        // The player lists must be filled before this call. It gives ten rounds per player, then
        // clamps: 2+2 players give 40, and 3+3 give 60, which becomes 50. A total below 10 only
        // happens with no players, and it becomes 20.
        roundCount = (team1.getPlayerList().size() + team2.getPlayerList().size()) * 10;
        if (roundCount < 10) {
            roundCount = 20;
        }
        if (roundCount > 50) {
            roundCount = 50;
        }
    }


    /**
     * Returns one entry per line of the raw resource; file must not be null because
     * openRawResource takes an int.
     */
    public List<String> loadFile(Integer file) throws IOException {
        List<String> list = new ArrayList<>();
        InputStream inputStream = context.getResources().openRawResource(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String zeile = reader.readLine();
        while (zeile != null) {
            list.add(zeile);
            zeile = reader.readLine();
        }
        inputStream.close();
        reader.close();
        return list;
    }

    public Map<Kategorien, List<String>> getKategories() {
        return kategories;
    }

    public void setCurrentKategorie(Kategorien kategorie) {
        currentKategorie = kategorie;
    }

    /**
     * Returns null when no category is set or the set one was not loaded, such as ZUFALL.
     */
    public List<String> getCurrentKategorieList() {
        return kategories.get(currentKategorie);
    }

    public Kategorien getCurrentKategorie() {
        return currentKategorie;
    }

    public String getTempRuleString() {
        return tempRuleString;
    }

    public void setTempRuleString(String tempRuleString) {
        this.tempRuleString = tempRuleString;
    }

    public void setCurrentAndOtherTeam() {
        currentTeam = team1;
        otherTeam = team2;
    }

}
