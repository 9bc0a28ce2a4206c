/*
 * Reuses the inherited dashboard and its loading of the three counts, and only turns the figures
 * container horizontal once the view exists, so the e-book, audio and video counts sit in one row.
 */
package velvitro.reader.challenge.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.velvitro.mirasur.R;

/**
 * The challenges on a tablet: the three counts side by side.
 */
public class ChallengesDashboardTabletFragment extends ChallengesDashboardFragment {

    public static ChallengesDashboardTabletFragment newInstance() {
        return new ChallengesDashboardTabletFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs the inherited view setup before the layout change.
        super.onViewCreated(view, savedInstanceState);
        ((LinearLayout) view.findViewById(R.id.statistics_figures)).setOrientation(LinearLayout.HORIZONTAL);
    }
}
