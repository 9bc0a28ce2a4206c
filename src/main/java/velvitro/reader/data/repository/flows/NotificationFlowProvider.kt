package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Notification

class NotificationFlowProvider(private val repository: VelvitroRepository) {

    // Accepts either a notification or its id
    fun deleteNotification(notification: Any): Flow<Notification> {
        // A Notification is deleted by the object itself; anything else is treated as an id.
        return if (notification is Notification) {
            repository.deleteNotification(notification)
        } else {
            repository.deleteNotification(notification as String)
        }
    }
}
