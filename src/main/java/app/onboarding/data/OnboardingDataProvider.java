/*
 * Reads the onboarding questions, the user id and the user name from the UserPreferences singleton
 * on each call, without caching anything between calls.
 */
package app.onboarding.data;

import velvitro.reader.main.model.network.config.ConfigurationResponse.OnboardingQuestionsResponse;
import velvitro.reader.main.model.network.config.ConfigurationResponse.OnboardingQuestionsResponse.OnboardingQuestion;
import velvitro.reader.utils.UserPreferences;

public class OnboardingDataProvider {

    public OnboardingQuestionsResponse getOnboardingData(){
        return UserPreferences.getInstance().getConfiguration().getOnboardingQuestions();
    }

    public OnboardingQuestion getOnboardingItem(int position){
        // position indexes the configured question list, so it must be from 0 to size minus one or
        // the get call throws.
        return UserPreferences.getInstance().getConfiguration().getOnboardingQuestions().getItems().get(position);
    }

    public String getPatronId(){
        return UserPreferences.getInstance().getUserId();
    }

    public String getUserName(){
        return UserPreferences.getInstance().getUserName();
    }
}
