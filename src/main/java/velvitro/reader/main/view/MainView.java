/*
 * Contract between the main screen's presenter and its view. Every member is a void command or
 * notification except closeFilterDrawer, which reports a boolean back. The methods cover
 * navigation, app bar state, dialogs, session changes and connectivity. The nested Listener
 * carries voice search results separately from these calls.
 */
package velvitro.reader.main.view;

import core.data.record.model.entity.Record;

import java.util.List;

import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.picture.model.network.response.PatronTutor;
import velvitro.reader.record.model.network.response.RecordItem;

/**
 * Operations the main presenter calls on its view: navigation to records, searches, authors, tabs
 * and pages, plus the app bar, dialogs and login/offline transitions.
 */
public interface MainView {

    /**
     * Same signature as BaseNavigationFragment.openRecordItem, so an implementation can pass the
     * call to the current navigation fragment.
     */
    void openRecordItem(Record feedRecord, RecordItem recordItem);

    void showAudiobook(Record feedRecord);

    void reloadWebPages();

    void showMoreTab();

    void showLibraryTab();

    void setOfflineMode(boolean offline);

    void refreshCatalog();

    void showHolds();

    void reloadLibrary();

    void showAccount();

    void hideAppBar();

    void openRecordById(String recordId);

    void onPicturesDownloaded();

    void showTokenErrorMessage(String message);

    void showOnline();

    void showNotification();

    void refreshScreensOrWaitForSso();

    boolean closeFilterDrawer();

    /**
     * Matches BaseNavigationFragment.openRecord, which pushes a record fragment with no feed
     * record and marks it unavailable.
     */
    void openRecord(String recordId, RecordItem recordItem);

    void refreshUserPicture();

    void openMediaPlayer(String url);

    void addMainTabs();

    void refreshLibraryIfShown();

    void showLoggedOutMessage(String message);

    void showDeviceUnlinkedDialog();

    void openOnBoarding(int openedFrom);

    void downloadFreeRecord(Record record);

    void openIntroduction();

    void logOut();

    void loginWithLanguage(String languageCode);

    void openLogin();

    void showPage(int pageId);

    void onUserPictureChanged();

    void openDeactivateDevice(List<DeviceActivation> activations);

    void openAuthor(String authorId);

    void openFindawayAudiobook(Audiobook audiobook);

    /**
     * Matches the package-private BaseNavigationFragment.openSearch, which tags the result
     * fragment with its class name plus the query.
     */
    void openSearch(String query, String type);

    /**
     * Callback for voice search: onVoiceResult with the recognised text, or onVoiceCancelled when
     * it ends without a result.
     */
    interface Listener {

        void onVoiceCancelled();

        void onVoiceResult(String text);
    }

    void showBookClub();

    void setAppBarFlat(boolean flat);

    void showNoTutorsDialog(List<PatronTutor> patronTutors);

    void showAppBar();

    void openFile(String path);

    void showPictureSourceDialog();

    void showCatalog();

    void showOfflineDisclaimer();

    void onReconnected();
}
