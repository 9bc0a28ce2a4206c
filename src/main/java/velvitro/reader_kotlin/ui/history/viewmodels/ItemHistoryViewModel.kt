/*
 * Turns one Loan into display values for a history row. bind cleans the title and author, formats
 * both dates and picks a cover and a format icon. Views read these values only after bind has run.
 */
package velvitro.reader_kotlin.ui.history.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import es.velvitro.mirasur.R

import app.data.model.book.icon.BookIcon
import app.shared.util.ConnectionUtils

import velvitro.reader.domain.Loan
import velvitro.reader.utils.ReaderUtils

class ItemHistoryViewModel : ViewModel() {

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _author = MutableLiveData<String>()
    val author: LiveData<String> = _author

    private val _startTime = MutableLiveData<String>()
    val startTime: LiveData<String> = _startTime

    private val _endTime = MutableLiveData<String>()
    val endTime: LiveData<String> = _endTime

    var cover: Any? = null

    /**
     * Reading it before bind throws UninitializedPropertyAccessException.
     */
    lateinit var iconFormat: BookIcon

    fun bind(item: Loan) {
        _title.value = ReaderUtils.stripTrailingBracket(item.title)
        _author.value = ReaderUtils.stripTrailingBracket(item.author)
        // A time of zero or below counts as unset and shows the dash placeholder.
        _startTime.value = if (item.startTime > 0) ConnectionUtils.formatDate(item.startTime) else "--/--/----"
        _endTime.value = if (item.endTime > 0) ConnectionUtils.formatDate(item.endTime) else "--/--/----"
        // cover holds either a URL String or a drawable resource Int, so it is typed Any?.
        cover = if (item.coverUrl.isNotEmpty()) item.coverUrl else R.drawable.acsm_thumbnail
        // valueOf needs the upper-cased format to equal a BookIcon constant name, or it throws
        // IllegalArgumentException.
        iconFormat = BookIcon.valueOf(item.format.uppercase())
    }
}
