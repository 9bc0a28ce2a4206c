package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader.domain.Hold

// A catch step that ignores a failure of the cancel-hold flow and emits nothing; that flow does
// not use it and rethrows
internal class CancelHoldContinuation {

    /**
     * The body is empty, so the collector gets no value and the throwable is dropped without being
     * rethrown.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Hold>, throwable: Throwable) {
    }
}
