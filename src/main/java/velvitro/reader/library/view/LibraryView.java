/*
 * Declares the calls a library presenter makes on its screen: row updates by adapter position,
 * dialogs and confirmations, progress and messages, and opening books, players and records. Each
 * confirmation hands in a ConfirmAction, which the implementation runs only when the user accepts.
 */
package velvitro.reader.library.view;

import core.app.library.model.book.Book;

import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.library.presenter.adapter.model.LibraryItemView;

public interface LibraryView {
    void openGalteLix(Book book);

    /**
     * The implementation puts the book's title into the delete message.
     */
    void confirmDeleteLoan(String bookTitle, ConfirmAction action);

    void onParentUpdated();

    void refreshItems();

    void showNotCompatibleError();

    void openMediaPlayer(Book book, boolean isStreaming);

    void setEmptyVisible(boolean visible);

    void showRecordInformation(String recordId);

    void showDownloadFailed();

    void showFreeDownloadNotCompatible();

    void showError(String errorMessage);

    void confirmStreamingDownload(ConfirmAction action);

    void confirmReturnLoan(ConfirmAction action);

    void openBook(Book book, String filePath, boolean forceAdobe);

    void openLoanDetail(Book book);

    void trackEvent(String eventName);

    void showNotEnoughSpace();

    /**
     * downloadSize is formatted with FormatUtils.formatSize and put into the confirmation message.
     */
    void confirmDownload(ConfirmAction action, long downloadSize);

    void showNoInternetError();

    /**
     * selectedOption is an index into the sort labels and is shown as already selected.
     */
    void showSortDialog(int selectedOption);

    void hideLoading();

    void stopRefreshing();

    void showRenewSuccess();

    void confirmBookDownload(ConfirmAction yesAction);

    void showStreamingOrNetworkError();

    void openFindawayAudiobook(Audiobook audiobook);

    /**
     * The position-based methods refer to positions in the adapter the presenter supplies. The
     * implementation ignores them while the list is not bound.
     */
    void changeItem(int position);

    void showDownloadCompleted();

    /**
     * Returns null when no row currently on screen holds a book with the same id.
     */
    LibraryItemView findItemView(Book book);

    void insertItem(int position);

    void showOpenResourceError(String resourceId);

    void showDownloading();

    void showReturnLoanProgress();

    void showDeletingProgress();

    void showBookOptions(Book book);

    void showLoadingPopup();

    void removeItem(int position);

    void showDownloadInProgressError();

    /**
     * Called from a dialog's accept button. Cancelling never calls it.
     */
    interface ConfirmAction {
        void onConfirm();
    }
}
