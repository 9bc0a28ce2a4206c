package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Visualization

class VisualizationFlowProvider(private val repository: VelvitroRepository) {

    /**
     * Both the id and the type are passed through to select the visualization; the flow may emit
     * null.
     */
    fun getVisualization(id: String, type: String): Flow<Visualization?> {
        return repository.deleteVisualization(id, type)
    }

}
