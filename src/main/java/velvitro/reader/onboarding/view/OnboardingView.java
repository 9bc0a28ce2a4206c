package velvitro.reader.onboarding.view;

import java.util.List;

import velvitro.reader.main.model.network.config.ConfigurationResponse;

/**
 * Screen contract for the onboarding flow: intro, question pages, page counter, progress bar,
 * greeting and closing with a result.
 */
public interface OnboardingView {
    void showIntro();

    void finishAnswered();

    void hidePageCounter();

    void hideProgressBar();

    void hideQuestions();

    void finishSkipped();

    void showQuestions(List<ConfigurationResponse.OnboardingQuestionsResponse.OnboardingQuestion> questions);

    void showProgressBar();

    void showPageCounter();

    void hideIntro();

    void showGreeting(String userName);

    void showToast(String message);
}
