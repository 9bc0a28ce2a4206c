/*
 * Shows the user's borrowed books in a list with pull-to-refresh, and acts as the display side of
 * a LibraryPresenter, which owns the list adapter and decides what to show. The constructor
 * creates the presenter before any view exists. onCreateView then binds the views, attaches the
 * presenter's adapter, and wires up refresh, sorting and the empty-state view. The presenter calls
 * back through the LibraryView methods to update rows by position, show dialogs, progress and
 * snackbars, and launch readers, players or record screens. List updates are posted through
 * runOnUiThread and are skipped while the list or its adapter is null. One static instance is kept
 * and handed out again unless a new one is forced.
 */
package velvitro.reader.library.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import core.app.library.model.book.Book;
import core.app.library.presenter.LibraryPresenter;

import es.velvitro.mirasur.R;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.base.view.App;
import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.library.presenter.adapter.model.LibraryItemView;
import velvitro.reader.library.presenter.adapter.model.LibraryViewHolder;
import velvitro.reader.main.view.BaseNavigationFragment;
import velvitro.reader.main.view.MainView;
import velvitro.reader.media.view.launcher.MediaPlayerLauncher;
import velvitro.reader.galteLix.view.launcher.GalteLixLauncher;
import velvitro.reader.reader.base.view.launcher.ReaderLauncher;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.record.view.launcher.RecordLauncher;
import velvitro.reader.utils.FormatUtils;
import velvitro.reader.utils.analytics.AnalyticsTracker;
import velvitro.reader.utils.logging.ErrorLogger;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;
import velvitro.reader.utils.widgets.AlertDialogBuilder;
import velvitro.reader.utils.widgets.IconListAdapter;

public class LibraryFragment extends BaseNavigationFragment implements LibraryView {

    /**
     * Set by ButterKnife in onCreateView and set back to null by unbind, which is why the
     * callbacks below check it for null before touching the adapter.
     */
    @BindView(R.id.library_list)
    RecyclerView mLibraryRecyclerView;

    @BindView(R.id.librarySwipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindString(R.string.BOOKSHELVES)
    String mTitle;

    @BindString(R.string.BOOKSHELF_CONFIRM_DOWNLOAD_TITLE)
    String strTitleDownloadBook;

    @BindString(R.string.BOOKSHELF_CONFIRM_DOWNLOAD)
    String strDownloadBook;

    @BindString(R.string.STRING_MENU_SPINNER_RETURN_LOAN_LABEL)
    String strReturnLoanLabel;

    @BindString(R.string.STRING_MENU_SPINNER_DELETING_LOAN_LABEL)
    String strDeletingLoanLabel;

    @BindString(R.string.MENU_POPUP_INFORMATION_LABEL)
    String strInformationPopUpLabel;

    @BindString(R.string.STRING_MENU_POPUP_DELETE_LABEL)
    String strDeletePopUpLabel;

    @BindString(R.string.STRING_MENU_POPUP_RETURN_LOAN_LABEL)
    String strReturnLoanPopUpLabel;

    @BindString(R.string.STRING_POPUP_MESSAGE_LOADING)
    String strLoadingPopUpLabel;

    @BindString(R.string.BOOKSHELF_SUCCESSFUL_DOWNLOAD)
    String msgDownloadCompleted;

    @BindString(R.string.BOOKSHELF_DOWNLOADING)
    String msgDownloading;

    @BindString(R.string.BOOKSHELF_DAMAGED_FILE)
    String msgFileError;

    @BindString(R.string.BOOKSHELF_FAILED_DOWNLOAD)
    String msgDownloadError;

    /**
     * Container for the empty-library message. showEmptyState swaps it with the list; it is never
     * shown alongside it.
     */
    @BindView(R.id.library_empty)
    View libraryEmpty;

    @BindView(R.id.loading_view)
    View loadingView;

    /**
     * The host activity, cast in onAttach. Attaching to a host that does not implement MainView
     * throws ClassCastException there.
     */
    private MainView mainView;

    private View rootView;

    private LibraryPresenter presenter;
    /**
     * Shared by getInstance and getOrCreateInstance. It keeps a static reference to the last
     * fragment created.
     */
    private static LibraryFragment instance;

    /**
     * Labels for the sort dialog. A label's index is the value passed to presenter.sortBy, so the
     * order set in onCreateView defines the sort codes. The array is null until onCreateView has
     * run.
     */
    String[] sortOptions;

    /**
     * The presenter is built here, so getPresenter, onHiddenChanged and reloadPresenter can reach
     * it before onCreateView. The presenter receives this fragment as its view.
     */
    public LibraryFragment() {
        this.presenter = new LibraryPresenter(this);
    }

    /**
     * The three adapter helpers assume the adapter is non-null. Their public callers check that
     * first and run them on the UI thread.
     */
    private void removeAdapterItem(int position) {
        mLibraryRecyclerView.getAdapter().notifyItemRemoved(position);
    }

    private void changeAdapterItem(int position) {
        mLibraryRecyclerView.getAdapter().notifyItemChanged(position);
    }

    private void insertAdapterItem(int position) {
        mLibraryRecyclerView.getAdapter().notifyItemInserted(position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_library_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run right after the root view is obtained, because every bound
        // field used below is null until then.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        
        applyToolbar(mTitle, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked for the sort item.
        setHasOptionsMenu(true);

        mLibraryRecyclerView.setLayoutManager(new ActivityLinearLayoutManager(context));
        // The adapter belongs to the presenter, so the positions later passed to changeItem,
        // insertItem and removeItem are positions in the presenter's own data.
        mLibraryRecyclerView.setAdapter(presenter.getAdapter());
        mLibraryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.line_divider));
        mLibraryRecyclerView.addItemDecoration(dividerItemDecoration);

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_color));
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.transparent));
        // A pull gesture goes through refreshLibrary, so the spinner stays on until the presenter
        // calls stopRefreshing.
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshLibrary);

        // Index 0 is title, 1 is author and 2 is reading. For example, choosing "author" makes
        // onSortOptionSelected pass 1 to presenter.sortBy.
        sortOptions = new String[]{
            getString(R.string.STRING_TITLE_ORDER),
            getString(R.string.STRING_AUTHOR),
            getString(R.string.STRING_READING)
        };

        TextView emptyMessage = libraryEmpty.findViewById(R.id.text_empty_message);
        emptyMessage.setText(R.string.BOOKSHELF_EMPTY);
        
        // Fires each time the view is created, not only on the first display.
        AnalyticsTracker.getInstance().trackEvent("dashboard_menu_checkouts");

        return rootView;
    }

    /**
     * Turns the spinner on explicitly so that onParentUpdated shows it too, and not just a user
     * pull. It stays visible until the presenter calls stopRefreshing.
     */
    private void refreshLibrary() {
        mSwipeRefreshLayout.setRefreshing(true);
        presenter.loadLibrary();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // updateState runs on both hide and show, while the library is reloaded only when the
        // fragment becomes visible again.
        if (presenter != null) {
            presenter.updateState();
            if (!hidden) {
                presenter.loadLibrary();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainView = (MainView) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items left by a previously shown fragment from piling up with the
        // library menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.library_menu_items, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sort item is reported as handled even when sorting is refused. Any other item
        // returns false so the host can handle it.
        if (item.getItemId() == R.id.sort_item) {
            // Sorting is not allowed while a download is running
            if (presenter != null && presenter.isDownloading()) {
                showDownloadInProgressMessage();
            } else {
                presenter.showSortOptions();
            }
            return true;
        }
        return false;
    }

    private void showDownloadInProgressMessage() {
        Snackbar.make(rootView, R.string.ERROR_NO_ORDERING_WHITH_DONWLOAD_IN_PROGRESS, Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * These position callbacks may arrive off the UI thread. When the view has been destroyed or
     * unbound, they are silently dropped.
     */
    @Override
    public void changeItem(int position) {
        if (mLibraryRecyclerView != null && mLibraryRecyclerView.getAdapter() != null) {
            runOnUiThread(() -> changeAdapterItem(position));
        }
    }

    @Override
    public void insertItem(int position) {
        if (mLibraryRecyclerView != null && mLibraryRecyclerView.getAdapter() != null) {
            runOnUiThread(() -> insertAdapterItem(position));
        }
    }

    @Override
    public void removeItem(int position) {
        if (mLibraryRecyclerView != null && mLibraryRecyclerView.getAdapter() != null) {
            runOnUiThread(() -> removeAdapterItem(position));
        }
    }

    @Override
    public void refreshItems() {
        if (mLibraryRecyclerView != null && mLibraryRecyclerView.getAdapter() != null) {
            runOnUiThread(() -> notifyItemsChanged());
        }
    }

    @Override
    public void stopRefreshing() {
        // Guarded on the context rather than the list, so it only needs the fragment to be
        // attached.
        if (context != null) {
            runOnUiThread(() -> hideRefreshing());
        }
    }

    @Override
    public void onParentUpdated() {
        refreshLibrary();
    }

    public LibraryPresenter getPresenter() {
        return presenter;
    }

    public static LibraryFragment getInstance() {
        return getOrCreateInstance(false);
    }

    // Reuses the shared instance unless a new one is requested
    public static LibraryFragment getOrCreateInstance(boolean forceCreate) {
        if (instance == null || forceCreate) {
            instance = new LibraryFragment();
        }
        return instance;
    }

    @Override
    public void openBook(Book book, String filePath, boolean forceAdobe) {
        hideLoading();
        if (book != null && book.getLoan() != null && book.getFormat() != null) {
            openReader(book, filePath);
        } else {
            showOpenResourceError(book == null ? "" : book.getResourceId());
        }
    }

    @Override
    public void openMediaPlayer(Book book, boolean isStreaming) {
        if (book != null && !book.getResourceId().isEmpty()) {
            new MediaPlayerLauncher(
                    context,
                    book.getResourceId(),
                    !isStreaming,
                    presenter.isDownloaded(book)
            ).launch();
        }
    }

    @Override
    public void openGalteLix(Book book) {
        new GalteLixLauncher((AppCompatActivity) requireActivity(), book, book.getMediaUrl()).launch();
    }

    @Override
    public void openLoanDetail(Book book) {
        new RecordLauncher(
                context,
                book.getLoan().getRecord().getId(),
                book.getLoan().getRecord().getTitle()
        ).launch();
    }

    @Override
    public void openFindawayAudiobook(Audiobook audiobook) {
        if (audiobook != null && mainView != null) {
            mainView.openFindawayAudiobook(audiobook);
        }
    }

    @Override
    public void showRecordInformation(String recordId) {
        mainView.openRecord(recordId, RecordItem.USER_SCREENS);
    }

    @Override
    public void trackEvent(String eventName) {
        AnalyticsTracker.getInstance().trackEvent(eventName);
    }

    @Override
    public void showLoadingPopup() {
        showProgressDialog("", strLoadingPopUpLabel);
    }

    @Override
    public void showDeletingProgress() {
        showProgressDialog("", strDeletingLoanLabel);
    }

    @Override
    public void showReturnLoanProgress() {
        showProgressDialog("", strReturnLoanLabel);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showBookOptions(final Book book) {
        List<String> items = new ArrayList<>();
        items.add(strInformationPopUpLabel);

        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.i_info_24);

        if (presenter.canDelete(book)) {
            items.add(strDeletePopUpLabel);
            icons.add(R.drawable.i_delete_24);
        }

        if (presenter.canReturn(book)) {
            items.add(strReturnLoanPopUpLabel);
            icons.add(R.drawable.i_loan_24);
        }

        ListAdapter menuAdapter = new IconListAdapter(requireContext(), items, icons);
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle("");
        // The choice is resolved by label rather than by index, because positions shift when
        // options are left out. For example, when delete is not allowed, return is at index 1.
        builder.setAdapter(menuAdapter, (dialog, which) -> onPopupItemSelected(menuAdapter, book, dialog, which));
        builder.show();
    }

    @Override
    public void confirmReturnLoan(ConfirmAction action) {
        showConfirmDialog(
                -1,
                R.string.BOOKSHELF_RETURN_LOAN,
                R.string.CONFIRM_RETURN_LOAN,
                (dialog, which) -> action.onConfirm(),
                R.string.REUSABLE_KEY_CANCEL,
                (dialog, which) -> dialog.dismiss()
        );
    }

    @Override
    public void confirmDeleteLoan(String bookTitle, ConfirmAction action) {
        showTextDialog(
                getString(R.string.STRING_DELETE_ITEM),
                String.format(getString(R.string.STRING_DELETE_TITLE_ITEM), bookTitle),
                R.string.CONFIRM_DELETE_LOAN,
                (dialog, which) -> action.onConfirm(),
                R.string.REUSABLE_KEY_CANCEL,
                (dialog, which) -> dialog.dismiss()
        );
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        if (mLibraryRecyclerView != null) {
            runOnUiThread(() -> showEmptyState(visible));
        }
    }

    /**
     * Besides swapping the list and the empty view, this always hides the loading view, so the
     * first result from the presenter ends the initial loading state.
     */
    private void showEmptyState(boolean empty) {
        mLibraryRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        libraryEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void hideRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void notifyItemsChanged() {
        mLibraryRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Labels are compared without regard to case. A label that matches none of the three does
     * nothing, and the dialog parameter is not used.
     */
    private void onPopupItemSelected(ListAdapter adapter, Book book, DialogInterface dialog, int which) {
        if (adapter.getItem(which).toString().equalsIgnoreCase(strInformationPopUpLabel)) {
            presenter.showInformation(book.getRecordId());
        } else if (adapter.getItem(which).toString().equalsIgnoreCase(strDeletePopUpLabel)) {
            presenter.deleteLoan(book);
        } else if (adapter.getItem(which).toString().equalsIgnoreCase(strReturnLoanPopUpLabel)) {
            presenter.returnLoan(book);
        }
    }

    /**
     * The index comes straight from the single-choice list, so it lines up with sortOptions. The
     * dialog is closed after sorting.
     */
    private void onSortOptionSelected(DialogInterface dialog, int selectedSort) {
        presenter.sortBy(selectedSort);
        dialog.dismiss();
    }

    /**
     * Counts the row views currently attached to the RecyclerView, not the adapter's items. It
     * returns false when the list is not bound.
     */
    public boolean isListEmpty() {
        return mLibraryRecyclerView != null && mLibraryRecyclerView.getChildCount() == 0;
    }

    public void deleteItem(String itemId) {
        presenter.deleteItem(itemId);
    }

    public void reloadPresenter() {
        if (presenter != null) {
            presenter.reload();
        }
    }

    /**
     * Calls hideLoading again, so callers that reach it directly also dismiss any progress dialog.
     */
    public void openReader(Book book, String filePath) {
        hideLoading();
        new ReaderLauncher(context, book, filePath).launch();
    }

    /**
     * The presenter is told about the damaged file before the progress is hidden and the snackbar
     * is shown.
     */
    public void onDownloadFileError(String filePath) {
        presenter.onFileError(filePath);
        hideLoading();
        Snackbar error = Snackbar.make(rootView, msgFileError, Snackbar.LENGTH_LONG);
        error.getView().setBackgroundColor(requireContext().getResources().getColor(R.color.color_101));
        error.show();
    }

    @Override
    public void showError(String errorMessage) {
        showMessageDialog(errorMessage, null);
    }

    @Override
    public void showNoInternetError() {
        showMessageDialog(getString(R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION_FUNCTIONALITY), null);
    }

    @Override
    public void showNotEnoughSpace() {
        showErrorDialog(R.string.BOOKSHELF_NOT_ENOUGH_SPACE);
    }

    @Override
    public void showNotCompatibleError() {
        showMessageDialog(getString(R.string.ERROR_TITLE_NOT_COMPATIBLE_WITH_DEVICE), null);
    }

    @Override
    public void showStreamingOrNetworkError() {
        showMessageDialog(getString(NetworkUtils.isConnected()
                ? R.string.STRING_ERROR_MESSAGE_DIALOG_STREAMING_NOT_AVAILABLE
                : R.string.STRING_ERROR_MESSAGE_NO_INTERNET_CONNECTION), null);
    }

    @Override
    public void showFreeDownloadNotCompatible() {
        showDialog(
                -1,
                R.string.FREE_DOWNLOAD_NOT_COMPATIBLE,
                R.string.REUSABLE_KEY_ACCEPT,
                (dialog, which) -> dialog.dismiss()
        );
    }

    @Override
    public void showSortDialog(int selectedSort) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.SORT_EVENT);
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(App.getAppString(R.string.SORT_ITEM));
        builder.setSingleChoiceItems(
                sortOptions,
                selectedSort,
                (dialog, which) -> onSortOptionSelected(dialog, which)
        );
        builder.create().show();
    }

    @Override
    public void confirmDownload(ConfirmAction yesAction, long size) {
        showTextDialog(
                strTitleDownloadBook,
                String.format(strDownloadBook, FormatUtils.formatSize(size)),
                R.string.REUSABLE_KEY_ACCEPT,
                (dialog, which) -> {
                    yesAction.onConfirm();
                    dialog.dismiss();
                },
                R.string.REUSABLE_KEY_CANCEL,
                (dialog, which) -> dialog.dismiss()
        );
    }

    @Override
    public void confirmBookDownload(ConfirmAction yesAction) {
        showConfirmDialog(
                R.string.BOOKSHELF_CONFIRM_DOWNLOAD_TITLE,
                R.string.BOOKSHELF_CONFIRM_DOWNLOAD_USING_DATA_BUNDLE,
                R.string.REUSABLE_KEY_ACCEPT,
                (dialog, which) -> {
                    yesAction.onConfirm();
                    dialog.dismiss();
                },
                R.string.REUSABLE_KEY_CANCEL,
                (dialog, which) -> dialog.dismiss()
        );
    }

    @Override
    public void confirmStreamingDownload(ConfirmAction yesAction) {
        showConfirmDialog(
                R.string.BOOKSHELF_CONFIRM_DOWNLOAD_TITLE,
                R.string.BOOKSHELF_CONFIRM_STREAMING_USING_DATA_BUNDLE,
                R.string.REUSABLE_KEY_ACCEPT,
                (dialog, which) -> {
                    yesAction.onConfirm();
                    dialog.dismiss();
                },
                R.string.REUSABLE_KEY_CANCEL,
                (dialog, which) -> dialog.dismiss()
        );
    }

    @Override
    public void showOpenResourceError(String resourceId) {
        ErrorLogger.logOpenResourceError(resourceId, "NULL");
        showMessageDialog(getString(R.string.STRING_INTENT_ERROR_OPEN_RESOURCE), null);
    }

    @Override
    public void showDownloading() {
        Snackbar.make(rootView, msgDownloading, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showDownloadFailed() {
        hideLoading();
        Snackbar error = Snackbar.make(rootView, msgDownloadError, Snackbar.LENGTH_LONG);
        error.getView().setBackgroundColor(requireContext().getResources().getColor(R.color.color_101));
        error.show();
    }

    @Override
    public LibraryItemView findItemView(Book book) {
        if (mLibraryRecyclerView != null && mLibraryRecyclerView.getAdapter() != null) {
            for (int i = 0; i < mLibraryRecyclerView.getAdapter().getItemCount(); i++) {
                LibraryViewHolder itemViewAt = (LibraryViewHolder) mLibraryRecyclerView.findViewHolderForAdapterPosition(i);
                if (itemViewAt != null) {
                    // Each item view carries its book as tag
                    Book itemBook = (Book) itemViewAt.itemView.getTag();
                    // Books are matched by id without regard to case. The first match wins.
                    if (itemBook != null && itemBook.getId().equalsIgnoreCase(book.getId())) {
                        return itemViewAt;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void showDownloadCompleted() {
        Snackbar.make(rootView, msgDownloadCompleted, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showDownloadInProgressError() {
        Snackbar.make(rootView, R.string.BOOKSHELF_ERROR_DOWNLOAD_IN_PROGRESS, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showRenewSuccess() {
        Snackbar.make(rootView, R.string.STRING_SNACK_MESSAGE_RENEW_LOAN, Snackbar.LENGTH_LONG).show();
    }
}
