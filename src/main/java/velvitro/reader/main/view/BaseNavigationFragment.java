/*
 * Base fragment that shows a subclass's content layout in a main frame and stacks secondary
 * fragments, such as records, search results and purchase suggestions, over it in
 * R.id.secondary_framelayout through the child fragment manager. Pushing a fragment hides the main
 * frame and hides the previous top fragment from screen readers. handleBackPress walks down nested
 * navigation fragments, lets the innermost one handle or pop the press, then pops this level and
 * shows the main content again once nothing is left. An error container can overlay either layer.
 * onCreateView must run before any method that touches the views, because the view fields are set
 * only there.
 */
package velvitro.reader.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.search.model.entity.SearchRequest;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.catalogue.model.network.response.FilterOption;
import velvitro.reader.catalogue.model.network.response.FilterSet;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.record.view.RecordFragment;
import velvitro.reader.search.view.searchResult.SearchResultFragment;
import velvitro.reader.suggestPurchase.view.SuggestPurchaseViewFragment;

public abstract class BaseNavigationFragment extends BaseFragment {

    /**
     * Holds the subclass's content view as its only child. It is GONE while secondary fragments
     * are shown.
     */
    private FrameLayout mainFrameLayout;

    private FrameLayout errorContainer;

    protected abstract int getContentLayoutId();

    /**
     * Inflated once in onCreateView and reused by every showDisconnectionView call.
     */
    private View disconnectionView;

    /**
     * A nextAnimId of 0 means there is no custom animation, so the default is used. Otherwise the
     * listener calls onSlideInStart when any animation starts and onSlideOutEnd when it ends, for
     * both enter and exit animations, because the enter flag is not checked.
     */
    @Override
    public Animation onCreateAnimation(int transitionResId, boolean enter, int nextAnimId) {

        if (nextAnimId == 0) {
            return super.onCreateAnimation(transitionResId, enter, nextAnimId);
        }

        Animation anim =
                AnimationUtils.loadAnimation(context, nextAnimId);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                onSlideInStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onSlideOutEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return anim;
    }

    /**
     * Empty hook that subclasses override to react when a transition animation starts.
     */
    protected void onSlideInStart() {

    }

    /**
     * Empty hook that subclasses override to react when a transition animation ends.
     */
    protected void onSlideOutEnd() {

    }

    /**
     * Runs whenever setSecondaryVisible(false) shows the main frame again, so the toolbar matches
     * the main content.
     */
    protected void onMainContentShown() {
        refreshToolbar();
    }

    /**
     * Removing the old views first leaves exactly one error view. bringToFront draws the container
     * above both the main and the secondary frames.
     */
    private void showErrorView(View errorView) {
        errorContainer.removeAllViews();
        errorContainer.addView(errorView);
        errorContainer.setVisibility(View.VISIBLE);
        errorContainer.bringToFront();
    }

    /**
     * Runs the change through runOnUiThread, so callers on other threads can request it.
     */
    private void showViewDeferred(View errorView) {
        runOnUiThread(() -> showErrorView(errorView));
    }

    public void showDisconnectionView() {
        showViewDeferred(disconnectionView);
    }

    public void hideErrorView() {
        errorContainer.removeAllViews();
        errorContainer.setVisibility(View.GONE);
    }

    /**
     * Returns true only when a secondary fragment consumed the press or a back stack was popped.
     * When no secondary fragment is shown, it only syncs visibility and returns false.
     */
    public boolean handleBackPress() {
        boolean backHandled = false;
        if (hasSecondaryFragment()) {
            Fragment secondaryFragment = getChildFragmentManager().findFragmentById(R.id.secondary_framelayout);

            // Descend to the innermost nested navigation fragment
            Fragment currentFragment = secondaryFragment.getChildFragmentManager().
                    findFragmentById(R.id.secondary_framelayout);
            // Stops at the deepest navigation fragment whose own secondary slot holds a
            // non-navigation fragment or nothing. Example: this fragment shows B, a
            // BaseNavigationFragment, and B's slot holds a RecordFragment. The loop ends with
            // secondaryFragment set to B.
            while (currentFragment instanceof BaseNavigationFragment) {
                secondaryFragment = currentFragment;
                currentFragment =
                        secondaryFragment.getChildFragmentManager()
                                .findFragmentById(R.id.secondary_framelayout);
            }

            if (secondaryFragment instanceof BackPressHandler) {
                backHandled = ((BackPressHandler) secondaryFragment).handleBackPress();
            }

            // Pops inside the nested fragment only when more than one child is present, so at
            // least one remains on screen after the pop.
            if (!backHandled && secondaryFragment.getChildFragmentManager().getFragments().size() > 1) {
                backHandled = secondaryFragment.getChildFragmentManager().popBackStackImmediate();
            }

            if (!backHandled) {
                backHandled = getChildFragmentManager().popBackStackImmediate();
                Fragment frag = getChildFragmentManager().findFragmentById(R.id.secondary_framelayout);
                // After the pop, the fragment now in front is read by screen readers again and
                // notified that it is visible; if the stack is empty, the main content is shown
                // instead.
                if (frag != null && frag.isAdded()) {
                    frag.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    frag.onHiddenChanged(false);
                } else {
                    setSecondaryVisible(false);
                }
            }

        } else {
            // No secondary fragment is showing, so this only hides the main frame when back stack
            // entries remain and shows it when none do.
            setSecondaryVisible(getChildFragmentManager().getBackStackEntryCount() > 0);
        }

        return backHandled;
    }

    /**
     * The tag joins the class name and the record id, so pushes of the same record share a tag.
     * Availability comes from the feed record.
     */
    public void openRecordItem(Record feedRecord, RecordItem recordItem) {
        RecordFragment recordFragment = RecordFragment.newInstance(feedRecord,
                feedRecord.getId(), recordItem.getValue(),
                feedRecord.isAvailable());

        pushSecondaryFragment(recordFragment, recordFragment.getClass().getName()
                .concat(feedRecord.getId()));
    }

    /**
     * Without a feed record, the record fragment gets null and is marked unavailable.
     */
    public void openRecord(String recordId, RecordItem recordType) {
        RecordFragment recordFragment = RecordFragment.newInstance(null, recordId, recordType.getValue(), false);

        pushSecondaryFragment(recordFragment, recordFragment.getClass().getName().concat(recordId));
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE clears every entry. The isAdded check avoids
     * getChildFragmentManager, which throws when the fragment is not attached.
     */
    void popSecondaryFragment(boolean hideSecondary) {
        if (isAdded()) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            if (hideSecondary)
                setSecondaryVisible(false);
        }
    }

    /**
     * True only when this fragment is attached and the fragment in the secondary slot is added.
     */
    protected boolean hasSecondaryFragment() {
        return isAdded() &&
                getChildFragmentManager().findFragmentById(R.id.secondary_framelayout) != null
                && getChildFragmentManager().findFragmentById(R.id.secondary_framelayout).isAdded();
    }

    /**
     * Forwards only the unhide to the top secondary fragment. When this fragment is hidden, the
     * child is not told.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden || !hasSecondaryFragment()) {
            return;
        }
        Fragment frag = getChildFragmentManager().findFragmentById(R.id.secondary_framelayout);
        frag.onHiddenChanged(hidden);
    }

    /**
     * Always consumes the item while a secondary fragment exists, whatever the child's handler
     * returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (hasSecondaryFragment()) {
            Fragment frag = getChildFragmentManager().findFragmentById(R.id.secondary_framelayout);
            frag.onOptionsItemSelected(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the toolbar title and its back mode before pushing the results.
     */
    protected void openSearchResult(SearchRequest request) {
        applyToolbar(request.getTitle(), true);
        SearchResultFragment searchResultFragment = SearchResultFragment.newInstance(request);
        pushSecondaryFragment(searchResultFragment, searchResultFragment.getClass().getName().concat(searchResultFragment.getSearchKey()));
    }

    /**
     * Joins the option values with commas. For example, options a, b and c give "a,b,c", and a set
     * with no options gives "".
     */
    protected void openFilteredSearch(FilterSet set) {

        StringBuilder filtersBuilder = new StringBuilder();

        for (FilterOption option : set.getOptions()) {

            if (filtersBuilder.length() == 0) {

                filtersBuilder.append(option.getValue());

            } else {
                filtersBuilder.append(",");
                filtersBuilder.append(option.getValue());

            }
        }

        applyToolbar(set.getTitle(), true);
        SearchResultFragment searchResultFragment = SearchResultFragment.newFilteredInstance(set.getTitle(), filtersBuilder.toString());
        pushSecondaryFragment(searchResultFragment, searchResultFragment.getClass().getName().concat(searchResultFragment.getSearchKey()));
    }

    /**
     * The tag comes from the instance's toString rather than from the class name plus a key.
     */
    protected void openDefaultSearchResults() {
        Fragment searchResultFragment = SearchResultFragment.newDefaultInstance();
        pushSecondaryFragment(searchResultFragment, searchResultFragment.toString());
    }

    void openSearch(String query, String type) {
        SearchResultFragment searchResultFragment = SearchResultFragment.newQueryInstance(query, type);
        pushSecondaryFragment(searchResultFragment, searchResultFragment.getClass().getName().concat(query));
    }

    /**
     * Uses add rather than replace, so earlier fragments stay underneath. The previous top
     * fragment is hidden from screen readers, and handleBackPress restores it.
     * commitAllowingStateLoss lets the push run even after state is saved.
     * executePendingTransactions makes the new fragment findable at once, which
     * hasSecondaryFragment and later pushes rely on.
     */
    protected void pushSecondaryFragment(Fragment fragment, String tag) {
        if (!hasSecondaryFragment()) {
            setSecondaryVisible(true);
        } else {
            getChildFragmentManager().findFragmentById(R.id.secondary_framelayout)
                    .getView()
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        FragmentTransaction ft =
                getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_right,
                R.anim.slide_in_right,
                R.anim.slide_out_right);
        ft.add(R.id.secondary_framelayout, fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Works like pushSecondaryFragment but without slide animations. The visibility and
     * accessibility step runs before the isAdded check, so it takes effect even when the
     * transaction is skipped.
     */
    protected void replaceSecondaryFragment(Fragment fragment, String tag) {
        if (!hasSecondaryFragment()) {
            setSecondaryVisible(true);
        } else {
            getChildFragmentManager().findFragmentById(R.id.secondary_framelayout)
                    .getView()
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        if (!isAdded()) {
            return;
        }
        FragmentTransaction ft =
                getChildFragmentManager().beginTransaction();
        ft.add(R.id.secondary_framelayout, fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Showing the secondary layer sets the main frame to GONE and hides its content from screen
     * readers. Hiding it restores both and calls onMainContentShown.
     */
    protected void setSecondaryVisible(boolean visible) {
        mainFrameLayout.getChildAt(0).setImportantForAccessibility(
                visible ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mainFrameLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            onMainContentShown();
        }
    }

    public void openSuggestPurchase() {
        SuggestPurchaseViewFragment fragment = new SuggestPurchaseViewFragment();
        pushSecondaryFragment(fragment, SuggestPurchaseViewFragment.class.getName());
    }


    /**
     * Inflates the container layout, the reusable disconnection view and the subclass content.
     * setHasOptionsMenu makes menu items reach onOptionsItemSelected.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_item, container, false);
        errorContainer = view.findViewById(R.id.container_error_view);

        disconnectionView = LayoutInflater.from(context)
                .inflate(R.layout.view_disconnection, container, false);

        mainFrameLayout = view.findViewById(R.id.main_framelayout);
        // Inflating with a null root means the root layout parameters of the content layout are
        // not applied before it is added to the frame.
        View contentView = LayoutInflater.from(context)
                .inflate(getContentLayoutId(), null, false);
        mainFrameLayout.addView(contentView);

        setHasOptionsMenu(true);

        return view;
    }
}
