/*
 * Gson fills this model from the library's configuration JSON, and NetworkClient.loadConfiguration
 * stores it in UserPreferences and wraps its footer in a BookCategory. With an implicit
 * no-argument constructor, a key missing from the JSON leaves the field initializer in place: ""
 * for strings given one, a fresh Gamification, otherwise null objects and false booleans. An
 * explicit JSON null still overwrites. Nested classes model the intro page, onboarding questions,
 * gamification flags, facets, registration types and sign-up fields with cascading option groups.
 * Apart from the public flags, only OnboardingOption.selected and SignUpField.value can change
 * after parsing.
 */
package velvitro.reader.main.model.network.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import velvitro.reader.domain.ContactInfo;

/**
 * Gson model of a library's configuration as the library server returns it: feature flags, the
 * intro page, the onboarding questions and free-form settings grouped by section. The Kotlin side
 * reads it as the account status (the public fields, as in AppConfig).
 */
public class ConfigurationResponse {

    /**
     * Has a "" default, so getLibraryName returns "" when the key is absent, though an explicit
     * null in the JSON still comes through as null.
     */
    @SerializedName("libraryName")
    private String libraryName = "";

    /**
     * Gson sets the public boolean flags directly and they have no getters; each is false when its
     * key is absent.
     */
    @SerializedName("bookClubEnabled")
    public boolean bookClubEnabled;

    @SerializedName("visualizationEnabled")
    public boolean visualizationEnabled;

    @SerializedName("historyEnabled")
    public boolean historyEnabled;

    /**
     * Unlike helpText just below, this has no default, so it is null when the configuration omits
     * it.
     */
    @SerializedName("historyText")
    public String historyText;

    @SerializedName("statisticsEnabled")
    public boolean statisticsEnabled;

    @SerializedName("helpText")
    public String helpText = "";

    @SerializedName("purchaseSuggestionEnabled")
    public boolean purchaseSuggestionEnabled;

    @SerializedName("challengesEnabled")
    public boolean challengesEnabled;

    @SerializedName("supportEnabled")
    public boolean supportEnabled;

    /**
     * Starts as an all-false Gamification, so this field and getGamification are non-null when the
     * key is absent; a JSON null replaces it with null.
     */
    @SerializedName("gamification")
    public Gamification gamification = new Gamification();

    /**
     * No default, so this is null when absent and readers must check before use.
     */
    @SerializedName("contactInfo")
    public ContactInfo contactInfo;

    @SerializedName("registrationEnabled")
    private boolean registrationEnabled;

    @SerializedName("registerInfo")
    private RegisterInfo registerInfo;

    @SerializedName("loginUrl")
    private String loginUrl = "";

    /**
     * NetworkClient.loadConfiguration copies this into a BookCategory for
     * UserPreferences.setFooter, and BookCategory.getFooter turns a null here into "".
     */
    @SerializedName("footer")
    private String footer = "";

    @SerializedName("promoCodeRequired")
    private boolean promoCodeRequired;

    /**
     * No default, so getRegisterTypes returns null rather than an empty list when the
     * configuration has no registration types.
     */
    @SerializedName("registerTypes")
    private List<RegisterType> registerTypes;

    /**
     * Null when absent, as getLoginOptions notes, and each element renders through toString as its
     * name.
     */
    @SerializedName("loginOptions")
    private List<LoginOption> loginOptions;

    // What the profile screen lets the patron do: edit the details, change the password, show
    // the library card as a virtual card.
    @SerializedName("userEditEnabled")
    private boolean userEditEnabled;

    /**
     * LogOutPresenterImpl.canChangePassword reads this from the configuration UserPreferences
     * returns, and canEditUser reads userEditEnabled the same way.
     */
    @SerializedName("passwordChangeEnabled")
    private boolean passwordChangeEnabled;

    @SerializedName("virtualCardEnabled")
    private boolean virtualCardEnabled;

    @SerializedName("picturesUrl")
    private String picturesUrl = "";

    @SerializedName("shelves")
    private List<String> shelves;

    @SerializedName("ssoLoginEnabled")
    private boolean ssoLoginEnabled;

    @SerializedName("externalLoginEnabled")
    private boolean externalLoginEnabled;

    /**
     * The hint and the two label strings below default to "", so they are null only if the JSON
     * sends null.
     */
    @SerializedName("loginHint")
    private String loginHint = "";

    @SerializedName("userLabel")
    private String userLabel = "";

    @SerializedName("passwordLabel")
    private String passwordLabel = "";

    @SerializedName("patronFilterEnabled")
    private boolean patronFilterEnabled;

    /**
     * Null when absent, and no getter turns it into an empty list.
     */
    @SerializedName("patronTypes")
    private List<String> patronTypes;

    @SerializedName("facetConfig")
    private FacetConfig facetConfig;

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

    /**
     * The JSON key is appIntroPage while the field and getter say appIntroPageConf; null when
     * absent.
     */
    @SerializedName("appIntroPage")
    private AppIntroPageConf appIntroPageConf;

    @SerializedName("termsUrl")
    private String termsUrl;

    @SerializedName("privacyPolicyUrl")
    private String privacyPolicyUrl;

    @SerializedName("onboardingQuestions")
    private OnboardingQuestionsResponse onboardingQuestions;

    /**
     * Maps a section name to a map of key to value, as getSetting reads it; null when the
     * configuration has no settings at all.
     */
    @SerializedName("settings")
    private Map<String, Map<String, String>> settings;

    /**
     * Returns the field as parsed: "" when the key is absent, but null if the JSON sends null,
     * unlike getLearningExperienceTitle.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Has a "" default and its getter also maps an explicit null to "", so
     * getLearningExperienceTitle never returns null.
     */
    @SerializedName("learningExperienceTitle")
    private String learningExperienceTitle = "";

    public Gamification getGamification() {
        return gamification;
    }

    public String getLearningExperienceTitle() {
        return learningExperienceTitle == null ? "" : learningExperienceTitle;
    }

    public boolean isFriendlyUrlEnabled() {
        return friendlyUrlEnabled;
    }

    public boolean isOnBoardingEnabled() {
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

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public boolean isUserEditEnabled() {
        return userEditEnabled;
    }

    public boolean isPasswordChangeEnabled() {
        return passwordChangeEnabled;
    }

    public boolean isVirtualCardEnabled() {
        return virtualCardEnabled;
    }

    public boolean isRegistrationEnabled() {
        return registrationEnabled;
    }

    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    /**
     * The HTML shown at the foot of the sign-in and sign-up screens; "" for none.
     */
    public String getFooter() {
        return footer;
    }

    /**
     * Whether a patron must give a promotional code the server accepts before registering.
     */
    public boolean isPromoCodeRequired() {
        return promoCodeRequired;
    }

    /**
     * The kinds of patron one can register as, each with its form fields.
     */
    public List<RegisterType> getRegisterTypes() {
        return registerTypes;
    }

    /**
     * The library's web sign-in page, for single sign-on.
     */
    public String getLoginUrl() {
        return loginUrl;
    }

    /**
     * The profiles a patron of the library signs in under; may be null.
     */
    public List<LoginOption> getLoginOptions() {
        return loginOptions;
    }

    /**
     * Where the patron's tutors' pictures are downloaded from; "" when there are none.
     */
    public String getPicturesUrl() {
        return picturesUrl;
    }

    /**
     * The library's shelves; may be null.
     */
    public List<String> getShelves() {
        return shelves;
    }

    public boolean isSsoLoginEnabled() {
        return ssoLoginEnabled;
    }

    public boolean isExternalLoginEnabled() {
        return externalLoginEnabled;
    }

    public String getLoginHint() {
        return loginHint;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public String getPasswordLabel() {
        return passwordLabel;
    }

    public boolean isPatronFilterEnabled() {
        return patronFilterEnabled;
    }

    public List<String> getPatronTypes() {
        return patronTypes;
    }

    public FacetConfig getFacetConfig() {
        return facetConfig;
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
        // Each level may be missing: no settings map, no such section or no such key all fall
        // through to null and then to "".
        Map<String, String> values = settings == null ? null : settings.get(section);
        String value = values == null ? null : values.get(key);
        // Example: with settings {"reader": {"font": "serif"}}, getSetting("reader", "font") gives
        // "serif", while getSetting("reader", "size") and getSetting("audio", "font") both give
        // "".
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

        @SerializedName("header")
        private String header;

        @SerializedName("description")
        private String description;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("hyperlinkButtonText")
        private String hyperlinkButtonText;

        @SerializedName("urlLink")
        private String urlLink;

        /**
         * A long, so it reads 0 when the key is absent, which timerSeconds treats as no countdown.
         */
        @SerializedName("timerSeconds")
        private long timerSeconds;

        public String header() {
            return header;
        }

        public String description() {
            return description;
        }

        public String imageUrl() {
            return imageUrl;
        }

        public String hyperlinkButtonText() {
            return hyperlinkButtonText;
        }

        public String urlLink() {
            return urlLink;
        }

        /**
         * How long the page counts down before it may be closed; 0 for no countdown.
         */
        public long timerSeconds() {
            return timerSeconds;
        }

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
            // Serializes both pages with a fresh Gson and compares the strings. Both are the same
            // class, so their fields come out in the same order and equal values give equal
            // strings.
            Gson gson = new Gson();
            // A null other returns false before anything is serialized. Gson leaves out null
            // fields by default, so a null header on both sides counts as equal. Example: pages
            // differing only in timerSeconds, 5 against 10, give different JSON and so false.
            return other != null && gson.toJson(this).equals(gson.toJson(other));
        }
    }

    /**
     * The questions asked about the patron's interests.
     */
    public static class OnboardingQuestionsResponse {

        /**
         * Null when the JSON has no items array.
         */
        @SerializedName("items")
        private List<OnboardingQuestion> items;

        public List<OnboardingQuestion> getItems() {
            return items;
        }

        public static class OnboardingQuestion {

            /**
             * An int, so it reads 0 when absent, unlike OnboardingOption's String id.
             */
            @SerializedName("id")
            private int id;

            @SerializedName("question")
            private String question;

            @SerializedName("description")
            private String description;

            /**
             * "RADIOBUTTON" for a list of rows, anything else for tags.
             */
            @SerializedName("responseType")
            private String responseType;

            @SerializedName("options")
            private List<OnboardingOption> options;

            public int getId() {
                return id;
            }

            public String getQuestion() {
                return question;
            }

            public String getDescription() {
                return description;
            }

            public String getResponseType() {
                return responseType;
            }

            public List<OnboardingOption> getOptions() {
                return options;
            }

            public static class OnboardingOption {

                @SerializedName("id")
                private String id;

                @SerializedName("text")
                private String text;

                /**
                 * The transient modifier keeps this out of Gson's reading and writing. It starts
                 * false after parsing and lives only in memory through setSelected.
                 */
                private transient boolean selected;

                public String getId() {
                    return id;
                }

                public String getText() {
                    return text;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }

    /**
     * The learning experience's flags: badges (the gamification itself), the ranking and the
     * points per activity.
     */
    public static class Gamification {

        /**
         * Each flag is false when absent, including on the default Gamification the outer field
         * starts with.
         */
        @SerializedName("enabled")
        private boolean enabled;

        @SerializedName("rankingEnabled")
        private boolean rankingEnabled;

        @SerializedName("rankingPointsEnabled")
        private boolean rankingPointsEnabled;

        public boolean isGamificationEnabled() {
            return enabled;
        }

        public boolean isRankingEnabled() {
            return rankingEnabled;
        }

        public boolean isRankingPointsEnabled() {
            return rankingPointsEnabled;
        }
    }

    /**
     * The catalogue's facets: a key (the index field) and the facets offered on it.
     */
    public static class FacetConfig {

        @SerializedName("key")
        private String key;

        @SerializedName("title")
        private String title;

        @SerializedName("facets")
        private List<Facet> facets;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public List<Facet> getFacets() {
            return facets;
        }
    }

    /**
     * Holds both plain values and named FacetOption groups, each with its own values; either list
     * is null when absent.
     */
    public static class Facet {

        @SerializedName("name")
        private String name;

        @SerializedName("values")
        private List<String> values;

        @SerializedName("options")
        private List<FacetOption> options;

        public String getName() {
            return name;
        }

        public List<String> getValues() {
            return values;
        }

        public List<FacetOption> getOptions() {
            return options;
        }
    }

    public static class FacetOption {

        @SerializedName("name")
        private String name;

        @SerializedName("values")
        private List<String> values;

        public String getName() {
            return name;
        }

        public List<String> getValues() {
            return values;
        }
    }

    /**
     * How to register with the library when the app can't: a text and a link.
     */
    public static class RegisterInfo {

        /**
         * Both default to "", so toString and getUrl give "" when the configuration omits them.
         */
        @SerializedName("text")
        private String text = "";

        @SerializedName("url")
        private String url = "";

        public String getUrl() {
            return url;
        }

        /**
         * Returns the text, which has no getter, so anything that renders this object through
         * toString shows the text.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * A profile patrons of the library sign in under.
     */
    public static class LoginOption {

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the name, null when absent, so a display that renders options through toString
         * shows the profile's name.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * A kind of patron one can register as: its name, the code sent with the form and the form's
     * fields.
     */
    public static class RegisterType {

        @SerializedName("name")
        private String name;

        @SerializedName("code")
        private String code;

        @SerializedName("fields")
        private List<SignUpField> fields;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<SignUpField> getFields() {
            return fields;
        }
    }

    /**
     * A field of the sign-up form. Its id is a UserField ordinal; its value is the label, or the
     * preset value of a hidden field.
     */
    public static class SignUpField {

        /**
         * An int, so a field missing its id reads as 0.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("value")
        private String value;

        @SerializedName("mandatory")
        private boolean mandatory;

        @SerializedName("enabled")
        private boolean enabled;

        @SerializedName("optionGroups")
        private List<OptionGroup> optionGroups;

        /**
         * An Integer rather than an int, so null means no preselected option and stays distinct
         * from an option whose id is 0.
         */
        @SerializedName("selectedOption")
        private Integer selectedOption;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        /**
         * The only setter on this class, so the value is the one part of a parsed SignUpField that
         * can change.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<OptionGroup> getOptionGroups() {
            return optionGroups;
        }

        public Integer getSelectedOption() {
            return selectedOption;
        }

        /**
         * The options offered while the option parentOptionId of another field is chosen.
         */
        public static class OptionGroup {

            /**
             * An Integer, so a group can come without a parent option, as null, distinct from a
             * parent option whose id is 0.
             */
            @SerializedName("parentOptionId")
            private Integer parentOptionId;

            @SerializedName("options")
            private List<Option> options;

            public Integer getParentOptionId() {
                return parentOptionId;
            }

            public List<Option> getOptions() {
                return options;
            }
        }

        public static class Option {

            @SerializedName("id")
            private int id;

            @SerializedName("name")
            private String name;

            public int getId() {
                return id;
            }

            /**
             * Returns the name, which has no getter, for any display that renders options through
             * toString.
             */
            @Override
            public String toString() {
                return name;
            }
        }
    }
}
