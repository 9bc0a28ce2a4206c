/*
 * Fills SettingsBookshelvesFragment's fields from the layout and resources. The spinner, size
 * label and switch are found by id, the three radio buttons become one list, and the size array,
 * label text and title are read as strings. Each download row and each radio button gets its own
 * debounced listener, and all six call the same onClick, which tells them apart by id.
 */
package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class SettingsBookshelvesFragment_ViewBinding implements Unbinder {
  public SettingsBookshelvesFragment_ViewBinding(final SettingsBookshelvesFragment target, View source) {
    target.mSizeSinner = Utils.findRequiredViewAsType(source, R.id.spinner_select_size_download, "field 'mSizeSinner'", AppCompatSpinner.class);
    target.mLimitSizeLabel = Utils.findRequiredViewAsType(source, R.id.limit_size_label, "field 'mLimitSizeLabel'", TextView.class);
    target.mWifiSwitch = Utils.findRequiredViewAsType(source, R.id.switch_only_wifi, "field 'mWifiSwitch'", SwitchCompat.class);
    View view;
    // The container rows are looked up only for their listeners; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.container_always_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each radio button is found twice: once here for its listener, and again below for the list.
    view = Utils.findRequiredView(source, R.id.check_always_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_size_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_select_size_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The never row and its button complete the set; either one maps to the value 2 in onClick.
    view = Utils.findRequiredView(source, R.id.container_never_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_never_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The order of these three lookups fixes the list order as always, size, never. onClick
    // depends on this order when it maps a selection to an index.
    target.groupRadioButton = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.check_always_download, "field 'groupRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.check_select_size_download, "field 'groupRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.check_never_download, "field 'groupRadioButton'", RadioButton.class));
    // String resources are resolved once through the view's context, so they follow the
    // configuration in effect when binding happens.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The size choices arrive as a string array in resource order.
    target.arrayDownloadSize = res.getStringArray(R.array.select_download_size);
    target.limitSizeLabel = res.getString(R.string.STRING_SETTINGS_SELECT_SIZE_DOWNLOAD_LABEL);
    target.mTitleApp = res.getString(R.string.BOOKSHELVES);
  }

  @Override
  public void unbind() {
  }
}
