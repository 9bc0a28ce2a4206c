/*
 * Drives the notification list screen by wiring adapter callbacks to actions, loading pages of
 * holds, mapping them to UI notifications and adding them to the adapter, and sending read and
 * delete requests. Loads, batch actions and adapter events are published as a ViewState on a
 * StateFlow, and batch-action failures also go out as a message on LiveData. Work runs in the
 * coroutine scope that init sets up through initScope and that onCleared releases through
 * destroyScope.
 */
package velvitro.reader_kotlin.ui.notification.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import velvitro.reader.data.repository.flows.HoldFlowProvider
import velvitro.reader.data.repository.flows.HoldPageFlowProvider
import velvitro.reader.data.repository.flows.NotificationFlowProvider
import velvitro.reader.utils.widgets.recyclerview.CustomAnimator
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView
import velvitro.reader_kotlin.mappers.NotificationMapper
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel
import velvitro.reader_kotlin.ui.notification.adapter.NotificationAdapter
import velvitro.reader_kotlin.ui.notification.domain.UiNotification
import org.koin.core.component.inject

class NotificationViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getNotificationList: HoldPageFlowProvider,
    private val deleteNotification: NotificationFlowProvider,
    private val postNotificationRead: HoldFlowProvider
) : ScopedViewModel(uiDispatcher) {

    private var lastUserId: String? = null

    /**
     * Resolved lazily through Koin on first access, which happens in init when initListeners
     * registers the callbacks.
     */
    val adapter: NotificationAdapter by inject()

    val customAnimator = CustomAnimator()

    /**
     * Starts as Loaded, shown as loading until the first page arrives or an error occurs.
     */
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loaded)
    val viewState: StateFlow<ViewState>
        get() = _viewState

    private val _showError = MutableLiveData<String?>()
    val showError: LiveData<String?>
        get() = _showError

    init {
        // The scope is set up before the callbacks are registered, so any launch they trigger has
        // a scope to run in.
        initScope()
        initListeners()
    }

    private fun initListeners() {
        adapter.setOnLoadMore { page, pageSize ->
            loadData(page, pageSize)
        }
        adapter.setOnItemClick {
            // The read request is launched and not awaited, so Navigation is emitted at once
            // whatever the request's outcome.
            markRead(it!!)
            _viewState.value = ViewState.Navigation(it)
        }
        adapter.setOnDeleteSelected {
            notifyDeleteNotification(it)
        }
        adapter.setOnDeleteItem {
            _viewState.value = ViewState.DeleteDialog(it)
        }
        adapter.setOnDismiss {
            _viewState.value = ViewState.Dismissed
        }
        adapter.setOnSelectableChanged {
            _viewState.value = ViewState.ShowSelectable(it)
        }
    }

    /**
     * Idle is the neutral state the screen can reset to after it has handled an event.
     */
    fun initUiState() {
        _viewState.value = ViewState.Idle
    }

    /**
     * Each emitted list is mapped and added at the given page. Content then reports emptyData from
     * the adapter's total item count, not from the size of this page. A thrown error yields a
     * failed Content carrying its localized message instead.
     */
    fun loadData(page: Int = 0, pageSize: Int = PaginationRecyclerView.PAGE_SIZE) =
        launch {
            getNotificationList.getNotificationList(page, pageSize)
                .onStart {
                    _viewState.value = ViewState.Loaded
                }
                .catch { throwable ->
                    _viewState.value = ViewState.Content(
                        success = false,
                        emptyData = false,
                        errorMessage = throwable.localizedMessage
                    )
                }.collect { holds ->
                    val notifications = holds.map { NotificationMapper.toUiNotification(it) }
                    adapter.addItems(page, notifications)
                    _viewState.value = ViewState.Content(
                        success = true,
                        emptyData = adapter.itemCount == 0,
                        errorMessage = null
                    )
                }
        }

    /**
     * Only items with isSelected set are sent, and each is deselected before its request starts.
     * flatMapMerge runs the requests concurrently, and every value any request emits triggers a
     * reload of page 0 with the default page size.
     */
    fun markAllRead() = launch {
        val selectedList: MutableList<UiNotification> = mutableListOf()
        adapter.items.forEach {
            if (it.isSelected) selectedList.add(it)
        }

        ArrayList(selectedList)
            .asFlow().onEach { notification ->
                notification.deselect()
            }
            .flatMapMerge {
                postNotificationRead.postNotificationRead(NotificationMapper.toNotification(it))
            }
            .onStart {
                _viewState.value = ViewState.Loaded
            }
            .onCompletion {
                // onCompletion sits upstream of catch, so it also runs when a request fails. In
                // that case catch then replaces this Content with Idle and publishes the error
                // message.
                _viewState.value =
                    ViewState.Content(
                        success = true,
                        emptyData = adapter.itemCount == 0,
                        errorMessage = null
                    )
            }
            .catch { e ->
                _viewState.value = ViewState.Idle
                _showError.value = e.message
            }
            .collect {
                loadData()
            }
    }

    fun markRead(notification: UiNotification) = launch {
        // The flow is collected only to run the request, and no view state is changed for it.
        postNotificationRead.postNotificationRead(NotificationMapper.toNotification(notification)).onStart {
        }.onCompletion {
        }.collect()
    }

    fun notifyCancelNotification(item: UiNotification) {
        // The delete runs in a launched coroutine, so its own Loaded and Content states can later
        // replace the Idle set here.
        notifyDeleteNotification(listOf(item))
        _viewState.value = ViewState.Idle
    }

    fun notifyDeleteNotification(notifications: List<UiNotification>) = launch {
        // Copied so the flow iterates a snapshot of the caller's list. Each deleted notification
        // the provider emits is mapped back and removed from the adapter, so the list shrinks
        // without a reload.
        ArrayList(notifications)
            .asFlow().onEach {
                it.deselect()
            }
            .flatMapMerge {
                deleteNotification.deleteNotification(NotificationMapper.toNotification(it))
            }
            .onStart {
                _viewState.value = ViewState.Loaded
            }
            .onCompletion {
                _viewState.value = ViewState.Content(
                    success = true,
                    emptyData = adapter.itemCount == 0,
                    errorMessage = null
                )
            }
            .catch { e ->
                _viewState.value = ViewState.Idle
                _showError.value = e.message
            }
            .collect { notification ->
                adapter.removeItem(NotificationMapper.toUiNotification(notification))
            }
    }

    fun notifyOnHiddenChanged(hidden: Boolean) {
        adapter.setHidden(hidden)
    }

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }

    /**
     * Loaded marks an operation in progress and Content reports a finished one. The remaining
     * states carry one-off UI events raised by adapter callbacks.
     */
    sealed class ViewState {
        object Idle : ViewState()
        object Loaded : ViewState()
        object Dismissed : ViewState()
        data class Content(
            val success: Boolean = false,
            val emptyData: Boolean = false,
            val errorMessage: String? = null
        ) : ViewState()

        data class Navigation(val uiNotification: UiNotification) : ViewState()
        data class DeleteDialog(val uiNotification: UiNotification) : ViewState()
        data class ShowSelectable(val show: Boolean) : ViewState()
    }
}
