package bradera.gamingtogo.ger.bradera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private LinearLayout rows(int id) {
        return (LinearLayout) activity.findViewById(id);
    }

    @Test
    public void startShowsMainMenuWithDefaultTeams() {
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotNull(activity.getTypeFaceTitel());
        assertEquals("Suffnasen", text(R.id.mainmenue_editText_team1));
        assertEquals("Schluckspechte", text(R.id.mainmenue_editText_team2));
        for (int id : new int[]{R.id.mainmenue_liniarLayot_firstEditText, R.id.mainmenue_liniarLayot_secondEditText}) {
            assertEquals(2, rows(id).getChildCount());
            assertEquals("", ((EditText) rows(id).getChildAt(0)).getText().toString());
            assertEquals("New Player", ((EditText) rows(id).getChildAt(1)).getHint().toString());
        }
    }
}
