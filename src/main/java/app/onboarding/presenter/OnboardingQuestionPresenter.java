package app.onboarding.presenter;

import app.onboarding.data.OnboardingDataProvider;

import java.util.ArrayList;

import velvitro.reader.main.model.network.config.ConfigurationResponse.OnboardingQuestionsResponse.OnboardingQuestion;
import velvitro.reader.onboarding.adapters.ResponsesAdapter;
import velvitro.reader.onboarding.view.QuestionView;

public class OnboardingQuestionPresenter {

    private final QuestionView view;
    private OnboardingQuestion currentQuestion;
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

        if (currentQuestion.getOptions().get(position).isSelected()) {
            // Deselecting clears the row too, so no earlier choice is left to replace.
            selectedIds.remove(currentQuestion.getOptions().get(position).getId());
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

            selectedIds.add(currentQuestion.getOptions().get(position).getId());
            adapter.toggleItem(position);
            lastSelectedPosition = position;
        }

        view.onResponseSelected(currentQuestion.getId(), selectedIds);
    }

    public ResponsesAdapter getAdapter() {
        return adapter;
    }

    public void showItem(final int position) {
        // A new adapter and listener are created for every item shown; a click from an earlier
        // adapter is still handled against the current question and adapter.
        currentQuestion = dataProvider.getOnboardingItem(position);
        adapter = new ResponsesAdapter(currentQuestion.getResponseType());
        setupClickListener();

        view.setResponseType(currentQuestion.getResponseType());
        view.setQuestion(currentQuestion.getQuestion());

        // currentQuestion has already been used above, so the null check here never saves a call.
        if (currentQuestion == null || currentQuestion.getDescription() == null ||
                currentQuestion.getDescription().isEmpty()) {
            view.hideDescription();
        } else {
            view.showDescription(currentQuestion.getDescription());
        }

        adapter.setItems(currentQuestion.getOptions());
    }
}
