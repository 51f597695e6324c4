/*
 * Hosts every screen in one fragment container and routes the game between them. init loads two
 * fonts, creates the four screen fragments once, hands each a reference to this activity, starts
 * an interstitial ad load and shows the main menu. Afterwards the fragments call the open methods,
 * which set the orientation and replace the container content. The last fragment switched to is
 * tracked, so the back button can ask for confirmation during a game. The activity also exposes
 * the shared DataClass and fonts, builds the dialogs the fragments trigger, and turns a
 * Kategorie's images into button backgrounds.
 */
package bradera.gamingtogo.ger.bradera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import bradera.gamingtogo.ger.bradera.Data.DataClass;

public class MainActivity extends AppCompatActivity {

    private MainMenu_Fragment mainMenu_fragment;
    private Kategorie_Fragment kategorie_fragment;
    private Game_Fragment game_fragment;
    private TempRule_Fragment tempRule_fragment;

    private Typeface typeFaceTitel;
    private Typeface typeFaceText;

    /**
     * Set by init and switchToFragment; onBackPressed decides what to do from its type.
     */
    private AbstractFragment currentFragment;
    private InterstitialAd interstitialAd;

    /**
     * Shared game state read by all game fragments; it is only assigned through setDataClass, so
     * it is null until that is called.
     */
    private DataClass dataClass;

    public Typeface getTypeFaceTitel() {
        return typeFaceTitel;
    }

    public Typeface getTypeFaceText() {
        return typeFaceText;
    }

    public DataClass getDataClass() {
        return dataClass;
    }

    public void setDataClass(DataClass dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        init();
    }

    public void createGameOverDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Ihr habt es geschafft").setTitle("Zurück zum Hauptmenu");
        builder.setNegativeButton("Alles klar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMainMenuFragment();
            }
        });
        builder.create();
    }
    /**
     * The negative button has an empty listener; the dialog closes on its own and the game stays
     * where it is.
     */
    public void createBackToMainmenuDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("Raus hier", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMainMenuFragment();
            }
        });
        builder.setNegativeButton("Da geht noch was", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setMessage("Spiel wirklich beenden").setTitle("Wir sind schon voll genug");
        builder.create().show();
    }

    private void init() {

        // Fonts are loaded once here and shared through the getters, so fragments do not reload
        // them on every view creation.
        typeFaceText = Typeface.createFromAsset(getAssets(), "fonts/FallingSkyMed.otf");
        typeFaceTitel = Typeface.createFromAsset(getAssets(), "fonts/MINECRAFT PE.ttf");

        // setMainActivity must run before any fragment's view is created, since each fragment's
        // init dereferences mainActivity.
        mainMenu_fragment = new MainMenu_Fragment();
        mainMenu_fragment.setMainActivity(this);
        kategorie_fragment = new Kategorie_Fragment();
        kategorie_fragment.setMainActivity(this);
        game_fragment = new Game_Fragment();
        game_fragment.setMainActivity(this);
        tempRule_fragment = new TempRule_Fragment();
        tempRule_fragment.setMainActivity(this);

        // Matches the main menu committed at the end of init, so a back press before any switch
        // reaches the default handling.
        currentFragment = mainMenu_fragment;

        initAds();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, mainMenu_fragment).commit();
    }

    private void initAds(){

        // The ad is requested once at start-up; showInterstitial shows it only if loading has
        // finished by then.
        MobileAds.initialize(this, getString(R.string.AD_MOB_ID));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * When the ad has not loaded yet, nothing is shown and no error is raised.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Shows the given text with a single Ok button that only closes the dialog.
     */
    public void dialogInfoForPlayer(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }


    /**
     * Confirming returns to the main menu and then offers the interstitial; declining closes the
     * dialog and keeps the current screen.
     */
    public void dialogeEndGame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Spiel wirklich abbrechen?");
        builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMainMenuFragment();
                showInterstitial();
            }
        });

        builder.create().show();
    }

    /**
     * Game_Fragment calls this right after switching to the main menu; its only button offers the
     * interstitial.
     */
    public void dialogeGameOver() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Die Runde ist vorbei");
        builder.setMessage("Könnt ihr noch stehen?");
        builder.setNegativeButton("Aber sicher!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showInterstitial();
            }
        });

        builder.create().show();
    }

    /**
     * replace destroys the old fragment's view, and re-adding a reused instance runs its
     * onCreateView and thus its init again, so each switch draws fresh content; commit is
     * asynchronous, but currentFragment changes at once.
     */
    void switchToFragment(AbstractFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment).commit();
        currentFragment = fragment;
    }

    /**
     * The menu is portrait; the three game screens below force landscape.
     */
    public void openMainMenuFragment() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        switchToFragment(mainMenu_fragment);
    }

    public void openKategorieFragment() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        switchToFragment(kategorie_fragment);
    }

    public void openGameFragment() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        switchToFragment(game_fragment);
    }
    public void openTempRuleFragment(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        switchToFragment(tempRule_fragment);
    }

    /**
     * Only the main menu falls through to the default back handling; on any in-game screen, back
     * asks for confirmation via dialogeEndGame instead of leaving.
     */
    @Override
    public void onBackPressed() {

        if (currentFragment instanceof MainMenu_Fragment) super.onBackPressed();
        if (currentFragment instanceof Kategorie_Fragment) dialogeEndGame();
        if (currentFragment instanceof Game_Fragment) dialogeEndGame();
        if (currentFragment instanceof TempRule_Fragment) dialogeEndGame();
    }

    /**
     * Builds a state list from the category's two images: pressed or focused shows the pressed
     * bitmap, any other state shows the normal one.
     */
    public void selector(Button b, Kategorie k){

        Bitmap normal = BitmapFactory.decodeResource(this.getResources(), k.getNormal_image());
        Bitmap press = BitmapFactory.decodeResource(this.getResources(), k.getPressed_image());

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching state set, so the empty set, which matches
        // every state, must be added last or it would hide the pressed and focused images.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(press));
        drawable.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(press));
        drawable.addState(new int[0], new BitmapDrawable(normal));
        b.setBackgroundDrawable(drawable);

    }
    /**
     * Same background as above, but from bitmaps the caller has already decoded.
     */
    public void selector(Button b, Bitmap normal, Bitmap press) {

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(press));
        drawable.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(press));
        drawable.addState(new int[0], new BitmapDrawable(normal));
        b.setBackgroundDrawable(drawable);

    }


}
