package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader.domain.Hold

// Error handler of the cancel-hold flow: the failure is ignored and nothing is emitted
internal class CancelHoldContinuation {

    /**
     * The body is empty, so the collector gets no value and the throwable is dropped without being
     * rethrown.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Hold>, throwable: Throwable) {
    }
}
