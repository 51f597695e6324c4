/*
 * A team is a name plus a mutable player list; getPlayerList returns the list itself, so callers
 * such as the setup screen append to it directly.
 */
package bradera.gamingtogo.ger.bradera.Data;

import java.util.ArrayList;
import java.util.List;

public class Team {
    private String teamName;
    private List<String> playerList = new ArrayList<>();

    public void addPlayerToTeam(String s) {
        playerList.add(s);
    }

    public List<String> getPlayerList() {
        return playerList;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamName() {
        return teamName;
    }
}
