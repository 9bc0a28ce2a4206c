package velvitro.reader_kotlin.ui.introduction.viewmodels

import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import velvitro.reader.data.repository.flows.UserSettingsReader
import velvitro.reader.main.view.navigation.UrlIntent
import velvitro.reader.utils.widgets.recyclerview.CustomAnimator
import velvitro.reader.utils.Utils
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

class IntroductionViewModel(
        uiDispatcher: CoroutineDispatcher,
        private val getConfiguration: UserSettingsReader
) : ScopedViewModel(uiDispatcher) {

    private val _description = MutableLiveData<String>()
    val description: LiveData<String> = _description

    private val _hyperlinkButtonText = MutableLiveData<String>()
    val hyperlinkButtonText: LiveData<String> = _hyperlinkButtonText

    private val _header = MutableLiveData<String>()
    val header: LiveData<String> = _header

    private val _urlLink = MutableLiveData<String>()
    val urlLink: LiveData<String> = _urlLink

    private val _progressBar = MutableLiveData<Int>()
    val progressBar: LiveData<Int> = _progressBar

    val customAnimator = CustomAnimator()
    private val _viewState: MutableStateFlow<IntroductionViewState> =
            MutableStateFlow(IntroductionViewState.InitialState)

    private var mCountDownTimer: CountDownTimer? = null

    init {
        initScope()
    }

    private fun initTimer(secondsTimer: Long) {
        _progressBar.setValue(0)
        val totalMillis = secondsTimer * 1000
        mCountDownTimer = object : CountDownTimer(totalMillis, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // percentage of the countdown already elapsed
                _progressBar.setValue(((totalMillis - millisUntilFinished) * 100 / totalMillis).toInt())
            }

            override fun onFinish() {
                _progressBar.setValue(100)
            }
        }
        mCountDownTimer?.start()
    }

    fun getViewState(): StateFlow<IntroductionViewState> = _viewState

    fun initUiState() {
        _viewState.value = IntroductionViewState.InitialState
    }

    fun navigateTo(view: View, url: String) {
        if (Utils.isUrlValid(url)) {
            view.context.startActivity(UrlIntent(url))
        }
        _viewState.value = IntroductionViewState.DismissedState
    }

    fun notifyViewCreated() = launch {
        val introPage = getConfiguration.configuration?.appIntroPageConf!!

        _description.setValue(introPage.description() ?: "")
        _header.setValue(introPage.header() ?: "")
        _hyperlinkButtonText.setValue(introPage.hyperlinkButtonText() ?: "")
        _urlLink.setValue(introPage.urlLink() ?: "")
        if (introPage.timerSeconds() > 0) {
            initTimer(introPage.timerSeconds())
        }
        _viewState.value = IntroductionViewState.Image(introPage.imageUrl() ?: "")
    }

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }

    fun onCloseView(view: View) {
        _viewState.value = IntroductionViewState.DismissedState
    }

    sealed class IntroductionViewState {
        object InitialState : IntroductionViewState()
        object DismissedState : IntroductionViewState()
        data class Image(val urlImage: String) : IntroductionViewState()
    }
}
