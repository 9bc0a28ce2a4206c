/*
 * Fetches one page of loan history from the repository as a flow of lists, with page and size
 * unchanged.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Loan

class RecordPageFlowProvider(private val repository: VelvitroRepository) {

    fun getHistoryList(page: Int, size: Int): Flow<List<Loan>> {
        return repository.getHistoryList(page, size)
    }

}
