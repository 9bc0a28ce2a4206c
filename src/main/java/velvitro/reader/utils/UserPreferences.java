/*
 * Keeps the signed-in user's settings, tokens and cached server responses in an encrypted
 * preference store, reached through one lazily created instance. Private typed helpers do every
 * read and write: a boolean, int or long read that hits a ClassCastException rewrites the key with
 * its default, and a stored empty string reads as missing. Objects are saved as Gson JSON under
 * fixed keys, and their getters try that key, then getStoredObject's scan, then a default. Several
 * flags come from the cached ConfigurationResponse, which each getConfiguration call deserializes
 * anew. A plain SharedPreferences opened under the same file name serves only library credentials
 * and clearAll.
 */
package velvitro.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import com.securepreferences.SecurePreferences;

import es.velvitro.mirasur.R;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import velvitro.reader.base.view.App;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.logIn.model.models.RefreshToken;
import velvitro.reader.main.model.network.config.AppConfig;
import velvitro.reader.main.model.network.config.BookCategory;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.catalogue.model.network.response.CatalogItem;
import velvitro.reader.picture.model.network.response.PatronInfoResponse;
import velvitro.reader.picture.model.network.response.PatronTutor;
import velvitro.reader.search.model.network.response.SearchFilter;
import velvitro.reader.utils.logging.ErrorLogger;
import velvitro.reader.utils.security.KeyProvider;
import app.reminder.SyncMode;
import app.core.library.books.sort.SortPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPreferences {

    /**
     * Created on the first getInstance call and reused for the rest of the process; nothing here
     * resets it, so clearAll empties the stores but keeps this object.
     */
    private static UserPreferences instance;
    private Context context;

    private static String activationPasswordKey = "ActivateUserPassword_";
    private static String vendorNameKey = "VendorNameActivatedUser_";
    /**
     * No setter in this class writes libraryUrlKey or libraryIdKey; they are only read, as
     * fallbacks when no ClientLibrary is stored and by getLibraryCredentials.
     */
    private static String libraryUrlKey = "PreferenceLibraryUrl";
    private static String libraryIdKey = "LibraryId";
    private static String partnerLibraryIdKey = "PartnerLibraryId";
    private static String firebaseTokenKey = "FirebaseAppToken";
    /**
     * The two OAuth keys are only read, by getRefreshToken, to rebuild a token from separate older
     * entries.
     */
    private static String oauthTokenKey = "OAUTHToken";
    private static String oauthAccessTokenKey = "OAUTHAccessToken";
    /**
     * Every getter and setter goes through encryptedPreferences; the plain preferences object is
     * touched only by getLibraryCredentials and clearAll.
     */
    private SecurePreferences encryptedPreferences;
    private SharedPreferences preferences;

    /**
     * Built on App's application context, so the instance is not tied to any Activity.
     */
    public static UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences(App.getAppContext());
        }
        return instance;
    }

    private UserPreferences(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences("com.adobe.reader.preferences_" + this.context.getPackageName(), 0);
        this.encryptedPreferences = new SecurePreferences(this.context.getApplicationContext(),
                String.valueOf(KeyProvider.getInstance().getKey()), "com.adobe.reader.preferences_" + this.context.getApplicationContext().getPackageName());
        // Runs on every construction, so the version entry is rewritten once per process, after
        // encryptedPreferences has been created.
        putStringPref("PrefsVersion", "1.0");
    }

    /**
     * Returns defValue when the store is absent. When the stored entry can't be read as a boolean,
     * the entry is overwritten with defValue so the next read succeeds instead of throwing again.
     * getIntPref and getLongPref follow the same rule.
     */
    private boolean getBooleanPref(String key, boolean defValue) {
        try {
            return encryptedPreferences != null ? encryptedPreferences.getBoolean(key, defValue) : defValue;
        } catch (ClassCastException re) {
            putBooleanPref(key, defValue);
            return defValue;
        }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this sees the new value.
     */
    private void putBooleanPref(String key, boolean value) {
        SecurePreferences.Editor editor = encryptedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private void putIntPref(String key, int value) {
        SecurePreferences.Editor editor = encryptedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private int getIntPref(String key, int defValue) {
        try {
            return encryptedPreferences != null ? encryptedPreferences.getInt(key, defValue) : defValue;
        } catch (ClassCastException ce) {
            putIntPref(key, defValue);
            return defValue;
        }
    }

    /**
     * Replaces the whole stored set; adding means reading, changing and writing back, as
     * addPendingRequestResource does.
     */
    private void putPendingRequestResources(Set<String> value) {
        SecurePreferences.Editor editor = encryptedPreferences.edit();
        editor.putStringSet("reader_pending_rquest_resources", value);
        editor.apply();
    }

    private void putLongPref(String key, long value) {
        SecurePreferences.Editor editor = encryptedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private long getLongPref(String key, long defValue) {
        try {
            return encryptedPreferences != null ? encryptedPreferences.getLong(key, defValue) : defValue;
        } catch (ClassCastException ce) {
            putLongPref(key, defValue);
            return defValue;
        }
    }

    /**
     * Logs the value before storing it; storeRefreshToken is its only caller here.
     */
    private void saveRefreshTokenExpiry(long value) {
        ErrorLogger.logRefreshTokenExpiry(value);
        putLongPref("refresh_token_expired_date", value);
    }

    /**
     * Gson writes a null value as the text "null". getStringPref treats that text as present, so
     * the matching getter gets null back from fromJson instead of its default.
     */
    private void putObjectPref(String key, Object value) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(value);
        putStringPref(key, jsonString);
    }

    private void putStringPref(String key, String value) {
        SecurePreferences.Editor editor = encryptedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * An empty stored string counts as missing: after setActivationUrl(""), getActivationUrl
     * returns the resource URL again.
     */
    private String getStringPref(String key, String defValue) {
        String pref = encryptedPreferences.getString(key, defValue);
        return pref != null && !pref.isEmpty() ? pref : defValue;
    }

    @Deprecated
    private Object getStoredObject(Class<?> objectClass) {
        Object object = null;
        String jsonString = getStringPref(objectClass.getName(), "");

        if (jsonString.isEmpty()) {
            // fall back to scanning every stored value for JSON matching the class
            for (Object obj : encryptedPreferences.getAll().values()) {
                // SecurePreferences.getAll() gives every stored value, booleans and numbers too, as
                // its decrypted String (or null), so the cast holds.
                String json = (String) obj;
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean jsonMatchesClass = ReaderUtils.hasAllFields(jsonObject, objectClass);
                        if (jsonMatchesClass) {
                            Gson gson = new Gson();
                            object = gson.fromJson(json, objectClass);
                            break;
                        }
                    } catch (JSONException ignore) {
                    }
                }
            }
        } else {
            Gson gson = new Gson();
            object = gson.fromJson(jsonString, objectClass);
        }

        return object;
    }

    /**
     * Takes a Boolean, so a null argument throws a NullPointerException when unboxed for
     * putBooleanPref.
     */
    public void setProfileUserPending(Boolean profileUserPending) {
        putBooleanPref("rs_velvitro_profile_user_is_pending", profileUserPending);
    }

    public void setPendingNavigationResource(String pendingNavigationResource) {
        putStringPref("rs_velvitro_pending_navigation_resource", pendingNavigationResource);
    }

    public void setPromptPending(boolean pending) {
        putBooleanPref("prompt_pending", pending);
    }

    public void setSettingPending(boolean pending) {
        putBooleanPref("setting_pending", pending);
    }

    public void setLanguageCode(String languageCode) {
        putStringPref("settings_language_code", languageCode);
    }

    public void setPendingSettingsLanguage(String pendingSettingsLanguage) {
        putStringPref("pending_settings_lenguage", pendingSettingsLanguage);
    }

    public void setAutoAcceptHoldsEnabled(boolean autoAcceptHoldsEnabled) {
        putBooleanPref("settings_auto_accept_holds", autoAcceptHoldsEnabled);
    }

    public void setActivationPasswordKey(String activationPassword) {
        // The constant itself is the whole key; no user part is appended.
        putStringPref(activationPasswordKey, activationPassword);
    }

    public void setActivationId(String activationId) {
        putStringPref("rs_velvitro_activation_id", activationId);
    }

    public void setVendorNameActivatedUser(String vendorName) {
        putStringPref(vendorNameKey, vendorName);
    }

    public void setSessionId(String sessionId) {
        putStringPref("sessionId", sessionId);
    }

    public void setUserId(String userId) {
        putStringPref("userId", userId);
    }

    public void setUserName(String userName) {
        putStringPref("userName", userName);
    }

    public void setPartnerLibraryId(String partnerLibraryId) {
        putStringPref(partnerLibraryIdKey, partnerLibraryId);
    }

    public void setClientLibrary(ClientLibrary clientLibrary) {
        putObjectPref("ClientLibrary", clientLibrary);
    }

    public void setProfile(String profile) {
        putStringPref("profile", profile);
    }

    public void setProfileUser(String profileUser) {
        putStringPref("rs_velvitro_profile_user", profileUser);
    }

    public void setConfiguration(ConfigurationResponse configuration) {
        putObjectPref("ConfigurationResponse", configuration);
    }

    public void setBookClubToken(String bookClubToken) {
        putStringPref("rs_book_club_token", bookClubToken);
    }

    public void hideFilterMessage() {
        putBooleanPref("show_msg_filter", false);
    }

    public void setFirebaseToken(String firebaseToken) {
        putStringPref(firebaseTokenKey, firebaseToken);
    }

    public void setLastLogin(long lastLogin) {
        putLongPref("lastLogin", lastLogin);
    }

    /**
     * The key carries the client id: clientId "lib1" stores under "rs_otk_token_lib1", so each
     * library keeps its own token, and getOtkToken builds the same key.
     */
    public void setOtkToken(String otkToken) {
        ClientLibrary library = getClientLibrary();
        putStringPref("rs_otk_token".concat("_")
                .concat(library == null ? "" : library.clientId), otkToken);
    }

    public void setOtkTokenExpiry(long expiry) {
        putLongPref("rs_otk_token_expired_date", expiry);
    }

    public void setFindawayApiKey(String findawayApiKey) {
        putStringPref("FindawayApiKey", findawayApiKey);
    }

    /**
     * Keyed per username, e.g. "FindawaySessionCookie_u1"; getFindawaySessionCookie must be given
     * the same name to read it back.
     */
    public void setFindawaySessionCookie(String username, String sessionCookie) {
        putStringPref("FindawaySessionCookie_" + username, sessionCookie);
    }

    public void setRunningStatusSortPreference(int runningStatusSortPreference) {
        putIntPref("RunningStatusLibraryBooksSortPreference", runningStatusSortPreference);
    }

    public void setCookieExpiry(long cookieExpiry) {
        putLongPref("cookie_expired_date", cookieExpiry);
    }

    public void setSearchFilters(List<SearchFilter> searchFilters) {
        putObjectPref("SearchFilterResponse", searchFilters);
    }

    /**
     * Writes the same key as setAutoAcceptHoldsEnabled; the two readers of that key differ only in
     * the default they return when it was never set.
     */
    public void setAutoAcceptHolds(boolean autoAcceptHolds){
        putBooleanPref("settings_auto_accept_holds", autoAcceptHolds);
    }

    public void setPatrons(PatronInfoResponse patronsResponse) {
        putObjectPref("PatronsResponse", patronsResponse);
    }

    public void savePatronsTutors(List<PatronTutor> patronTutors) {
        putObjectPref("PatronsResponseTutors", patronTutors);
    }

    /**
     * Adding a resource already present leaves the set unchanged, since it is a Set; the whole set
     * is written back each time.
     */
    public void addPendingRequestResource(String requestResource) {
        Set<String> pendingResource = getPendingRequestResources();
        pendingResource.add(requestResource);
        putPendingRequestResources(pendingResource);
    }

    public void setAppServiceToken(String appServiceToken) {
        putStringPref("rs_app_service_token", appServiceToken);
    }

    public void setLastRefreshCatalogue(long lastRefreshCatalogue) {
        putLongPref("last_refresh_catalogue", lastRefreshCatalogue);
    }

    public void setParams(AppConfig appConfigResponse) {
        putObjectPref("ParamsResponse", appConfigResponse);
    }

    public void setUserInterestsConfig(ConfigurationResponse.OnboardingQuestionsResponse onboardingQuestionsResponse) {
        putObjectPref("ConfigurationResponse.UserInterests", onboardingQuestionsResponse);
    }

    public void setUserInterests(boolean enabled) {
        putBooleanPref("rs_velvitro_user_interests", enabled);
    }

    public void setAppIntroPageConf(ConfigurationResponse.AppIntroPageConf appIntroPageConf) {
        putObjectPref("ConfigurationResponse.AppIntroPageConf", appIntroPageConf);
    }

    public void setFooter(BookCategory footer) {
        putObjectPref("FooterResponse", footer);
    }

    public void setCatalog(List<CatalogItem> catalog) {
        putObjectPref("CatalogResponse", catalog);
    }

    public void setShowTermsAndConditions(boolean showTermsAndConditions) {
        putBooleanPref("rs_key_login_view_show_terms_and_conditions", showTermsAndConditions);
    }

    public void setFirstTimeDone() {
        putBooleanPref("firsttime", false);
    }

    /**
     * Copies whatever getUserId returns at this moment, "" when no user is stored, so it must
     * follow setUserId.
     */
    public void setLastUserId() {
        putStringPref("rs_velvitro_last_user_id", getUserId());
    }

    public void setShowRecommendations(boolean showRecommendationsPending) {
        putBooleanPref("pending_Settigns_show_recommendations", showRecommendationsPending);
    }

    public void setLoggedOnWeb(boolean loggedOnWeb) {
        putBooleanPref("rs_velvitro_user_is_logged_on_web", loggedOnWeb);
    }

    /**
     * The credentials of a sign-in refused at the device limit, to free a device with; "" when
     * none is pending.
     */
    public void setPendingActivationData(String pendingActivationData) {
        putStringPref("pending_activation_data", pendingActivationData);
    }

    public String getPendingActivationData() {
        return getStringPref("pending_activation_data", "");
    }

    /**
     * The activation server, which keeps the devices each account is on; the app's own by default.
     */
    public void setActivationUrl(String activationUrl) {
        putStringPref("activation_url", activationUrl);
    }

    public String getActivationUrl() {
        return getStringPref("activation_url", context.getString(R.string.LIBRARY_ACTIVATION_URL));
    }

    /**
     * The audiobook service's API, which gives the player its sessions.
     */
    public void setFindawayUrl(String findawayUrl) {
        putStringPref("findaway_url", findawayUrl);
    }

    public String getFindawayUrl() {
        return getStringPref("findaway_url", context.getString(R.string.FINDAWAY_API_URL));
    }

    public void setSettingsMode(boolean settingsMode) {
        putBooleanPref("settings_mode", settingsMode);
    }

    /** When the bookshelf downloads loans: a SyncMode effective value. */
    public void setDownloadType(int downloadType) {
        putIntPref("settings_download_type", downloadType);
    }

    public void setDownloadLimitSize(int bytes) {
        putIntPref("settings_download_limit_size", bytes);
    }

    public void setDownloadOnlyWifi(boolean onlyWifi) {
        putBooleanPref("settings_download_enable_only_wifi", onlyWifi);
    }

    public void setScreenPowerOn(boolean screenPowerOn) {
        putBooleanPref("settings_screen_power_on", screenPowerOn);
    }

    /**
     * A whole-number setting stored under its own key.
     */
    public void setPreference(String key, int value) {
        putIntPref(key, value);
    }

    public int getPreference(String key) {
        return getIntPref(key, 0);
    }

    /**
     * Checks presence only: after setPreference(key, 0) this is true, while getPreference returns
     * 0 both then and when the key is absent.
     */
    public boolean hasPreference(String key) {
        return encryptedPreferences.contains(key);
    }

    /**
     * Empties both preference stores; the cached instance and files on disk stay, and
     * AppDirectories.clearDirectories removes those files.
     */
    public void clearAll() {
        preferences.edit().clear().apply();

        SecurePreferences.Editor editor = encryptedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public void hideRecommendedTutorial() {
        putBooleanPref("recommended_view_tutorial_visible", false);
    }

    /**
     * False unless the configuration has an intro page setup and the intro hasn't started in this
     * run. If that setup isn't always shown, and no saved setup exists or the saved one matches
     * it, the result is whether nothing was saved and the setup is enabled. So a first run with an
     * enabled setup gives true, an unchanged saved setup gives false, and neither marks the intro
     * started. Otherwise, when always shown or the setup changed, it marks the intro started and
     * returns true. Saving the shown setup with setAppIntroPageConf turns a later matching check
     * into false.
     */
    public boolean shouldStartIntro() {
        ConfigurationResponse configuration = getConfiguration();
        if (configuration != null
                && getConfiguration().getAppIntroPageConf() != null
                && !App.isIntroStarted()) {
            if (!getConfiguration().getAppIntroPageConf().isAlwaysShown()
                    && (getAppIntroPageConf() == null
                    || getAppIntroPageConf().matches(getConfiguration().getAppIntroPageConf()))) {
                return getAppIntroPageConf() == null && getConfiguration().getAppIntroPageConf().isEnabled();
            }
            App.setIntroStarted(true);
            return true;
        }
        return false;
    }

    /**
     * True only when the configuration has a non-empty question list and onboarding enabled, and
     * setUserInterests(true) has not been stored.
     */
    public boolean shouldShowInterests() {
        return getConfiguration().getOnboardingQuestions() != null
                && getConfiguration().getOnboardingQuestions().getItems() != null
                && !getConfiguration().getOnboardingQuestions().getItems().isEmpty()
                && getConfiguration().isOnBoardingEnabled()
                && !isUserInterestsEnabled();
    }

    /**
     * Terms show only when the teaserURL resource is empty and false hasn't been stored for the
     * terms flag, which defaults to true.
     */
    public boolean shouldShowTerms() {
        return App.getAppString(R.string.teaserURL).isEmpty()
                && getBooleanPref("rs_key_login_view_show_terms_and_conditions", true);
    }

    public boolean isUserInterestsEnabled() {
        return getBooleanPref("rs_velvitro_user_interests", false);
    }

    public boolean isInterestsEnabled(){
        return getConfiguration().isInterestsEnabled();
    }

    public boolean isRecommendedTutorialVisible() {
        return getBooleanPref("recommended_view_tutorial_visible", true);
    }

    public boolean isFirstTime() {
        return getBooleanPref("firsttime", true);
    }

    /**
     * False when the key was never set; isAutoAcceptHoldsByDefault reads the same key but defaults
     * to true.
     */
    public boolean isAutoAcceptHolds(){
        return encryptedPreferences.getBoolean("settings_auto_accept_holds", false);
    }

    public boolean isAutoAcceptHoldsByDefault(){
        return encryptedPreferences.getBoolean("settings_auto_accept_holds", true);
    }

    public boolean isScreenPowerOn(){
        return encryptedPreferences.getBoolean("settings_screen_power_on", true);
    }

    public boolean isSettingsMode(){
        return getBooleanPref("settings_mode", false);
    }

    public boolean isSettingPending(){
            return getBooleanPref("setting_pending", false);
    }

    public boolean isPromptPending() {
        return getBooleanPref("prompt_pending", false);
    }

    public boolean isProfileUserPending() {
        return getBooleanPref("rs_velvitro_profile_user_is_pending", false);
    }

    public boolean isShowRecommendations() {
        return encryptedPreferences.getBoolean("pending_Settigns_show_recommendations", false);
    }

    public boolean isFilterBookmark() {
        return getBooleanPref("reader_preferences_filter_bookmark", true);
    }

    public boolean isFilterAnnotations() {
        return getBooleanPref("reader_preferences_filter_annotations", true);
    }

    /**
     * These configuration checks return false when getConfiguration gives null, which happens when
     * the stored JSON is the text "null".
     */
    public boolean isConfigVisible(){
        return getConfiguration() != null
                && getConfiguration().isConfigVisible();
    }

    public boolean isConfigEnabled(){
        return getConfiguration() != null
                && getConfiguration().isConfigEnabled();
    }

    public boolean isWebEnabled(){
        return getConfiguration() != null
                && getConfiguration().isWebEnabled();
    }

    public boolean isFilterMessageVisible() {
        return getBooleanPref("show_msg_filter", true);
    }

    public boolean isExtraFeatureEnabled(){
        return getConfiguration() != null
                && getConfiguration().isExtraFeatureEnabled();
    }

    public boolean isFeatureEnabled(){
        return getConfiguration() != null
                && getConfiguration().isFeatureEnabled();
    }

    /**
     * Both the user id and the activation password must be non-empty; getStringPref already maps
     * missing keys to "", so no null checks are needed.
     */
    public boolean hasUserAndPassword() {
        return !getUserId().isEmpty() && !getActivationPassword().isEmpty();
    }

    public boolean isDownloadOnlyWifi() {
        return getBooleanPref("settings_download_enable_only_wifi", true);
    }

    public String getVendorNameActivatedUser() {
        return getStringPref(vendorNameKey, "");
    }


    public String getUserId() {
        return getStringPref("userId", "");
    }

    public String getUserName() {
        return getStringPref("userName", "");
    }

    public String getPartnerLibraryId() {
        return getStringPref(partnerLibraryIdKey, "");
    }

    public String getLastUserId() {
        return getStringPref("rs_velvitro_last_user_id", "");
    }

    public String getProfileUser() {
        return getStringPref("rs_velvitro_profile_user", "");
    }

    public String getActivationPassword() {
        return getStringPref(activationPasswordKey, "");
    }

    public String getActivationId() {
        return getStringPref("rs_velvitro_activation_id", "");
    }

    public String getPendingNavigationResource() {
        return getStringPref("rs_velvitro_pending_navigation_resource", "");
    }

    public String getPendingSettingsLanguage() {
        return getStringPref("pending_settings_lenguage", "");
    }

    public String getSessionId() {
        return getStringPref("sessionId", "");
    }

    public String getFindawaySessionCookie(String username) {
        return getStringPref("FindawaySessionCookie_" + username, "");
    }

    public String getBookClubToken() {
        return getStringPref("rs_book_club_token", "");
    }

    public String getProfile() {
        return getStringPref("profile", "");
    }

    /**
     * Reads the plain store, not the encrypted one, and returns vendor name, activation password
     * and library id in that order; the id falls back to the libraryId resource, the others to "".
     */
    public String[] getLibraryCredentials() {
        return new String[] {preferences.getString(vendorNameKey, ""), preferences.getString(activationPasswordKey, ""), preferences.getString(libraryIdKey, context.getString(R.string.libraryId))};
    }

    /**
     * Prefers the stored ClientLibrary's url. getClientLibrary is called twice and deserializes
     * each time, and the legacy key and resource are reached only when it returns null.
     */
    public String getLibraryUrl() {
        return getClientLibrary() == null ? getStringPref(libraryUrlKey, context.getString(R.string.libraryUrl)) : getClientLibrary().url;
    }

    public String getClientId() {
        return getClientLibrary() == null ? getStringPref(libraryIdKey, context.getString(R.string.libraryId)) : getClientLibrary().clientId;
    }

    public String getFavicon() {
        return getClientLibrary() == null ? "" : getClientLibrary().favicon;
    }

    public String getLogo() {
        return getClientLibrary() == null ? "" : getClientLibrary().logo_carnet;
    }

    public String getClientName() {
        return getClientLibrary() == null ? "" : getClientLibrary().name;
    }

    /**
     * A stored token wins; otherwise the current Firebase token is fetched but not saved, and ""
     * is returned when Firebase has none yet.
     */
    public String getFirebaseToken() {
        String token = getStringPref(firebaseTokenKey, "");
        if (token.isEmpty()) {
            token = FirebaseInstanceId.getInstance().getToken() != null ? FirebaseInstanceId.getInstance().getToken() : "";
        }
        return token;
    }

    /**
     * Two URL shapes. With friendly URLs on, title "My Book" and id "42" give libraryUrl +
     * "/info/" + toSlug("My Book") + "-42". Otherwise the id is formatted into libraryUrl +
     * "/opac?id=%s", giving .../opac?id=42.
     */
    public String getOpacUrl(String title, String bookId) {
        String fragment;
        if (getConfiguration().isFriendlyUrlEnabled()){
            fragment = ReaderUtils.toSlug(title).concat("-" + bookId);
            return getLibraryUrl() + "/info/" + fragment;
        }else{
            fragment = "/opac?id=%s";
        }
        return String.format(getLibraryUrl() + fragment, bookId);
    }

    /** Where the library server keeps the patron's picture, as AccessRepository uploads it. */
    public String getUserPictureUrl() {
        return getLibraryUrl() + "/opac/api/v2/patrons/" + getUserId() + "/picture";
    }

    public String getOpacWebUrl(){
        // With language code "es" this gives libraryUrl + "/opac/?locale=es&client=app#1".
        return String.format(getLibraryUrl() + "/opac/?locale=%s&client=app#1", getLanguageCode());
    }

    public String getOtkToken() {
        ClientLibrary library = getClientLibrary();
        return getStringPref("rs_otk_token".concat("_")
                .concat(library == null ? "" : library.clientId), "");
    }

    /**
     * Tries three sources in order: JSON under "ClientLibrary", then getStoredObject's lookup,
     * then a new object filled from the legacy url and id keys, with the libraryUrl and libraryId
     * resources as defaults. Stored text "null" makes Gson return null, which the callers here
     * treat as no library.
     */
    public ClientLibrary getClientLibrary() {
        ClientLibrary clientLibrary = null;
        String jsonString = getStringPref("ClientLibrary", "");

        if (jsonString.isEmpty()) {
            clientLibrary = (ClientLibrary) getStoredObject(ClientLibrary.class);
            if (clientLibrary == null) {
                clientLibrary = new ClientLibrary();
                clientLibrary.url = getStringPref(libraryUrlKey, context.getString(R.string.libraryUrl));
                clientLibrary.clientId = getStringPref(libraryIdKey, context.getString(R.string.libraryId));
                clientLibrary.appsId = new String[] {"YOUR_APP_ID"};
            }
        } else {
            Gson gson = new Gson();
            clientLibrary = gson.fromJson(jsonString, ClientLibrary.class);
        }

        return clientLibrary;
    }

    /**
     * Same order as getClientLibrary, ending in a new ConfigurationResponse when nothing is found,
     * so callers such as shouldShowInterests read it without a null check.
     */
    public ConfigurationResponse getConfiguration() {
        ConfigurationResponse configurationResponse = null;
        String jsonString = getStringPref("ConfigurationResponse", "");

        if (jsonString.isEmpty()) {
            configurationResponse = (ConfigurationResponse) getStoredObject(ConfigurationResponse[].class);
            if (configurationResponse == null) {
                configurationResponse = new ConfigurationResponse();
            }
        } else {
            Gson gson = new Gson();
            configurationResponse = gson.fromJson(jsonString, ConfigurationResponse.class);
        }

        return configurationResponse;
    }

    /**
     * Tries the JSON entry, then getStoredObject, then the separate OAuth keys; that last path
     * also replaces a found token whose expiresIn is negative. A stored token with expiresIn -1
     * and no OAuth entries gives null, while with both entries present it gives a new token
     * holding just those two strings.
     */
    public RefreshToken getRefreshToken() {
        RefreshToken refreshToken = null;

        String jsonString = getStringPref("RefreshToken", "");
        if (!jsonString.isEmpty()) {
            Gson gson = new Gson();
            refreshToken = gson.fromJson(jsonString, RefreshToken.class);
        }

        if (refreshToken == null) {
            refreshToken = (RefreshToken) getStoredObject(RefreshToken.class);
        }

        if (refreshToken == null || refreshToken.getExpiresIn() < 0L) {
            String accessToken = getStringPref(oauthAccessTokenKey, "");
            String refreshTokenString = getStringPref(oauthTokenKey, "");

            if (accessToken.isEmpty() || refreshTokenString.isEmpty()) {
                return null;
            }
            refreshToken = new RefreshToken();
            refreshToken.setAccessToken(accessToken);
            refreshToken.setRefreshToken(refreshTokenString);
        }


        return refreshToken;
    }

    /**
     * getRefreshToken must be logged before putObjectPref overwrites it, so the log shows the
     * previous token. Expiry example: expiresIn 3600 stored at time T gives T + 3,600,000.
     */
    public void storeRefreshToken(RefreshToken refreshToken) {
        if (refreshToken != null && !refreshToken.isValid()) {
            ErrorLogger.logInvalidRefreshToken(refreshToken);
        }
        ErrorLogger.logStoredRefreshToken(getRefreshToken());
        ErrorLogger.logRefreshToken(refreshToken, "storeRefreshToken");
        putObjectPref("RefreshToken", refreshToken);
        // expiry is stored in milliseconds, -1 when there is no token
        saveRefreshTokenExpiry(refreshToken == null ? -1L : refreshToken.getExpiresIn() * 1000L + System.currentTimeMillis());
    }

    public AppConfig getParams() {
        AppConfig appConfigResponse = null;
        String jsonString = getStringPref("ParamsResponse", "");
        // Besides an empty entry, any stored text containing "null" takes the fallback path,
        // ending in a new AppConfig; this includes the "null" that putObjectPref writes for a null
        // AppConfig.
        if (jsonString.isEmpty() || jsonString.contains("null")) {
            appConfigResponse = (AppConfig) getStoredObject(AppConfig.class);
            if (appConfigResponse == null) {
                appConfigResponse = new AppConfig();
            }
        } else {
            Gson gson = new Gson();
            appConfigResponse = gson.fromJson(jsonString, AppConfig.class);
        }

        return appConfigResponse;
    }

    /**
     * Unlike the other object getters this returns null when nothing is stored, which
     * shouldStartIntro reads as no intro setup saved yet.
     */
    public ConfigurationResponse.AppIntroPageConf getAppIntroPageConf() {
        ConfigurationResponse.AppIntroPageConf appIntroPageConf = null;
        String jsonString = getStringPref("ConfigurationResponse.AppIntroPageConf", "");
        if (jsonString.isEmpty()) {
            appIntroPageConf = (ConfigurationResponse.AppIntroPageConf) getStoredObject(ConfigurationResponse.AppIntroPageConf.class);
            if (appIntroPageConf == null) {
                return null;
            }
        } else {
            Gson gson = new Gson();
            appIntroPageConf = gson.fromJson(jsonString, ConfigurationResponse.AppIntroPageConf.class);
        }

        return appIntroPageConf;
    }

    public BookCategory getFooter() {
        BookCategory bookCategory = null;
        String jsonString = getStringPref("FooterResponse", "");
        if (jsonString.isEmpty()) {
            bookCategory = (BookCategory) getStoredObject(BookCategory[].class);
            if (bookCategory == null) {
                bookCategory = new BookCategory();
            }
        } else {
            Gson gson = new Gson();
            bookCategory = gson.fromJson(jsonString, BookCategory.class);
        }

        return bookCategory;
    }

    public int getRunningStatusSortPreference() {
        return getIntPref("RunningStatusLibraryBooksSortPreference", SortPreference.SP_READ.getValue());
    }

    public int getDownloadType() {
        // The default is the SyncMode at the index given by the default_download_type integer
        // resource, so that value must be a valid ordinal; 0 picks the first constant's effective
        // value.
        return getIntPref("settings_download_type", SyncMode.values()[context.getResources().getInteger(R.integer.default_download_type)].getEffectiveValue());
    }

    public int getDownloadLimitSize() {
        return getIntPref("settings_download_limit_size", 0);
    }

    public long getOtkTokenExpiry() {
        return getLongPref("rs_otk_token_expired_date", 0L);
    }

    public long getLastLogin() {
        return getLongPref("lastLogin", 0L);
    }

    public long getLastRefreshCatalogue() {
        // With nothing stored this returns the current time, so the time since the last refresh
        // reads as zero until one is recorded.
        return getLongPref("last_refresh_catalogue", System.currentTimeMillis());
    }

    /**
     * Returns an empty array rather than null when nothing is found; getCatalog and
     * getPatronsTutors follow the same pattern.
     */
    public SearchFilter[] getSearchFilters() {
        SearchFilter[] searchFilterResponse = null;
        String jsonString = getStringPref("SearchFilterResponse", "");
        if (jsonString.isEmpty()) {
            searchFilterResponse = (SearchFilter[]) getStoredObject(SearchFilter[].class);
            if (searchFilterResponse == null) {
                searchFilterResponse = new SearchFilter[0];
            }
        } else {
            Gson gson = new Gson();
            searchFilterResponse = gson.fromJson(jsonString, SearchFilter[].class);
        }

        return searchFilterResponse;
    }

    public CatalogItem[] getCatalog() {
        CatalogItem[] catalogResponse = null;
        String jsonString = getStringPref("CatalogResponse", "");

        if (jsonString.isEmpty()) {
            catalogResponse = (CatalogItem[]) getStoredObject(CatalogItem[].class);
            if (catalogResponse == null) {
                catalogResponse = new CatalogItem[0];
            }
        } else {
            Gson gson = new Gson();
            catalogResponse = gson.fromJson(jsonString, CatalogItem[].class);
        }

        return catalogResponse;
    }

    public String getLanguageCode() {
        // A languageDefault resource of "default" means the device locale, giving "es" on a
        // Spanish device; any other resource value is used as is, and a stored code overrides
        // both.
        return getStringPref("settings_language_code", context.getString(R.string.languageDefault).equals("default") ? Locale.getDefault().getLanguage() : context.getString(R.string.languageDefault));
    }

    public PatronInfoResponse getPatrons() {
        PatronInfoResponse patronsResponse = null;
        String jsonString = getStringPref("PatronsResponse", "");

        if (jsonString.isEmpty()) {
            patronsResponse = (PatronInfoResponse) getStoredObject(PatronInfoResponse.class);
            if (patronsResponse == null) {
                patronsResponse = new PatronInfoResponse();
            }
        } else {
            Gson gson = new Gson();
            patronsResponse = gson.fromJson(jsonString, PatronInfoResponse.class);
        }

        return patronsResponse;
    }

    public PatronTutor[] getPatronsTutors() {

        PatronTutor[] patronsResponse = null;
        String jsonString = getStringPref("PatronsResponseTutors", "");

        if (jsonString.isEmpty()) {
            patronsResponse = (PatronTutor[]) getStoredObject(PatronTutor[].class);
            if (patronsResponse == null) {
                patronsResponse = new PatronTutor[0];
            }
        } else {
            Gson gson = new Gson();
            patronsResponse = gson.fromJson(jsonString, PatronTutor[].class);
        }
        return patronsResponse;
    }

    /**
     * The shelves the patron chose to see.
     */
    public Set<String> getSelectedShelves() {
        return encryptedPreferences.getStringSet("selected_shelves", new HashSet<>());
    }

    /**
     * An empty new set when nothing is stored; addPendingRequestResource adds to the set returned
     * here and writes it back.
     */
    public Set<String> getPendingRequestResources() {
        return encryptedPreferences.getStringSet("reader_pending_rquest_resources", new HashSet<>());
    }


}
