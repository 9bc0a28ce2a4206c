/*
 * Fills the radio row holder's text field and radio-image field from the inflated item view.
 * findRequiredViewAsType throws if either id is missing from the row layout or has another type,
 * so both views must exist there. unbind() leaves both fields set.
 */
package velvitro.reader.onboarding.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class ResponsesAdapter$ViewHolderRadio_ViewBinding implements Unbinder {
  public ResponsesAdapter$ViewHolderRadio_ViewBinding(
      ResponsesAdapter.ViewHolderRadio target, View source) {
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tvResponse,
        "field 'tvResponse'", AppCompatTextView.class);
    target.ivRadioButton = Utils.findRequiredViewAsType(source, R.id.ivRadioButton,
        "field 'ivRadioButton'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
