package reader.domain.flows

import kotlinx.coroutines.flow.Flow
import velvitro.reader.data.repository.VelvitroRepository

class BookshelvesFlowProvider(private val repository: VelvitroRepository) {

    /**
     * Whether the bookshelf downloads only over Wi-Fi; each read yields a new flow.
     */
    val isDownloadOnlyWifi: Flow<Boolean> get() = repository.isDownloadOnlyWifi()

    /**
     * Passes the setting to the repository unchanged.
     */
    fun setDownloadOnlyWifi(enabled: Boolean) = repository.setDownloadOnlyWifi(enabled)

}
