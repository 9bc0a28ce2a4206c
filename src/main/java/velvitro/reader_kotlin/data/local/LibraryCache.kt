/*
 * Keeps four in-memory maps keyed by id, with one lock on the cache guarding every read and write.
 * Saving an item whose id is already known replaces it in place, so the order of first saves is
 * kept. Reads return the values as new lists in that order. Nothing here writes to storage, so the
 * data lasts only as long as this object.
 */
package velvitro.reader_kotlin.data.local

import velvitro.reader.data.repository.api.LibraryRepository
import velvitro.reader.domain.Hold
import velvitro.reader.domain.Loan
import velvitro.reader.domain.Notification
import velvitro.reader.domain.Visualization

/**
 * The patron's notifications, holds, loans and visualizations as last fetched, kept for the
 * process so the screens still have them offline.
 */
class LibraryCache : LibraryRepository {

    /**
     * LinkedHashMap keeps the order in which ids were first saved, and the get methods return the
     * values in that order.
     */
    private val notifications = LinkedHashMap<String, Notification>()
    private val holds = LinkedHashMap<String, Hold>()
    private val loans = LinkedHashMap<String, Loan>()
    private val visualizations = LinkedHashMap<String, Visualization>()

    /**
     * Uses a plain monitor inside a suspend function. Nothing suspends while the lock is held, so
     * the lock never spans a suspension.
     */
    override suspend fun getNotification(notificationId: String): Notification? = synchronized(this) { notifications[notificationId] }

    override suspend fun clearLoans() = synchronized(this) { loans.clear() }

    override suspend fun saveNotification(notification: Notification) = synchronized(this) {
        notifications[notification.notificationId] = notification
    }

    /**
     * toList copies the values under the lock, so callers can iterate the result while other calls
     * change the map.
     */
    override suspend fun getHolds(): List<Hold> = synchronized(this) { holds.values.toList() }

    override suspend fun clearNotifications() = synchronized(this) { notifications.clear() }

    override suspend fun deleteVisualization(visualization: Visualization) = synchronized(this) {
        visualizations.remove(visualization.recordId)
        // Makes the function return Unit instead of the removed value or null.
        Unit
    }

    override suspend fun saveVisualizations(visualizationList: List<Visualization>) = synchronized(this) {
        // If two items in the list share a recordId, the later one overwrites the earlier.
        visualizationList.forEach { visualizations[it.recordId] = it }
    }

    override suspend fun deleteLoan(loan: Loan) = synchronized(this) {
        // Keyed by checkoutId; removing an unknown id does nothing.
        loans.remove(loan.checkoutId)
        Unit
    }

    override suspend fun removeNotification(notification: Notification) = synchronized(this) {
        notifications.remove(notification.notificationId)
        Unit
    }

    /**
     * Keyed by id; saving a hold whose id is already stored replaces the old hold.
     */
    override suspend fun saveHold(hold: Hold) = synchronized(this) { holds[hold.id] = hold }

    override suspend fun saveNotifications(notificationList: List<Notification>) = synchronized(this) {
        notificationList.forEach { notifications[it.notificationId] = it }
    }

    override suspend fun saveLoans(loanList: List<Loan>) = synchronized(this) {
        loanList.forEach { loans[it.checkoutId] = it }
    }

    override suspend fun clearVisualizations() = synchronized(this) { visualizations.clear() }

    override suspend fun getVisualizations(): List<Visualization> = synchronized(this) { visualizations.values.toList() }

    override suspend fun clearHolds() = synchronized(this) { holds.clear() }

    override suspend fun getNotifications(): List<Notification> = synchronized(this) { notifications.values.toList() }

    override suspend fun saveHolds(holdList: List<Hold>) = synchronized(this) {
        holdList.forEach { holds[it.id] = it }
    }

    override suspend fun getLoans(): List<Loan> = synchronized(this) { loans.values.toList() }
}
