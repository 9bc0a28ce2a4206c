package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader.domain.Loan

// A catch step that ignores a failure of the delete-history flow and emits nothing; that flow
// does not use it and rethrows
internal class DeleteHistoryContinuation {

    /**
     * The body is empty, so the collector gets no value and the throwable is dropped without being
     * rethrown.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Loan>, throwable: Throwable) {
    }
}
