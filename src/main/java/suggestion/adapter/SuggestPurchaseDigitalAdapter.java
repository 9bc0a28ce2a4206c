package suggestion.adapter;

import app.modules.search.presenter.adapter.SearchFilterAdapter;
import app.modules.search.presenter.adapter.SuggestPurchaseBaseAdapter;

import java.util.ArrayList;

public class SuggestPurchaseDigitalAdapter extends SuggestPurchaseBaseAdapter {
    public SuggestPurchaseDigitalAdapter(SearchFilterAdapter.Listener suggestPurchaseListener) {
        // A yes/no field: while on, the search keeps titles whose digital-format field is "true".
        super("", suggestPurchaseListener, true);
        items = new ArrayList<>();
        // Filter field this adapter applies to the search.
        formatFilter = "formatoDigital_ss";
    }
}
