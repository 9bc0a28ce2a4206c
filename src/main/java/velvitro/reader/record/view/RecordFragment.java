/*
 * Hosts the record detail screen. onAttach takes the host context as a MainView and creates a
 * RecordInfoFragment, which onCreateView adds to the record container. RecordView calls then do
 * one of three things: push further child screens over it on the back stack (physical items,
 * descendants, fascicles, reviews, issue dates), show dialogs, or pass navigation and search on to
 * the host. The info fragment and the host listener are the only shared state, and both are set in
 * onAttach, so methods that use them need attach to have run. Rating, summary, hidden-state and
 * options-menu events go to the info fragment when it exists.
 */
package velvitro.reader.record.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.main.view.MainView;
import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.model.network.response.RecordRating;
import velvitro.reader.record.model.network.response.Review;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.record.view.dialog.LoanDetailScreen;
import velvitro.reader.record.view.widget.PhysicalInfoDialogFragment;
import velvitro.reader.utils.analytics.AnalyticsTracker;

/**
 * A fragment representing a record. It shows a RecordInfoFragment inside childs. The information of
 * inner fragment is updated through {@link RecordView}.
 */
public class RecordFragment extends BaseFragment implements RecordView,
        PhysicalInfoDialogFragment.Listener {

    /**
     * Created fresh in each onAttach and added to the container in onCreateView. The null checks
     * below cover calls made before attach, but getRecord dereferences it without a check.
     */
    private RecordInfoFragment infoFragment;

    /**
     * Set by casting the host context in onAttach, so the host must implement MainView or attach
     * fails with a ClassCastException.
     */
    private MainView mainListener;

    /**
     * Adds the fragment to the record container rather than replacing what is there, tagged with
     * its class name. When backStack is true, the same name labels the back-stack entry so Back
     * pops that child screen. executePendingTransactions runs the commit at once, so callers that
     * hand data to the new fragment on the next line do it after it has been added. updateReviews
     * relies on the same class-name tag to find the review list.
     */
    private void replaceFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .add(R.id.container_record, fragment, fragment.getClass().getName());
        if (backStack) {
            transaction = transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @return A new instance of fragment RecordFragment.
     */
    public static RecordFragment newInstance(Record record, String recordId,
                                             String registerVisit, boolean isAvailable) {
        RecordFragment fragment = new RecordFragment();
        // Arguments go in a Bundle so the framework restores them when it re-creates the fragment.
        Bundle args = new Bundle();
        args.putParcelable("bundler_record", record);
        args.putString("bundler_record_id", recordId);
        args.putString("bundle_register_visit", registerVisit);
        // isAvailable is stored under the epub key; reads of this key get that value.
        args.putBoolean("bundle_record_is_epub", isAvailable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When isExit is set, goes back through the activity before dismissing the dialog. The dialog
     * is dismissed in both cases, and which is only passed through from the click listener.
     */
    private void dismissAndExit(final boolean isExit, final DialogInterface dialogInterface, int which) {
        if (isExit) {
            this.activity.onBackPressed();
        }
        dialogInterface.dismiss();
    }

    public void releaseResources() {
        throw null;
    }

    @Override
    public void showPhysicalItems(List<PhysicalItems.PhysicalItem> itemsPhysical,
                                  RecordInfoView recordInfoView) {
        PhysicalFragment physicalFragment = PhysicalFragment.newInstance();
        // Pushed on the back stack so Back returns to the record info. setItems comes after
        // replaceFragment because the synchronous commit has already added the fragment.
        replaceFragment(physicalFragment, true);
        physicalFragment.setItems(itemsPhysical, recordInfoView);
    }

    @Override
    public void showConfirmDialog(String message, boolean isExit) {
        // The click listener hands off to dismissAndExit with the isExit flag captured here.
        showMessageDialog(message, (dialogInterface, which) -> {
            dismissAndExit(isExit, dialogInterface, which);
        });
    }

    @Override
    public void showOpenBookError() {
        showErrorDialog(R.string.STRING_ERROR_MESSAGE_DIALOG_OPEN_BOOK);
    }

    @Override
    public void openRecordFile(final Record record, final boolean isEpub) {
        // Builds a new opener on each call, using requireContext(), which throws
        // IllegalStateException if the fragment is not attached.
        new velvitro.reader.main.view.opener.RecordFileOpener(requireContext(), record, isEpub).open();
    }

    /**
     * Shows the library tab.
     */
    @Override
    public void showLoansTab() {
        mainListener.showLibraryTab();
    }

    /**
     * Shows the holds tab.
     */
    @Override
    public void showHoldsTab() {
        mainListener.showHolds();
    }

    @Override
    public void showPhysicalDescendants(List<PhysicalItems.Descendant> itemsPhysical) {
        PhysicalDescendientFragment physicalDescendientFragment = PhysicalDescendientFragment
                .newInstance();
        // Same order as for physical items: add and push first, then hand over the descendants.
        replaceFragment(physicalDescendientFragment, true);
        physicalDescendientFragment.setDescendants(itemsPhysical);
    }


    @Override
    public void showRecordDialog(final String title, final String message) {
        new LoanDetailScreen(activity, message, title).show();
    }

    public void updateSummary(String summary) {
        if (this.infoFragment != null) {
            this.infoFragment.searchSubject(summary);
        }
    }

    @Override
    public void showPhysicalFascicles(List<PhysicalItems.Fascicle> itemsFascicle) {
        PhysicalFascicleFragment physicalFascicleFragment = PhysicalFascicleFragment
                .newInstance();
        replaceFragment(physicalFascicleFragment, true);
        physicalFascicleFragment.setFascicles(itemsFascicle);
    }

    public void updateDescription(String description) {
        if (this.infoFragment != null) {
            // The description is not passed to the info fragment. When the info fragment exists,
            // the text goes to the host as a keyword search.
            openSearch(description, "keyword:");
        }
    }

    @Override
    public void showAllComments(final List<Review> reviews) {
        AnalyticsTracker.getInstance().trackEvent("event_see_all_comments");
        // The event is tracked before the list is pushed. The list receives the record from
        // getRecord and gets its class-name tag, which is how updateReviews finds it later.
        replaceFragment(ReviewListFragment.newInstance(getRecord(), reviews), true);
    }

    /**
     * Updates the rating shown in {@link RecordInfoFragment}.
     *
     * @param recordRating - rating to display
     */
    public void setRecordInfo(RecordRating recordRating) {
        if (this.infoFragment != null) {
            this.infoFragment.submitRating(recordRating);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainListener = (MainView) context;
        // A new info fragment on every attach, so nothing held by an earlier one is carried over.
        infoFragment = RecordInfoFragment.newInstance();
    }

    @Override
    public void updateReviews(final List<Review> reviews) {
        // Returns early when the fragment is not added, so the fragment manager is not used then.
        if (!isAdded()) {
            return;
        }
        // Looks up the review list by the class-name tag set in replaceFragment. If no review list
        // is present, the lookup gives null, instanceof is false, and the reviews are dropped.
        Fragment fragment = getChildFragmentManager()
                .findFragmentByTag(ReviewListFragment.class.getName());
        if (fragment instanceof ReviewListFragment) {
            ((ReviewListFragment) fragment).setReviews(reviews);
        }
    }

    @Override
    public Record getRecord() {
        // Has no null check, so onAttach must have created the info fragment before this is
        // called.
        return this.infoFragment.getRecord();
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        // A nextAnim of 0 means the transaction set no animation resource, so the default from
        // super is used.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation animation = AnimationUtils.loadAnimation(activity, nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The host shows the app bar and flattens it only when this screen enters, at the
                // start of the animation.
                if (enter) {
                    mainListener.showAppBar();
                    mainListener.setAppBarFlat(true);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        // The fragment adds no menu items of its own.
        setHasOptionsMenu(false);
        // Added with no back-stack entry, so Back cannot pop the info screen and leave the
        // container empty.
        replaceFragment(infoFragment, false);
        return view;
    }

    @Override
    public void openSearch(final String query, final String searchType) {
        mainListener.openSearch(query, searchType);
    }

    @Override
    public void showPhysicalInfo(final PhysicalItems.PhysicalItem item) {

        PhysicalInfoDialogFragment physicalInfoDialogFragment = PhysicalInfoDialogFragment.newInstance();
        // The listener is set before show so the dialog's callbacks reach this fragment. The
        // dialog is shown through the child manager under its class name.
        physicalInfoDialogFragment.setListener(this);
        physicalInfoDialogFragment.setItem(item);
        physicalInfoDialogFragment.show(getChildFragmentManager(), PhysicalInfoDialogFragment.class.getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The app bar is flat while this is visible, and the same hidden flag is passed on to the
        // inner fragment.
        mainListener.setAppBarFlat(!hidden);
        if (this.infoFragment != null) {
            this.infoFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void showIssueDates(final Record record) {
        // The record only chooses which event name is tracked. The issue-date screen is created
        // with no arguments.
        if (record.getInfo().isMagazine()) {
            AnalyticsTracker.getInstance().trackEvent("open_selector_magazine");
        } else {
            AnalyticsTracker.getInstance().trackEvent("open_calendar_newspaper");
        }
        replaceFragment(IssueDateFragment.newInstance(), true);
    }

    @Override
    public void openRecordSection(final String section) {
        // Opens the section through the host, passing RecordItem.RECORD_SCREEN along with it.
        mainListener.openRecord(section, RecordItem.RECORD_SCREEN);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (this.infoFragment != null) {
            // When the info fragment exists, its answer is returned as final, even if it is false.
            // super is consulted only when the info fragment is null.
            return this.infoFragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
