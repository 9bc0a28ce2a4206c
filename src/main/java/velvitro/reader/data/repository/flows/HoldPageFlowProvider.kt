/*
 * Fetches one page of notifications through the repository, passing page and size unchanged and
 * returning the flow of lists.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Notification

class HoldPageFlowProvider(private val repository: VelvitroRepository) {

    fun getNotificationList(page: Int, size: Int): Flow<List<Notification>> {
        return repository.getNotificationList(page, size)
    }

}
