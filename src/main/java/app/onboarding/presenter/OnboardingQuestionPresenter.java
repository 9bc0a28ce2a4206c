package app.onboarding.presenter;

import app.onboarding.data.OnboardingDataProvider;

import java.util.ArrayList;

import velvitro.reader.main.model.network.config.ConfigurationResponse.OnboardingQuestionsResponse.OnboardingQuestion;
import velvitro.reader.onboarding.adapters.ResponsesAdapter;
import velvitro.reader.onboarding.view.QuestionView;

public class OnboardingQuestionPresenter {

    private final QuestionView view;
    private OnboardingQuestion currentItem;
    private ResponsesAdapter adapter;
    /**
     * Holds the option ids chosen for the current question. It is sent whole to the view after
     * every click.
     */
    private final ArrayList<String> selectedIds = new ArrayList<>();
    private final OnboardingDataProvider dataProvider
            = new OnboardingDataProvider();
    /**
     * -1 means no option has been picked yet for this presenter.
     */
    private int lastSelectedPosition = -1;

    public OnboardingQuestionPresenter(final QuestionView view) {
        this.view = view;
    }

    private void setupClickListener() {
        adapter.setListener(position -> onItemClick(position));
    }

    private void onItemClick(final int position) {

        if (currentItem.getOptions().get(position).isSelected()) {
            // Deselecting clears the row too, so no earlier choice is left to replace.
            selectedIds.remove(currentItem.getOptions().get(position).getId());
            adapter.toggleItem(position);
            lastSelectedPosition = -1;
        } else {

            // a new choice replaces the previous one
            if (lastSelectedPosition > -1) {
                // Only one option stays selected at a time, because any earlier choice is cleared
                // before the new one is added.
                selectedIds.clear();
                adapter.deselectItem(lastSelectedPosition);
            }

            selectedIds.add(currentItem.getOptions().get(position).getId());
            adapter.toggleItem(position);
            lastSelectedPosition = position;
        }

        view.onResponseSelected(currentItem.getId(), selectedIds);
    }

    public ResponsesAdapter getAdapter() {
        return adapter;
    }

    public void showItem(final int position) {
        // A new adapter and listener are created for every item shown, so clicks on an earlier
        // adapter go to the previous setup.
        currentItem = dataProvider.getOnboardingItem(position);
        adapter = new ResponsesAdapter(currentItem.getResponseType());
        setupClickListener();

        view.setResponseType(currentItem.getResponseType());
        view.setQuestion(currentItem.getQuestion());

        // currentItem has already been used above, so the null check here never saves a call.
        if (currentItem == null || currentItem.getDescription() == null ||
                currentItem.getDescription().isEmpty()) {
            view.hideDescription();
        } else {
            view.showDescription(currentItem.getDescription());
        }

        adapter.setItems(currentItem.getOptions());
    }
}
