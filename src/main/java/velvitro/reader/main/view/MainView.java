package velvitro.reader.main.view;

import core.data.record.model.entity.Record;

import java.util.List;

import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.picture.model.network.response.PatronTutor;
import velvitro.reader.record.model.network.response.RecordItem;

/**
 * Operations the main presenter calls on its view: navigation to records, searches, authors and
 * pages, plus loading, error and empty states.
 */
public interface MainView {

    void openRecordItem(Record feedRecord, RecordItem recordItem);

    void showAudiobook(Record feedRecord);

    void hideLoading();

    void showEmptyState();

    void showError();

    void setLoadingVisible(boolean visible);

    void showLogin();

    void showProgress();

    void hideProgress();

    void showAccount();

    void showNoConnection();

    void showMessage(String message);

    void hideDialog();

    void showTitle(String title);

    void showOnline();

    void showNotification();

    void hideKeyboard();

    boolean isLoggedIn();

    void openRecord(String bookId, RecordItem recordItemType);

    void showEmpty();

    void openUrl(String downloadUrl);

    void refresh();

    void showOffline();

    /**
     * The single argument is the text of the warning to show.
     */
    void showWarning(String offline);

    void clearData();

    void setTab(int tabType);

    void openAudiobook(Record audiobook);

    void showDownload();

    void hideDownload();

    void showCode(String authorId);

    void showSuccess();

    void showPage(int pageId);

    void showLibrary();

    void showLibraries(List<DeviceActivation> libraries);

    void openAuthor(String authorId);

    void openFindawayAudiobook(Audiobook audiobook);

    void openSearch(String query, String type);

    /**
     * Callback for a choice UI: onSelected with the chosen item, or onDismissed when it closes
     * without a choice.
     */
    interface Listener {

        void onDismissed();

        void onSelected(String item);
    }

    void showBookClub();

    void setFavorite(boolean state);

    void showPictures(List<PatronTutor> patronTutors);

    void showSuggestions();

    void showCategory(String title);

    void showHome();

    void showCatalog();

    void showOfflineDisclaimer();

    void showDisconnection();
}
