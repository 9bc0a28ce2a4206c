/*
 * Fetches one page of visualizations by forwarding page and size to the repository's
 * getVisualizations and returning its flow of lists.
 */
package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository
import velvitro.reader.domain.Visualization

class VisualizationPageFlowProvider(private val repository: VelvitroRepository) {

    fun getVisualizationPage(page: Int, size: Int): Flow<List<Visualization>> {
        return repository.getVisualizations(page, size)
    }

}
