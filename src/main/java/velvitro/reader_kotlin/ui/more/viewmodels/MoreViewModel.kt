package velvitro.reader_kotlin.ui.more.viewmodels

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import es.velvitro.mirasur.R

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.i2.n
import kotlinx.coroutines.launch

import velvitro.reader.base.view.App
import velvitro.reader.data.repository.flows.ClientLibraryFlowProvider
import velvitro.reader.data.repository.flows.IntFlowProvider
import velvitro.reader.data.repository.flows.LibraryInfoReader
import velvitro.reader.data.repository.flows.UserSettingsReader
import velvitro.reader.domain.AccountStatus
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.ItemsShowMore
import velvitro.reader.domain.ContactInfo
import velvitro.reader.utils.ReaderUtils
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

class MoreViewModel(
        uiDispatcher: CoroutineDispatcher,
        private val getCountUnreadNotifications: IntFlowProvider,
        private val getConfiguration: UserSettingsReader,
        private val getClientLibrary: ClientLibraryFlowProvider,
        private val getVisibilityItemsMore: LibraryInfoReader
) : ScopedViewModel(uiDispatcher) {
    private val _viewState: MutableStateFlow<MoreViewState> =
            MutableStateFlow(MoreViewState.IdleState)
    private val _token = MutableLiveData<Boolean>()
    val token: LiveData<Boolean> = _token
    private val _unRead = MutableLiveData<Int>()
    val unRead: LiveData<Int> = _unRead
    private val _configuration = MutableLiveData<AccountStatus>()
    val configuration: LiveData<AccountStatus> = _configuration
    private val _logo = MutableLiveData<String>()
    val logo: LiveData<String> = _logo
    private val _itemsShow = MutableLiveData<ItemsShowMore>()
    val itemsShow: LiveData<ItemsShowMore> = _itemsShow


    init {
        initScope()
    }

    fun getClientLibrary() {
        launch {
            getClientLibrary.getClientLibrary().collect { clientLibrary: ClientLibrary ->
                _logo.o(clientLibrary.logo)
            }
        }
    }

    fun getCountUnreadNotifications() {
        launch {
            getCountUnreadNotifications.getPageIndex()
                    .n { _unRead.o(0) }
                    .collect { unreadCount -> _unRead.o(unreadCount) }
        }
    }


    fun getViewState(): StateFlow<MoreViewState> = _viewState

    // the page is shown as soon as any of its texts is filled in
    fun isPageEnable(appIntroPageConf: ContactInfo): Boolean {
        return !appIntroPageConf.header().isNullOrBlank() || !appIntroPageConf.description()
                .isNullOrBlank() || !appIntroPageConf.imageUrl()
                .isNullOrBlank() || !appIntroPageConf.hyperlinkButtonText()
                .isNullOrBlank() || !appIntroPageConf.urlLink().isNullOrBlank()
    }

    fun loadView() {
        val itemsShowMore = getVisibilityItemsMore.getLibraryInfo()
        itemsShowMore.showSettings = getValueVisibility(App.getBooleanResource(R.bool.hasMenuSettingEnabled))
        itemsShowMore.showHold = getValueVisibility(!ReaderUtils.isVelvitroAppVariant())

        _itemsShow.o(itemsShowMore)
        getCountUnreadNotifications()
    }

    fun showOnBoardingInMenu(configuration: AccountStatus): Boolean {
        return configuration.onBoardingConfiguration() != null && configuration.isOnBoardingEnabled()
                && configuration.onBoardingConfiguration()?.pages != null
                && configuration.onBoardingConfiguration()?.pages!!.isNotEmpty()
    }

    fun getConfiguration() {
        _configuration.o(getConfiguration.getUserSettings())
    }

    private fun getValueVisibility(isVisible: Boolean): Int =
            if (isVisible) View.VISIBLE else View.GONE

    sealed class MoreViewState {
        object IdleState : MoreViewState()
    }
}
