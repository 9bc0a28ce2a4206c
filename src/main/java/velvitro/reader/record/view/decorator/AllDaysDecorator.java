/*
 * Decorates every calendar day, since shouldDecorate accepts any day, giving each the calendar
 * selector drawable and the default text color. The drawable is loaded once from the activity in
 * the constructor. The color is read from the application context on every decorate call.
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

public class AllDaysDecorator implements DayViewDecorator {

    private final Drawable selectorDrawable;

    public AllDaysDecorator(Activity activity) {

        selectorDrawable = ContextCompat.getDrawable(activity, R.drawable.selector_calendar);
    }

    @Override
    public void decorate(final DayViewFacade view) {

        view.setSelectionDrawable(selectorDrawable);
        view.addSpan(new ForegroundColorSpan(
                ContextCompat.getColor(App.getAppContext(), R.color.text_color_default)));
    }

    @Override
    public boolean shouldDecorate(final CalendarDay day) {

        return true;
    }
}
