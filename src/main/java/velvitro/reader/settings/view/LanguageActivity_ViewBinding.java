/*
 * Finds the language list in the inflated layout and reads the screen title from the resources of
 * the view's context, filling LanguageActivity's recycler and title fields.
 */
package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    target.mLanguageRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_settings_language, "field 'mLanguageRecycler'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The title is read once here, in the locale in effect at binding time.
    target.mTitleApp = res.getString(R.string.LANGUAGE);
  }

  @Override
  public void unbind() {
  }
}
