package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader.domain.CheckoutResult

// Error handler of the checkout flow: the failure is ignored and nothing is emitted
internal class CheckoutLoanContinuation {

    /**
     * Both parameters go unused: nothing is emitted to the collector, and the failure ends here
     * without being rethrown.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<CheckoutResult>, throwable: Throwable) {
    }
}
