/*
 * Fills the tag row holder's single text field from the inflated item view, throwing if tvResponse
 * is missing or is not an AppCompatTextView; unbind() clears nothing.
 */
package velvitro.reader.onboarding.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class ResponsesAdapter$ViewHolderTags_ViewBinding implements Unbinder {
  public ResponsesAdapter$ViewHolderTags_ViewBinding(
      ResponsesAdapter.ViewHolderTags target, View source) {
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tvResponse,
        "field 'tvResponse'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
