/*
 * Finds a language row's radio button in the row layout and stores it in the holder's
 * checkLanguageSelect field.
 */
package velvitro.reader.settings.presenter.adapter.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class SettingsLanguageViewHolder_ViewBinding implements Unbinder {
  public SettingsLanguageViewHolder_ViewBinding(SettingsLanguageViewHolder target, View source) {
    // If the layout lacks this id, the error that is raised names the field using the quoted text.
    target.checkLanguageSelect = Utils.findRequiredViewAsType(source, R.id.settings_language_item_select, "field 'checkLanguageSelect'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
  }
}
