/*
 * Binds SuggestPurchaseUserViewHolder's seven view fields from a row view and clears them all on
 * unbind, which may run only once per binding.
 */
package velvitro.reader.suggestPurchase.presenter.adapter.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.suggestPurchase.view.widgets.SuggestPurchaseStatusTextView;

public class SuggestPurchaseUserViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a second unbind is detected.
     */
    private SuggestPurchaseUserViewHolder target;

    public SuggestPurchaseUserViewHolder_ViewBinding(SuggestPurchaseUserViewHolder userViewHolder,
                                                     View view)  {
        this.target = userViewHolder;
        // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
        // or, for typed lookups, if the view has another type.
        userViewHolder.txTitle = Utils.findRequiredViewAsType(view, R.id.suggest_title,
                "field 'txTitle'",
                TextView.class);
        userViewHolder.txAuthor = Utils.findRequiredViewAsType(view, R.id.suggest_author,
                "field 'txAuthor'",
                TextView.class);
        userViewHolder.statusTextView = Utils.findRequiredViewAsType(view, R.id.suggest_status,
                "field 'statusTextView'",
                SuggestPurchaseStatusTextView.class);
        userViewHolder.txtRequestDate = Utils.findRequiredViewAsType(view, R.id.suggest_request,
                "field 'txtRequestDate'",
                TextView.class);
        // Looked up without a type because the field is a plain View, so any view with this id
        // fits.
        userViewHolder.labelResponse = Utils.findRequiredView(view, R.id.suggest_label_response,
                "field 'labelResponse'");
        userViewHolder.txtResponseDate = Utils.findRequiredViewAsType(view, R.id.suggest_response,
                "field 'txtResponseDate'",
                TextView.class);
        userViewHolder.suggestRemove = Utils.findRequiredViewAsType(view, R.id.suggest_remove,
                "field 'suggestRemove'",
        ImageView.class);
    }

    @Override
    public void unbind() {
        SuggestPurchaseUserViewHolder target = this.target;
        // A second call throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first; then each view field is set to null so the holder
        // no longer keeps the views.
        this.target = null;
        target.txTitle = null;
        target.txAuthor = null;
        target.statusTextView = null;
        target.txtRequestDate = null;
        target.labelResponse = null;
        target.txtResponseDate = null;
        target.suggestRemove = null;
    }
}
