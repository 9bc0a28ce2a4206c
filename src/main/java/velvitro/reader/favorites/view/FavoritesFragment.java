/*
 * Shows the favorites tab as a paginated list whose adapter belongs to a FavoritesPresenter. The
 * presenter is built in onCreateView from the host captured in onAttach, so attach must come
 * first. The presenter then drives the screen back through the FavoritesView callbacks: delete
 * dialogs, loading, errors, empty state and disconnection. Callbacks that may arrive off the main
 * thread post their view changes to a bound view or run them on the UI thread. The initialLoad
 * flag is reset on each attach and shared with updateEmptyState, so the first empty result after
 * attaching keeps the loader showing.
 */
package velvitro.reader.favorites.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.favorites.presenter.FavoritesPresenter;

import velvitro.reader.base.view.App;
import velvitro.reader.main.view.BaseNavigationFragment;
import velvitro.reader.main.view.MainView;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;
import velvitro.reader.utils.widgets.recyclerview.CustomAnimator;
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView;

/**
 * Fragment for showing the Main activity "Favorites" tab
 * Host activity must implement public interface MainView, if not exception is thrown
 */
public class FavoritesFragment extends BaseNavigationFragment implements FavoritesView {

    /**
     * Null until onCreateView runs, so every path that calls through it, including onHiddenChanged
     * and the dialog buttons, needs the view created first.
     */
    private FavoritesPresenter presenter;
    /**
     * Cast from the attaching context and handed to the presenter in onCreateView.
     */
    private MainView host;

    @BindView(es.velvitro.mirasur.R.id.favorites_recycler_view)
    PaginationRecyclerView mFavoritesRecyclerView;

    @BindView(es.velvitro.mirasur.R.id.text_empty_message)
    AppCompatTextView mEmptyTextView;

    @BindView(es.velvitro.mirasur.R.id.favorites_empty)
    View mFavoritesEmptyView;

    @BindView(es.velvitro.mirasur.R.id.loading_view)
    View mLoadingView;

    @BindString(es.velvitro.mirasur.R.string.STRING_FAVORITES)
    String mTitle;

    @BindString(es.velvitro.mirasur.R.string.STRING_FAVORITES_LABEL_EMPTY)
    String mEmptyLabel;

    /**
     * True from attach until the first empty result is handled by updateEmptyState.
     */
    private boolean initialLoad=true;

    /**
     * Positive button of the single delete dialog; it only calls deletePendingFavorite on the
     * presenter.
     */
    private void confirmDelete(DialogInterface dialogInterface, int which) {
        // Deletes whichever favorite the presenter holds as pending; this fragment keeps no record
        // of it.
        presenter.deletePendingFavorite();
    }

    /**
     * Positive button of the delete-all dialog; it only calls deleteSelected on the presenter.
     */
    private void confirmDeleteAll(DialogInterface dialogInterface, int which) {
        presenter.deleteSelected();
    }

    public void refreshContent() {
        // Restarts paging through the presenter; the fragment itself changes no view here.
        presenter.reloadFirstPage();
    }

    /** Binds the shown rows again, so each shows its title's state as it now is. */
    public void refreshView() {
        presenter.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showDeleteConfirmation() {
        final int confirmDeleteKey = es.velvitro.mirasur.R.string.REUSABLE_KEY_CONFIRM_DELETE;
        final int okKey = es.velvitro.mirasur.R.string.STRING_DELETE_BUTTON;
        final int cancelKey = es.velvitro.mirasur.R.string.REUSABLE_KEY_CANCEL;
        // Nothing is deleted unless the positive button runs; the cancel action only dismisses the
        // dialog.
        showConfirmDialog(-1, confirmDeleteKey, okKey, (dialog, which) -> confirmDelete(dialog, which), cancelKey, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void showMaxTitlesError() {
        showMessageDialog(getString(es.velvitro.mirasur.R.string.LOAN_ERROR_MAX_TITLES), null);
        // The dialog is shown first, then the loader is hidden on the UI thread so a waiting
        // spinner does not stay behind the message.
        runOnUiThread(this::hideLoadingOnMaxTitles);
    }


    @Override
    public void showDeleteAllConfirmation() {
        final int confirmDeleteAllKey = es.velvitro.mirasur.R.string.REUSABLE_KEY_CONFIRM_DELETE_ALL;
        final int okKey = es.velvitro.mirasur.R.string.STRING_DELETE_BUTTON;
        final int cancelKey = es.velvitro.mirasur.R.string.REUSABLE_KEY_CANCEL;
        // Same layout as the single delete dialog, but the positive button removes every selected
        // favorite through the presenter.
        showConfirmDialog(-1, confirmDeleteAllKey, okKey, (dialog, which) -> confirmDeleteAll(dialog, which), cancelKey, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void showLoading() {
        // Posting to the loading view's queue lets a caller on any thread ask for the loader and
        // still have it changed on the main thread.
        mLoadingView.post(this::showLoadingView);
    }
    @Override
    public void showError(String message) {
        showMessageDialog(message, null);
        // The loader is hidden after the message is queued, so an error always ends the loading
        // state.
        runOnUiThread(this::hideLoadingView);
    }

    @Override
    public void setEmptyState(boolean empty) {
        // The switch is posted, so updateEmptyState runs later on the main thread and sees
        // initialLoad as it is then.
        mFavoritesRecyclerView.post(() -> updateEmptyState(empty));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (MainView) context;
        // Each new attach treats its first empty result as initial again.
        initialLoad=true;
    }

    @Override
    public void showDisconnection() {
        super.showDisconnectionView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields must be bound before applyToolbar and the recycler setup below, which read mTitle
        // and the bound views.
        ButterKnife.bind(this, rootView);
        applyToolbar(mTitle, false);
        // The presenter needs the host cast in onAttach, and its adapter must exist before
        // setAdapter below.
        presenter = new FavoritesPresenter(host, this);
        mFavoritesRecyclerView.setLayoutManager(new ActivityLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mFavoritesRecyclerView.setAdapter(presenter.getAdapter());
        mFavoritesRecyclerView.setItemAnimator(new CustomAnimator());
        // A vertical divider drawn with the app's line drawable between rows.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(context, es.velvitro.mirasur.R.drawable.line_divider));
        mFavoritesRecyclerView.addItemDecoration(itemDecorator);
        mEmptyTextView.setText(mEmptyLabel);
        return rootView;
    }

    /* CLASS METHODS */
    public static FavoritesFragment newInstance() {
        // Takes no arguments; all state comes later from onAttach and onCreateView.
        return new FavoritesFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return es.velvitro.mirasur.R.layout.fragment_favorites;
    }

    @Override
    protected void setSecondaryVisible(boolean secondaryVisible) {
        super.setSecondaryVisible(secondaryVisible);
        // Forwards to onHiddenChanged so refreshing and the error/disconnection view follow secondary
        // visibility.
        onHiddenChanged(secondaryVisible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is passed straight to the presenter, so refreshing is set to true while
        // the tab is hidden and false when it is shown.
        presenter.setRefreshing(hidden);
        // The network check runs only when the tab is shown with nothing stacked over it.
        // Connected clears the error view; offline shows the disconnection view.
        if (!hidden && !hasSecondaryFragment()) {
            if (ReaderUtils.isNetworkConnected(App.getAppContext())) {
                hideErrorView();
            } else {
                showDisconnectionView();
            }
        }
    }

    /**
     * On the first call with empty true only the flag is cleared and no view changes, so the
     * loading view stays as it is. Every later call switches the list and empty view and hides the
     * loader.
     */
    private void updateEmptyState(boolean empty) {
        // Trace: after attach, the first call with empty true only clears the flag. A second empty
        // call then hides the list, shows the empty view and hides the loader. A first call with
        // empty false goes straight to the else branch.
        if(initialLoad && empty){
            initialLoad=false;
        }else {
            mFavoritesRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            mFavoritesEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingOnMaxTitles() {
        mLoadingView.setVisibility(View.GONE);
    }
}
