package velvitro.reader_kotlin.ui.more.viewmodels

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import es.velvitro.mirasur.R

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import velvitro.reader.base.view.App
import velvitro.reader.data.repository.flows.ClientLibraryFlowProvider
import velvitro.reader.data.repository.flows.IntFlowProvider
import velvitro.reader.data.repository.flows.LibraryInfoReader
import velvitro.reader.data.repository.flows.UserSettingsReader
import velvitro.reader.domain.AccountStatus
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.ItemsShowMore
import velvitro.reader.main.model.network.config.ConfigurationResponse.AppIntroPageConf
import velvitro.reader.utils.ReaderUtils
import velvitro.reader.utils.network.NetworkUtils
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

    fun loadClientLibrary() {
        launch {
            getClientLibrary.clientLibrary.collect { clientLibrary: ClientLibrary ->
                _logo.value = clientLibrary.logo_carnet
            }
        }
    }

    fun loadUnreadCount() {
        launch {
            getCountUnreadNotifications.unreadCount
                    .catch { _unRead.value = 0 }
                    .collect { unreadCount -> _unRead.value = unreadCount }
        }
    }


    fun getViewState(): StateFlow<MoreViewState> = _viewState

    // the page is shown as soon as any of its texts is filled in
    fun isPageEnable(appIntroPageConf: AppIntroPageConf): Boolean {
        return !appIntroPageConf.header().isNullOrBlank() || !appIntroPageConf.description()
                .isNullOrBlank() || !appIntroPageConf.imageUrl()
                .isNullOrBlank() || !appIntroPageConf.hyperlinkButtonText()
                .isNullOrBlank() || !appIntroPageConf.urlLink().isNullOrBlank()
    }

    fun loadView() {
        val itemsShowMore = getVisibilityItemsMore.getItemsShowMore()
        itemsShowMore.showSettings = getValueVisibility(App.getBoolRes(R.bool.hasMenuSettingEnabled))
        itemsShowMore.showHold = getValueVisibility(!ReaderUtils.isVelvitroAppVariant())

        _itemsShow.value = itemsShowMore
        loadUnreadCount()
    }

    fun showOnBoardingInMenu(configuration: AccountStatus): Boolean {
        return configuration.onboardingQuestions != null && configuration.isOnBoardingEnabled()
                && configuration.onboardingQuestions?.items != null
                && configuration.onboardingQuestions?.items!!.isNotEmpty()
    }

    fun loadConfiguration() {
        _configuration.value = getConfiguration.configuration
    }

    fun isConnectionAvailable(): Boolean = NetworkUtils.isConnected()

    private fun getValueVisibility(isVisible: Boolean): Int =
            if (isVisible) View.VISIBLE else View.GONE

    sealed class MoreViewState {
        object IdleState : MoreViewState()
    }
}
