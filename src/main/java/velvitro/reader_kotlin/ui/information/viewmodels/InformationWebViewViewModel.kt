/*
 * Supplies the URLs an information web view opens: terms, privacy policy, forgot-password and
 * registration. loadPrivacy, loadTerms and loadForgotPassword each read a current value once and
 * set their LiveData at once. loadRegister instead starts a coroutine in the ScopedViewModel scope
 * that keeps updating register. Each load method fills only its own LiveData, so the screen calls
 * the one matching the page it shows.
 */
package velvitro.reader_kotlin.ui.information.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import velvitro.reader.data.repository.flows.ReaderSettingsReader
import velvitro.reader.data.repository.flows.StringFlowProvider
import velvitro.reader.data.repository.flows.UserSettingsReader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

class InformationWebViewViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getConfiguration: UserSettingsReader,
    private val getParams: ReaderSettingsReader,
    private val getRegistrationUrl: StringFlowProvider
) : ScopedViewModel(uiDispatcher) {

    private val _urlTerms = MutableLiveData<String>()
    val urlTerms: LiveData<String> = _urlTerms

    private val _privacyUrl = MutableLiveData<String>()
    val privacyUrl: LiveData<String> = _privacyUrl

    private val _forgotPassword = MutableLiveData<String>()
    val forgotPassword: LiveData<String> = _forgotPassword

    private val _register = MutableLiveData<String>()
    val register: LiveData<String> = _register

    fun loadPrivacy() {
        val userSettings = getConfiguration.configuration
        // A null configuration or a null URL both give an empty string, so observers never see
        // null.
        _privacyUrl.value = userSettings?.privacyPolicyUrl.orEmpty()
    }

    fun loadTerms() {
        val userSettings = getConfiguration.configuration
        // The same null handling as loadPrivacy applies to the terms URL.
        _urlTerms.value = userSettings?.termsUrl.orEmpty()
    }

    fun loadForgotPassword() {
        // The link named "forgotPassword" (any case) in the library's parameters, "" when none.
        _forgotPassword.value = getParams.readerSettings.forgotPasswordUrl
    }

    /**
     * The job runs in the view model's scope. Every URL the flow emits replaces the previous
     * value until that scope is cancelled.
     */
    fun loadRegister() = launch {
        // Each call to loadRegister starts another collector, so repeated calls leave several jobs
        // writing the same LiveData.
        getRegistrationUrl.registrationUrl.collect { url ->
            _register.value = url
        }
    }
}
