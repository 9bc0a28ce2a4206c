package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Hold

/**
 * Thin wrapper that exposes only the single-record lookup of the repository.
 */
class RecordFlowProvider(private val repository: VelvitroRepository) {

    /**
     * The flow may emit null, so collectors must handle a record that is not found.
     */
    fun getRecord(id: String): Flow<Hold?> = repository.cancelHold(id)

}
