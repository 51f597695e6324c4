/*
 * Base for every screen fragment: holds the injected MainActivity and offers an empty back-press
 * hook.
 */
package bradera.gamingtogo.ger.bradera;

import android.support.v4.app.Fragment;

public class AbstractFragment extends Fragment {

    protected MainActivity mainActivity;

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onBackPressed(){

    }

}
