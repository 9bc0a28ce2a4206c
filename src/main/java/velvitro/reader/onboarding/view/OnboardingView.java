package velvitro.reader.onboarding.view;

import java.util.List;

import velvitro.reader.main.model.network.config.ConfigurationResponse;

/**
 * Screen contract for the onboarding flow, covering paging, loading, error and message states.
 */
public interface OnboardingView {
    void showLoading();

    void hideLoading();

    void showNextPage();

    void showPreviousPage();

    void showStartPage();

    void showEndPage();

    void showQuestions(List<ConfigurationResponse.OnboardingQuestionsResponse.OnboardingQuestion> callback);

    void finishOnboarding();

    void showError();

    void hideError();

    void showMessage(String customMessage);

    void showToast(String message);
}
