/*
 * Keeps the library tab's list in one list that is shared with the adapter. It is filled from the
 * server's loans, or offline from the loan repository's stored copy, plus the free titles the
 * repository keeps, then sorted by the saved preference. Every change to that list is followed by
 * a view call for the same position, so the adapter stays in step. Download state is read from a
 * DownloadRecorder by resource id. One download at a time runs through a FileDownloader, and its
 * callbacks and progress are posted to the main thread. openBook picks the reader, a download, a
 * player or the web player from the format, the stored file and connectivity.
 */
package core.app.library.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.data.model.book.icon.BookIcon;
import app.galtelix.sync.PlaybackSyncPresenter;
import app.databinding.download.manager.DownloadObserver;
import app.databinding.download.manager.data.DownloadRecorder;
import app.databinding.download.manager.data.DownloadableResource;

import core.app.library.model.book.Book;
import core.data.record.model.entity.Record;

import rx.android.schedulers.AndroidSchedulers;

import velvitro.reader.base.view.App;
import velvitro.reader.findaway.model.network.FindawayRepository;
import velvitro.reader.galteLix.model.network.PlaybackSyncService;
import velvitro.reader.library.model.network.LibraryServices;
import velvitro.reader.library.presenter.adapter.LibraryAdapter;
import velvitro.reader.library.presenter.adapter.model.LibraryItemView;
import velvitro.reader.library.view.LibraryView;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.network.RetrofitFactory;
import velvitro.reader.utils.network.download.DownloadCallback;
import velvitro.reader.utils.network.download.DownloadProgress;
import velvitro.reader.utils.network.download.FileDownloader;
import velvitro.reader.utils.network.download.ProgressReporter;

/**
 * The library tab's logic: the patron's loans from the library server with the download state
 * this device keeps, their order, returning a loan, downloading and deleting a loan's file, and
 * opening a loan in the reader, a player or the web player.
 */
public class LibraryPresenter implements DownloadObserver {

    /**
     * Saved sort values: any value other than these two sorts by last opened.
     */
    private static final int SORT_TITLE = 0;
    private static final int SORT_AUTHOR = 1;

    private final LibraryView view;
    /**
     * The adapter holds this same list object, so it is changed in place and never replaced;
     * positions given to the view are indices into it.
     */
    private final List<Book> books = new ArrayList<>();
    private final LibraryAdapter adapter = new LibraryAdapter(this, books);
    /**
     * Download callbacks and progress are posted through this handler, so the view is only touched
     * on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by recorder(); read it through that method, never the field.
     */
    private DownloadRecorder recorder;
    private FileDownloader downloader;
    /**
     * The book of the latest download started; isDownloading(Book) compares against it by
     * reference.
     */
    private Book downloadingBook;

    public LibraryPresenter(LibraryView view) {
        this.view = view;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    private DownloadRecorder recorder() {
        if (recorder == null) {
            recorder = new DownloadRecorder();
        }
        return recorder;
    }

    /**
     * Builds a new service proxy on each call.
     */
    private LibraryServices service() {
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(LibraryServices.class);
    }

    private String patronId() {
        return UserPreferences.getInstance().getUserId();
    }

    /**
     * Offline, the repository's last stored loans are shown along with the error. Online, the
     * server's list replaces them; on failure the current list is left as it is.
     */
    public void loadLibrary() {
        if (!NetworkUtils.isConnected()) {
            onLoansLoaded(App.getAppComponent().getLoanRepository().getLoans());
            view.showNoInternetError();
            return;
        }
        service().getLoans(patronId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoansLoaded, error -> {
                    view.stopRefreshing();
                    view.showError(error.getMessage());
                });
    }

    public void refreshLibrary() {
        loadLibrary();
    }

    private void onLoansLoaded(List<Book> loans) {
        books.clear();
        books.addAll(loans);
        // Stored before the free books are appended, so the repository's loan list holds only
        // server loans.
        App.getAppComponent().getLoanRepository().setLoans(loans);
        books.addAll(App.getAppComponent().getLoanRepository().getFreeBooks());
        sort();
        view.refreshItems();
        view.setEmptyVisible(books.isEmpty());
        view.stopRefreshing();
    }

    /**
     * The rows show the download state again (a file may have been deleted or added meanwhile).
     */
    public void updateState() {
        view.refreshItems();
    }

    public void reload() {
        sort();
        view.refreshItems();
    }

    public void showSortOptions() {
        view.showSortDialog(UserPreferences.getInstance().getRunningStatusSortPreference());
    }

    public void sortBy(int sort) {
        UserPreferences.getInstance().setRunningStatusSortPreference(sort);
        reload();
    }

    /**
     * By title, by author, or by reading: the books last opened first, then the others by title.
     */
    private void sort() {
        int sort = UserPreferences.getInstance().getRunningStatusSortPreference();
        // Case-insensitive title order, also used as the tie-breaker for the other two sorts.
        Comparator<Book> byTitle = Comparator.comparing(book -> book.getResource().getInfo().getTitle(), String.CASE_INSENSITIVE_ORDER);
        if (sort == SORT_TITLE) {
            Collections.sort(books, byTitle);
        } else if (sort == SORT_AUTHOR) {
            Collections.sort(books, Comparator.<Book, String>comparing(book -> book.getResource().getInfo().getAuthor(), String.CASE_INSENSITIVE_ORDER).thenComparing(byTitle));
        } else {
            // Example: books last opened at 200 and 100 and one never opened (0) come out as 200,
            // 100, 0; equal times fall back to title.
            Collections.sort(books, Comparator.comparingLong(this::lastOpened).reversed().thenComparing(byTitle));
        }
    }

    /**
     * Books with no recorded file count as 0, so they sort after any opened ones.
     */
    private long lastOpened(Book book) {
        DownloadableResource resource = recorder().find(book.getResourceId());
        return resource == null ? 0 : resource.getLastOpened();
    }

    public boolean isDownloading() {
        return downloader != null && downloader.isDownloading();
    }

    /**
     * Only the recorder's entry is checked, not whether the file still exists.
     */
    public boolean isDownloaded(Book book) {
        return recorder().find(book.getResourceId()) != null;
    }

    public boolean canDelete(Book book) {
        return isDownloaded(book) && !isDownloading(book);
    }

    /**
     * A free book's loan has endTime 0, so it can never be returned; neither can the book being
     * downloaded.
     */
    public boolean canReturn(Book book) {
        return !book.isFree() && !isDownloading(book);
    }

    private boolean isDownloading(Book book) {
        // Reference equality, so a Book from a later load with the same ids does not match.
        return isDownloading() && book == downloadingBook;
    }

    public void showOptions(Book book) {
        view.showBookOptions(book);
    }

    public void showInformation(String recordId) {
        view.showRecordInformation(recordId);
    }

    public void deleteLoan(Book book) {
        // Runs after the patron confirms. The recorder forgets the file; a free book then leaves
        // both the repository and the list, while a loan's row is only redrawn.
        view.confirmDeleteLoan(book.getResource().getInfo().getTitle(), () -> {
            view.showDeletingProgress();
            recorder().delete(book.getResourceId());
            view.hideLoading();
            if (book.isFree()) {
                // A free title has nothing left to open once its file is gone.
                App.getAppComponent().getLoanRepository().keepFreeBook(book, false);
                // indexOf gives -1 if the book has already left the list, and removeBook ignores
                // that.
                removeBook(books.indexOf(book));
            } else {
                view.changeItem(books.indexOf(book));
            }
        });
    }

    public void returnLoan(Book book) {
        view.confirmReturnLoan(() -> {
            view.showReturnLoanProgress();
            // On success, the stored file record is forgotten too and the row is removed; on
            // failure only the message is shown.
            service().returnLoan(patronId(), book.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(returned -> {
                        view.hideLoading();
                        recorder().delete(book.getResourceId());
                        removeBook(books.indexOf(book));
                    }, error -> {
                        view.hideLoading();
                        view.showError(error.getMessage());
                    });
        });
    }

    /**
     * Takes the loan with this checkout or record id off the list.
     */
    public void deleteItem(String id) {
        // Only the first match is removed. Free books carry the record id as both their id and
        // record id, so either kind of id finds them.
        for (int i = 0; i < books.size(); i++) {
            if (id.equals(books.get(i).getId()) || id.equals(books.get(i).getRecordId())) {
                removeBook(i);
                return;
            }
        }
    }

    private void removeBook(int position) {
        // A negative position, meaning the book was not found, changes nothing.
        if (position >= 0) {
            books.remove(position);
            view.removeItem(position);
            view.setEmptyVisible(books.isEmpty());
        }
    }

    /**
     * A downloaded file the reader could not open is forgotten, so the next tap downloads it again.
     */
    public void onFileError(String filePath) {
        // Every book whose recorded path equals the given one exactly is forgotten and redrawn.
        for (Book book : books) {
            DownloadableResource resource = recorder().find(book.getResourceId());
            if (resource != null && resource.getFilePath().equals(filePath)) {
                recorder().delete(book.getResourceId());
                view.changeItem(books.indexOf(book));
            }
        }
    }

    /**
     * An e-book opens in the reader once downloaded (asking first to download it), a title of the
     * audiobook service in its player, other audio and video in the media player from the device or
     * streaming, a streaming title or course in the web player.
     */
    public void openBook(Book book) {
        BookIcon format = book.getFormat();
        DownloadableResource resource = recorder().find(book.getResourceId());
        // The order of checks matters: format first, then downloadable types (stored or not), then
        // offline playback from a stored file, then network-only paths.
        if (format == null) {
            view.showNotCompatibleError();
        } else if (format.isDownloadable() && resource != null) {
            // The open time is what the sort by reading uses.
            resource.setLastOpened(System.currentTimeMillis());
            recorder().save(resource);
            view.openBook(book, resource.getFilePath(), false);
        } else if (format.isDownloadable()) {
            requestDownload(book);
        } else if (resource != null && !NetworkUtils.isConnected()) {
            view.openMediaPlayer(book, false);
        } else if (!NetworkUtils.isConnected()) {
            view.showStreamingOrNetworkError();
        } else if (book.isFindaway()) {
            new FindawayRepository().fetchResources(book)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view::openFindawayAudiobook, error -> view.showError(error.getMessage()));
        } else if (format == BookIcon.AUDIOBOOK || format == BookIcon.VIDEO) {
            // Streams when no file is recorded, otherwise plays the stored one.
            openMediaPlayer(book, resource == null);
        } else {
            view.openGalteLix(book);
        }
    }

    /**
     * The player opens once the server's progress of the title is merged into this device's, so
     * it resumes where the patron left it on any device.
     */
    private void openMediaPlayer(Book book, boolean streaming) {
        // doAfterTerminate opens the player whether the progress fetch succeeds or fails, so
        // playback is never blocked by the sync.
        RetrofitFactory.getInstance().getDefaultRetrofit().create(PlaybackSyncService.class)
                .getProgress(patronId(), book.getMediaId())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> view.openMediaPlayer(book, streaming))
                .subscribe(new PlaybackSyncPresenter());
    }

    private void requestDownload(Book book) {
        // Checks in order: network, one download at a time, then free space in the target
        // directory against the size the server gave. Example: size 50 MB with 40 MB usable shows
        // the space error.
        if (!NetworkUtils.isConnected()) {
            view.showNoInternetError();
        } else if (isDownloading()) {
            view.showDownloadInProgressError();
        } else if (destination(book).getParentFile().getUsableSpace() < book.getResource().getInfo().getSize()) {
            view.showNotEnoughSpace();
        } else {
            view.confirmDownload(() -> download(book), book.getResource().getInfo().getSize());
        }
    }

    private File destination(Book book) {
        // Reached only with a non-null format, since openBook checks for null first. EPUB and PDF
        // get extensions, while video and every other format are stored under the bare resource
        // id.
        switch (book.getFormat()) {
            case EPUB:
                return new File(AppDirectories.getFullBookDir(), book.getResourceId() + ".epub");
            case PDF:
                return new File(AppDirectories.getFullBookDir(), book.getResourceId() + ".pdf");
            case VIDEO:
                return new File(AppDirectories.getVideoDir(), book.getResourceId());
            default:
                return new File(AppDirectories.getAudioDir(), book.getResourceId());
        }
    }

    private void download(Book book) {
        File file = destination(book);
        // Set before the downloader starts, so progress from the first update finds its row.
        downloadingBook = book;
        downloader = new FileDownloader(new ProgressReporter(this));
        view.showDownloading();
        // Both outcomes redraw the row, so it shows the new download state.
        downloader.downloadFromRecord(new DownloadableResource(book.getResourceId(), file.getPath()), file, new DownloadCallback() {
            @Override
            public void onSuccess(DownloadableResource resource) {
                main.post(() -> {
                    view.showDownloadCompleted();
                    view.changeItem(books.indexOf(book));
                });
            }

            @Override
            public void onError(Throwable throwable) {
                main.post(() -> {
                    view.showDownloadFailed();
                    view.changeItem(books.indexOf(book));
                });
            }
        });
        downloader.start();
    }

    /**
     * A free title is downloaded from its resource address and kept under its record id; it is a
     * row of the list, kept on the device, from the start (a row it failed to download leaves).
     */
    public void downloadFreeRecord(Record record) {
        // A PDF gets .pdf; every other format is saved as .epub.
        File file = new File(AppDirectories.getFullBookDir(),
                record.getId() + (record.getFormat() == BookIcon.PDF ? ".pdf" : ".epub"));
        Book book = new Book(record);
        downloadingBook = book;
        // Any existing row for this record is removed first, so the list never holds it twice. The
        // repository keeps the book before the download starts.
        deleteItem(record.getId());
        App.getAppComponent().getLoanRepository().keepFreeBook(book, true);
        // The new row goes to the top, position 0.
        books.add(0, book);
        view.insertItem(0);
        view.setEmptyVisible(false);
        downloader = new FileDownloader(new ProgressReporter(this));
        view.showDownloading();
        downloader.downloadFromUrl(new DownloadableResource(record.getId(), file.getPath()), record.getResource(), file,
                new DownloadCallback() {
                    @Override
                    public void onSuccess(DownloadableResource resource) {
                        main.post(() -> {
                            view.showDownloadCompleted();
                            updateState();
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure, the book is dropped from the repository and its row is
                        // removed by record id.
                        main.post(() -> {
                            view.showDownloadFailed();
                            App.getAppComponent().getLoanRepository().keepFreeBook(book, false);
                            deleteItem(record.getId());
                        });
                    }
                });
        downloader.start();
    }

    @Override
    public void onProgressUpdate(DownloadProgress progress) {
        // Captured before posting, so the update goes to the book that was downloading when the
        // progress arrived.
        Book book = downloadingBook;
        main.post(() -> {
            LibraryItemView item = view.findItemView(book);
            // The row may be off screen, in which case there is no view to update.
            if (item != null) {
                item.showProgress(progress.getPercent());
            }
        });
    }
}
