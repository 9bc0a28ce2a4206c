package velvitro.reader.data.repository.api

import velvitro.reader.domain.Hold
import velvitro.reader.domain.Loan
import velvitro.reader.domain.Notification
import velvitro.reader.domain.Visualization

/**
 * Suspending contract for locally held holds, loans, notifications and visualizations; every call
 * must run inside a coroutine.
 */
interface LibraryRepository {

    /**
     * Returns null when no notification is found for the given notification id.
     */
    suspend fun getNotification(notificationId: String): Notification?
    suspend fun clearLoans()
    suspend fun saveNotification(notification: Notification)
    suspend fun getHolds(): List<Hold>
    suspend fun clearNotifications()
    suspend fun deleteVisualization(visualization: Visualization)
    suspend fun saveVisualizations(visualizationList: List<Visualization>)
    suspend fun deleteLoan(loan: Loan)
    suspend fun removeNotification(notification: Notification)
    suspend fun saveHold(hold: Hold)
    /**
     * Takes a list so a whole page is saved in one call; an empty list is a valid argument.
     */
    suspend fun saveNotifications(notificationList: List<Notification>)
    /**
     * Takes a list so a whole page is saved in one call; an empty list is a valid argument.
     */
    suspend fun saveLoans(loanList: List<Loan>)
    suspend fun clearVisualizations()
    suspend fun getVisualizations(): List<Visualization>
    suspend fun clearHolds()
    suspend fun getNotifications(): List<Notification>
    suspend fun saveHolds(holdList: List<Hold>)
    suspend fun getLoans(): List<Loan>

}
