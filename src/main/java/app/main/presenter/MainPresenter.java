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


    private final MainView view;
    private final SessionRepository sessionRepository;
    private final LoginInteractImpl loginInteract;
    private final PictureCacheLoader pictureRepository;
    private final ShelfRepository shelfRepository;
    private final ReminderManager mainInteract;


    /**
     * Set from resources in the constructor; when true, startLogin clears the session token first.
     */
    private boolean needSsoLogin = true;


    private final AccessRepository accessRepository;

    private boolean forceLoginAtOpening;



    /**
     * Makes startLogin run once until that login ends (logged in, refused, or left to the patron).
     */
    private boolean loginStarted = false;
    /**
     * Set when a system login is needed while offline; the next login callback then shows the book
     * club view instead of the normal result, and onUserLoggedIn clears it.
     */
    private boolean loginPending = false;

    public MainPresenter(MainView view) {
        this.view = view;
        this.sessionRepository = new SessionRepository();
        this.loginInteract = new LoginInteractImpl();
        new MainModule();
        this.pictureRepository = new PictureCacheLoader();
        this.shelfRepository = new ShelfRepository();
        this.mainInteract = new ReminderManager();
        this.accessRepository = new AccessRepository();
        forceLoginAtOpening = App.getAppContext().getResources().getBoolean(R.bool.forceLoginAtOpening);
        needSsoLogin = App.getAppContext().getResources().getBoolean(R.bool.needSSOLoginAtOpening);


    }

    //  NEW INTENT
    public void handleNewIntent(final Intent intent) {

        ErrorLogger.log("New MainNotifyNewIntent", intent.getAction());
        // Notification intents are fully handled there and stop further routing.
        if (handleNotificationIntent(intent)) return;

        if (intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(LibraryInformationBookActivity.ACTION_OPEN_RECORD)) {
                if (intent.getExtras() != null && intent.getExtras().containsKey("bundler_record_id")) {
                    view.showMessage(intent.getExtras().getString("bundler_record_id", ""));
                }
            } else if (intent.getAction().equalsIgnoreCase("action_load_view_by_menu_id")) {
                final int menuSelectedId = intent.getIntExtra("bundle_menu_item_id", -1);
                view.showPage(menuSelectedId);
                if (intent.getBooleanExtra("bundle_refresh_library", false)) {
                    view.hideProgress();
                }
            } else if (intent.getAction().equalsIgnoreCase("action_settings_language")) {
                handleIntent(intent);
            } else if (intent.getAction().equalsIgnoreCase("action_rquest_download_record")) {
                final Record record = intent.getParcelableExtra("bundler_record");
                final boolean isPhisicalDigital = intent.getBooleanExtra("bundle_record_is_epub", false);
                // Streaming formats open directly; downloadable ones open only when the epub extra
                // is true and are otherwise shown. Other formats are ignored. The record extra is
                // not null-checked.
                if (record.getFormat().isStreaming()) {
                    view.openAudiobook(record);
                } else if (record.getFormat().isDownloadable()) {
                    if (isPhisicalDigital) {
                        view.openAudiobook(record);
                    } else {
                        view.showAudiobook(record);
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("action_user_logout")) {
                view.showWarning(intent.getStringExtra("deactivate_user_internt_message"));
            } else if (intent.getAction().equalsIgnoreCase("action_user_error_token")) {
                view.showTitle(intent.getStringExtra("deactivate_user_internt_message"));
            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN)) {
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
                // offline view is shown either way.
                if (sessionRepository.isSessionValid()) {
                    loginInteract.refreshSession(this);
                }
                view.showOffline();
            }
        }
    }

    /**
     * Opens the record if the session is valid, otherwise stores its id for navigation after
     * login. A URL without digits is checked only for a logout path.
     */
    private void handleDeepLink(Intent intent) {

        String rawUrl = intent.getDataString() != null ? intent.getDataString() : "";
        // El id del recurso es el último número de la URL.
        Matcher matcher = Pattern.compile("(\\d+)(?!.*\\d)").matcher(rawUrl);
        if (matcher.find()) {
            String resourceId = matcher.group();
            if (sessionRepository.isSessionValid()) {
                view.openRecord(resourceId, RecordItem.EXTERNAL_REQUEST);
            } else {
                UserPreferences.getInstance().setPendingNavigationResource(resourceId);
            }
        } else {
            if (intent.getData() != null && intent.getData().toString().contains("//logout")) {
                view.hideDownload();
            }
        }
    }

    private void checkSession() {
        // With no refresh token a new access token is requested; otherwise the configuration is
        // loaded and success counts as a login, while errors are dropped.
        if (UserPreferences.getInstance().getRefreshToken() == null) {
            loginInteract.requestAccessToken(this);
        } else {


            sessionRepository.subscribeLogin(new LoginCallback() {
                @Override
                public void onLoginResult(ConfigurationResponse configurationResponse) {
                    onUserLoggedIn();
                }

                @Override
                public void onLoginError(String s) {
                    loginStarted = false;
                }
            });


        }
    }

    @Override
    public void onLoginError(String errorMessage) {
        loginStarted = false;
        if (loginPending) {
            view.showBookClub();
        }

    }


    /**
     * Returns true once an action is handled. Any other action containing "notification" is
     * tracked and refreshes the view, so the specific actions must stay before that branch.
     */
    private boolean handleNotificationIntent(Intent intent) {

        if (intent.getAction() != null) {
            if(intent.getAction().equalsIgnoreCase(NotificationAction.NOTIFICATION_UNLINKED.getAction())){
                AnalyticsTracker.getInstance().trackEvent("event_notification_open_type_" + NotificationAction.NOTIFICATION_UNLINKED.getType());
                view.clearData();
                return true;
            }  else if (intent.getAction().equalsIgnoreCase(NotificationAction.NOTIFICATION_DOWNLOAD_FILE.getAction())) {
                String credentials = intent.getStringExtra("notification_extra");
                view.showCategory(credentials);
                return true;

            } else if (intent.getAction().contains("notification")) {
                AnalyticsTracker.getInstance().trackEvent("event_notification_open_type_" + intent.getAction());
                view.refresh();
                view.showNotification();
                return true;

            }
        }
        return false;
    }

    @Override
    public void onPicturesLoaded(List<PatronTutor> patronTutors) {
        PatronInfoResponse patron = UserPreferences.getInstance().getPatrons();
        // The patron is read, marked, and stored back, so the flag persists in preferences.
        patron.setPicturesLoaded(true);
        UserPreferences.getInstance().setPatrons(patron);
        view.showPictures(patronTutors);
    }

    @Override
    public void onLogoutRequired() {
        view.clearData();
    }


    @Override
    public void showLibraries(List<DeviceActivation> activations) {
        loginStarted = false;
        view.showLibraries(activations);
    }

    @Override
    public void onLoginNotRequired() {
        loginStarted = false;
        if (loginPending) {
            view.showBookClub();

        } else {
            view.showSuccess();

        }
    }

    @Override
    public void onSessionInvalid() {
        checkLogout();
    }


    @Override
    public void onUserLoggedIn() {
        loginStarted = false;

        // Either interests are shown or the intro check runs, then the language login and user
        // sync run in both cases.
        if (UserPreferences.getInstance().shouldShowInterests()) {
            UserPreferences.getInstance().setUserInterestsConfig(UserPreferences.getInstance().getConfiguration().getOnboardingQuestions());
            view.setTab(1);
        } else {
            checkLogout();
        }
        view.showLogin();
        authenticate(UserPreferences.getInstance().getLanguageCode());
        loginInteract.syncUserData();


        // The loader is hidden only when no offline login was pending; the flag is cleared after
        // that check.
        if (!loginPending) {
            view.hideLoading();
        }
        view.showEmpty();
        loginPending = false;
        view.setLoadingVisible(false);
    }

    @Override
    public void onLoginComplete() {


        UserPreferences.getInstance().getPatrons();

        FacetBuilder facetBuilder = new FacetBuilder();
        // Patron pictures load only when the facet patron filter applies to the stored patron.
        if (facetBuilder.isFilterActive()) {
            sessionRepository.subscribePictures(this);
        }
        view.showHome();

    }


    /** The picture is gone from the device only (the server has no route to delete it). */
    public void onUserPictureDeleted() {
        UserPreferences.getInstance().setProfileUserPending(false);
        view.showLibrary();
    }

    public void retryAfterError() {
        accessRepository.uploadFile(AppDirectories.getSelfPictureFile(), new AccessCallback() {
            @Override
            public void onError(String error) {
                view.showLibrary();
            }
        });
    }


    @Override
    public void login(String credentials) {
        loginInteract.login(UserPreferences.getInstance().getClientLibrary(), UserPreferences.getInstance().getProfile(), credentials, this);
    }

    public void retryLoad() {
        accessRepository.requestAccess(
                new AccessListener() {
                    @Override
                    public void onError(String error) {
                        view.showLibrary();
                    }

                    @Override
                    public void onComplete() {
                        view.showLibrary();

                    }
                });
    }

    public void updateMenuState() {
        // An error is shown when shelves exist but none are selected.
        if (!shelfRepository.getShelves().isEmpty() && UserPreferences.getInstance().getSelectedShelves().isEmpty()) {
            view.showError();
        } else {
            view.hideKeyboard();
        }
    }


    public void handleIntent(final Intent intent) {

        if (intent == null || intent.getAction() == null) return;
        ErrorLogger.log("New MainNotifyIntent", intent.getAction());
        if (handleNotificationIntent(intent)) return;


        if (intent.getAction().equalsIgnoreCase("action_user_logged")) {
            view.refresh();
            updateMenuState();
            startLogin();
            handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(UserPreferences.getInstance().getPendingNavigationResource())));
            UserPreferences.getInstance().setPendingNavigationResource("");
        } else if (intent.getAction().equalsIgnoreCase("action_load_view_by_menu_id")) {
            view.refresh();
            final int menuSelectedId = intent.getIntExtra("bundle_menu_item_id", -1);
            view.showPage(menuSelectedId);


        } else if (intent.getAction().equalsIgnoreCase(LibraryInformationBookActivity.ACTION_OPEN_RECORD)) {
            view.refresh();
            handleNewIntent(intent);
        } else if (intent.getAction().equalsIgnoreCase("action_settings_language")) {
            view.refresh();
            updateMenuState();
            view.showCode(UserPreferences.getInstance().getLanguageCode());

        } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN) || intent.getAction().equalsIgnoreCase(Intent.ACTION_VIEW)
                || intent.getAction().equalsIgnoreCase("org.chromium.arc.intent.action.VIEW")) {

            // Launcher starts with forceLoginAtOpening set go straight to showSuccess, skipping
            // the session check.
            if (intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER) && forceLoginAtOpening) {
                view.showSuccess();

                return;
            }

            boolean sessionActive = sessionRepository.isSessionValid();

            if (sessionActive) {
                view.refresh();
                updateMenuState();

                // Offline, a needed system login is deferred by setting loginPending and showing
                // the loader. Online, SSO mode shows success instead of logging in.
                boolean needSystem = loginInteract.needsSystemLogin();
                if (needSystem) {
                    if (NetworkUtils.isConnected()) {
                        if (needSsoLogin) {
                            view.showSuccess();

                        } else {
                            startLogin();
                            view.showLogin();


                        }
                    } else {
                        loginPending = true;
                        view.setLoadingVisible(true);
                    }
                } else {
                    // Deep links are handled only on this path, when the session is valid and no
                    // system login is needed.
                    startLogin();
                    if (intent.getData() != null) {
                        handleDeepLink(intent);
                    }
                }

            } else {
                handleDeepLink(intent);
                view.showSuccess();

            }
        }
    }

    public void checkLogout() {
        // When the intro should start, the intro page config is copied into preferences before the
        // view changes.
        if (UserPreferences.getInstance().shouldStartIntro()) {
            sessionRepository.saveUserAccount();
            view.showDownload();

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
        mainInteract.syncPatronInfo();

    }


    /**
     * Clears app data, then routes a bare ACTION_MAIN intent with no categories, so the launcher
     * shortcut branch is never taken.
     */
    public void launchMain() {
        App.resetData();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        handleIntent(intent);
    }


    public void downloadPictures() {
        // getPicturesUrl() is assumed non-null; an empty URL skips loading. The dialog is hidden
        // on both success and error.
        if (!UserPreferences.getInstance().getConfiguration().getPicturesUrl().isEmpty()) {

            pictureRepository.setSource(UserPreferences.getInstance().getConfiguration().getPicturesUrl());
            pictureRepository.load(new PictureLoadCallback() {
                @Override
                public void onError(String error) {
                    view.hideDialog();
                }

                @Override
                public void onComplete() {
                    view.hideDialog();
                }
            });
        }

    }


    /**
     * Guarded by loginStarted so repeated intents and resumes do not start parallel sessions.
     */
    public void startLogin() {
        if (!loginStarted) {
            loginStarted = true;
            if (needSsoLogin) {
                sessionRepository.clearSession();
            }
            checkSession();
        }
    }

    public void authenticate(String languageCode) {
        sessionRepository.loginWithCode(languageCode, this);
    }


    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onMessage(String message) {

    }


}
