package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader.domain.CheckoutResult

// A catch step that ignores a failure of the checkout flow and emits nothing; that flow does not
// use it and rethrows
internal class CheckoutLoanContinuation {

    /**
     * Both parameters go unused: nothing is emitted to the collector, and the failure ends here
     * without being rethrown.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<CheckoutResult>, throwable: Throwable) {
    }
}
