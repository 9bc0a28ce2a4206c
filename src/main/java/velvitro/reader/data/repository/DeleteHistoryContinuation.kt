package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader.domain.Loan

// Error handler of the delete-history flow: the failure is ignored and nothing is emitted
internal class DeleteHistoryContinuation {

    /**
     * The body is empty, so the collector gets no value and the throwable is dropped without being
     * rethrown.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Loan>, throwable: Throwable) {
    }
}
