package suggestion.adapter;

import app.modules.search.presenter.adapter.SearchFilterAdapter;
import app.modules.search.presenter.adapter.SuggestPurchaseBaseAdapter;

import java.util.ArrayList;

public class SuggestPurchaseDigitalAdapter extends SuggestPurchaseBaseAdapter {
    public SuggestPurchaseDigitalAdapter(SearchFilterAdapter.Listener suggestPurchaseListener) {
        // Passes true with an empty first argument; the base adapter decides what these mean.
        super("", suggestPurchaseListener, true);
        items = new ArrayList<>();
        // Filter field this adapter applies to the search.
        formatFilter = "formatoDigital_ss";
    }
}
