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
     * Returns null when no notification is found for the given record id.
     */
    suspend fun getHold(recordId: String): Notification?
    suspend fun refresh()
    suspend fun saveNotification(notification: Notification)
    suspend fun getRecords(): List<Hold>
    suspend fun reset()
    suspend fun deleteVisualization(visualization: Visualization)
    suspend fun deleteVisualizations(visualizationList: List<Visualization>)
    suspend fun returnLoan(loan: Loan)
    suspend fun deleteNotification(notification: Notification)
    suspend fun saveRecord(record: Hold)
    /**
     * Takes a list so several holds can be cancelled in one call; an empty list is a valid
     * argument.
     */
    suspend fun cancelHolds(notificationList: List<Notification>)
    /**
     * Takes a list so several loans can be returned in one call; an empty list is a valid
     * argument.
     */
    suspend fun returnLoans(loanList: List<Loan>)
    suspend fun clearCache()
    suspend fun getVisualizations(): List<Visualization>
    suspend fun clearVisualizations()
    suspend fun getHolds(): List<Notification>
    suspend fun saveRecords(recordList: List<Hold>)
    suspend fun getLoans(): List<Loan>

}
