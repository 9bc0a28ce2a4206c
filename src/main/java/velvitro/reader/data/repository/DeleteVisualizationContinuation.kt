package velvitro.reader.data.repository

import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader.domain.Visualization

// Error handler of the delete-visualization flow: the failure is ignored and nothing is emitted
internal class DeleteVisualizationContinuation {

    /**
     * Both parameters go unused: nothing is emitted to the collector, and the failure ends here
     * without being rethrown.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Visualization>, throwable: Throwable) {
    }
}
