/*
 * Reads the setting into recommendationsChecked, posts changes, and reports the library's answer
 * through showRecommendations. Both calls set viewState to Visible when their flow starts and
 * Hidden when it ends. They share that one state, so whichever call finishes first sets Hidden
 * while the other may still be running.
 */
package velvitro.reader_kotlin.ui.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import velvitro.reader.data.repository.flows.ShowRecommendationsFlowProvider
import velvitro.reader.data.repository.flows.PostShowRecommendationsFlowProvider
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/**
 * Whether the library shows the patron recommendations: read from the library and sent to it on a
 * change (kept locally, and marked pending when the library can't be reached).
 */
class SettingsRecommendationsViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getShowRecommendations: ShowRecommendationsFlowProvider,
    private val postShowRecommendations: PostShowRecommendationsFlowProvider
) : ScopedViewModel(uiDispatcher) {

    private val _recommendationsChecked = MutableLiveData<Boolean>()
    val recommendationsChecked: LiveData<Boolean> = _recommendationsChecked

    /** The library's answer to a change: true when it took it. */
    private val _showRecommendations = MutableLiveData<Boolean>()
    val showRecommendations: LiveData<Boolean> = _showRecommendations

    /**
     * Idle only until the first call starts; neither call goes back to it.
     */
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Idle)
    val viewState: StateFlow<ViewState> = _viewState

    init {
        initScope()
    }

    fun requestShowRecommendations() = launch {
        // onCompletion sits before catch, so a failed read still ends in Hidden before the empty
        // catch swallows the error and leaves recommendationsChecked as it was.
        getShowRecommendations.showRecommendations
            .onStart { _viewState.value = ViewState.Visible }
            .onCompletion { _viewState.value = ViewState.Hidden }
            .catch { }
            .collect { _recommendationsChecked.value = it }
    }

    fun notifyShowRecommendations(show: Boolean) = launch {
        // No catch here: a failed post still sets Hidden, then its exception ends the coroutine
        // and showRecommendations keeps its previous value.
        postShowRecommendations.postShowRecommendations(show)
            .onStart { _viewState.value = ViewState.Visible }
            .onCompletion { _viewState.value = ViewState.Hidden }
            .collect { _showRecommendations.value = it }
    }

    override fun onCleared() {
        destroyScope()
        super.onCleared()
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Visible : ViewState()
        object Hidden : ViewState()
    }
}
