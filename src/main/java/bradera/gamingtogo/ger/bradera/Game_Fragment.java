/*
 * Shows one randomly drawn rule of the current category and moves the game on when the rule is
 * tapped. Each time the view is created, init takes the drawn rule out of the shared category list
 * and drops the whole category once that list is empty. It then fills in player and team
 * placeholders and may register a temporary rule. Tapping the text switches the team and counts
 * the round down. It then opens the main menu, a temporary-rule screen or the category choice, in
 * that order of priority.
 */
package bradera.gamingtogo.ger.bradera;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

public class Game_Fragment extends AbstractFragment {

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game, container, false);
        init();
        return rootView;
    }


    /**
     * Runs on every onCreateView, because MainActivity reuses one instance and replaces it into
     * the container each time; the current category list must be non-empty or nextInt(0) throws.
     */
    private void init() {


        Random random = new Random();

        int index = random.nextInt(mainActivity.getDataClass().getCurrentKategorieList().size());
        String regel = mainActivity.getDataClass().getCurrentKategorieList().get(index);
        String kategorie_text = mainActivity.getDataClass().getCurrentKategorie().name();
        // Removing the drawn rule keeps it from being drawn again; when the last one goes, the
        // whole category leaves the map, so the category screen can no longer offer it.
        mainActivity.getDataClass().getCurrentKategorieList().remove(regel);
        if (mainActivity.getDataClass().getCurrentKategorieList().isEmpty()) {
            mainActivity.getDataClass().getKategories().remove(mainActivity.getDataClass().getCurrentKategorie());
        }

        // Pooling both teams gives two distinct random players for P1 and P2; get(1) needs at
        // least two players across both teams.
        List<String> list = new ArrayList<>();
        List<String> player = mainActivity.getDataClass().getCurrentTeam().getPlayerList();
        List<String> otherPlayer = mainActivity.getDataClass().getOtherTeam().getPlayerList();

        list.addAll(player);
        list.addAll(otherPlayer);
        Collections.shuffle(list);
        String spieler1 = list.get(0);
        String spieler2 = list.get(1);

        String team1 = mainActivity.getDataClass().getTeam1().getTeamName();
        String team2 = mainActivity.getDataClass().getTeam2().getTeamName();

        Collections.shuffle(player);
        String top_player1 = player.get(0);
        // With a one-player team both slots get the same name: for a list of size 1, 1 - 1 > 0 is
        // false, so get(0) is used twice.
        String top_player2 = player.size() - 1 > 0 ? player.get(1) : player.get(0);

        Collections.shuffle(otherPlayer);
        String down_player1 = otherPlayer.get(0);
        String down_player2 = otherPlayer.size() - 1 > 0 ? otherPlayer.get(1) : otherPlayer.get(0);

        // Longer placeholders must be replaced first: "T1P1" contains both "P1" and "T1", so
        // replacing "P1" first would leave "T1" plus a name, which would then become the team name
        // plus a name.
        regel = regel.replace("T1P1", top_player1).replace("T1P2", top_player2).replace("T2P1", down_player1).replace("T2P2", down_player2).replace("P1", spieler1).replace("P2", spieler2).replace("T1", team1).replace("T2", team2);

        // Text after the first "&" becomes a temporary rule stored with a count of 5 to 14
        // (nextInt(10) gives 0..9, plus 5); only the part before it is shown, and any further
        // tokens are ignored.
        if (regel.contains("&")) {
            StringTokenizer stringTokenizer = new StringTokenizer(regel, "&");
            regel = stringTokenizer.nextToken();
            String tempRule = stringTokenizer.nextToken();
            mainActivity.getDataClass().getTempRule().put(tempRule, random.nextInt(10)+5);
        }

        TextView textViewRegel = rootView.findViewById(R.id.game_textView);
        textViewRegel.setTypeface(mainActivity.getTypeFaceText());
        textViewRegel.setText(regel);

        ScrollView scrollView = rootView.findViewById(R.id.game_scrollView);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.getDataClass().switchCurrentTeam();
                String tempRule = mainActivity.getDataClass().getNextTempRule();
                mainActivity.getDataClass().reduceRoundCount();
                // Game over, when the decremented count is zero or less, takes precedence over a
                // pending temporary rule, which in turn takes precedence over the next category
                // choice.
                if (mainActivity.getDataClass().getRoundCount() <= 0)
                {
                    mainActivity.openMainMenuFragment();
                    mainActivity.dialogeGameOver();
                }
                else if (!(tempRule == null)){
                    mainActivity.getDataClass().setTempRuleString(tempRule);
                    mainActivity.openTempRuleFragment();
                }else {
                    mainActivity.openKategorieFragment();
                }
            }
        };

        // The listener sits on the ScrollView's only child, so a tap anywhere on the scrolled
        // content moves the game on.
        scrollView.getChildAt(0).setOnClickListener(onClickListener);

        //Kategorie Title

        TextView kategorie = rootView.findViewById(R.id.game_textView_kategory_name);
        kategorie.setTypeface(mainActivity.getTypeFaceTitel());
        kategorie.setText(kategorie_text);

        // ZUFALL keeps the layout's default title colour; every other category gets its own
        // colour.
        switch (mainActivity.getDataClass().getCurrentKategorie()) {
            case ZUFALL:
                break;
            case GESTAENDNIS:
                kategorie.setTextColor(Color.CYAN);
                break;
            case AUSTEILEN:
                kategorie.setTextColor(Color.MAGENTA);
                break;
            case SHOTTIME:
                kategorie.setTextColor(Color.WHITE);
                break;
            case SPIEL:
                kategorie.setTextColor(Color.YELLOW);
                break;
            case REGEL:
                kategorie.setTextColor(Color.RED);
                break;
            case LUCKNUMBER:
                kategorie.setTextColor(Color.GREEN);
                break;
        }
    }
}
