package velvitro.reader.onboarding.model.network.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A patron's answer to one onboarding question: the ids of the options chosen, none until one is.
 */
public class OnboardingAnswer {

    @SerializedName("questionId")
    private int questionId;

    /**
     * Starts empty, so Gson writes an empty list rather than leaving the key out.
     */
    @SerializedName("selectedIds")
    private ArrayList<String> selectedIds = new ArrayList<>();

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
    }
}
