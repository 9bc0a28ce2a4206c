package velvitro.reader.data.repository.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class BooleanFlowProvider6(private val repository: VelvitroRepository) {

    /**
     * The flow emits a Boolean result, which collectors receive after the write.
     */
    fun setDownloadOnWifi(enabled: Boolean): Flow<Boolean> = repository.postPatronsShowRecommendations(enabled)

}
