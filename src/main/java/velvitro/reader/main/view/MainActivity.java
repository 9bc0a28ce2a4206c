/*
 * Runs the main screen: a bottom navigation bar switches between fragments that share one
 * container, and a MainPresenter drives the screen through the MainView callbacks below. Each tab
 * fragment is created on first use and added hidden under its class name as tag, and loadFragment
 * hides the current fragment and shows the one with the requested tag. The presenter gets the
 * launch intent in onPostCreate and later intents in onNewIntent. A connectivity receiver,
 * registered between onStart and onStop, together with the offlineMode and ssoPending flags,
 * decides whether screens refresh, wait or show the offline disclaimer. Results of started
 * activities are routed by request code to fragments or the presenter.
 */
package velvitro.reader.main.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import app.main.presenter.MainPresenter;
import core.data.record.model.entity.Record;
import app.ui.navigation.BaseActivity;
import app.ui.navigation.SecondaryNavFragment;
import reader.app.ui.bookclub.view.BookClubFragment;
import reader.app.ui.history.view.HistoryFragment;
import reader.app.ui.holds.view.HoldsFragment;
import more.view.MoreFragment;
import notification.views.NotificationFragment;
import reader.app.ui.visualizations.view.VisualizationFragment;

import es.velvitro.mirasur.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import velvitro.reader.base.view.App;
import velvitro.reader.catalogue.view.CatalogFragment;
import velvitro.reader.challenge.view.ChallengesDashboardFragment;
import velvitro.reader.challenge.view.ChallengesDashboardTabletFragment;
import velvitro.reader.deactivateDevice.view.navigator.DeactivateDeviceNavigator;
import velvitro.reader.favorites.view.FavoritesFragment;
import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.findaway.view.player.AudiobookPlayer;
import velvitro.reader.gamification.view.GamificationFragment;
import reader.app.ui.help.view.HelpFragment;
import velvitro.reader.library.view.LibraryFragment;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.logIn.view.LoginActivity;
import velvitro.reader.logOut.view.LogOutViewFragment;
import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.main.view.dialogs.WelcomeDialog;
import velvitro.reader.media.view.ExoPlayerActivity;
import velvitro.reader.onboarding.view.OnBoardingActivity;
import velvitro.reader.otk.view.OtkWebviewFragment;
import velvitro.reader.picture.model.network.response.PatronTutor;
import velvitro.reader.picture.view.builder.PictureIntentBuilder;
import velvitro.reader.recommended.view.RecommendedFragment;
import velvitro.reader.record.model.network.response.RecordRating;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.record.view.RecordFragment;
import velvitro.reader.search.view.SearchResultsView;
import velvitro.reader.search.view.SearchViewFragment;
import velvitro.reader.search.view.searchResult.SearchResultFilterListFragment;
import velvitro.reader.settings.view.SettingsInformationFragment;
import velvitro.reader.settings.view.SettingsReminderFragment;
import velvitro.reader.statistics_new.framework.ui.views.StatisticsFragment;
import velvitro.reader.statistics_new.framework.ui.views.StatisticsTabletFragment;
import velvitro.reader.suggestPurchase.view.SuggestPurchaseViewFragment;
import velvitro.reader.userData.view.TutorsDialogFragment;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.AppRater;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.Prompts;
import velvitro.reader.utils.glide.GlideHelper;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.analytics.AnalyticsTracker;
import velvitro.reader.utils.logging.ErrorLogger;
import velvitro.reader.utils.widgets.MainViewBottomNavigationView;
import velvitro.reader.utils.widgets.TakePictureCustomAlertDialogBuilder;
import velvitro.reader_kotlin.ui.introduction.view.IntroductionActivity;
import velvitro.reader_kotlin.ui.settings.view.SettingsFragment;

public class MainActivity extends BaseActivity implements MainView, TakePictureCustomAlertDialogBuilder.Callback, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Lets refreshLibraryIfShown skip its first call. It is only ever cleared, never set back, so
     * after a stop and start the first connectivity broadcast does refresh the library.
     */
    private boolean initialResume = true;
    //UI
    DrawerLayout drawerLayout;
    /**
     * Resource flag that decides whether onResume asks AppRater to show its rating dialog.
     */
    @BindBool(R.bool.rateApp)
    boolean rateApp;
    /**
     * Resource flag: together with offlineMode and ssoPending it makes showPage and
     * refreshScreensOrWaitForSso show the offline disclaimer instead of navigating.
     */
    @BindBool(R.bool.needSSOLoginAtOpening)
    boolean needSSOLoginAtOpening;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_appbar)
    AppBarLayout mainAppbar;
    /**
     * Container that addFragment puts every tab fragment into, each added hidden.
     */
    @BindView(R.id.view_container)
    FrameLayout mFrameLayout;
    //Views
    private MainViewBottomNavigationView bottomNavigation;
    /**
     * Looked up only on phones, so it stays null on tablets; showFragmentFullScreen and
     * removeFragment rely on it.
     */
    private View fullScreenContainer;
    private FrameLayout fullScreenViewContainer;
    /**
     * Created on the first showPictureSourceDialog and reused afterwards.
     */
    private TakePictureCustomAlertDialogBuilder pictureDialogBuilder;
    //Status
    private boolean offlineMode;
    /**
     * Set when offline sign-in has to wait while the library is visible. While it and
     * needSSOLoginAtOpening are both true, showPage shows the disclaimer instead of a page.
     * onReconnected clears it, and so does setOfflineMode(false).
     */
    private boolean ssoPending;
    //Presenter
    private MainPresenter presenter;
    //Fragments
    private HistoryFragment historyFragment;
    /**
     * Apart from catalog and library, which onCreate creates, these fragment fields stay null
     * until their show method first creates them. addFragment tags each one with its class name,
     * so at most one fragment per class is attached.
     */
    private FavoritesFragment favoritesFragment;
    private BookClubFragment bookClubFragment;
    private HoldsFragment holdsFragment;
    private LibraryFragment libraryFragment;
    private GamificationFragment gamificationFragment;
    private CatalogFragment catalogFragment;
    private SearchViewFragment searchFragment;
    private RecommendedFragment recommendedFragment;
    private NotificationFragment notificationFragment;
    private MoreFragment moreFragment;
    private SettingsReminderFragment reminderFragment;
    private SettingsInformationFragment informationFragment;
    private SuggestPurchaseViewFragment suggestPurchaseFragment;
    private VisualizationFragment visualizationFragment;
    private LogOutViewFragment logOutFragment;
    private ChallengesDashboardFragment challengesFragment;
    private ChallengesDashboardTabletFragment challengesTabletFragment;
    /**
     * Set only by showBookClubFragment while tutor pictures download. onPicturesDownloaded
     * dismisses it.
     */
    private ProgressDialog loadingDialog;
    private HelpFragment helpFragment;
    private StatisticsFragment statisticsFragment;
    private StatisticsTabletFragment statisticsTabletFragment;
    private SettingsFragment settingsFragment;

    /**
     * The network's changes while the screen is started (a device repeats its current state at
     * each start): back online, the connection-aware screens reload; either way the library tab
     * reloads (refreshLibraryIfShown skips the first call).
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // Runs on the main thread. The intent's extras are not read; the current state is asked
        // from NetworkUtils each time the broadcast arrives.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isConnected()) {
                showOnline();
                onReconnected();
            }
            refreshLibraryIfShown();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        getIntent().getDataString();
        // Paired with the unregister in onStop. Registering each time the screen starts also
        // delivers the current network state at once, which is why refreshLibraryIfShown skips its
        // first call.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        // Must match the registration in onStart, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logging is set up first, so everything after this line can log.
        ErrorLogger.init();

        // The session starts even for an instance that the next check closes at once.
        AnalyticsTracker.getInstance().startSession();
        // A launch that only brought an existing task to the front finishes here, before presenter
        // is assigned. onDestroy then sees a null presenter and leaves the session alone.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // The presenter exists before any view is set up. MainView callbacks that touch views must
        // still wait until setContentView and ButterKnife.bind below have run.
        presenter = new MainPresenter(this);

        setContentView(R.layout.activity_main);
        // Binds the @BindView and @BindBool fields. It must follow setContentView, because the
        // views are looked up in that layout.
        ButterKnife.bind(this);

        // The window drawable is dropped and the decor view gets the app's color instead, so the
        // background is painted once.
        getWindow().setBackgroundDrawable(null);
        getWindow().getDecorView().setBackgroundColor(
                ContextCompat.getColor(this, R.color.color_02));

        setSupportActionBar(toolbar);

        // The bottom bar is looked up by hand rather than bound. Its listener routes every tap to
        // onNavigationItemSelected and then to showPage.
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // On TV, a launch that carries data creates the catalog and the library with a true
        // argument, and the library goes through getOrCreateInstance. Every other launch uses the
        // default factories.
        if (ReaderUtils.isTvDevice(this)) {
            if (getIntent().getData() != null) {
                catalogFragment = CatalogFragment.newInstance(true);
                libraryFragment = LibraryFragment.getOrCreateInstance(true);
            } else {
                catalogFragment = CatalogFragment.newInstance();
                libraryFragment = LibraryFragment.getInstance();
            }
        } else {
            catalogFragment = CatalogFragment.newInstance();
            libraryFragment = LibraryFragment.getInstance();
        }
        // Tablet layouts have the filter drawer and no full-screen container; phone layouts are
        // the other way round. Each device type therefore leaves one pair of fields null.
        if (ReaderUtils.isTabletDevice()) {
            drawerLayout = findViewById(R.id.drawerLayout);
            if (drawerLayout != null) {
                // Locked closed, the user cannot swipe the drawer open. showFilterList still opens
                // it from code.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else {
            fullScreenContainer = findViewById(R.id.container_fullScreen);
            fullScreenViewContainer = findViewById(R.id.view_container_fullscreen);
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The intent is handled only after onCreate has finished and every view exists.
        presenter.handleIntent(getIntent());

        // On TV, a launch that carries data is handled a second time: a worker thread waits 700 ms
        // and then replays the intent through onNewIntent on the UI thread.
        if (ReaderUtils.isTvDevice(this) && getIntent().getData() != null) {
            new Thread(this::delayedReparseIntent).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Session state is cleared before the framework tears the activity down, unless this is a
        // duplicate closed at once (no presenter) or a screen recreated for a configuration change.
        if (presenter != null && !isChangingConfigurations()) {
            App.initAppSession();
        }
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        intent.getDataString();
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls, such as the one in reparseIntent, see
        // it and not the launch intent.
        setIntent(intent);

        presenter.handleNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The picture is refreshed on each resume, so a change made while another screen was on
        // top shows up.
        refreshUserPicture();
        if (rateApp) {
            AppRater.showRateDialog(this);
        }
        if (UserPreferences.getInstance().isPromptPending()) {
            Prompts.showPrompt(this);
        }
        // The flag is cleared before the dialog shows, so the welcome dialog appears at most once
        // per pending flag, even after several resumes.
        if (App.isWelcomePending()) {
            App.setWelcomePending(false);
            WelcomeDialog welcomeDialog = new WelcomeDialog();
            welcomeDialog.show();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // This check stands apart from the else-if chain below. A REQUEST_LIBRARY result therefore
        // also goes through that chain and, unless it equals one of the other codes, reaches the
        // last branch that passes it to super and to the presenter.
        if (requestCode == ActivityRequestCodes.REQUEST_LIBRARY && resultCode == RESULT_OK) {
            libraryFragment.getPresenter().refreshLibrary();
        }
        if (requestCode == ActivityRequestCodes.REQUEST_READER) {
            if (resultCode == RESULT_OK) {
                reloadLibrary();
            } else if (resultCode == ActivityRequestCodes.RESULT_BOOK_ERROR) {
                // The error is shown only while the library's presenter exists. Without result
                // data the id stays empty, and getStringExtra gives null if the extra is absent.
                if (libraryFragment != null && libraryFragment.getPresenter() != null) {
                    String bookId = "";
                    if (data != null) {
                        bookId = data.getStringExtra("request_error_book");
                    }
                    libraryFragment.showOpenResourceError(bookId);
                }
            }
        } else if (requestCode == ActivityRequestCodes.REQUEST_PLAYER) {
            if (resultCode == RESULT_OK) {
                reloadLibrary();
            }
        } else if (requestCode == 8) {
            // Code 8 carries speech recognizer results, read as RecognizerIntent.EXTRA_RESULTS.
            // They go only to a current fragment that implements MainView.Listener, which receives
            // the best match; for example, ["dune", "june"] passes "dune", and an empty list
            // passes "".
            if (data != null && currentFragment() instanceof MainView.Listener) {
                final ArrayList<String> transcription = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (resultCode == RESULT_OK) {
                    ((MainView.Listener) currentFragment()).onVoiceResult(transcription.size() > 0 ? transcription.get(0) : "");
                } else {
                    ((MainView.Listener) currentFragment()).onVoiceCancelled();
                }
            }
        } else if (requestCode == ActivityRequestCodes.REQUEST_PROFILE) {
            if (resultCode == RESULT_OK) {
                // The picked picture is stored before the upload starts, then the More and account
                // screens that exist redraw the user data.
                PictureIntentBuilder.keepPicked(this, data);
                presenter.uploadUserPicture();
                if (logOutFragment != null) {
                    logOutFragment.refreshUserData();
                }
                if (moreFragment != null) {
                    moreFragment.refreshUserData();
                }
            }
        } else if (requestCode == ActivityRequestCodes.REQUEST_PURCHASE_SUGGESTION) {
            // The suggestion screen is told for every result code, including a cancel.
            if (suggestPurchaseFragment != null) {
                suggestPurchaseFragment.onPurchaseSuggestionResult();
            }
        } else if (requestCode == 6969) {
            // 6969 is the code openOnBoarding uses. The catalog refreshes only on RESULT_OK, while
            // the intro check depends only on who_open_activity: the menu entry passes 0, so it
            // skips startIntroIfNeeded, and a caller passing 1 triggers it.
            if (resultCode == RESULT_OK) {
                refreshCatalog();
            }
            final Bundle intentExtras = data.getExtras();
            if (intentExtras.getInt("who_open_activity") == 1) {
                presenter.startIntroIfNeeded();
            }
        } else if (requestCode == ActivityRequestCodes.REQUEST_RATING) {
            if (resultCode == RESULT_OK) {
                // The rating goes to the newest child of the current tab's fragment. For example,
                // with children [list, RecordFragment] it reaches the RecordFragment at index 1;
                // any other kind of fragment on top is skipped.
                if (currentFragment().getChildFragmentManager().getFragments().size() > 0) {
                    final Fragment recordFragment = currentFragment().getChildFragmentManager().getFragments().get(currentFragment().getChildFragmentManager().getFragments().size() - 1);
                    if (recordFragment instanceof RecordFragment) {
                        final RecordRating ratingData = data.getParcelableExtra("value_record_rate");
                        ((RecordFragment) recordFragment).setRecordInfo(ratingData);
                    }
                }
            }
        } else {
            // Any other code gets the framework's handling first and then the presenter's.
            super.onActivityResult(requestCode, resultCode, data);
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The checks run in order and the first one that applies consumes the press. On phones,
        // the filter list in the full-screen container closes first; after that, a navigation
        // fragment may handle the press inside its own stack.
        final Fragment fragment = currentFragment();
        if (fragment instanceof SearchResultFilterListFragment && !ReaderUtils.isTabletDevice()) {
            removeFragment(fragment);
            return;
        }
        if (fragment instanceof BaseNavigationFragment && ((BaseNavigationFragment) fragment).handleBackPress()) {
            return;
        }
        if (fragment instanceof SecondaryNavFragment && ((SecondaryNavFragment) fragment).handleBackPress()) {
            return;
        }
        if (fragment instanceof OtkWebviewFragment) {
            final OtkWebviewFragment webviewFragment = (OtkWebviewFragment) fragment;
            // Web history is used before leaving the page. With the More tab (item 4) checked the
            // press returns to More; when the library has no secondary screen the activity closes;
            // otherwise it goes back to the library.
            if (webviewFragment.canGoBack()) {
                webviewFragment.goBack();
            } else if (bottomNavigation.getMenu().getItem(4).isChecked()) {
                showMoreTab();
            } else if (fragment instanceof BookClubFragment) {
                showLibraryTab();
            } else if (webviewFragment.canGoBack()) {
                webviewFragment.close();
            } else if (libraryFragment != null && !libraryFragment.hasSecondaryFragment()) {
                super.onBackPressed();
                finish();
            } else {
                showLibraryTab();
            }
        } else if (fragment instanceof LibraryFragment) {
            // Back on the library tab always closes the activity.
            finish();
        } else if (fragment instanceof LogOutViewFragment) {
            if (logOutFragment != null) {
                logOutFragment.handleBack();
            }
        } else if (bottomNavigation.getMenu().getItem(4).isChecked() && !(fragment instanceof MoreFragment)) {
            showMoreTab();
        } else {
            // Everything else, including the catalog home tab, falls back to the library tab.
            showLibraryTab();
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Returning true lets the bar mark the tapped item as selected.
        showPage(item.getItemId());
        return true;
    }

    @Override
    public boolean closeFilterDrawer() {
        // Only the END drawer is checked. drawerLayout exists only in tablet layouts. Returns true
        // when the press was used to close it.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return true;
        }
        return false;
    }

    @Override
    public void showPictureSourceDialog() {
        // This activity is both the context and the Callback, whose choices arrive at
        // pickFromGallery, pickFromCamera and deleteSelfPicture below.
        if (pictureDialogBuilder == null) {
            pictureDialogBuilder = new TakePictureCustomAlertDialogBuilder(this, this);
        }
        pictureDialogBuilder.show();
    }

    @Override
    public void pickFromGallery() {
        new PictureIntentBuilder(this, "action.picture.view.from.gallery").launch();
    }

    @Override
    public void pickFromCamera() {
        new PictureIntentBuilder(this, PictureIntentBuilder.ACTION_CAMERA).launch();
    }

    @Override
    public void deleteSelfPicture() {
        // The file is deleted only if it exists. Glide's entry for the same path is cleared either
        // way, so the old image is not served from cache.
        final File file = AppDirectories.getSelfPictureFile();
        if (file.exists()) {
            file.delete();
        }
        GlideHelper.getInstance().clearCache(AppDirectories.getSelfPictureFile().getAbsolutePath());
        presenter.onUserPictureDeleted();
    }

    @Override
    public void refreshUserPicture() {
        // Skipped while More is not attached; it redraws the picture itself when it is next set
        // up.
        if (moreFragment != null && moreFragment.isAdded()) {
            moreFragment.refreshUserPicture();
        }
    }

    @Override
    public void showAppBar() {
        mainAppbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void reloadWebPages() {
        // Reaches every web page fragment attached to the activity's manager, hidden ones
        // included. Fragments nested inside other fragments are not searched.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof OtkWebviewFragment) {
                ((OtkWebviewFragment) fragment).reloadPage();
            }
        }
    }

    public void showStatistics() {
        // Tablets and phones use different statistics fragments. Creation runs on the calling
        // thread, and runOnUiThread runs at once when already on the UI thread, so the fragment is
        // attached before it is shown.
        if (ReaderUtils.isTabletDevice()) {
            if (statisticsTabletFragment == null) {
                statisticsTabletFragment = StatisticsTabletFragment.newInstance();
                addFragment(statisticsTabletFragment);
            }
            runOnUiThread(this::showStatisticsTablet);
        } else {
            if (statisticsFragment == null) {
                statisticsFragment = StatisticsFragment.newInstance();
                addFragment(statisticsFragment);
            }
            runOnUiThread(this::showStatisticsFragment);
        }
    }

    @Override
    public void showAudiobook(final Record record) {
        // Does the same as downloadFreeRecord: the library downloads the record and its tab is
        // selected, so the download is in view.
        ErrorLogger.log(getClass().getName(), "requestDownloadFreeEpub " + record.getId());
        libraryFragment.getPresenter().downloadFreeRecord(record);
        showLibraryTab();
    }

    public void showChallenges() {
        // The challenges fragment is created inside showChallengesFragment, on the UI thread.
        runOnUiThread(this::showChallengesFragment);
    }

    @Override
    public void openSearch(String query, String type) {
        // A search results view is closed and the search tab takes the query. A navigation
        // fragment runs the search in its own stack. Any other screen switches to the search tab
        // first; showSearch creates searchFragment if needed, so the call after it has a fragment.
        if (currentFragment() instanceof SearchResultsView) {
            ((SearchResultsView) currentFragment()).dismiss();
            ((BaseNavigationFragment) searchFragment).openSearch(query, type);
        } else if (currentFragment() instanceof BaseNavigationFragment) {
            ((BaseNavigationFragment) currentFragment()).openSearch(query, type);
        } else if (currentFragment() instanceof SecondaryNavFragment) {
            ((SecondaryNavFragment) currentFragment()).openSearchResult(query, type);
        } else {
            showSearch();
            ((BaseNavigationFragment) searchFragment).openSearch(query, type);
        }
    }

    public void refreshChallenges() {
        // The fragment matching the device type must already exist, which happens after
        // showChallenges has run once.
        if (ReaderUtils.isTabletDevice()) {
            challengesTabletFragment.refreshChallenges();
        } else {
            challengesFragment.refreshChallenges();
        }
    }

    /**
     * Catalog and library are added hidden. They stay attached for the whole life of the activity.
     * While no tab is shown yet, the home tab (the catalog) is.
     */
    @Override
    public void addMainTabs() {
        addFragment(catalogFragment);
        addFragment(libraryFragment);
        if (currentFragment() == null) {
            showCatalog();
        }
    }

    public void showFragmentFullScreen(final Fragment fragment) {
        // Phone only. A fragment of the same class already in place is left alone. commitNow makes
        // the tag visible at once to the lookup in removeFragment.
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) == null) {
            fullScreenContainer.setVisibility(View.VISIBLE);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(fullScreenViewContainer.getId(), fragment, fragment.getClass().getName());
            transaction.commitNow();
        }
    }

    public void removeFragment(Fragment fragment) {
        // Does nothing unless a fragment with that class tag is attached. The full-screen
        // container is hidden only after a removal.
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();

            fullScreenContainer.setVisibility(View.GONE);
        }
    }

    public void showFilterList(final SearchResultFilterListFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The asynchronous commit is allowed because loadFragment first runs any pending
        // transactions. The drawer is opened from code because it is locked closed for the user.
        transaction.replace(R.id.filterContainer, fragment);
        transaction.commit();
        drawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void showHolds() {
        // Holds checks item 4 and not a tab of its own. The two posted runnables keep their order:
        // tab check, then fragment switch.
        if (holdsFragment == null) {
            holdsFragment = HoldsFragment.newInstance();
            addFragment(holdsFragment);
        }
        runOnUiThread(this::checkHoldsTab);
        runOnUiThread(this::showHoldsFragment);
    }

    @Override
    public void reloadLibrary() {
        libraryFragment.reloadPresenter();
    }

    @Override
    public void hideAppBar() {
        mainAppbar.setVisibility(View.GONE);
    }

    @Override
    public void openRecordById(String recordId) {
        // The record is opened in the current tab's stack (the catalog when no tab has one).
        openRecordItem(new Record(recordId, null, null), RecordItem.CATALOG);
    }

    @Override
    public void onPicturesDownloaded() {
        // Acts only while the loading dialog from showBookClubFragment is up. showBookClub then
        // runs the tutor check again, so if the list is still empty, another loading round starts.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            showBookClub();
        }
    }

    @Override
    public void showAccount() {
        // Account pages check no tab item; the item that was checked stays checked.
        if (logOutFragment == null) {
            logOutFragment = LogOutViewFragment.newInstance();
            addFragment(logOutFragment);
        }
        runOnUiThread(this::showLogOutFragment);
    }

    /**
     * The fragment is added hidden, as showAccount adds it, so its presenter and view run the logout.
     */
    @Override
    public void logOut() {
        if (logOutFragment == null) {
            logOutFragment = LogOutViewFragment.newInstance();
            addFragment(logOutFragment);
        }
        logOutFragment.logOut();
    }

    @Override
    public void openIntroduction() {
        // The intro opens with no transition animation. An IllegalStateException from starting it
        // is caught and dropped, so the main screen stays as it was.
        try {
            final Intent intent = new Intent(this, IntroductionActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (IllegalStateException e) {
            e.getLocalizedMessage();
        }
    }

    private void showFavorites() {
        // Favorites checks item 3 before its fragment is shown.
        if (favoritesFragment == null) {
            favoritesFragment = FavoritesFragment.newInstance();
            addFragment(favoritesFragment);
        }
        runOnUiThread(this::checkFavoritesTab);
        runOnUiThread(this::showFavoritesFragment);

    }

    public void showRecommended() {
        // Recommendations check item 4, the More item, because the bar has no item of their own.
        if (recommendedFragment == null) {
            recommendedFragment = RecommendedFragment.newInstance();
            addFragment(recommendedFragment);
        }
        runOnUiThread(this::checkRecommendedTab);
        runOnUiThread(this::showRecommendedFragment);
    }

    @Override
    public void showNotification() {
        if (notificationFragment == null) {
            notificationFragment = NotificationFragment.newInstance();
            addFragment(notificationFragment);
        }
        runOnUiThread(this::checkNotificationTab);
        runOnUiThread(this::showNotificationFragment);
    }

    public void showVisualization() {
        // Visualization, purchase suggestion, history, reminder, gamification and information
        // check no tab item; the previously checked item stays.
        if (visualizationFragment == null) {
            visualizationFragment = VisualizationFragment.newInstance();
            addFragment(visualizationFragment);
        }
        runOnUiThread(this::showVisualizationFragment);
    }


    public void showPurchaseSuggestion() {
        if (suggestPurchaseFragment == null) {
            suggestPurchaseFragment = SuggestPurchaseViewFragment.newInstance();
            addFragment(suggestPurchaseFragment);
        }
        runOnUiThread(this::showPurchaseSuggestionTab);
    }

    @Override
    public void showCatalog() {
        // Selects item 0 (home) and shows the catalog, which addMainTabs attached at start.
        runOnUiThread(this::checkHomeTab);
        runOnUiThread(this::showCatalogFragment);
    }


    /**
     * openedFrom is passed on as who_open_activity. onActivityResult checks it when code 6969
     * returns.
     */
    @Override
    public void openOnBoarding(final int openedFrom) {
        try {
            final Intent intent = new Intent(this, OnBoardingActivity.class);
            intent.putExtra("who_open_activity", openedFrom);
            startActivityForResult(intent, 6969);
            overridePendingTransition(0, 0);
        } catch (IllegalStateException e) {
            e.getLocalizedMessage();
        }
    }

    public void showHistory() {
        if (historyFragment == null) {
            historyFragment = HistoryFragment.newInstance();
            addFragment(historyFragment);
        }
        runOnUiThread(this::showHistoryFragment);
    }

    /**
     * Selects the library tab, item 2, and shows the library.
     */
    @Override
    public void showLibraryTab() {
        runOnUiThread(this::checkLibraryTab);
        runOnUiThread(this::showLibraryFragment);
    }

    @Override
    public void showMoreTab() {
        if (moreFragment == null) {
            moreFragment = MoreFragment.newInstance();
            addFragment(moreFragment);
        }
        runOnUiThread(this::checkMoreTab);
        runOnUiThread(this::showMoreFragment);
    }

    @Override
    public void openDeactivateDevice(final List<DeviceActivation> activations) {
        // The activation list is sent to the navigator as a Gson JSON string.
        new DeactivateDeviceNavigator(this, new Gson().toJson(activations)).navigate();
    }

    public void showGamification() {
        if (gamificationFragment == null) {
            gamificationFragment = GamificationFragment.newInstance();
            addFragment(gamificationFragment);
        }
        runOnUiThread(this::showGamificationFragment);
    }

    @Override
    public void openFindawayAudiobook(final Audiobook audiobook) {
        // The event is tracked before the player starts with the audiobook's data id.
        AnalyticsTracker.getInstance().trackEvent("reader_open_findaway");
        new AudiobookPlayer(this, audiobook.data.id).launch();
    }

    public void showReminder() {
        if (reminderFragment == null) {
            reminderFragment = SettingsReminderFragment.newInstance();
            addFragment(reminderFragment);
        }
        runOnUiThread(this::showReminderFragment);
    }

    @Override
    public void showNoTutorsDialog(List<PatronTutor> patronTutors) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The dialog fragment is built on every call, even when the check below leaves it unshown.
        final TutorsDialogFragment tutorsDialogFragment = TutorsDialogFragment.newInstance();
        // It is shown only when the patron has no tutors, and not while the last one is still open.
        if (fragmentManager.findFragmentByTag(TutorsDialogFragment.class.getName()) == null && patronTutors.size() == 0) {
            tutorsDialogFragment.show(fragmentManager, TutorsDialogFragment.class.getName());
        }
    }

    /**
     * The file at the path is opened in an external viewer, which reads it through
     * the app's FileProvider (so it must lie in the app's files). The MIME type comes from the text
     * after the last dot. A missing file does nothing, and any failure is only logged.
     */
    @Override
    public void openFile(final String path) {
        try {
            final File file = new File(path);
            if (!file.exists()) {
                return;
            }

            final Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK lets the viewer start as a task of its own, and the read grant lets it open
            // the content URI from AppDirectories.getFileUri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);

            // For "/files/report.pdf" the extension is "pdf", giving "application/pdf". A dot in a
            // folder name changes the result: "/my.dir/file" yields "dir/file". A path with no dot
            // yields the whole path.
            final String mime = path.substring(path.lastIndexOf(".") + 1);
            intent.setDataAndType(
                    AppDirectories.getFileUri(file),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(mime));
            startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void loginWithLanguage(final String languageCode) {
        // Without a network the app-wide offline flag is set first, so the presenter's login runs
        // in offline mode.
        if (!ReaderUtils.isNetworkConnected(this)) {
            App.setOfflineMode(true);
        }
        presenter.loginWithLanguage(languageCode);
    }

    /** The language dialog's choice takes LanguageActivity's way back: the main screen signs in again. */
    @Override
    public void onLanguageChanged(String locale) {
        super.onLanguageChanged(locale);
        presenter.handleNewIntent(new Intent("action_settings_language"));
    }

    @Override
    public void onReconnected() {
        // Clearing ssoPending lets showPage navigate again. Help and book club are switched to
        // online; catalog, search and favorites reload if they exist.
        this.ssoPending = false;
        if (helpFragment != null) {
            helpFragment.setOnline(true);
        }
        if (bookClubFragment != null) {
            bookClubFragment.setOnline(true);
        }
        if (catalogFragment != null) {
            catalogFragment.onReconnected();
        }
        if (searchFragment != null) {
            searchFragment.onReconnected();
        }
        if (favoritesFragment != null) {
            favoritesFragment.refreshContent();
        }
    }

    @Override
    public void openLogin() {
        // The login screen replaces this one, so back from login does not return here.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showOfflineDisclaimer() {
        // Shown only in offline mode; otherwise nothing happens. Its OK button leads to openLogin.
        if (this.offlineMode) {
            showInfoDialog(-1, R.string.OFFLINE_MODE_EXTERNAL_LOGIN_DISCLAIMER,
                    (dialog, which) ->
                            onOfflineDisclaimerOk(dialog, which));
        }
    }

    @Override
    public void refreshScreensOrWaitForSso() {
        if (this.offlineMode) {
            // With the library on screen, sign-in waits: ssoPending makes the next showPage show
            // the disclaimer. This happens only when needSSOLoginAtOpening is set.
            if (this.libraryFragment != null && this.libraryFragment.isVisible()) {
                this.ssoPending = true;
            } else if (this.needSSOLoginAtOpening) {
                // Re-checks the connection after a delay before showing the disclaimer
                final Handler ssoCheckCancelHandler = new Handler();
                // recheckSsoConnection runs once after 3000 ms. If the device is still offline
                // then, nothing follows, and refreshFragments is not called on this path.
                ssoCheckCancelHandler.postDelayed(() -> recheckSsoConnection(ssoCheckCancelHandler), 3_000L);
            } else {
                refreshFragments();
            }
        } else {
            refreshFragments();
        }
    }

    @Override
    public void openRecord(final String recordId, final RecordItem recordItem) {
        // The library is tried first, then the other navigation fragments. On any other screen the
        // catalog tab is selected and opens the record.
        if (currentFragment() instanceof LibraryFragment) {
            ((LibraryFragment) currentFragment()).openRecord(recordId, recordItem);
        } else if (currentFragment() instanceof SecondaryNavFragment) {
            ((SecondaryNavFragment) currentFragment()).openRecord(recordId, recordItem);
        } else if (currentFragment() instanceof BaseNavigationFragment) {
            ((BaseNavigationFragment) currentFragment()).openRecord(recordId, recordItem);
        } else {
            showCatalog();
            catalogFragment.openRecord(recordId, recordItem);
        }
    }

    @Override
    public void showTokenErrorMessage(String message) {
        // OK closes this message and opens the device-unlinked dialog, whose OK calls
        // presenter.launchMain.
        showMessageDialog("", message, R.string.REUSABLE_KEY_ACCEPT,
                (dialog, which) -> onUnlinkedOkClicked(dialog, which));
    }

    @Override
    public void openRecordItem(Record record, RecordItem recordItem) {
        if (currentFragment() instanceof BaseNavigationFragment) {
            ((BaseNavigationFragment) currentFragment()).openRecordItem(record, recordItem);
        } else if (currentFragment() instanceof SecondaryNavFragment) {
            ((SecondaryNavFragment) currentFragment()).openRecordView(record, recordItem);
        } else {
            catalogFragment.openRecordItem(record, recordItem);
            showCatalog();
        }
    }

    @Override
    public void downloadFreeRecord(final Record record) {
        // The request is logged with the record id, the library presenter downloads it, and the
        // library tab is selected.
        ErrorLogger.log(getClass().getName(), "requestDownloadFreeEpub " + record.getId());
        libraryFragment.getPresenter().downloadFreeRecord(record);
        showLibraryTab();
    }

    @Override
    public void showOnline() {
        // The app-wide flag is cleared at once. Search and catalog are told on the UI thread and
        // only if attached.
        App.setOfflineMode(false);
        runOnUiThread(this::refreshSearchAndCatalog);
    }

    @Override
    public void refreshLibraryIfShown() {
        // The first call only clears initialResume. Later calls refresh the library only if it is
        // attached and is the current fragment. For example: first broadcast after start, nothing
        // happens; the next broadcast with the library open, it reloads.
        if (!this.initialResume) {
            if (libraryFragment != null && libraryFragment.isAdded() && currentFragment() instanceof LibraryFragment) {
                libraryFragment.getPresenter().refreshLibrary();
            }
        } else {
            initialResume = false;
        }
    }

    @Override
    public void openMediaPlayer(final String url) {
        ExoPlayerActivity.start(url);
    }

    @Override
    public void showLoggedOutMessage(final String message) {
        // A null or empty message goes straight to login. Otherwise the login opens only after the
        // user accepts the dialog.
        if (message != null && !message.isEmpty()) {
            showMessageDialog("", message, R.string.REUSABLE_KEY_ACCEPT,
                    (dialog, which) -> onReLoginClicked(dialog,
                            which));
        } else {
            openLogin();
        }
    }

    /** A publisher is looked up as a plain search of its name. */
    public void openPublisher(final String publisher, final RecordItem recordItem) {
        showSearch();
        searchFragment.search(publisher);
    }

    @Override
    public void openAuthor(final String author) {
        // showSearch makes sure searchFragment exists before the author search runs on it.
        showSearch();
        searchFragment.searchAuthor(author);
    }

    @Override
    public void onUserPictureChanged() {
        // Both cache keys are dropped, the local file path and the remote URL, so neither copy of
        // the old picture is reused. Then More and account redraw on the UI thread.
        GlideHelper.getInstance().clearCache(AppDirectories.getSelfPictureFile().getAbsolutePath());
        GlideHelper.getInstance().clearCache(UserPreferences.getInstance().getUserPictureUrl());
        refreshMoreFragments();
    }

    @Override
    public void showDeviceUnlinkedDialog() {
        // OK asks the presenter to launch the main screen again.
        showInfoDialog(-1, R.string.STRING_ERROR_MESSAGE_DIALOG_DEVICE_UNLINKED, (dialog, which) -> onDeviceUnlinkClicked(dialog,
                which));
    }

    @Override
    public void setOfflineMode(boolean offline) {
        // Uses the value before the update. true→false: refresh, then ssoPending cleared.
        // false→true: flag set, no refresh. true→true: refresh again. refreshFragments reads
        // App.isOfflineMode, not this field.
        if (offlineMode) {
            refreshFragments();
        }
        if (!offline) {
            this.ssoPending = false;
        }
        offlineMode = offline;
    }

    @Override
    public void refreshCatalog() {
        // Skipped until the catalog is attached.
        if (catalogFragment != null && catalogFragment.isAdded()) {
            catalogFragment.refreshContent();
        }
    }

    @Override
    public void setAppBarFlat(final boolean flat) {
        // Elevation exists from API 21 on. setElevation takes pixels, so a raised bar is 8 px, not
        // 8 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mainAppbar != null) {
                if (flat) {
                    mainAppbar.setElevation(0f);
                } else {
                    mainAppbar.setElevation(8f);
                }
            }
        }
    }

    public void showSearch() {
        // Search selects item 1 inside showSearchTab.
        if (searchFragment == null) {
            searchFragment = SearchViewFragment.newInstance();
            addFragment(searchFragment);
        }
        runOnUiThread(this::showSearchTab);
    }

    public void showInformation() {
        if (informationFragment == null) {
            informationFragment = SettingsInformationFragment.newInstance();
            addFragment(informationFragment);
        }
        runOnUiThread(this::showInformationFragment);
    }

    public void showSettings() {
        // Settings checks item 4, the More item.
        if (settingsFragment == null) {
            settingsFragment = SettingsFragment.newInstance();
            addFragment(settingsFragment);
        }
        runOnUiThread(this::checkSettingsTab);
        runOnUiThread(this::showSettingsFragment);
    }

    public void showBookClub() {
        // The book club fragment is created inside showBookClubFragment, because that step first
        // checks the tutor list.
        runOnUiThread(this::showBookClubFragment);
    }

    public void showHelp() {
        runOnUiThread(this::showHelpFragment);
    }

    @Override
    public void showPage(int itemId) {
        // While sign-in is pending and required at opening, every item only calls
        // showOfflineDisclaimer, which shows it only in offline mode, and no page opens.
        if (this.ssoPending && this.needSSOLoginAtOpening) {
            showOfflineDisclaimer();
        } else {
            switch (itemId) {
                case R.id.nav_catalog:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_catalog");
                    showCatalog();
                    break;
                case R.id.nav_reminder:
                    showReminder();
                    break;
                case R.id.nav_support:
                    AnalyticsTracker.getInstance().trackEvent("EVENT_ACCESS_SUPPORT");
                    openSupport();
                    break;
                case R.id.nav_recommended:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_recommendations");
                    showRecommended();
                    break;
                case R.id.nav_history:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_checkouts_history");
                    showHistory();
                    break;
                case R.id.nav_visualization:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_visualization_history");
                    showVisualization();
                    break;
                case R.id.nav_notification:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_notification");
                    showNotification();
                    break;
                case R.id.nav_purchase_suggestion:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_purchase_suggestion");
                    showPurchaseSuggestion();
                    break;
                case R.id.nav_gamification:
                    AnalyticsTracker.getInstance().trackEvent("event_access_rankings_and_badges");
                    showGamification();
                    break;
                case R.id.nav_challenges:
                    AnalyticsTracker.getInstance().trackEvent("event_access_challenges");
                    showChallenges();
                    break;
                case R.id.nav_statistics:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_statistics");
                    showStatistics();
                    break;
                case R.id.settings:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_settings");
                    showSettings();
                    break;
                // Tapping the picture or the name opens the account page without tracking an
                // event.
                case R.id.circle_user_logo:
                case R.id.user_name:
                    showAccount();
                    break;
                case R.id.account:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_account");
                    showAccount();
                    break;
                case R.id.nav_info:
                    showInformation();
                    break;
                case R.id.nav_hold:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_holds");
                    showHolds();
                    break;
                case R.id.nav_download:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_downloads");
                    showLibraryTab();
                    break;
                case R.id.nav_search:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_search");
                    showSearch();
                    break;
                case R.id.nav_recommend:
                    ReaderUtils.shareApp(this);
                    break;
                case R.id.nav_introduction:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_introduction");
                    openIntroduction();
                    break;
                case R.id.nav_favorites:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_favorites");
                    showFavorites();
                    break;
                // Book club needs a live connection. Without one, a dialog explains why and its
                // button only cancels it.
                case R.id.nav_bookclub:
                    if (NetworkUtils.isConnected()) {
                        AnalyticsTracker.getInstance().trackEvent("dashboard_menu_book_club");
                        showBookClub();
                    } else {
                        showAlertDialog(R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION,
                                R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION_FUNCTIONALITY, R.string.REUSABLE_KEY_ACCEPT, (dialog, i) -> dialog.cancel());
                    }
                    break;
                case R.id.nav_help:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_help");
                    showHelp();
                    break;
                case R.id.nav_on_boarding:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_onboarding");
                    openOnBoarding(0);
                    break;
                case R.id.nav_more:
                    AnalyticsTracker.getInstance().trackEvent("dashboard_menu_more");
                    showMoreTab();
                    break;
                // Unknown ids change nothing.
                default:
                    break;
            }
        }
    }

    //openFragments
    public void loadFragment(String path) {

        // Every tab fragment is tagged with its class name, so the path is that name, as in
        // addFragment.
        ErrorLogger.log("loadFragmentIntoContainer", path);

        // Selecting the tab that is already visible closes its open secondary screen instead of
        // reloading it. For example, with the catalog showing a record, tapping the catalog again
        // returns to the catalog root.
        if (currentFragment() != null &&
                currentFragment().isVisible() &&
                path.equalsIgnoreCase(currentFragment().getClass().getName())) {

            if (currentFragment() instanceof BaseNavigationFragment) {
                ((BaseNavigationFragment) currentFragment()).popSecondaryFragment(true);
            } else if (currentFragment() instanceof SecondaryNavFragment) {
                ((SecondaryNavFragment) currentFragment()).closeSecondary(true);
            }
            return;
        }
        // Asynchronous commits such as the one in showFilterList run first, so the lookups below
        // see the attached fragments.
        getSupportFragmentManager().executePendingTransactions();

        if (currentFragment() != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentFragment());
            // commitNowAllowingStateLoss lets the switch happen even after the state has been
            // saved, as with the delayed TV intent replay.
            transaction.commitNowAllowingStateLoss();
        }

        // If no fragment has that tag, nothing is shown and the previous one stays hidden, so the
        // caller must add the fragment first.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(path);
        if (fragment != null && !fragment.isVisible()) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Item indexes used here: 0 home, 1 search, 2 library, 3 favorites, 4 More. Index 4 is shared
     * by More, settings, notifications, recommendations and holds.
     */
    private void checkHomeTab() {
        bottomNavigation.getMenu().getItem(0).setChecked(true);
    }

    private void checkMoreTab() {
        bottomNavigation.getMenu().getItem(4).setChecked(true);
    }

    private void checkSettingsTab() {
        bottomNavigation.getMenu().getItem(4).setChecked(true);
    }

    private void checkNotificationTab() {
        bottomNavigation.getMenu().getItem(4).setChecked(true);
    }

    private void checkLibraryTab() {
        bottomNavigation.getMenu().getItem(2).setChecked(true);
    }

    private void checkFavoritesTab() {
        bottomNavigation.getMenu().getItem(3).setChecked(true);
    }

    private void checkRecommendedTab() {
        bottomNavigation.getMenu().getItem(4).setChecked(true);
    }

    private void checkHoldsTab() {
        bottomNavigation.getMenu().getItem(4).setChecked(true);
    }

    private void showLibraryFragment() {
        loadFragment(LibraryFragment.class.getName());
    }

    private void showHistoryFragment() {
        // Uses the field's class, so showHistory must have created historyFragment. The same holds
        // for more, notification, visualization and gamification below.
        loadFragment(historyFragment.getClass().getName());
    }

    private void showHoldsFragment() {
        loadFragment(HoldsFragment.class.getName());
    }

    private void showBookClubFragment() {
        // With no tutors stored, a cancelable loading dialog covers the download, and
        // onPicturesDownloaded later calls showBookClub again. With tutors, the fragment is
        // created if needed, shown, then told to load.
        if (UserPreferences.getInstance().getPatronsTutors().length == 0) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setTitle("");
            loadingDialog.setMessage(getString(R.string.STRING_POPUP_MESSAGE_LOADING));
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            presenter.downloadPictures();
        } else {
            if (bookClubFragment == null) {
                bookClubFragment = BookClubFragment.newInstance();
                addFragment(bookClubFragment);
            }
            loadFragment(BookClubFragment.class.getName());
            bookClubFragment.loadBookClub();
        }
    }

    private void showCatalogFragment() {
        loadFragment(CatalogFragment.class.getName());
    }

    private void showSearchTab() {
        // Search is the only fragment that checks its tab item right where it is shown.
        bottomNavigation.getMenu().getItem(1).setChecked(true);
        loadFragment(SearchViewFragment.class.getName());
    }

    private void showSettingsFragment() {
        loadFragment(SettingsFragment.class.getName());
    }

    private void showFavoritesFragment() {
        loadFragment(FavoritesFragment.class.getName());
    }

    private void showRecommendedFragment() {
        loadFragment(RecommendedFragment.class.getName());
    }

    private void showReminderFragment() {
        loadFragment(SettingsReminderFragment.class.getName());
    }

    private void showInformationFragment() {
        loadFragment(SettingsInformationFragment.class.getName());
    }

    private void showStatisticsFragment() {
        loadFragment(StatisticsFragment.class.getName());
    }

    private void showStatisticsTablet() {
        loadFragment(StatisticsTabletFragment.class.getName());
    }

    private void showMoreFragment() {
        loadFragment(moreFragment.getClass().getName());
    }

    private void showNotificationFragment() {
        loadFragment(notificationFragment.getClass().getName());
    }

    private void showPurchaseSuggestionTab() {
        loadFragment(SuggestPurchaseViewFragment.class.getName());
    }

    private void showLogOutFragment() {
        loadFragment(LogOutViewFragment.class.getName());
    }

    private void showHelpFragment() {
        // Help is created on the UI thread just before it is shown.
        if (helpFragment == null) {
            helpFragment = HelpFragment.newInstance();
            addFragment(helpFragment);
        }
        loadFragment(HelpFragment.class.getName());
    }

    private void showVisualizationFragment() {
        loadFragment(visualizationFragment.getClass().getName());
    }

    private void showGamificationFragment() {
        loadFragment(gamificationFragment.getClass().getName());
    }

    private void showChallengesFragment() {
        // Tablets and phones keep separate fields and tags, so each device type attaches only its
        // own challenges fragment.
        if (ReaderUtils.isTabletDevice()) {
            if (challengesTabletFragment == null) {
                challengesTabletFragment = ChallengesDashboardTabletFragment.newInstance();
                addFragment(challengesTabletFragment);
            }
            loadFragment(ChallengesDashboardTabletFragment.class.getName());
        } else {
            if (challengesFragment == null) {
                challengesFragment = ChallengesDashboardFragment.newInstance();
                addFragment(challengesFragment);
            }
            loadFragment(ChallengesDashboardFragment.class.getName());
        }
    }

    private void openSupport() {
        ReaderUtils.openChatSupport();
    }

    private void addFragment(Fragment fragment) {
        // Adds nothing if a fragment with the tag is attached; the field still points to the new
        // instance in that case. Otherwise the fragment is added hidden, and commitNow makes the
        // tag available at once to loadFragment.
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(mFrameLayout.getId(), fragment, fragment.getClass().getName());
            transaction.hide(fragment);
            transaction.commitNow();
        }
    }

    private void reparseIntent() {
        // Replays the stored intent through onNewIntent, so the presenter gets it through
        // handleNewIntent.
        onNewIntent(getIntent());
    }

    private void delayedReparseIntent() {
        // Runs on the worker thread started in onPostCreate, so the 700 ms sleep does not block
        // the UI.
        SystemClock.sleep(700);
        runOnUiThread(this::reparseIntent);
    }

    /**
     * Re-runs presenter resume, any pending picture upload and offline re-authentication. It then
     * refreshes each fragment that exists, mostly only when it is added.
     */
    private void refreshFragments() {
        if (presenter != null) {
            presenter.onResume();
            if (UserPreferences.getInstance().isProfileUserPending()) {
                presenter.uploadUserPicture();
            }
            if (App.isOfflineMode()) {
                // In offline mode the presenter signs in again with the stored language code.
                presenter.loginWithLanguage(UserPreferences.getInstance().getLanguageCode());
            }
        }
        if (statisticsFragment != null && statisticsFragment.isAdded()) {
            statisticsFragment.refreshStatistics();
        }
        if (statisticsTabletFragment != null && statisticsTabletFragment.isAdded()) {
            statisticsTabletFragment.refreshStatistics();
        }
        if (catalogFragment != null && catalogFragment.isAdded()) {
            catalogFragment.refreshContent();
        }
        // Search and favorites content are refreshed even when not attached; search also gets the
        // current app-wide offline state.
        if (searchFragment != null) {
            searchFragment.refreshView();
            searchFragment.setOfflineMode(App.isOfflineMode());
        }
        if (favoritesFragment != null && favoritesFragment.isAdded()) {
            favoritesFragment.refreshView();
        }
        if (favoritesFragment != null) {
            favoritesFragment.refreshContent();
        }

        if (historyFragment != null && historyFragment.isAdded()) {
            historyFragment.refreshList();
        }

        if (visualizationFragment != null && visualizationFragment.isAdded()) {
            visualizationFragment.refreshList();
        }
        if (holdsFragment != null && holdsFragment.isAdded()) {
            holdsFragment.refreshList();
        }

        if (notificationFragment != null && notificationFragment.isAdded()) {
            notificationFragment.refreshNotifications();
        }
        if (suggestPurchaseFragment != null && suggestPurchaseFragment.isAdded()) {
            suggestPurchaseFragment.refreshForm();
        }

        if (challengesFragment != null && challengesFragment.isAdded()) {
            challengesFragment.refreshChallenges();
        }

        if (challengesTabletFragment != null && challengesTabletFragment.isAdded()) {
            challengesTabletFragment.refreshChallenges();
        }
    }

    private void refreshMoreAndLogOut() {
        // Both fragments are refreshed whenever they exist, attached or not.
        if (moreFragment != null) {
            moreFragment.refreshUserPicture();
        }
        if (logOutFragment != null) {
            logOutFragment.refreshUserPicture();
        }
    }

    private void refreshMoreFragments() {
        runOnUiThread(this::refreshMoreAndLogOut);
    }

    private void refreshSearchAndCatalog() {
        if (searchFragment != null && searchFragment.isAdded()) {
            searchFragment.onBackOnline();
        }
        if (catalogFragment != null && catalogFragment.isAdded()) {
            catalogFragment.onBackOnline();
        }
    }

    private void recheckSsoConnection(Handler handler) {
        // Only a connected device gets the disclaimer, and only if offlineMode is still set. Then
        // any other callbacks on the handler are dropped.
        if (NetworkUtils.isConnected()) {
            showOfflineDisclaimer();
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void onOfflineDisclaimerOk(final DialogInterface dialog, final int which) {
        // Accepting the offline disclaimer goes to the login screen and closes this one.
        openLogin();
    }

    private void onDeviceUnlinkClicked(final DialogInterface dialog, final int which) {
        presenter.launchMain();
    }

    private void onReLoginClicked(final DialogInterface dialog, final int which) {
        // The dialog is dismissed before the login screen replaces this activity.
        dialog.dismiss();
        openLogin();
    }

    private void onUnlinkedOkClicked(final DialogInterface dialog, final int which) {
        // The token error message leads straight into the device-unlinked dialog.
        dialog.dismiss();
        showDeviceUnlinkedDialog();
    }
}
