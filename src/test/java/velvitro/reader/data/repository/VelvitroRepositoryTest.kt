/*
 * Checks VelvitroRepository, resolved from Koin's GlobalContext, against a LibraryServer started
 * for each test with the "norte" library set through TestSession. Each repository call returns a
 * flow, and the tests read only its first value inside `runBlocking`. The tests cover notification
 * paging and the unread count, hold cancellation, cached answers after the server stops, and which
 * More sections the stored configuration turns on.
 */
package velvitro.reader.data.repository

import android.view.View
import com.google.gson.Gson
import es.velvitro.mirasur.TestSession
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
import velvitro.reader.main.model.network.config.ConfigurationResponse
import velvitro.reader.utils.UserPreferences

@RunWith(RobolectricTestRunner::class)
class VelvitroRepositoryTest {

    private lateinit var server: LibraryServer
    private lateinit var repository: VelvitroRepository

    @Before
    fun signIn() {
        server = LibraryServer.start()
        TestSession.useLibrary(server.url, "norte", "ana")
        // Resolved after `useLibrary`, so the instance is obtained once the test library is set.
        repository = GlobalContext.get().get()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun notificationsPageAndTheUnreadCountDropsWhenOneIsRead() = runBlocking {
        // Page 0 of size 2 gives n1 and n2, and page 1 gives n3, so three notifications exist.
        val page = repository.getNotificationList(0, 2).first()
        assertEquals(listOf("n1", "n2"), page.map { it.notificationId })
        assertEquals(2, repository.getCountUnreadNotifications().first())

        // Calling `first()` waits for the post's flow to emit, so the read is sent before the
        // count is asked for again.
        repository.postNotificationRead(page[0]).first()
        assertEquals(1, repository.getCountUnreadNotifications().first())
        assertEquals(listOf("n3"), repository.getNotificationList(1, 2).first().map { it.notificationId })
    }

    @Test
    fun aCancelledHoldIsGoneFromTheNextPage() = runBlocking {
        assertEquals(listOf("h1", "h2"), repository.getHolds(0, 10).first().map { it.id })
        assertEquals("Platero y yo", repository.cancelHold("h1").first()?.title)
        assertEquals(listOf("h2"), repository.getHolds(0, 10).first().map { it.id })
    }

    @Test
    fun offlineTheRepositoryAnswersFromItsCache() = runBlocking {
        // These pages and the read mark are loaded while the server is still running, so the cache
        // holds them before it stops.
        val history = repository.getHistoryList(0, 10).first()
        val notifications = repository.getNotificationList(0, 10).first()
        repository.postNotificationRead(notifications[0]).first()
        server.stop()

        // Equal to the page fetched online, served without the server.
        assertEquals(history, repository.getHistoryList(0, 10).first())
        // The cached list keeps the earlier read mark, and it agrees with the cached count of 1.
        assertEquals(1, repository.getNotificationList(0, 10).first().count { it.unread })
        assertEquals(1, repository.getCountUnreadNotifications().first())
    }

    @Test
    fun theMoreMenuShowsTheSectionsTheLibraryEnables() {
        // The configuration is stored directly, with history on and the book club off.
        UserPreferences.getInstance().setConfiguration(Gson().fromJson(
            "{\"historyEnabled\":true,\"historyText\":\"Loans\",\"bookClubEnabled\":false,\"helpText\":\"\"}",
            ConfigurationResponse::class.java))
        // Visibility comes back as View constants rather than booleans, ready to apply to the
        // rows.
        val items = repository.getItemsShowMore()
        assertEquals(View.VISIBLE, items.showHistory)
        assertEquals(View.GONE, items.showBookclub)
        assertEquals(View.GONE, items.showHelp)
    }
}
