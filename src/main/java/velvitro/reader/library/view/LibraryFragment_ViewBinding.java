/*
 * Fills a LibraryFragment's view and string fields from a root view, and later clears the view
 * fields. The constructor looks up four views by id under that root and reads 13 strings from the
 * root's resources. The lookup fails when a required view is missing or has the wrong type. unbind
 * nulls the four view fields and marks the binding as used, so a second call throws.
 */
package velvitro.reader.library.view;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class LibraryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. A null value means the bindings have already been cleared.
     */
    private LibraryFragment target;

    public LibraryFragment_ViewBinding(LibraryFragment libraryFragment, View view) {
        this.target = libraryFragment;
        libraryFragment.mLibraryRecyclerView = Utils.findRequiredViewAsType(view, R.id.library_list, "field 'mLibraryRecyclerView'", RecyclerView.class);
        libraryFragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.librarySwipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        libraryFragment.libraryEmpty = Utils.findRequiredView(view, R.id.library_empty, "field 'libraryEmpty'");
        libraryFragment.loadingView = Utils.findRequiredView(view, R.id.loading_view, "field 'loadingView'");
        // The strings are read from the root view's context, so they follow that context's
        // configuration.
        Resources res = view.getContext().getResources();
        libraryFragment.mTitle = res.getString(R.string.BOOKSHELVES);
        libraryFragment.strTitleDownloadBook = res.getString(R.string.BOOKSHELF_CONFIRM_DOWNLOAD_TITLE);
        libraryFragment.strDownloadBook = res.getString(R.string.BOOKSHELF_CONFIRM_DOWNLOAD);
        libraryFragment.strReturnLoanLabel = res.getString(R.string.STRING_MENU_SPINNER_RETURN_LOAN_LABEL);
        libraryFragment.strDeletingLoanLabel = res.getString(R.string.STRING_MENU_SPINNER_DELETING_LOAN_LABEL);
        libraryFragment.strInformationPopUpLabel = res.getString(R.string.MENU_POPUP_INFORMATION_LABEL);
        libraryFragment.strDeletePopUpLabel = res.getString(R.string.STRING_MENU_POPUP_DELETE_LABEL);
        libraryFragment.strReturnLoanPopUpLabel = res.getString(R.string.STRING_MENU_POPUP_RETURN_LOAN_LABEL);
        libraryFragment.strLoadingPopUpLabel = res.getString(R.string.STRING_POPUP_MESSAGE_LOADING);
        libraryFragment.msgDownloadCompleted = res.getString(R.string.BOOKSHELF_SUCCESSFUL_DOWNLOAD);
        libraryFragment.msgDownloading = res.getString(R.string.BOOKSHELF_DOWNLOADING);
        libraryFragment.msgFileError = res.getString(R.string.BOOKSHELF_DAMAGED_FILE);
        libraryFragment.msgDownloadError = res.getString(R.string.BOOKSHELF_FAILED_DOWNLOAD);
    }

    @Override
    public void unbind() {
        LibraryFragment target = this.target;
        // A second unbind fails here rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the views are cleared; the string fields keep their values. The fragment's null
        // checks on mLibraryRecyclerView depend on this reset.
        target.mLibraryRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.libraryEmpty = null;
        target.loadingView = null;
    }
}
