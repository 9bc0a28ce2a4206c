/*
 * Routes incoming intents to view actions and runs the login flow around the session stored in
 * UserPreferences. handleIntent and handleNewIntent first give notification actions to
 * handleNotificationIntent, then branch on the action string, often ending in handleDeepLink or
 * startLogin. startLogin sets loginStarted and calls checkSession, which either requests an access
 * token or loads the configuration. The login callbacks (onUserLoggedIn, onLoginError,
 * onDeviceLimitReached, onLoginNotRequired) clear loginStarted so a later startLogin can run
 * again. loginPending records a login deferred while offline and changes what those callbacks
 * show; deep-link ids that arrive without a session wait in UserPreferences until
 * action_user_logged.
 */
package app.main.presenter;

import android.content.Intent;
import android.net.Uri;

import es.velvitro.mirasur.R;

import app.access.AccessCallback;
import app.access.AccessListener;
import app.access.AccessRepository;
import app.module.MainModule;
import app.notification.NotificationAction;
import app.picture.PictureCacheLoader;
import app.picture.PictureLoadCallback;
import app.reminder.ReminderManager;
import app.session.LoginCallback;
import app.session.PictureCallback;
import app.session.SessionListener;
import app.session.SessionRepository;
import app.session.facet.FacetBuilder;
import app.shelf.ShelfRepository;
import core.data.record.model.entity.Record;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velvitro.reader.base.view.App;
import velvitro.reader.libraryInformationBook.view.detail.LibraryInformationBookActivity;
import velvitro.reader.logIn.model.LoginCompleteListener;
import velvitro.reader.logIn.model.LoginInteractImpl;
import velvitro.reader.logIn.model.LoginListener;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.main.view.MainView;
import velvitro.reader.picture.model.network.response.PatronInfoResponse;
import velvitro.reader.picture.model.network.response.PatronTutor;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.analytics.AnalyticsTracker;
import velvitro.reader.utils.logging.ErrorLogger;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.main.model.network.config.ConfigurationResponse;

/**
 * Presentador principal: coordina la navegación según los intents recibidos y el estado de la sesión.
 */
public class MainPresenter
        implements LoginListener, SessionListener, PictureCallback, LoginCompleteListener {


    /**
     * Every collaborator is built by the constructor rather than passed in, so each presenter has
     * its own repositories and loaders.
     */
    private final MainView view;
    private final SessionRepository sessionRepository;
    private final LoginInteractImpl loginInteract;
    private final PictureCacheLoader pictureLoader;
    private final ShelfRepository shelfRepository;
    private final ReminderManager reminderManager;


    /**
     * The default true is overwritten from a boolean resource in the constructor. When true,
     * startLogin clears the service token first, and an online launch that needs a system login
     * opens the login screen instead of calling startLogin.
     */
    private boolean needSsoLogin = true;


    private final AccessRepository accessRepository;

    /**
     * Only MAIN or VIEW intents carrying the launcher category consult this flag in handleIntent.
     */
    private boolean forceLoginAtOpening;



    /**
     * Makes startLogin run once until that login ends (logged in, refused, or left to the patron).
     */
    private boolean loginStarted = false;
    /**
     * Set only in handleIntent when a system login is needed while offline. While set,
     * onLoginError and onLoginNotRequired show the book club, and onUserLoggedIn skips
     * reloadWebPages; onUserLoggedIn clears it.
     */
    private boolean loginPending = false;

    public MainPresenter(MainView view) {
        this.view = view;
        this.sessionRepository = new SessionRepository();
        this.loginInteract = new LoginInteractImpl();
        new MainModule();
        this.pictureLoader = new PictureCacheLoader();
        this.shelfRepository = new ShelfRepository();
        this.reminderManager = new ReminderManager();
        this.accessRepository = new AccessRepository();
        // Both flags come from app resources, so App.getAppContext() must already be available
        // when the presenter is created.
        forceLoginAtOpening = App.getAppContext().getResources().getBoolean(R.bool.forceLoginAtOpening);
        needSsoLogin = App.getAppContext().getResources().getBoolean(R.bool.needSSOLoginAtOpening);


    }

    //  NEW INTENT
    public void handleNewIntent(final Intent intent) {

        ErrorLogger.log("New MainNotifyNewIntent", intent.getAction());
        // Notification actions are checked first and end the handling, so they take priority over
        // every branch below.
        if (handleNotificationIntent(intent)) return;

        if (intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(LibraryInformationBookActivity.ACTION_OPEN_RECORD)) {
                if (intent.getExtras() != null && intent.getExtras().containsKey("bundler_record_id")) {
                    // The id is read only when the extras bundle exists and holds the key; the ""
                    // default is passed on as is.
                    view.openRecordById(intent.getExtras().getString("bundler_record_id", ""));
                }
            } else if (intent.getAction().equalsIgnoreCase("action_load_view_by_menu_id")) {
                // A missing extra reaches showPage as -1.
                final int menuSelectedId = intent.getIntExtra("bundle_menu_item_id", -1);
                view.showPage(menuSelectedId);
                if (intent.getBooleanExtra("bundle_refresh_library", false)) {
                    view.reloadLibrary();
                }
            } else if (intent.getAction().equalsIgnoreCase("action_settings_language")) {
                // The language action is handed to handleIntent, which adds the tabs, updates the
                // menu and has the view log in with the stored language code.
                handleIntent(intent);
            } else if (intent.getAction().equalsIgnoreCase("action_rquest_download_record")) {
                final Record record = intent.getParcelableExtra("bundler_record");
                final boolean isEpub = intent.getBooleanExtra("bundle_record_is_epub", false);
                // Streaming formats go to downloadFreeRecord; downloadable ones too when the epub
                // extra is true, and to showAudiobook otherwise. Other formats are ignored. The
                // record extra is not null-checked.
                if (record.getFormat().isStreaming()) {
                    view.downloadFreeRecord(record);
                } else if (record.getFormat().isDownloadable()) {
                    if (isEpub) {
                        view.downloadFreeRecord(record);
                    } else {
                        view.showAudiobook(record);
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("action_user_logout")) {
                // The logout message and the token error message are read from the same extra key.
                view.showLoggedOutMessage(intent.getStringExtra("deactivate_user_internt_message"));
            } else if (intent.getAction().equalsIgnoreCase("action_user_error_token")) {
                view.showTokenErrorMessage(intent.getStringExtra("deactivate_user_internt_message"));
            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN)) {
                // A MAIN intent is treated as a deep link only when it carries data; without data
                // nothing happens.
                if (intent.getData() != null) {
                    handleDeepLink(intent);
                }

            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_VIEW)
                    || intent.getAction().equalsIgnoreCase("org.chromium.arc.intent.action.VIEW")) {
                if (intent.getData() != null) {
                    handleDeepLink(intent);

                }


            } else if (intent.getAction().equalsIgnoreCase("action_return_background")) {
                // Returning from the background refreshes only an existing session, and the
                // library tab is refreshed if it is the one shown.
                if (sessionRepository.isSessionValid()) {
                    loginInteract.refreshSession(this);
                }
                view.refreshLibraryIfShown();
            }
        }
    }

    private void handleDeepLink(Intent intent) {

        // A null data string becomes "", which has no digits and no logout marker, so nothing
        // happens.
        String rawUrl = intent.getDataString() != null ? intent.getDataString() : "";
        // El id del recurso es el último número de la URL.
        Matcher matcher = Pattern.compile("(\\d+)(?!.*\\d)").matcher(rawUrl);
        if (matcher.find()) {
            // For ".../book/12/chapter/7" the match is "7": the lookahead rejects any digit run
            // that is followed later by another digit.
            String resourceId = matcher.group();
            // With a valid session the record opens at once; otherwise the id is stored and
            // replayed by handleIntent on action_user_logged.
            if (sessionRepository.isSessionValid()) {
                view.openRecord(resourceId, RecordItem.EXTERNAL_REQUEST);
            } else {
                UserPreferences.getInstance().setPendingNavigationResource(resourceId);
            }
        } else {
            // Only URLs without any digit reach the logout check.
            if (intent.getData() != null && intent.getData().toString().contains("//logout")) {
                view.logOut();
            }
        }
    }

    /**
     * Without a refresh token a new access token is requested, and the result comes back through
     * this presenter's callbacks. With a token, a successful configuration load is treated as a
     * completed login. A configuration error only clears loginStarted, so the view is not changed.
     */
    private void checkSession() {
        if (UserPreferences.getInstance().getRefreshToken() == null) {
            loginInteract.requestAccessToken(this);
        } else {


            sessionRepository.loadConfiguration(new LoginCallback() {
                @Override
                public void onConfigurationLoaded(ConfigurationResponse configurationResponse) {
                    onUserLoggedIn();
                }

                @Override
                public void onConfigurationError(String message) {
                    loginStarted = false;
                }
            });


        }
    }

    @Override
    public void onLoginError(String errorMessage) {
        // Clearing the guard lets the next startLogin try again. The book club is shown only when
        // the login had been deferred offline.
        loginStarted = false;
        if (loginPending) {
            view.showBookClub();
        }

    }


    /**
     * Returns true when the intent was consumed. The two specific actions are tested before the
     * generic substring match, so any other action containing "notification" opens the
     * notification tab after its type is tracked.
     */
    private boolean handleNotificationIntent(Intent intent) {

        if (intent.getAction() != null) {
            if(intent.getAction().equalsIgnoreCase(NotificationAction.NOTIFICATION_UNLINKED.getAction())){
                AnalyticsTracker.getInstance().trackEvent("event_notification_open_type_" + NotificationAction.NOTIFICATION_UNLINKED.getType());
                view.showDeviceUnlinkedDialog();
                return true;
            }  else if (intent.getAction().equalsIgnoreCase(NotificationAction.NOTIFICATION_DOWNLOAD_FILE.getAction())) {
                // A missing extra gives a null path, which is passed to openFile as is.
                String filePath = intent.getStringExtra("notification_extra");
                view.openFile(filePath);
                return true;

            } else if (intent.getAction().contains("notification")) {
                AnalyticsTracker.getInstance().trackEvent("event_notification_open_type_" + intent.getAction());
                view.addMainTabs();
                view.showNotification();
                return true;

            }
        }
        return false;
    }

    @Override
    public void onPicturesLoaded(List<PatronTutor> patronTutors) {
        // The stored patron is marked as having its pictures loaded and written back before the
        // dialog shows, so getPatrons must return a non-null patron here.
        PatronInfoResponse patron = UserPreferences.getInstance().getPatrons();
        patron.setPicturesLoaded(true);
        UserPreferences.getInstance().setPatrons(patron);
        view.showNoTutorsDialog(patronTutors);
    }

    @Override
    public void onLogoutRequired() {
        view.showDeviceUnlinkedDialog();
    }


    @Override
    public void onDeviceLimitReached(List<DeviceActivation> activations) {
        // The guard is cleared before the deactivation screen opens, so a login can start again
        // once a device is freed.
        loginStarted = false;
        view.openDeactivateDevice(activations);
    }

    @Override
    public void onLoginNotRequired() {
        // With a deferred offline login the book club is shown; otherwise the login screen opens.
        loginStarted = false;
        if (loginPending) {
            view.showBookClub();

        } else {
            view.openLogin();

        }
    }

    @Override
    public void onSessionInvalid() {
        // An invalid session leads only to the intro check; it does not open the login screen.
        startIntroIfNeeded();
    }


    @Override
    public void onUserLoggedIn() {
        // The guard is cleared first. The method then shows onboarding or the intro check,
        // refreshes the catalog, and reloads the language configuration. That reload ends in
        // onLoginComplete or onSessionInvalid through SessionRepository, and user data is synced
        // after it.
        loginStarted = false;

        if (UserPreferences.getInstance().shouldShowInterests()) {
            // The onboarding questions are copied from the stored configuration before the
            // onboarding screen opens at step 1.
            UserPreferences.getInstance().setUserInterestsConfig(UserPreferences.getInstance().getConfiguration().getOnboardingQuestions());
            view.openOnBoarding(1);
        } else {
            startIntroIfNeeded();
        }
        view.refreshCatalog();
        loginWithLanguage(UserPreferences.getInstance().getLanguageCode());
        loginInteract.syncUserData();


        // Web pages are reloaded only when no offline login was pending; the flag is cleared after
        // that check.
        if (!loginPending) {
            view.reloadWebPages();
        }
        view.refreshUserPicture();
        // The flag is cleared only after the reloadWebPages check above has read it.
        loginPending = false;
        view.setOfflineMode(false);
    }

    @Override
    public void onLoginComplete() {


        UserPreferences.getInstance().getPatrons();

        // FacetBuilder reads the stored configuration. Tutor pictures are requested only when the
        // patron filter applies, and the picture source dialog is shown either way.
        FacetBuilder facetBuilder = new FacetBuilder();
        if (facetBuilder.isFilterActive()) {
            sessionRepository.subscribePictures(this);
        }
        view.showPictureSourceDialog();

    }


    /** The picture is gone from the device only (the server has no route to delete it). */
    public void onUserPictureDeleted() {
        UserPreferences.getInstance().setProfileUserPending(false);
        view.onUserPictureChanged();
    }

    public void uploadUserPicture() {
        // The self picture file is uploaded; on error the view refreshes its picture state.
        accessRepository.uploadPicture(AppDirectories.getSelfPictureFile(), new AccessCallback() {
            @Override
            public void onError(String error) {
                view.onUserPictureChanged();
            }
        });
    }


    @Override
    public void login(String credentials) {
        // The stored client library and profile are sent with the given credentials, and this
        // presenter receives the outcome.
        loginInteract.login(UserPreferences.getInstance().getClientLibrary(), UserPreferences.getInstance().getProfile(), credentials, this);
    }

    public void retryLoad() {
        // Error and completion both end in the same view refresh.
        accessRepository.requestAccess(
                new AccessListener() {
                    @Override
                    public void onError(String error) {
                        view.onUserPictureChanged();
                    }

                    @Override
                    public void onComplete() {
                        view.onUserPictureChanged();

                    }
                });
    }

    public void updateMenuState() {
        // The library tab is shown when shelves exist but none are selected.
        if (!shelfRepository.getShelves().isEmpty() && UserPreferences.getInstance().getSelectedShelves().isEmpty()) {
            view.showLibraryTab();
        } else {
            view.refreshScreensOrWaitForSso();
        }
    }


    public void handleIntent(final Intent intent) {

        // A null intent or an intent without an action is ignored.
        if (intent == null || intent.getAction() == null) return;
        ErrorLogger.log("New MainNotifyIntent", intent.getAction());
        if (handleNotificationIntent(intent)) return;


        if (intent.getAction().equalsIgnoreCase("action_user_logged")) {
            view.addMainTabs();
            updateMenuState();
            startLogin();
            // The stored pending resource is replayed as a VIEW deep link and then cleared, so it
            // is used once. An empty pending value parses to data without digits or a logout
            // marker, so nothing happens.
            handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(UserPreferences.getInstance().getPendingNavigationResource())));
            UserPreferences.getInstance().setPendingNavigationResource("");
        } else if (intent.getAction().equalsIgnoreCase("action_load_view_by_menu_id")) {
            view.addMainTabs();
            // A missing extra reaches showPage as -1.
            final int menuSelectedId = intent.getIntExtra("bundle_menu_item_id", -1);
            view.showPage(menuSelectedId);


        } else if (intent.getAction().equalsIgnoreCase(LibraryInformationBookActivity.ACTION_OPEN_RECORD)) {
            view.addMainTabs();
            // The tabs are added first, then the record id is read and opened by handleNewIntent.
            handleNewIntent(intent);
        } else if (intent.getAction().equalsIgnoreCase("action_settings_language")) {
            view.addMainTabs();
            updateMenuState();
            view.loginWithLanguage(UserPreferences.getInstance().getLanguageCode());

        } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN) || intent.getAction().equalsIgnoreCase(Intent.ACTION_VIEW)
                || intent.getAction().equalsIgnoreCase("org.chromium.arc.intent.action.VIEW")) {

            // Launcher starts with forceLoginAtOpening set go straight to openLogin, skipping
            // the session check.
            if (intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER) && forceLoginAtOpening) {
                view.openLogin();

                return;
            }

            // A valid session here means a stored user and password.
            boolean sessionActive = sessionRepository.isSessionValid();

            if (sessionActive) {
                view.addMainTabs();
                updateMenuState();

                // Offline, a needed system login is deferred by setting loginPending and entering
                // offline mode. Online, SSO mode opens the login screen instead of logging in.
                boolean needSystem = loginInteract.needsSystemLogin();
                if (needSystem) {
                    if (NetworkUtils.isConnected()) {
                        if (needSsoLogin) {
                            view.openLogin();

                        } else {
                            // Online and not in SSO mode, the login starts and the catalog
                            // refreshes. Intent data is handled as a deep link only in the branch
                            // where no system login is needed.
                            startLogin();
                            view.refreshCatalog();


                        }
                    } else {
                        loginPending = true;
                        view.setOfflineMode(true);
                    }
                } else {
                    startLogin();
                    if (intent.getData() != null) {
                        handleDeepLink(intent);
                    }
                }

            } else {
                // Without a session, any resource id in the link is stored as pending before the
                // login screen opens.
                handleDeepLink(intent);
                view.openLogin();

            }
        }
    }

    public void startIntroIfNeeded() {
        if (UserPreferences.getInstance().shouldStartIntro()) {
            // The intro configuration is copied from the stored configuration into its own
            // preference before the intro screen opens.
            sessionRepository.saveAppIntroPageConf();
            view.openIntroduction();

        }

    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {

    }


    public void onResume() {


        boolean sessionActive = sessionRepository.isSessionValid();
        if (sessionActive) {
            // Every resume with a valid session logs in again, once the login before it has
            // ended, and reloads pictures.
            startLogin();
            downloadPictures();


        }
        // Patron info is synced on every resume, with or without a session.
        reminderManager.syncPatronInfo();

    }


    public void launchMain() {
        // App data is reset first. The new MAIN intent has no categories and no data, so the
        // launcher check never applies, and only the session state decides between the main tabs
        // and the login screen.
        App.resetData();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        handleIntent(intent);
    }


    public void downloadPictures() {
        // An empty pictures URL skips the download, so onPicturesDownloaded is not called. The
        // stored configuration must not be null.
        if (!UserPreferences.getInstance().getConfiguration().getPicturesUrl().isEmpty()) {

            pictureLoader.setSource(UserPreferences.getInstance().getConfiguration().getPicturesUrl());
            pictureLoader.load(new PictureLoadCallback() {
                @Override
                public void onError(String error) {
                    // Error and completion both end in onPicturesDownloaded, so the view updates
                    // either way.
                    view.onPicturesDownloaded();
                }

                @Override
                public void onComplete() {
                    view.onPicturesDownloaded();
                }
            });
        }

    }


    public void startLogin() {
        // Repeated calls do nothing while a login is running; the login callbacks or a
        // configuration error clear the guard.
        if (!loginStarted) {
            loginStarted = true;
            if (needSsoLogin) {
                sessionRepository.clearSession();
            }
            checkSession();
        }
    }

    public void loginWithLanguage(String languageCode) {
        // This presenter is the SessionListener, so the outcome returns through onLoginComplete or
        // onSessionInvalid.
        sessionRepository.loginWithLanguage(languageCode, this);
    }


    @Override
    public void onPicturesError() {
    }

    @Override
    public void onMessage(String message) {

    }


}
