package velvitro.reader.main.model.network.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Gson model of a library's configuration as the library server returns it: feature flags, the
 * intro page, the onboarding questions and free-form settings grouped by section.
 */
public class ConfigurationResponse {

    @SerializedName("baseUrl")
    private String baseUrl = "";

    @SerializedName("friendlyUrlEnabled")
    private boolean friendlyUrlEnabled;

    @SerializedName("onboardingEnabled")
    private boolean onboardingEnabled;

    @SerializedName("interestsEnabled")
    private boolean interestsEnabled;

    @SerializedName("configVisible")
    private boolean configVisible;

    @SerializedName("configEnabled")
    private boolean configEnabled;

    @SerializedName("webEnabled")
    private boolean webEnabled;

    @SerializedName("featureEnabled")
    private boolean featureEnabled;

    @SerializedName("extraFeatureEnabled")
    private boolean extraFeatureEnabled;

    @SerializedName("appIntroPage")
    private AppIntroPageConf appIntroPageConf;

    @SerializedName("onboardingQuestions")
    private OnboardingQuestionsResponse onboardingQuestions;

    @SerializedName("settings")
    private Map<String, Map<String, String>> settings;

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isFriendlyUrlEnabled() {
        return friendlyUrlEnabled;
    }

    public boolean isOnboardingEnabled() {
        return onboardingEnabled;
    }

    public boolean isInterestsEnabled() {
        return interestsEnabled;
    }

    public boolean isConfigVisible() {
        return configVisible;
    }

    public boolean isConfigEnabled() {
        return configEnabled;
    }

    public boolean isWebEnabled() {
        return webEnabled;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isExtraFeatureEnabled() {
        return extraFeatureEnabled;
    }

    public AppIntroPageConf getAppIntroPageConf() {
        return appIntroPageConf;
    }

    public OnboardingQuestionsResponse getOnboardingQuestions() {
        return onboardingQuestions;
    }

    /**
     * The value of key in the settings section, "" when either is absent.
     */
    public String getSetting(String section, String key) {
        Map<String, String> values = settings == null ? null : settings.get(section);
        String value = values == null ? null : values.get(key);
        return value == null ? "" : value;
    }

    /**
     * The intro page shown after sign-in.
     */
    public static class AppIntroPageConf {

        @SerializedName("enabled")
        private boolean enabled;

        @SerializedName("alwaysShown")
        private boolean alwaysShown;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isAlwaysShown() {
            return alwaysShown;
        }

        /**
         * True when both hold the same page, field by field.
         */
        public boolean matches(AppIntroPageConf other) {
            Gson gson = new Gson();
            return other != null && gson.toJson(this).equals(gson.toJson(other));
        }
    }

    /**
     * The questions asked about the patron's interests.
     */
    public static class OnboardingQuestionsResponse {

        @SerializedName("questions")
        private List<OnboardingQuestion> questions;

        public List<OnboardingQuestion> getQuestions() {
            return questions;
        }

        public static class OnboardingQuestion {
        }
    }
}
