/*
 * Turns one Hold into the display values of a list row. bind must run before any of them is read,
 * and it sets every one of them, so a reused row keeps nothing of its previous hold.
 */
package velvitro.reader_kotlin.ui.holds.viewmodels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.model.book.icon.BookIcon
import app.shared.util.ConnectionUtils
import es.velvitro.mirasur.R
import velvitro.reader.domain.Hold
import velvitro.reader.utils.ReaderUtils

/**
 * One row of the holds list: the title, when it was asked for, its state, and until when an
 * available hold can be borrowed.
 */
class ItemHoldViewModel {

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _request = MutableLiveData<String>()
    val request: LiveData<String> = _request

    private val _status = MutableLiveData<String>()
    val status: LiveData<String> = _status

    private val _notify = MutableLiveData<String>()
    val notify: LiveData<String> = _notify

    private val _availableUntil = MutableLiveData<String>()
    val availableUntil: LiveData<String> = _availableUntil

    /** The hold's place in the queue, from its position in the list. */
    private val _count = MutableLiveData<Int>()
    val count: LiveData<Int> = _count

    private val _iconAlert = MutableLiveData<Int>()
    val iconAlert: LiveData<Int> = _iconAlert

    /** The cancel button's visibility. */
    private val _delete = MutableLiveData<Int>()
    val delete: LiveData<Int> = _delete

    var cover: Any? = null
        private set

    var iconFormat: BookIcon? = null
        private set

    fun bind(hold: Hold, position: Int) {
        _title.value = ReaderUtils.stripTrailingBracket(hold.title)
        _request.value = date(hold.startTime)
        _status.value = hold.status
        _notify.value = date(hold.notifiedTime)
        _availableUntil.value = date(hold.availableUntilTime)
        // Position is zero-based, so the first row shows 1.
        _count.value = position + 1
        // The info drawable only for an available hold, 0 otherwise.
        _iconAlert.value = if (hold.available) R.drawable.i_info_24 else 0
        _delete.value = View.VISIBLE
        // Either the cover URL as a String or a placeholder drawable id as an Int, which is why
        // cover is typed Any?.
        cover = if (hold.coverUrl.isNotEmpty()) hold.coverUrl else R.drawable.acsm_thumbnail
        // The format must name a BookIcon constant in any letter case, since valueOf on the
        // upper-cased text throws IllegalArgumentException otherwise, an empty format included.
        iconFormat = BookIcon.valueOf(hold.format.uppercase())
    }

    /**
     * Only positive millisecond values are formatted; zero, the default for a missing time, shows
     * as dashes.
     */
    private fun date(millis: Long) = if (millis > 0) ConnectionUtils.formatDate(millis) else "--/--/----"
}
