/*
 * Shows the temporary rule text held in the DataClass and returns to the category screen when the
 * main layout is tapped.
 */
package bradera.gamingtogo.ger.bradera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TempRule_Fragment extends AbstractFragment {

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_temprule, container, false);
        init();
        return rootView;
    }

    private void init() {
        TextView textView = rootView.findViewById(R.id.temprule_textView);
        // Reads whatever was last stored with setTempRuleString, so a caller must set it before
        // opening this screen; nothing here clears it.
        textView.setText(mainActivity.getDataClass().getTempRuleString());
        LinearLayout main_layout = rootView.findViewById(R.id.temprule_linear_layout_main);
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openKategorieFragment();
            }
        });

    }
}
