package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Hold

/**
 * Thin wrapper that exposes only the hold cancellation of the repository.
 */
class RecordFlowProvider(private val repository: VelvitroRepository) {

    /**
     * The flow may emit null, so collectors must handle a hold that does not come back.
     */
    fun cancelHold(holdId: String): Flow<Hold?> = repository.cancelHold(holdId)

}
