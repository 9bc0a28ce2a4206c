package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector

// Error handler of the registration-url flow: the failure is ignored and nothing is emitted
internal class GetRegistrationUrlContinuation {

    /**
     * The body is empty, so no string reaches the collector and the throwable is dropped.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<String>, throwable: Throwable) {
    }
}
