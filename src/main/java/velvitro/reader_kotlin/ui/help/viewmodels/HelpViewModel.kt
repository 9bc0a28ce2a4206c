package velvitro.reader_kotlin.ui.help.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import velvitro.reader.data.repository.flows.ReaderSettingsReader
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The library's help page: the link named "help" in its parameters.
 */
class HelpViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getParams: ReaderSettingsReader
) : ScopedViewModel(uiDispatcher) {

    private val _url = MutableLiveData<String>()
    val url: LiveData<String> = _url

    fun loadHelp() {
        _url.value = getParams.readerSettings.helpUrl
    }
}
