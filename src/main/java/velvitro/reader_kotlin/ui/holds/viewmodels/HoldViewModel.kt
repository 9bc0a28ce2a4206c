/*
 * Converts a HoldItem into LiveData for one queue row. bind sets the title, author, three dates,
 * cover and format icon. It then derives the queue position, total and a button's visibility from
 * the status string. Because each value is set through setValue, bind must run on the main thread.
 */
package velvitro.reader_kotlin.ui.holds.viewmodels

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import es.velvitro.mirasur.R

import app.main.hold.data.queue.model.QueueStatus
import app.data.model.book.icon.BookIcon
import velvitro.reader.holds.model.network.response.HoldItem
import app.shared.util.ConnectionUtils

import velvitro.reader.utils.ReaderUtils

class HoldViewModel {

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _author = MutableLiveData<String>()
    val author: LiveData<String> = _author

    private val _startTime = MutableLiveData<String>()
    val startTime: LiveData<String> = _startTime

    private val _endTime = MutableLiveData<String>()
    val endTime: LiveData<String> = _endTime

    private val _lastDate = MutableLiveData<String>()
    val lastDate: LiveData<String> = _lastDate

    private val _position = MutableLiveData<Int>()
    val position: LiveData<Int> = _position

    private val _total = MutableLiveData<Int>()
    val total: LiveData<Int> = _total

    private val _visibility = MutableLiveData<Int>()
    val visibility: LiveData<Int> = _visibility  // 0 = VISIBLE, 8 = GONE

    var cover: Any? = null
        /**
         * Only bind changes cover. It holds either a URL String or a drawable resource Int.
         */
        private set

    /**
     * Reading it before bind throws UninitializedPropertyAccessException.
     */
    lateinit var iconFormat: BookIcon

    fun bind(item: HoldItem) {
        _title.value = ReaderUtils.stripTrailingBracket(item.title)
        _author.value = ReaderUtils.stripTrailingBracket(item.author)
        _startTime.value = if (item.startTime > 0) ConnectionUtils.formatDate(item.startTime) else "--/--/----"
        _endTime.value = if (item.endTime > 0) ConnectionUtils.formatDate(item.endTime) else "--/--/----"
        // Each of the three dates shows the dash placeholder when its time is zero or below.
        _lastDate.value = if (item.lastDate > 0) ConnectionUtils.formatDate(item.lastDate) else "--/--/----"
        cover = if (item.coverUrl.isNotEmpty()) item.coverUrl else R.drawable.acsm_thumbnail
        // The format is already a BookIcon here, and its isAvailable flag also decides the button
        // visibility below.
        iconFormat = item.format
        // applyQueueStatus and updateButtonVisibility each parse the status string separately
        // through QueueStatus.fromValue.
        applyQueueStatus(item.status)
        updateButtonVisibility(item.status, item.format.isAvailable)
    }

    private fun applyQueueStatus(queueStatus: String) {
        val status = QueueStatus.fromValue(queueStatus)
        _position.value = status.position
        _total.value = status.total
    }

    private fun updateButtonVisibility(queueStatus: String, isAvailable: Boolean) {
        val status = QueueStatus.fromValue(queueStatus)
        // The button shows only when the status is INFORMED and the format is unavailable. Any
        // other status, or an available format, hides it.
        _visibility.value = if (status == QueueStatus.INFORMED && !isAvailable) View.VISIBLE else View.GONE
    }
}
