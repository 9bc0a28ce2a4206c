/*
 * Marks a notification as read by delegating to the repository, and the flow it returns may emit
 * null values.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Notification

class HoldFlowProvider(private val repository: VelvitroRepository) {

    fun postNotificationRead(notification: Notification): Flow<Notification?> = repository.postNotificationRead(notification)

}
