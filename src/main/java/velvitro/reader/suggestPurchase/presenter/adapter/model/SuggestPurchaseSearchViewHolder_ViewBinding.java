/*
 * Binds SuggestPurchaseSearchViewHolder's view and string fields from a row view, and clears the
 * view fields again on unbind. The constructor looks up each required view by id and type and
 * reads three strings from the view's resources. unbind may run only once per binding.
 */
package velvitro.reader.suggestPurchase.presenter.adapter.model;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.suggestPurchase.view.widgets.AddSuggestPurchaseButton;
import velvitro.reader.utils.widgets.ThumbnailImageView;

public class SuggestPurchaseSearchViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private SuggestPurchaseSearchViewHolder target;

    public SuggestPurchaseSearchViewHolder_ViewBinding(SuggestPurchaseSearchViewHolder viewHolder,
                                                       View view)  {
        this.target = viewHolder;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is missing or the view has another type. A layout that lacks any of these ids therefore
        // fails at bind time.
        viewHolder.suggestSearchThumbnail = Utils.findRequiredViewAsType(view, R.id.suggest_search_thumbnail,
                "field 'suggestSearchThumbnail'",
                ThumbnailImageView.class);
        viewHolder.suggestSearchTitle = Utils.findRequiredViewAsType(view, R.id.suggest_search_title,
                "field 'suggestSearchTitle'",
                AppCompatTextView.class);
        viewHolder.suggestSearchAuthor = Utils.findRequiredViewAsType(view, R.id.suggest_search_author,
                "field 'suggestSearchAuthor'",
                TextView.class);
        viewHolder.suggestSearchLabelPublisher = Utils.findRequiredViewAsType(view, R.id.suggest_search_label_publisher,
                "field 'suggestSearchLabelPublisher'",
                TextView.class);
        viewHolder.suggestSearchRequestLoanButton = Utils.findRequiredViewAsType(view, R.id.suggest_search_request_loan,
                "field 'suggestSearchRequestLoanButton'",
                AddSuggestPurchaseButton.class);
        viewHolder.suggestRecordCount = Utils.findRequiredViewAsType(view, R.id.suggest_record_count,
            "field 'suggestRecordCount'",
            AppCompatTextView.class);
        viewHolder.suggestRecordAlreadyOnOtk = Utils.findRequiredViewAsType(view, R.id.suggest_record_already_on_otk,
                "field 'suggestRecordAlreadyOnOtk'",
                AppCompatTextView.class);
        viewHolder.iconThumbnail = Utils.findRequiredViewAsType(view, R.id.suggest_icon_thumbnail,
                "field 'iconThumbnail'",
                AppCompatImageView.class);
        // The strings come from the row view's context, so they follow that context's locale and
        // configuration at the moment the holder is bound.
        Resources res = view.getContext().getResources();
        viewHolder.recordAlreadySuggestedByUser = res.getString(R.string.SUGGESTIONS_OPL_OTHER_USER_ALSO_SUGGEST);
        viewHolder.recordAlreadySuggestedByUsers = res.getString(R.string.SUGGESTIONS_OPL_OTHER_USERS_ALSO_SUGGEST);
        viewHolder.recordAlreadyOtk = res.getString(R.string.SUGGESTIONS_OPL_ALREADY_IN_LIBRARY);
    }

    @Override
    public void unbind() {
        SuggestPurchaseSearchViewHolder target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as unbound from here on.
        this.target = null;
        // Only the view fields are released; the three strings stay on the holder.
        target.suggestSearchThumbnail = null;
        target.suggestSearchTitle = null;
        target.suggestSearchAuthor = null;
        target.suggestSearchLabelPublisher = null;
        target.suggestSearchRequestLoanButton = null;
        target.suggestRecordCount = null;
        target.suggestRecordAlreadyOnOtk = null;
        target.iconThumbnail = null;
    }
}
