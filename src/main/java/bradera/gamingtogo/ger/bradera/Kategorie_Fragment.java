/*
 * Lets the current side pick the next category from two random ones still left in the shared
 * category map. Each time the view is created, it names who chooses: either the team or one random
 * member. It then shuffles the remaining categories and shows the first two on buttons. Clicking a
 * button stores that category as current in the DataClass and opens the game screen, which draws a
 * rule from it. With fewer than two categories left, it asks instead whether to return to the main
 * menu.
 */
package bradera.gamingtogo.ger.bradera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import bradera.gamingtogo.ger.bradera.Data.Kategorien;
import bradera.gamingtogo.ger.bradera.Data.Team;

public class Kategorie_Fragment extends AbstractFragment {

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kategorie, container, false);
        init();
        return rootView;
    }

    /**
     * Runs on every onCreateView, because MainActivity reuses this instance.
     */
    private void init() {

        Random random = new Random();

        Team team = mainActivity.getDataClass().getCurrentTeam();
        TextView textView = rootView.findViewById(R.id.kategorie_textView);
        textView.setTypeface(mainActivity.getTypeFaceText());
        // Even odds between naming the whole team and naming one random player.
        if(random.nextBoolean()){
            textView.setText("Team "+team.getTeamName()+" wählt aus:");
        }else{
            // Shuffles the list returned by getPlayerList and takes its first entry; an empty team
            // makes get(0) throw.
            Collections.shuffle(team.getPlayerList());
            textView.setText(team.getPlayerList().get(0)+" wählt aus:");
        }

        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        // The entries are copied into a list so they can be shuffled; map keys are distinct, so
        // the two buttons always offer different categories.
        final List<Map.Entry<Kategorien, List<String>>> entries = new ArrayList<>(mainActivity.getDataClass().getKategories().entrySet());

        Collections.shuffle(entries);

        // Fewer than two categories cannot fill both buttons, so the dialog is shown and the
        // buttons are left without listeners.
        if (entries.size() < 2) {
            mainActivity.createBackToMainmenuDialog();
            return;
        }

        TextView p1 = rootView.findViewById(R.id.kategorie_first);
        Button b1 = rootView.findViewById(R.id.kategorie_button_1);

        // The key's getId is a string resource id; it selects both the button images and the
        // label, and any id not listed falls back to ZUFALL.
        switch (entries.get(0).getKey().getId()) {
            case R.string.AUSTEILEN:
                mainActivity.selector(b1, Kategorie.AUSTEILEN);
                p1.setText(R.string.AUSTEILEN);
                break;
            case R.string.GESTAENDNIS:
                mainActivity.selector(b1,Kategorie.GESTAENDNIS);
                p1.setText(R.string.GESTAENDNIS);
                break;
            case R.string.LUCKNUMBER:
                mainActivity.selector(b1,Kategorie.LUCKNUMBER);
                p1.setText(R.string.LUCKNUMBER);
                break;
            case R.string.REGEL:
                mainActivity.selector(b1,Kategorie.REGEL);
                p1.setText(R.string.REGEL);
                break;
            case R.string.SHOTTIME:
                mainActivity.selector(b1,Kategorie.SHOTTIME);
                p1.setText(R.string.SHOTTIME);
                break;
            case R.string.SPIEL:
                mainActivity.selector(b1,Kategorie.SPIEL);
                p1.setText(R.string.SPIEL);
                break;
            default:
                mainActivity.selector(b1,Kategorie.ZUFALL);
                p1.setText(R.string.ZUFALL);
        }

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the same shuffled order that was shown on screen; entries is
                // final so this anonymous listener can use it.
                mainActivity.getDataClass().setCurrentKategorie(entries.get(0).getKey());
                mainActivity.openGameFragment();
            }
        });

        Button b2 = rootView.findViewById(R.id.kategorie_button_2);
        TextView p2 = rootView.findViewById(R.id.kategorie_second);
        // nextInt(8) yields 0..7, so about one time in eight the second button is dressed as
        // ZUFALL; the click below still selects entries.get(1).
        if (random.nextInt(8) == 0) {
            mainActivity.selector(b2, Kategorie.ZUFALL);
            p2.setText(R.string.ZUFALL);
        } else {
            switch (entries.get(1).getKey().getId()) {
                case R.string.AUSTEILEN:
                    mainActivity.selector(b2, Kategorie.AUSTEILEN);
                    p2.setText(R.string.AUSTEILEN);
                    break;
                case R.string.GESTAENDNIS:
                    mainActivity.selector(b2, Kategorie.GESTAENDNIS);
                    p2.setText(R.string.GESTAENDNIS);
                    break;
                case R.string.LUCKNUMBER:
                    mainActivity.selector(b2, Kategorie.LUCKNUMBER);
                    p2.setText(R.string.LUCKNUMBER);
                    break;
                case R.string.REGEL:
                    mainActivity.selector(b2, Kategorie.REGEL);
                    p2.setText(R.string.REGEL);
                    break;
                case R.string.SHOTTIME:
                    mainActivity.selector(b2, Kategorie.SHOTTIME);
                    p2.setText(R.string.SHOTTIME);
                    break;
                case R.string.SPIEL:
                    mainActivity.selector(b2, Kategorie.SPIEL);
                    p2.setText(R.string.SPIEL);
                    break;
                default:
                    mainActivity.selector(b2, Kategorie.ZUFALL);
                    p2.setText(R.string.ZUFALL);
                    break;
            }
        }

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.getDataClass().setCurrentKategorie(entries.get(1).getKey());
                mainActivity.openGameFragment();
            }
        });
    }
}
