/*
 * The purchase suggestion screen, working with two presenters that both receive this fragment. The
 * search presenter owns the results adapter and the digital filter. The user presenter, which also
 * receives the search presenter, owns the adapter for the patron's own suggestions. The fragment
 * wires the views to them, and its public methods show the confirmation dialogs, the empty state
 * and errors, or start a search.
 */
package velvitro.reader.suggestPurchase.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.features.suggestions.presenter.model.SuggestPurchaseRequest;
import app.modules.suggestion.presenter.SuggestPurchaseSearchPresenter;
import app.modules.suggestion.presenter.SuggestPurchaseUserPresenter;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import velvitro.reader.base.view.BaseFragment;

/**
 * The purchase suggestions screen: search the titles the library could buy (digital ones only if
 * the patron asks), suggest one, and the patron's own suggestions with their state, each of which
 * can be withdrawn.
 */
public class SuggestPurchaseViewFragment extends BaseFragment {

    private SuggestPurchaseSearchPresenter searchPresenter;
    private SuggestPurchaseUserPresenter userPresenter;
    private EditText query;
    private View emptyView;

    public static SuggestPurchaseViewFragment newInstance() {
        return new SuggestPurchaseViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggest_purchase, container, false);
        // The search presenter is created first because the user presenter's constructor takes it.
        searchPresenter = new SuggestPurchaseSearchPresenter(this);
        userPresenter = new SuggestPurchaseUserPresenter(this, searchPresenter);
        query = view.findViewById(R.id.suggest_query);
        emptyView = view.findViewById(R.id.suggest_user_empty);
        RecyclerView results = view.findViewById(R.id.suggest_search_list);
        results.setLayoutManager(new LinearLayoutManager(getContext()));
        results.setAdapter(searchPresenter.getAdapter());
        RecyclerView own = view.findViewById(R.id.suggest_user_list);
        own.setLayoutManager(new LinearLayoutManager(getContext()));
        own.setAdapter(userPresenter.getAdapter());
        view.findViewById(R.id.suggest_search).setOnClickListener(v -> search(query.getText().toString()));
        // Any editor action starts a search, but the event is consumed only for IME_ACTION_SEARCH,
        // so other actions still get their default handling.
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(query.getText().toString());
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        });
        ((CheckBox) view.findViewById(R.id.suggest_digital)).setOnCheckedChangeListener(
                (button, checked) -> searchPresenter.getDigitalFilter().setEnabled(checked));
        // The patron's suggestions load as soon as the view is built.
        userPresenter.load();
        applyToolbar(getString(R.string.MORE_PURCHASE_SUGGESTION), true);
        return view;
    }

    public void search(String title) {
        // The text is written back into the box first, so a search started from outside shows its
        // title there.
        query.setText(title);
        searchPresenter.search(title);
    }

    /** Reloads the patron's suggestions, as the app does when it comes back to the screen. */
    public void refreshForm() {
        // Guards against a call before onCreateView has created the presenter.
        if (userPresenter != null) {
            userPresenter.load();
        }
    }

    public void onPurchaseSuggestionResult() {
        // After a suggestion result, the patron's list reloads.
        refreshForm();
    }

    public void confirmSuggestion(Record record) {
        // The suggestion is added only from the dialog's listener, with true as addSuggest's
        // second argument.
        showDialog(-1, R.string.SUGGESTIONS_OPL_CONFIRM_ADD, R.string.SUGGESTIONS_OPL_ADD,
                (dialog, which) -> searchPresenter.addSuggest(record, true));
    }

    public void confirmRemove(SuggestPurchaseRequest request) {
        // The request is removed only from the dialog's listener, with true as removeRequest's
        // second argument.
        showDialog(-1, R.string.SUGGESTIONS_OPL_CONFIRM_REMOVE, R.string.SUGGESTIONS_OPL_REMOVE,
                (dialog, which) -> userPresenter.removeRequest(request, true));
    }

    public void showEmptyState(boolean empty) {
        // emptyView is found in onCreateView, so this must not run before the view is built.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void showSuggestionError() {
        // Shows SUGGESTIONS_OPL_ERROR through the base fragment's error dialog.
        showErrorDialog(R.string.SUGGESTIONS_OPL_ERROR);
    }
}
