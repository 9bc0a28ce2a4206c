/*
 * Highlights one chosen calendar day with a one-day selector drawable and its own text color.
 * setDate stores the day, and shouldDecorate matches only that day.
 */
package velvitro.reader.record.view.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import es.velvitro.mirasur.R;

import velvitro.reader.base.view.App;

public class OneDayDecorator implements DayViewDecorator {

    private final Drawable selectorDrawable;

    private CalendarDay selectedDate;

    public OneDayDecorator(Activity activity) {

        selectorDrawable = ContextCompat.getDrawable(activity, R.drawable.selector_calendar_one_day);
    }

    @Override
    public void decorate(DayViewFacade view) {

        view.setSelectionDrawable(selectorDrawable);
        view.addSpan(new ForegroundColorSpan(
                ContextCompat.getColor(App.getAppContext(), R.color.color_04)));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

        // equals is called on the incoming day, so before setDate runs, selectedDate is null, the
        // comparison is false, and no day is decorated.
        return day.equals(selectedDate);
    }

    public void setDate(CalendarDay date) {

        this.selectedDate = date;
    }
}
