package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector

// A catch step that ignores a failure of the registration-url flow and emits nothing; that flow
// does not use it and rethrows
internal class GetRegistrationUrlContinuation {

    /**
     * The body is empty, so no string reaches the collector and the throwable is dropped.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<String>, throwable: Throwable) {
    }
}
