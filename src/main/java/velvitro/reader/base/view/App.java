package velvitro.reader.base.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Locale;

import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.NetworkUtils;

import app.di.AppModuleKt;
import app.di.ViewModelModuleKt;
import app.features.suggestions.presenter.model.SuggestionTracker;

import org.koin.android.java.KoinAndroidApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.logger.Level;

/**
 * The Application: keeps the app context and the activity in front for the static helpers, holds
 * the process-wide session flags and starts Koin.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate. The static getters below read it and fail if called before then.
     */
    private static App instance;
    private static Activity currentActivity;
    private static boolean introStarted;
    private static boolean welcomePending;
    private static boolean offlineMode;
    /**
     * Static and built when the class loads, before onCreate, so its stores must not need a
     * context at construction.
     */
    private static final AppComponent appComponent = new AppComponent();
    private final SuggestionTracker suggestionTracker = new SuggestionTracker();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before Koin starts, so the first activity is tracked too.
        registerActivityLifecycleCallbacks(this);
        startKoin();
    }

    /**
     * Koin outlives an Application in one process (tests start several), so it is stopped first.
     * Its logger stays at ERROR: Koin 3.1 times module loading at INFO with a kotlin.time API the
     * current Kotlin runtime no longer has.
     */
    private void startKoin() {
        DefaultContextExtKt.stopKoin();
        // Both modules load in one call so that definitions in either can resolve those in the
        // other.
        DefaultContextExtKt.startKoin(KoinAndroidApplication.create(this, Level.ERROR).modules(AppModuleKt.getAppModule(), ViewModelModuleKt.getViewModelModule()));
    }

    public static App getInstance() {
        return instance;
    }

    /** The patron's purchase suggestions, as this run knows them. */
    public SuggestionTracker getSuggestionTracker() {
        return suggestionTracker;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static String getAppString(int resId) {
        return instance.getString(resId);
    }

    public static int getScreenWidth() {
        // In pixels, for the current configuration, so the value changes on rotation.
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean getBoolRes(int resId) {
        return instance.getResources().getBoolean(resId);
    }

    /**
     * A new session starts at the sign-in screen: its intro may show again and no client of the
     * last session's token is reused.
     */
    public static void initAppSession() {
        introStarted = false;
        NetworkUtils.resetClient();
    }

    /**
     * Signs the patron out of this device: the stored session and settings and the app's files go.
     */
    public static void resetData() {
        // Preferences and files go first, and the network session resets after them. The next
        // sign-in then starts from nothing.
        UserPreferences.getInstance().clearAll();
        AppDirectories.clearDirectories();
        initAppSession();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The date format the library's configuration gives (AppConfig.dateFormat), in the device
     * locale.
     */
    public static SimpleDateFormat getDateFormat() {
        // A new instance on each call. SimpleDateFormat keeps state while formatting, so callers
        // on different threads don't share one.
        return new SimpleDateFormat(UserPreferences.getInstance().getParams().dateFormat, Locale.getDefault());
    }

    public static boolean isIntroStarted() {
        return introStarted;
    }

    public static void setIntroStarted(boolean started) {
        introStarted = started;
    }

    /** The welcome dialog waits for the main screen's next resume. */
    public static boolean isWelcomePending() {
        return welcomePending;
    }

    public static void setWelcomePending(boolean pending) {
        welcomePending = pending;
    }

    /** Set while the main screen signs in again with no network. */
    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public static void setOfflineMode(boolean offline) {
        offlineMode = offline;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on resume as well as on create, so that the activity in front wins when the user
        // returns to one behind.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A newly created activity counts as current even before it resumes.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only cleared when the destroyed activity is still the current one. Destroying one behind
        // keeps the front one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
