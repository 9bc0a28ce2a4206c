/*
 * Fetches a page of holds from the repository as a flow, passing page and size through unchanged.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Hold

class RecordListFlowProvider(private val repository: VelvitroRepository) {

    fun getHolds(page: Int, size: Int): Flow<List<Hold>> = repository.getHolds(page, size)

}
