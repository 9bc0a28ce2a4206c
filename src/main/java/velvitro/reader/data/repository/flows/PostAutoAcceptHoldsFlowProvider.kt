/*
 * Posts the auto-accept-holds choice through the repository and returns the Boolean flow that call
 * produces.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class PostAutoAcceptHoldsFlowProvider(private val repository: VelvitroRepository) {

    fun postAutoAcceptHolds(enabled: Boolean): Flow<Boolean> {
        return repository.postPatronsAutoAcceptHolds(enabled)
    }

}
