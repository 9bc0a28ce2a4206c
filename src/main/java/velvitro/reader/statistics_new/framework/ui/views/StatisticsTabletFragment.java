/*
 * Tablet version that reuses the parent's layout and loading, and only lays the figures container
 * out horizontally once the view exists.
 */
package velvitro.reader.statistics_new.framework.ui.views;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.velvitro.mirasur.R;

/**
 * The statistics on a tablet: the three kinds side by side.
 */
public class StatisticsTabletFragment extends StatisticsFragment {

    public static StatisticsTabletFragment newInstance() {
        return new StatisticsTabletFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The statistics_figures view must be a LinearLayout or the cast throws.
        super.onViewCreated(view, savedInstanceState);
        ((LinearLayout) view.findViewById(R.id.statistics_figures)).setOrientation(LinearLayout.HORIZONTAL);
    }
}
