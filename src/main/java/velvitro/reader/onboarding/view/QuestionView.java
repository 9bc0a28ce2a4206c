/*
 * Display operations for one onboarding question: its text, an optional description, the answer
 * layout and reporting of the selected answer ids.
 */
package velvitro.reader.onboarding.view;

import java.util.ArrayList;

public interface QuestionView {

    void setResponseType(final String type);

    void setQuestion(String questionText);

    void showDescription(String description);

    void hideDescription();

    void onResponseSelected(int questionId, ArrayList<String> selectedIds);

}
