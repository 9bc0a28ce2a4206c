/*
 * Shows the user's notifications in a secondary navigation pane, with an options menu for marking
 * all read, selecting items and deleting. The data-bound layout is inflated once and its root
 * cached, and every onCreateView then collects the view model's view state and renders it: it
 * toggles the loading, empty and list views, opens the detail fragment, asks to confirm a delete
 * or hides the selection footer. Menu and footer clicks call into the view model and its adapter.
 * onHiddenChanged forwards the hidden flag to the view model and reloads data whenever the pane is
 * shown.
 */
package notification.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import androidx.lifecycle.lifecycleScope
import app.databinding2.NotificationFragmentBinding
import app.ui.navigation.SecondaryNavFragment
import es.velvitro.mirasur.R
import kotlinx.coroutines.flow.collect
import velvitro.reader_kotlin.ui.notification.domain.UiNotification
import velvitro.reader.utils.layout.ActivityLinearLayoutManager
import velvitro.reader.utils.widgets.IconListAdapter
import velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationFragment : SecondaryNavFragment() {

    private val viewModel by viewModel<NotificationViewModel>()
    /**
     * Caches the inflated layout so later onCreateView calls reuse it instead of inflating again;
     * getContentView asserts it non-null, so it must not be called before the first onCreateView.
     */
    private var rootView: View? = null
    /**
     * Kept so renderState can show the options item only for successful, non-empty content; it
     * stays null until onCreateOptionsMenu runs, and the safe calls skip the update until then.
     */
    private var optionsMenuItem: MenuItem? = null

    /**
     * Assigned only in the first onCreateView; any click, render or menu path that touches it
     * earlier throws.
     */
    private lateinit var binding: NotificationFragmentBinding
    
    companion object {
        @JvmStatic
        fun newInstance(): NotificationFragment = NotificationFragment()
    }

    override fun getContentView(): View = rootView!!

    override fun setSecondaryVisible(visible: Boolean) {
        super.setSecondaryVisible(visible)
        onHiddenChanged(visible)
    }

    fun setupClickListeners() {
        // The branch follows the indicator's selected flag: when selected, every item is
        // deselected and the footer hidden, which ends selection mode; otherwise every item is
        // selected and the footer stays visible.
        binding.footerLayout.setOnClickListener {
            if (binding.unreadIndicator.isSelected) {
                binding.unreadIndicator.showCircle()
                viewModel.adapter.setAllSelected(false)
                binding.footerLayout.visibility = View.GONE
            } else {
                binding.unreadIndicator.checkCircle()
                viewModel.adapter.setAllSelected(true)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.notification_menu, menu)
        // Looked up after inflating so the item exists in the menu.
        optionsMenuItem = menu.findItem(R.id.ic_menu_options)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call inflates and binds; later calls keep the same binding and root.
        if (rootView == null) {
            binding = NotificationFragmentBinding.inflate(inflater, container, false)

            binding.apply {
                // Setting the fragment as lifecycle owner lets LiveData expressions in the layout
                // update the views.
                lifecycleOwner = this@NotificationFragment
                setViewModel(this@NotificationFragment.viewModel)
            }
            setTitleWithBack(getString(R.string.NOTIFICATION_SECTION_NAME))

            setupRecyclerView()

            rootView = binding.root
        }

        // Everything from here runs on every onCreateView, including when the cached view is
        // reused, so the click listener and error observer are registered again each time; the
        // state collector lives as long as the view.
        binding.emptyStateBinding?.emptyText?.text = getString(R.string.NOTIFICATION_EMPTY)

        // The collector is tied to the view lifecycle: it is suspended while the view is stopped
        // and cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.viewState.collect { state ->
                renderState(state)
            }
        }

        refreshNotifications()
        setupClickListeners()
        observeErrors()
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Each time the pane becomes visible (hidden is false) the notifications are loaded again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel.notifyOnHiddenChanged(hidden)
        if (!hidden) {
            viewModel.loadData()
        }
    }

    fun refreshNotifications() {
        viewModel.loadData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.ic_menu_options -> {
            showSelectionMenu()
            true
        }
        else -> false
    }

    fun showSelectionMenu() {
        val select = getString(R.string.REUSABLE_KEY_SELECT)
        val delete = getString(R.string.REUSABLE_KEY_DELETE_ALL)
        val markAllRead = getString(R.string.NOTIFICATION_MARK_ALL_READ)

        // Titles and icons are parallel lists; the entry at index i in one pairs with index i in
        // the other.
        var titles = ArrayList<String>()
        var drawables = ArrayList<Int>()

        titles.add(markAllRead)
        drawables.add(R.drawable.i_check_double_24)

        titles.add(select)
        drawables.add(R.drawable.i_check_24)

        titles.add(delete)
        drawables.add(R.drawable.i_delete_24)

        val adapter: ListAdapter = IconListAdapter(requireContext(), titles, drawables)

        // The dialog builder shows the options as a list dialog; the empty string is passed as its
        // title.
        getDialogBuilder("")?.apply {
            // The clicked row is matched by comparing its item text, ignoring case, with the three
            // labels built above, so a row matching none of them does nothing.
            setAdapter(adapter) { _, position ->
                if (adapter.getItem(position).toString().equals(markAllRead, ignoreCase = true)) {
                    viewModel.markAllRead()
                } else if (adapter.getItem(position).toString().equals(select, ignoreCase = true)) {
                    // Entering selection mode shows the footer, resets the indicator to an empty
                    // circle, makes the adapter selectable and resets the view model's UI state.
                    binding.footerLayout.visibility = View.VISIBLE
                    binding.unreadIndicator.showCircle()
                    viewModel.adapter.setSelectable(true)
                    viewModel.initUiState()
                } else if (adapter.getItem(position).toString().equals(delete, ignoreCase = true)) {
                    // Deletes whatever the adapter currently holds as selected, which may be
                    // nothing if selection mode was never entered.
                    viewModel.notifyDeleteNotification(viewModel.adapter.selectedItems)
                }
            }
            show()
        }
    }

    private fun renderState(state: NotificationViewModel.ViewState) {
        when (state) {
            // This state shows the loading view and hides the empty state.
            NotificationViewModel.ViewState.Loaded -> {
                binding.emptyStateBinding?.root?.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
            }
            is NotificationViewModel.ViewState.Content -> {
                binding.loadingView.visibility = View.GONE
                // Only success true with emptyData false shows the list and the options item; for
                // example, a successful load with no items, or any failed load, shows the empty
                // state and hides the menu item.
                if (state.success && !state.emptyData) {
                    optionsMenuItem?.setVisible(true)
                    binding.emptyStateBinding?.root?.visibility = View.GONE
                    binding.notificationRecycler.visibility = View.VISIBLE
                } else {
                    binding.notificationRecycler.visibility = View.GONE
                    binding.emptyStateBinding?.root?.visibility = View.VISIBLE
                    optionsMenuItem?.setVisible(false)
                }
            }
            is NotificationViewModel.ViewState.Navigation -> {
                // Opens the detail pane with four fields of the notification, tagged with the
                // detail class name.
                showSecondary(
                        NotificationDetailFragment.newInstance(
                                state.uiNotification.contentId,
                                        state.uiNotification.contentTitle,
                                        state.uiNotification.creationDate,
                                        state.uiNotification.description,
                                ),
                        NotificationDetailFragment::class.java.name
                        )
            }
            is NotificationViewModel.ViewState.DeleteDialog -> {
                confirmDelete(state.uiNotification)
            }
            is NotificationViewModel.ViewState.Dismissed -> {
                // Posted to the footer's queue, so the hide runs on the UI thread after the
                // current collection step returns.
                binding.footerLayout.post {
                    hideSelectionFooter()
                }
            }
            is NotificationViewModel.ViewState.ShowSelectable -> {
                // Mirrors the show flag in the indicator: checked when true, empty circle when
                // false.
                if (state.show) binding.unreadIndicator.checkCircle() else binding.unreadIndicator.showCircle()
            }
            // An event was handled: nothing to show.
            NotificationViewModel.ViewState.Idle -> {
            }
        }
    }

    private fun hideSelectionFooter() {
        binding.footerLayout.visibility = View.GONE
    }

    private fun confirmDelete(uiNotification: UiNotification) {
        val ok: Int = R.string.STRING_DELETE_BUTTON
        val message = R.string.REUSABLE_KEY_CONFIRM_DELETE
        val cancel: Int = R.string.REUSABLE_KEY_CANCEL
        // Confirming deletes only this one notification; cancelling dismisses the dialog and
        // resets the view model's UI state.
        showTwoButtonDialog(
            -1,
            message,
            ok,
            DialogInterface.OnClickListener { _, _ ->
                //Delete notification
                viewModel.notifyCancelNotification(uiNotification)
            },
            cancel,
            DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                viewModel.initUiState()
            })
    }

    private fun setupRecyclerView() {
        binding.notificationRecycler.layoutManager = ActivityLinearLayoutManager(requireContext())
    }

    private fun observeErrors() {
        // Every error value shows the same delete-error message whatever it contains, and
        // observation ends with the view lifecycle.
        viewModel.showError.observe(viewLifecycleOwner) { error -> showError(R.string.NOTIFICATION_DELETE_ERROR) }
    }
}
