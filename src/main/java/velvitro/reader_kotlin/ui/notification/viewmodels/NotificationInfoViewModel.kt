/*
 * Deletes a notification by id and reports the outcome through two LiveData: deleted turns true
 * once the delete flow emits, and a failure's localizedMessage goes to showError instead.
 */
package velvitro.reader_kotlin.ui.notification.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import velvitro.reader.data.repository.flows.NotificationFlowProvider
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * One notification's detail; it can be deleted from there.
 */
class NotificationInfoViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val deleteNotification: NotificationFlowProvider
) : ScopedViewModel(uiDispatcher) {

    private val _deleted = MutableLiveData(false)
    /**
     * Starts false, and nothing here sets it back, so a later failed delete leaves it true.
     */
    val deleted: LiveData<Boolean> = _deleted

    private val _showError = MutableLiveData<String?>()
    val showError: LiveData<String?> = _showError

    init {
        initScope()
    }

    fun delete(notificationId: String) = launch {
        deleteNotification.deleteNotification(notificationId)
            .catch { _showError.value = it.localizedMessage }
            .collect { _deleted.value = true }
    }

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }
}
