/*
 * Exposes the repository's unread-notification count as a flow, fetched again on every property
 * access.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class IntFlowProvider(private val repository: VelvitroRepository) {

    val unreadCount: Flow<Int> get() = repository.getCountUnreadNotifications()

}
