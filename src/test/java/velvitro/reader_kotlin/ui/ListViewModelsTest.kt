/*
 * Each test builds a view model on Dispatchers.Main from flow providers that wrap the repository
 * taken from Koin. It starts a load or action, polls LiveData or the adapter with
 * TestSession.await, and then reads the repository or the server to confirm the change. Two tests
 * stop the server partway through to see the fallback values: unread count zero, and the locally
 * stored holds setting. Every test signs in to the local LibraryServer first and stops it
 * afterwards.
 */
package velvitro.reader_kotlin.ui

import es.velvitro.mirasur.TestSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.LibraryServer
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.data.repository.flows.AutoAcceptHoldsFlowProvider
import velvitro.reader.data.repository.flows.PostAutoAcceptHoldsFlowProvider
import velvitro.reader.data.repository.flows.SyncFlowProvider
import velvitro.reader.data.repository.flows.CheckoutFlowProvider
import velvitro.reader.data.repository.flows.ClientLibraryFlowProvider
import velvitro.reader.data.repository.flows.LibraryInfoReader
import velvitro.reader.data.repository.flows.UserSettingsReader
import velvitro.reader.data.repository.flows.HoldFlowProvider
import velvitro.reader.data.repository.flows.HoldPageFlowProvider
import velvitro.reader.data.repository.flows.IntFlowProvider
import velvitro.reader.data.repository.flows.NotificationFlowProvider
import velvitro.reader.data.repository.flows.RecordFlowProvider
import velvitro.reader.data.repository.flows.RecordListFlowProvider
import velvitro.reader.data.repository.flows.RecordPageFlowProvider
import velvitro.reader.data.repository.flows.VisualizationDetailFlowProvider
import velvitro.reader.data.repository.flows.VisualizationFlowProvider
import velvitro.reader.data.repository.flows.VisualizationPageFlowProvider
import velvitro.reader_kotlin.ui.history.viewmodels.HistoryViewModel
import velvitro.reader_kotlin.ui.holds.viewmodels.HoldsViewModel
import velvitro.reader_kotlin.ui.more.viewmodels.MoreViewModel
import velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel
import velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel.ViewState
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsHoldsViewModel
import velvitro.reader_kotlin.ui.visualizations.viewmodels.VisualizationViewModel
import velvitro.reader.utils.UserPreferences

/**
 * The notification, holds, history, visualization and holds settings view models with their providers, the repository and the
 * library server's stand-in (patron ana at Biblioteca Norte).
 */
@RunWith(RobolectricTestRunner::class)
class ListViewModelsTest {

    private lateinit var server: LibraryServer
    private lateinit var repository: VelvitroRepository

    @Before
    fun signIn() {
        server = LibraryServer.start()
        TestSession.useLibrary(server.url, "norte", "ana")
        // The repository comes from Koin after the session points at the server.
        repository = GlobalContext.get().get()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Lists the adapter's content ids in display order, for comparing whole lists.
     */
    private fun ids(viewModel: NotificationViewModel) = viewModel.adapter.items.map { it.contentId }

    @Test
    fun moreMenuCountsUnreadAndFallsBackToNoneWhenTheServerFails() {
        val viewModel = MoreViewModel(
            Dispatchers.Main, IntFlowProvider(repository), UserSettingsReader(repository),
            ClientLibraryFlowProvider(repository), LibraryInfoReader(repository)
        )
        viewModel.loadView()
        // The unread count from the server is 2.
        TestSession.await { viewModel.unRead.value == 2 }
        server.stop()
        // With the server stopped, a reload gives 0 instead of keeping the earlier 2.
        viewModel.loadUnreadCount()
        TestSession.await { viewModel.unRead.value == 0 }
    }

    @Test
    fun notificationsPageAreMarkedReadAndDeleted() {
        val viewModel = NotificationViewModel(
            Dispatchers.Main, HoldPageFlowProvider(repository), NotificationFlowProvider(repository), HoldFlowProvider(repository)
        )
        viewModel.loadData(0, 2)
        TestSession.await { viewModel.viewState.value is ViewState.Content }
        assertEquals(listOf("n1", "n2"), ids(viewModel))
        // Loading page 1 with size 2 adds n3 after n1 and n2, so later pages are appended, not
        // swapped in.
        viewModel.loadData(1, 2)
        TestSession.await { viewModel.adapter.itemCount == 3 }
        assertEquals(listOf("n1", "n2", "n3"), ids(viewModel))

        val unread = IntFlowProvider(repository)
        assertEquals(2, runBlocking { unread.unreadCount.first() })
        // markRead returns an object whose isCompleted is polled. The server's unread count then
        // drops from 2 to 1.
        val read = viewModel.markRead(viewModel.adapter.items[0])
        TestSession.await { read.isCompleted }
        assertEquals(1, runBlocking { unread.unreadCount.first() })

        // In selectable mode, clicking the items at positions 0 and 2 selects n1 and n3. Deleting
        // them leaves only n2, both in the adapter and on the server.
        viewModel.adapter.setSelectable(true)
        viewModel.adapter.onItemClicked(viewModel.adapter.items[0])
        viewModel.adapter.onItemClicked(viewModel.adapter.items[2])
        viewModel.notifyDeleteNotification(viewModel.adapter.selectedItems)
        TestSession.await { viewModel.adapter.itemCount == 1 }
        assertEquals(listOf("n2"), ids(viewModel))
        assertEquals(listOf("n2"), runBlocking { repository.getNotificationList(0, 10).first() }.map { it.notificationId })
    }

    @Test
    fun aCancelledHoldLeavesTheList() {
        val viewModel = HoldsViewModel(Dispatchers.Main, RecordListFlowProvider(repository), RecordFlowProvider(repository))
        viewModel.loadData()
        TestSession.await { viewModel.holds.value!!.isNotEmpty() }
        assertEquals(listOf("h1", "h2"), viewModel.holds.value!!.map { it.id })

        // Cancelling h1 removes it from the view model and from the server's hold list, leaving
        // h2.
        viewModel.cancel(viewModel.holds.value!![0])
        TestSession.await { viewModel.holds.value!!.size == 1 }
        assertEquals(listOf("h2"), runBlocking { repository.getHolds(0, 10).first() }.map { it.id })
    }

    @Test
    fun aHiddenHistoryEntryLeavesTheList() {
        val viewModel = HistoryViewModel(Dispatchers.Main, RecordPageFlowProvider(repository), CheckoutFlowProvider(repository))
        viewModel.loadData()
        TestSession.await { viewModel.adapter.itemCount == 2 }

        // Hiding the first history entry leaves only c902, on screen and on the server.
        viewModel.hide(viewModel.adapter.items[0])
        TestSession.await { viewModel.adapter.itemCount == 1 }
        assertEquals(listOf("c902"), runBlocking { repository.getHistoryList(0, 10).first() }.map { it.checkoutId })
    }

    @Test
    fun aViewedTitleIsBorrowedAgainAndDeleted() {
        val viewModel = VisualizationViewModel(
            Dispatchers.Main, VisualizationPageFlowProvider(repository), VisualizationFlowProvider(repository),
            VisualizationDetailFlowProvider(repository)
        )
        viewModel.loadData()
        TestSession.await { viewModel.visualizations.value!!.isNotEmpty() }
        // The server lists viewed titles as 1005 and then 1002.
        assertEquals(listOf("1005", "1002"), viewModel.visualizations.value!!.map { it.recordId })

        // borrowAgain publishes the borrowed record through borrowed, here 1005.
        viewModel.borrowAgain(viewModel.visualizations.value!![0])
        TestSession.await { viewModel.borrowed.value != null }
        assertEquals("1005", viewModel.borrowed.value!!.recordId)

        // Deleting 1002 leaves only 1005 on the server.
        viewModel.delete(viewModel.visualizations.value!![1])
        TestSession.await { viewModel.visualizations.value!!.size == 1 }
        assertEquals(listOf("1005"), runBlocking { repository.getVisualizations(0, 10).first() }.map { it.recordId })
    }

    @Test
    fun holdsSettingIsTheLibrarysElseTheLocalOneAndAChangeIsStoredAndSent() {
        // Signs in with a password, then sets the local preference to true before reading the
        // setting.
        TestSession.signIn("ana", "lectura1")
        val preferences = UserPreferences.getInstance()
        preferences.setAutoAcceptHolds(true)
        val viewModel = SettingsHoldsViewModel(
            Dispatchers.Main, AutoAcceptHoldsFlowProvider(repository), PostAutoAcceptHoldsFlowProvider(repository), SyncFlowProvider(repository)
        )
        viewModel.requestAutoAcceptHolds()
        // The displayed value is false although the local one is true, so the library's value wins
        // while the server answers.
        TestSession.await { viewModel.holdChecked.value == false }
        viewModel.notifyAutoAcceptHolds(true)
        // Choosing true reaches the server, as the patron record shows.
        TestSession.await { server.patron("ana").get("autoAcceptHolds").asBoolean }

        server.stop()
        viewModel.requestAutoAcceptHolds()
        // With the server stopped, the request falls back to the local value, true. The change to
        // false is still stored locally.
        TestSession.await { viewModel.holdChecked.value == true }
        viewModel.notifyAutoAcceptHolds(false)
        TestSession.await { !preferences.isAutoAcceptHolds }
    }
}
