package velvitro.reader_kotlin.ui.bookclub.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import velvitro.reader.data.repository.flows.ReaderSettingsReader
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * The library's book club page, from its parameters.
 */
class BookClubViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getParams: ReaderSettingsReader
) : ScopedViewModel(uiDispatcher) {

    /**
     * Holds nothing until loadBookClub runs.
     */
    private val _url = MutableLiveData<String>()
    val url: LiveData<String> = _url

    /** "" when the library has no book club. */
    fun loadBookClub() {
        // The settings are read at each call, so a later call picks up changed parameters.
        _url.value = getParams.readerSettings.bookClub?.url.orEmpty()
    }
}
