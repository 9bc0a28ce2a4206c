/*
 * Stores the auto-accept-holds choice through the repository and returns that call's Unit flow,
 * which carries no data.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class SyncFlowProvider(private val repository: VelvitroRepository) {

    fun storeAutoAcceptHolds(enabled: Boolean): Flow<Unit> {
        return repository.storeSettingsAutoAcceptHolds(enabled)
    }

}
