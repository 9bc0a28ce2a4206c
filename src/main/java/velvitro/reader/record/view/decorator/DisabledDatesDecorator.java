package velvitro.reader.record.view.decorator;

import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import es.velvitro.mirasur.R;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.base.view.App;

/**
 * Disables and greys out the days that are not in the kept list.
 */
public class DisabledDatesDecorator implements DayViewDecorator {

    /**
     * Created lazily by addEnabledDate; while null, no day is decorated.
     */
    private List<CalendarDay> enabledDates;

    @Override
    public void decorate(final DayViewFacade view) {

        view.setDaysDisabled(true);
        view.addSpan(new ForegroundColorSpan(
                ContextCompat.getColor(App.getAppContext(), R.color.color_11)));
    }

    @Override
    public boolean shouldDecorate(final CalendarDay day) {

        // Days outside the list are the ones that get disabled
        return enabledDates != null && !enabledDates.contains(day);
    }

    /**
     * Days added here are the ones left enabled. Duplicates are kept, which does no harm for
     * contains.
     */
    public void addEnabledDate(CalendarDay date) {

        if (enabledDates == null) {
            enabledDates = new ArrayList<>();
        }

        enabledDates.add(date);
    }
}
