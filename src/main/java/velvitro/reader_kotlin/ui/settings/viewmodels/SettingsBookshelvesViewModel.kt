/*
 * Reads the stored download settings into LiveData each time notifyOnResume runs, and writes each
 * user choice straight through to its store. The download mode is stored as a SyncMode's
 * effectiveValue but read back as an index into SyncMode.values(), so a mode reads back as itself
 * only when its effectiveValue equals its ordinal.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reminder.SyncMode
import es.velvitro.mirasur.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import reader.domain.flows.BookshelvesFlowProvider
import velvitro.reader.data.repository.flows.BooleanReader
import velvitro.reader.data.repository.flows.IntPreferenceWriter
import velvitro.reader.data.repository.flows.IntReader
import velvitro.reader.data.repository.flows.IntWriter
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * When the bookshelf downloads loans (a SyncMode kept under settings_download_type), the size
 * limit in megabytes (kept in bytes) and whether only over Wi-Fi.
 */
class SettingsBookshelvesViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val readPreference: IntReader,
    private val hasPreference: BooleanReader,
    private val storePreference: IntPreferenceWriter,
    private val storeLimitSize: IntWriter,
    private val downloadOnlyWifi: BookshelvesFlowProvider,
    resources: Resources
) : ScopedViewModel(uiDispatcher) {

    /**
     * The spinner's labels, read once from the resources when the view model is built.
     */
    val sizeList: List<String> = resources.getStringArray(R.array.select_download_size).toList()

    private val _status = MutableLiveData<SyncMode>()
    val status: LiveData<SyncMode> = _status

    /** The size just chosen, as the spinner lists it. */
    private val _position = MutableLiveData<String>()
    val position: LiveData<String> = _position

    /** The stored size limit in megabytes. */
    private val _spinnerValue = MutableLiveData<Int>()
    val spinnerValue: LiveData<Int> = _spinnerValue

    private val _onlywifi = MutableLiveData<Boolean>()
    val onlywifi: LiveData<Boolean> = _onlywifi

    init {
        initScope()
    }

    fun notifyOnResume() = launch {
        // A stored value outside 0 until the number of modes throws
        // ArrayIndexOutOfBoundsException.
        _status.value = SyncMode.values()[readPreference.getPreference(DOWNLOAD_TYPE)]
        if (hasPreference.hasPreference(LIMIT_SIZE)) {
            // Bytes to megabytes by integer division, so 52,428,800 gives 52; left unset when no
            // limit is stored.
            _spinnerValue.value = readPreference.getPreference(LIMIT_SIZE) / 1000000
        }
        // The mode and size are read before this line, since collect suspends for as long as the
        // flow keeps emitting.
        downloadOnlyWifi.isDownloadOnlyWifi.collect { _onlywifi.value = it }
    }

    fun setAlwaysDownload() = storeDownloadType(SyncMode.ALWAYS)

    fun notifySelectSizeDownload() = storeDownloadType(SyncMode.BY_SIZE)

    fun notifyNeverDownload() = storeDownloadType(SyncMode.NEVER)

    fun selectSizeDownload(megabytes: Int) {
        storeLimitSize.setStorageLimit(megabytes)
        // Echoes the choice as text, so 50 becomes "50"; the limit itself goes to storeLimitSize
        // in megabytes.
        _position.value = megabytes.toString()
    }

    fun notifyWifiSwitchChanged(onlyWifi: Boolean) = downloadOnlyWifi.setDownloadOnlyWifi(onlyWifi)

    private fun storeDownloadType(mode: SyncMode) = storePreference.setPreference(DOWNLOAD_TYPE, mode.effectiveValue)

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }

    private companion object {
        const val DOWNLOAD_TYPE = "settings_download_type"
        const val LIMIT_SIZE = "settings_download_limit_size"
    }
}
