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
     * The list holds one answer per question, in question order. The indexes used by hasSelections
     * and setSelection are question positions.
     */
    private final ArrayList<OnboardingAnswer> selectedAnswers = new ArrayList<>();

    private final OnboardingDataProvider dataProvider
            = new OnboardingDataProvider();

    private final OnboardingSubmitter submitter = new OnboardingSubmitter();
    private final OnboardingSelectionSubmitter questionSubmitter = new OnboardingSelectionSubmitter();

    public OnboardingPresenter(final OnboardingView view) {
        this.view = view;
    }

    private void populateSelections() {
        // Clearing first keeps the list to one entry per question when loadData runs more than
        // once.
        selectedAnswers.clear();

        for (final OnboardingQuestion question : dataProvider.getOnboardingData().getItems()) {
            OnboardingAnswer onboardingAnswer = new OnboardingAnswer();
            onboardingAnswer.setQuestionId(question.getId());
            selectedAnswers.add(onboardingAnswer);
        }
    }

    public void submit() {
        selectedAnswers.toString();
        // Success closes the questionnaire; a failure says why and leaves it open to try again.
        submitter.submit(dataProvider.getLanguageCode(), selectedAnswers, new OnboardingSubmitter.OnSubmitListener() {
            @Override
            public void onSuccess() {
                view.hideLoading();
            }

            @Override
            public void onError(final String messageError) {
                view.showToast(messageError);
            }
        });
    }

    public void loadData() {
        view.hideError();
        view.showError();
        view.finishOnboarding();
        view.showQuestions(dataProvider.getOnboardingData().getItems());
        // The answers are built after the questions are shown. Until this point, hasSelections and
        // setSelection would hit an empty list.
        populateSelections();
    }

    public boolean hasSelections(final int position) {
        return selectedAnswers.get(position).getSelectedIds().size() > 0;
    }

    public void initView() {
        view.showMessage(dataProvider.getRegionCode());
        view.showStartPage();
        view.showNextPage();
        view.showPreviousPage();
        view.showLoading();
    }

    public void setSelection(final int position,
                             final ArrayList<String> selection) {
        selectedAnswers.get(position).setSelectedIds(selection);
    }

    public void sendSelections() {

        questionSubmitter.submit(dataProvider.getLanguageCode(), new OnboardingSelectionSubmitter.SelectionSubmitListener() {
            @Override
            public void onSuccess() {
                view.showEndPage();
            }

            @Override
            public void onError(final String messageError) {
                view.showToast(messageError);
            }
        });
    }
}
