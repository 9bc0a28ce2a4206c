/*
 * Drives the onboarding questionnaire screen. initView shows the greeting intro, and loadData
 * swaps in the questions and builds one empty answer per question. setSelection and hasSelections
 * work on those answers by page position, while submitAnswers and submitNever send the result and
 * close the screen on success. loadData must run before setSelection or hasSelections, because the
 * answer list stays empty until then.
 */
package app.onboarding.presenter;

import app.onboarding.data.OnboardingDataProvider;
import app.onboarding.data.OnboardingSelectionSubmitter;
import app.onboarding.data.OnboardingSubmitter;

import java.util.ArrayList;

import velvitro.reader.main.model.network.config.ConfigurationResponse.OnboardingQuestionsResponse.OnboardingQuestion;
import velvitro.reader.onboarding.model.network.request.OnboardingAnswer;
import velvitro.reader.onboarding.view.OnboardingView;

public class OnboardingPresenter {

    private final OnboardingView view;
    /**
     * Holds one answer per question, in the order of the configured items, so a page position
     * indexes both the questions and their answers.
     */
    private final ArrayList<OnboardingAnswer> selectedAnswers = new ArrayList<>();

    private final OnboardingDataProvider dataProvider
            = new OnboardingDataProvider();

    private final OnboardingSubmitter submitter = new OnboardingSubmitter();
    /**
     * Sends the skip request used by submitNever; it carries no answers.
     */
    private final OnboardingSelectionSubmitter neverSubmitter = new OnboardingSelectionSubmitter();

    public OnboardingPresenter(final OnboardingView view) {
        this.view = view;
    }

    private void populateSelections() {
        // Cleared first so a second loadData call does not add a duplicate answer for each
        // question.
        selectedAnswers.clear();

        for (final OnboardingQuestion question : dataProvider.getOnboardingData().getItems()) {
            OnboardingAnswer onboardingAnswer = new OnboardingAnswer();
            onboardingAnswer.setQuestionId(question.getId());
            selectedAnswers.add(onboardingAnswer);
        }
    }

    public void submitAnswers() {
        // Success closes the questionnaire; a failure says why and leaves it open to try again.
        submitter.submit(dataProvider.getPatronId(), selectedAnswers, new OnboardingSubmitter.OnSubmitListener() {
            @Override
            public void onSuccess() {
                view.finishAnswered();
            }

            @Override
            public void onError(final String messageError) {
                view.showToast(messageError);
            }
        });
    }

    public void loadData() {
        view.hideIntro();
        view.showPageCounter();
        view.showProgressBar();
        // The questions are shown before the answers are built. Both read the same configured item
        // list, so their positions line up.
        view.showQuestions(dataProvider.getOnboardingData().getItems());
        populateSelections();
    }

    public boolean hasSelections(final int position) {
        // Counts the ids stored for that page; zero means the page has no selection yet.
        return selectedAnswers.get(position).getSelectedIds().size() > 0;
    }

    public void initView() {
        view.showGreeting(dataProvider.getUserName());
        view.hideQuestions();
        view.hidePageCounter();
        view.hideProgressBar();
        view.showIntro();
    }

    public void setSelection(final int position,
                             final ArrayList<String> selection) {
        // Replaces the whole selection for the page rather than adding to it.
        selectedAnswers.get(position).setSelectedIds(selection);
    }

    public void submitNever() {

        // Only the user id is sent. On success the view closes as skipped; on failure it shows the
        // message and stays open.
        neverSubmitter.submit(dataProvider.getPatronId(), new OnboardingSelectionSubmitter.SelectionSubmitListener() {
            @Override
            public void onSuccess() {
                view.finishSkipped();
            }

            @Override
            public void onError(final String messageError) {
                view.showToast(messageError);
            }
        });
    }
}
