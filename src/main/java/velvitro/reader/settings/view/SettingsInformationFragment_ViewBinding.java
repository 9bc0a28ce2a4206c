/*
 * Wires the information screen. It stores the accessibility button in buttonAccessibility, and
 * attaches debounced click listeners to the accessibility, privacy and terms buttons, all of which
 * call onClick. It also reads the screen title and accessibility URL from resources.
 */
package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class SettingsInformationFragment_ViewBinding implements Unbinder {
  public SettingsInformationFragment_ViewBinding(final SettingsInformationFragment target, View source) {
    View view;
    // The same lookup serves both the field and the listener, so the error text names both.
    view = Utils.findRequiredView(source, R.id.account_button_accessibility, "field 'buttonAccessibility' and method 'onClick'");
    target.buttonAccessibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The privacy and terms buttons are found only for their listeners.
    view = Utils.findRequiredView(source, R.id.account_button_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_button_terms, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleApp = res.getString(R.string.MENU_SETTINGS_INFO_LABEL);
    // In onCreateView this string decides whether the accessibility button is shown; an empty
    // value hides it.
    target.accessibilityURL = res.getString(R.string.accessibilityURL);
  }

  @Override
  public void unbind() {
  }
}
