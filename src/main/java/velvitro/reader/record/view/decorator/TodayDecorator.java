/*
 * Marks the current day with the calendar selector drawable and the default text color. The day
 * counted as today is captured once in the constructor.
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

public class TodayDecorator implements DayViewDecorator {

    private final Drawable selectorDrawable;

    private CalendarDay today;

    public TodayDecorator(Activity activity) {

        selectorDrawable = ContextCompat.getDrawable(activity, R.drawable.selector_calendar);
        today = CalendarDay.today();
    }

    @Override
    public void decorate(final DayViewFacade view) {

        view.setSelectionDrawable(selectorDrawable);
        view.addSpan(new ForegroundColorSpan(
                ContextCompat.getColor(App.getAppContext(), R.color.text_color_default)));
    }

    @Override
    public boolean shouldDecorate(final CalendarDay day) {

        // A day must equal both the stored day and the current day. Once the clock passes midnight
        // after construction, the two differ and no day is decorated until a new decorator is
        // built.
        return (day.equals(today) && day.equals(CalendarDay.today()));
    }
}
