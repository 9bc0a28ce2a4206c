/*
 * Wires the search box, the search button, the keyboard's search action and the voice button to
 * search, which trims the words, closes any results already shown and opens results for the new
 * request. Voice input is started from the activity, so its text comes back through onVoiceResult.
 * Offline mode disables all three controls, and the reconnection callbacks enable them again.
 */
package velvitro.reader.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.databinding.search.model.entity.SearchRequest;
import es.velvitro.mirasur.R;
import velvitro.reader.main.view.BaseNavigationFragment;
import velvitro.reader.main.view.MainView;

/**
 * The search tab: words typed or spoken (the voice result comes back to MainActivity as request
 * code 8 and reaches onVoiceResult) search the catalogue, and the results open over the tab. An
 * author search opens the same way. Offline, the search box is off.
 */
public class SearchViewFragment extends BaseNavigationFragment implements SearchResultsView, MainView.Listener {

    private static final int REQUEST_VOICE = 8;

    private EditText input;
    private View voice;
    private View button;

    public static SearchViewFragment newInstance() {
        return new SearchViewFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_search_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        input = view.findViewById(R.id.search_input);
        voice = view.findViewById(R.id.search_voice);
        button = view.findViewById(R.id.search_button);
        button.setOnClickListener(v -> search(input.getText().toString()));
        input.setOnEditorActionListener((v, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                search(input.getText().toString());
                return true;
            }
            return false;
        });
        // This is started on the activity rather than the fragment, so the result reaches
        // MainActivity under code 8 and not this fragment's onActivityResult.
        voice.setOnClickListener(v -> requireActivity().startActivityForResult(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM),
                REQUEST_VOICE));
    }

    public void search(String words) {
        String query = words.trim();
        // Blank or whitespace-only input opens nothing, and any results already shown stay open.
        if (!query.isEmpty()) {
            dismiss();
            openSearchResult(new SearchRequest(query, query, "", "", ""));
        }
    }

    public void searchAuthor(String author) {
        dismiss();
        // Unlike a word search, the name fills the first and fourth fields of the request, and it
        // is neither trimmed nor checked for being empty.
        openSearchResult(new SearchRequest(author, "", "", author, ""));
    }

    @Override
    public void onVoiceResult(String item) {
        // The spoken text is put in the box before searching, so it shows what was searched.
        input.setText(item);
        search(item);
    }

    @Override
    public void onVoiceCancelled() {
    }

    /** Closes the results shown over the tab. */
    @Override
    public void dismiss() {
        // getChildFragmentManager throws when the fragment is not attached, so an unattached tab
        // skips closing.
        if (isAdded()) {
            // A null name with the inclusive flag pops every entry, so stacked result screens all
            // close before the secondary area is hidden.
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setSecondaryVisible(false);
        }
    }

    public void setOfflineMode(boolean offline) {
        // The three controls are found together in onViewCreated, so a null input means none of
        // them exist yet.
        if (input != null) {
            input.setEnabled(!offline);
            voice.setEnabled(!offline);
            button.setEnabled(!offline);
        }
    }

    public void refreshView() {
        if (input != null) {
            input.setText("");
        }
    }

    public void onReconnected() {
        setOfflineMode(false);
    }

    public void onBackOnline() {
        setOfflineMode(false);
    }
}
