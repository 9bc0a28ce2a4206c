package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Visualization

class VisualizationFlowProvider(private val repository: VelvitroRepository) {

    /**
     * Both the record id and the pdf link are passed through to delete the visualization; the flow
     * may emit null.
     */
    fun deleteVisualization(recordId: String, pdfLink: String): Flow<Visualization?> {
        return repository.deleteVisualization(recordId, pdfLink)
    }

}
