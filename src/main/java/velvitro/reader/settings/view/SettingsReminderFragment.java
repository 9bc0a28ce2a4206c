/*
 * Shows the list of reading reminders and opens the editor for one, in a side panel on tablets or
 * as a pushed screen on phones. onCreateView binds views, builds a ReminderPresenter with this
 * fragment as its listener and gives the presenter's adapter to the list. The presenter then
 * reports emptiness through onEmptyStateChanged, and onResume, onHiddenChanged and handleBackPress
 * ask it to refresh. The isAddingReminder flag and addReminderFragment link opening the tablet
 * panel to closing it on a back press.
 */
package velvitro.reader.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.velvitro.mirasur.R;

import app.settings.ReminderPresenter;

import velvitro.reader.main.view.BackPressHandler;
import velvitro.reader.main.view.BaseNavigationFragment;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.widgets.recyclerview.SpacingItemDecoration;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;

public class SettingsReminderFragment extends BaseNavigationFragment implements ReminderListener, BackPressHandler {
    /**
     * newInstance hands out this one object for the life of the process, so its presenter, flag
     * and editor reference carry over between uses.
     */
    private static SettingsReminderFragment instance;
    View rootView;

    @BindView(R.id.rwReminder)
    RecyclerView rwReminder;
    @BindView(R.id.text_empty_message)
    AppCompatTextView mAppCompatTextView;
    @BindString(R.string.READING_REMINDERS_TITLE)
    String mTitleApp;
    @BindView(R.id.reminder_empty)
    View mReminderEmpty;
    @BindString(R.string.STRING_REMINDERS_LABEL_EMPTY)
    String mEmptyLabel;

    MotionLayout motionLayout;
    /**
     * True only while the tablet panel shows an editor; handleBackPress checks it to close the
     * panel instead of leaving the screen.
     */
    private boolean isAddingReminder = false;
    private ReminderPresenter presenter;
    /**
     * Holds the last editor opened, so handleBackPress can remove that same instance from the
     * panel.
     */
    private SettingsAddReminderFragment addReminderFragment;

    public static SettingsReminderFragment newInstance() {
        if (instance == null) {
            instance = new SettingsReminderFragment();
        }
        return instance;
    }
    /**
     * Redraws every row and hides the list when it is empty. updateEmptyView shows the empty view
     * in the opposite case, so with the same value passed to both, one of the two is visible.
     */
    private void refreshReminderList(boolean isEmpty) {
        rwReminder.getAdapter().notifyDataSetChanged();
        rwReminder.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void updateEmptyView(boolean isEmpty) {
        mReminderEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the editor in the fragment_add_reminder container, replacing any editor already there,
     * and runs the MotionLayout transition to its end state to reveal the panel.
     */
    private void showAddReminderFragment(SettingsAddReminderFragment fragment) {
        isAddingReminder = true;
        // motionLayout is only assigned in the tablet branch of onCreateView, so this path must
        // stay tablet-only.
        motionLayout.setVisibility(View.VISIBLE);
        motionLayout.transitionToEnd();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_add_reminder, fragment);
        transaction.commit();
    }

    @Override
    public void onReminderSelected(int reminderId) {
        addReminderFragment = new SettingsAddReminderFragment();
        Bundle args = new Bundle();
        // The reminder id goes into the arguments under this key; clickFloatingButton puts -1
        // there instead of an existing id.
        args.putInt("bundler_remidner_id", reminderId);
        addReminderFragment.setArguments(args);
        // Tablets open the editor in the side panel; phones push it as a secondary screen tagged
        // with the editor's class name.
        if (ReaderUtils.isTabletDevice()) {
            showAddReminderFragment(addReminderFragment);
        } else {
            pushSecondaryFragment(addReminderFragment, SettingsAddReminderFragment.class.getName());
        }
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        // Both updates are posted so they run on the UI thread, whatever thread the presenter
        // reports from.
        rwReminder.post(() -> refreshReminderList(isEmpty));
        mReminderEmpty.post(() -> updateEmptyView(isEmpty));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created in onCreateView, so this may run before the view exists.
        if (presenter != null) {
            presenter.refreshState();
        }
    }

    @Override
    public boolean handleBackPress() {
        // The list is refreshed on every back press, before the panel check, so changes made in
        // the editor show up.
        rootView.invalidate();
        presenter.refreshState();
        // With the panel open, the editor is removed, the panel slides back, and true tells the
        // caller the press was consumed; otherwise the base class decides.
        if(isAddingReminder) {
            isAddingReminder = false;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(addReminderFragment);
            transaction.commit();
            motionLayout.transitionToStart();
            return true;
        }
        return super.handleBackPress();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_settings_reminder;
    }

    @OnClick(R.id.floatingActionButton)
    public void clickFloatingButton() {
        addReminderFragment = new SettingsAddReminderFragment();
        Bundle args = new Bundle();
        args.putInt("bundler_remidner_id", -1);
        addReminderFragment.setArguments(args);
        if (ReaderUtils.isTabletDevice()) {
            showAddReminderFragment(addReminderFragment);
        } else {
            pushSecondaryFragment(addReminderFragment, SettingsAddReminderFragment.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after inflation; it also fills mTitleApp and mEmptyLabel, which the
        // next two lines read.
        ButterKnife.bind(this, rootView);
        applyToolbar(mTitleApp, true);
        mAppCompatTextView.setText(mEmptyLabel);
        // The presenter receives this fragment as its ReminderListener and supplies the adapter
        // the list displays.
        this.presenter = new ReminderPresenter(this);
        
        rwReminder.setAdapter(presenter.getAdapter());
        if (ReaderUtils.isTabletDevice()) {
            // Tablets get a two-column grid with spacing, and motionLayout is looked up only in
            // this branch.
            rwReminder.setLayoutManager(new GridLayoutManager(rootView.getContext(), 2));
            rwReminder.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.tablet_list_spacing), 2));
            motionLayout = rootView.findViewById(R.id.motion_reminder);
        } else {
            // Phones get a single vertical list whose rows are separated by a divider drawable.
            rwReminder.setLayoutManager(new ActivityLinearLayoutManager(requireContext()));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(requireContext().getResources().getDrawable(R.drawable.line_tablet_divider));
            rwReminder.addItemDecoration(itemDecoration);
        }
        rwReminder.setItemAnimator(new DefaultItemAnimator());

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the screen is shown again, so the list is current.
        if (!hidden) {
            presenter.refreshState();
        }
    }
}
