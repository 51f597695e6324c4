/*
 * Runs the team setup screen: two team name fields and, for each team, a list of player rows, all
 * using the same length and forbidden-character filters. On first display it creates the shared
 * DataClass with default team names and two empty rows per team. On later displays it refills the
 * rows from the previous DataClass and then swaps in a fresh one. Pressing start checks the names
 * and that each team has at least two non-blank players. It then copies them into the DataClass,
 * loads the normal game mode and opens the category screen.
 */
package bradera.gamingtogo.ger.bradera;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bradera.gamingtogo.ger.bradera.Data.DataClass;
import bradera.gamingtogo.ger.bradera.Data.GameMode;

public class MainMenu_Fragment extends AbstractFragment {

    View rootView;
    private EditText editText_team1, editText_team2;
    private LinearLayout liniarLayot_firstEditText, liniarLayot_secondEditText;
    /**
     * One entry per player row in screen order; only these lists, not the layouts, are read when
     * the game starts.
     */
    private List<EditText> list_firstEditText = new ArrayList<>(), list_secondEditText = new ArrayList<>();
    private Button buttonAddPlayerTeam1, buttonAddPlayerTeam2;
    /**
     * Shared by both name fields and every player row, so changing it changes all of them.
     */
    private InputFilter[] filterArray = new InputFilter[2];
    /**
     * Loaded from a string resource in init before any field gets the filter.
     */
    private String blockCharacterSet;
    private InputFilter filterForForbiddenCharacter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Each inserted character found in blockCharacterSet is dropped, so pasted or
            // autocompleted text keeps only its allowed characters; null accepts it unchanged.
            StringBuilder allowed = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (!blockCharacterSet.contains("" + source.charAt(i))) {
                    allowed.append(source.charAt(i));
                }
            }
            return allowed.length() == end - start ? null : allowed;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mainmenu, container, false);
        System.out.println("Mainmenu init");
        init();
        System.out.println("Mainmenu init done");
        return rootView;
    }

    private void init() {
        // Must be set before the filters are attached, since the filter reads it on every edit.
        blockCharacterSet = getString(R.string.blockCharacterSet);
        liniarLayot_firstEditText = rootView.findViewById(R.id.mainmenue_liniarLayot_firstEditText);
        liniarLayot_secondEditText = rootView.findViewById(R.id.mainmenue_liniarLayot_secondEditText);

        TextView title = rootView.findViewById(R.id.mainmenue_textView_titel);
        title.setTypeface(mainActivity.getTypeFaceTitel());
        editText_team1 = rootView.findViewById(R.id.mainmenue_editText_team1);
        editText_team2 = rootView.findViewById(R.id.mainmenue_editText_team2);
        // Each field is capped at 15 characters.
        filterArray[0] = new InputFilter.LengthFilter(15);
        filterArray[1] = filterForForbiddenCharacter;
        editText_team1.setFilters(filterArray);
        editText_team2.setFilters(filterArray);
        editText_team1.setSingleLine();
        editText_team2.setSingleLine();
        editText_team1.setMaxLines(15);
        editText_team2.setMaxLines(15);

        // The lists are fields and outlive a view, so rows from an earlier onCreateView are
        // dropped before new ones are built in this layout.
        list_firstEditText.clear();
        list_secondEditText.clear();
        // A null DataClass marks the first start of the app.
        if (mainActivity.getDataClass() == null) {
            Log.d("MainMenu_Fragment", "first start");
            // The activity is passed as the Context later used to open the raw resources.
            mainActivity.setDataClass(new DataClass(mainActivity));
            editText_team1.setText("Suffnasen");
            editText_team2.setText("Schluckspechte");


            // Two empty rows per team match the minimum of two players needed to start.
            list_firstEditText.add(makeNewEditText(liniarLayot_firstEditText));
            list_secondEditText.add(makeNewEditText(liniarLayot_secondEditText));

            list_firstEditText.add(makeNewEditText(liniarLayot_firstEditText));
            list_secondEditText.add(makeNewEditText(liniarLayot_secondEditText));
        } else {
            // Names and players are read from the previous game's DataClass before it is replaced
            // at the end of this branch.
            String team1 = mainActivity.getDataClass().getTeam1().getTeamName();
            String team2 = mainActivity.getDataClass().getTeam2().getTeamName();
            editText_team1.setText(team1);
            editText_team2.setText(team2);
            for (int i = 0; i < mainActivity.getDataClass().getTeam1().getPlayerList().size(); i++) {
                String s = mainActivity.getDataClass().getTeam1().getPlayerList().get(i);
                list_firstEditText.add(makeNewEditText(liniarLayot_firstEditText));
                // Index i matches the row just added because the list was cleared above.
                list_firstEditText.get(i).setText(s);
            }

            for (int i = 0; i < mainActivity.getDataClass().getTeam2().getPlayerList().size(); i++) {
                String s = mainActivity.getDataClass().getTeam2().getPlayerList().get(i);
                list_secondEditText.add(makeNewEditText(liniarLayot_secondEditText));
                list_secondEditText.get(i).setText(s);
            }
            // A fresh DataClass is needed because addToDataClass appends to the player lists;
            // reusing the old one would add every player twice. It also resets the turn, the
            // rounds and the temporary rules.
            mainActivity.setDataClass(new DataClass(mainActivity));
        }

        buttonAddPlayerTeam1 = rootView.findViewById(R.id.mainmenue_button_addPlayerTeam1);
        mainActivity.selector(buttonAddPlayerTeam1,
                BitmapFactory.decodeResource(getResources(), R.drawable.button_add),
                BitmapFactory.decodeResource(getResources(), R.drawable.button_add));
        buttonAddPlayerTeam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps each team at 10 rows; with 10 players each the round count still clamps to
                // 50.
                if (list_firstEditText.size() < 10) {
                    list_firstEditText.add(makeNewEditText(liniarLayot_firstEditText));
                }
            }
        });
        buttonAddPlayerTeam2 = rootView.findViewById(R.id.mainmenue_button_addPlayerTeam2);
        mainActivity.selector(buttonAddPlayerTeam2,
                BitmapFactory.decodeResource(getResources(), R.drawable.button_add),
                BitmapFactory.decodeResource(getResources(), R.drawable.button_add));
        buttonAddPlayerTeam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list_secondEditText.size() < 10) {
                    list_secondEditText.add(makeNewEditText(liniarLayot_secondEditText));
                }
            }
        });
        Button button_start = rootView.findViewById(R.id.mainmenue_button_start);
        mainActivity.selector(button_start,
                BitmapFactory.decodeResource(getResources(), R.drawable.button_play),
                BitmapFactory.decodeResource(getResources(), R.drawable.button_play));
        button_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start is refused while either team name is empty.
                if (editText_team1.getText().toString().equals("") || editText_team2.getText().toString().equals("")) {
                    mainActivity.dialogInfoForPlayer("Gibt den beiden Teams einen Namen");
                } else {
                    // Blank rows are skipped, so three rows with one left empty count as two
                    // players and pass the check.
                    List<String> team1 = new ArrayList<>();
                    for (EditText s : list_firstEditText) {
                        if (!s.getText().toString().equals("")) {
                            team1.add(s.getText().toString());
                        }
                    }
                    List<String> team2 = new ArrayList<>();
                    for (EditText s : list_secondEditText) {
                        if (!s.getText().toString().equals("")) {
                            team2.add(s.getText().toString());
                        }
                    }

                    // Team 1 is checked first, so when both teams are short only the first team's
                    // message appears.
                    if (team1.size() >= 2) {
                        if (team2.size() >= 2) {
                            // Players must be in the DataClass before loadGameMode, which derives
                            // the round count from their number; 2 players per team give 40
                            // rounds.
                            addToDataClass();
                            mainActivity.getDataClass().loadGameMode(GameMode.NORMAL_GAME);
                            mainActivity.openKategorieFragment();
                        } else {
                            mainActivity.dialogInfoForPlayer("Das zweite Team benötigt mindestens zwei Spieler");
                        }
                    } else {
                        mainActivity.dialogInfoForPlayer("Das erste Team benötigt mindestens zwei Spieler");
                    }
                }
            }
        });
    }

    /**
     * Copies the names and non-blank player rows into the current DataClass, using the same
     * blank-row rule as the start check, and makes team1 take the first turn.
     */
    private void addToDataClass() {
        mainActivity.getDataClass().getTeam1().setTeamName(editText_team1.getText().toString());
        mainActivity.getDataClass().getTeam2().setTeamName(editText_team2.getText().toString());
        for (int i = 0; i < list_firstEditText.size(); i++) {
            if (!list_firstEditText.get(i).getText().toString().equals("")) {
                Log.d("MainMenu_Fragment", "player rows: " + list_firstEditText.size());
                mainActivity.getDataClass().getTeam1().getPlayerList().add(list_firstEditText.get(i).getText().toString());
            }
        }
        for (int i = 0; i < list_secondEditText.size(); i++) {
            if (!list_secondEditText.get(i).getText().toString().equals("")) {
                mainActivity.getDataClass().getTeam2().getPlayerList().add(list_secondEditText.get(i).getText().toString());
            }
        }
        mainActivity.getDataClass().setCurrentAndOtherTeam();
    }

    /**
     * Builds one player row, adds it to the given layout and returns it for the caller to track;
     * it shares filterArray with the name fields and capitalises the start of sentences.
     */
    private EditText makeNewEditText(LinearLayout layout) {
        EditText editText = new EditText(mainActivity);
        editText.setHint("New Player");
        layout.addView(editText);
        editText.setFilters(filterArray);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine();
        editText.setMaxLines(15);
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.whiteTransparent));
        editText.setBackgroundColor(getResources().getColor(R.color.transparent));
        return editText;
    }
}
