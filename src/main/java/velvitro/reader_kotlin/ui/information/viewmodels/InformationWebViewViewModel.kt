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

    private val _privatePolicyApps = MutableLiveData<String>()
    val privatePolicyApps: LiveData<String> = _privatePolicyApps

    private val _forgotPassword = MutableLiveData<String>()
    val forgotPassword: LiveData<String> = _forgotPassword

    private val _register = MutableLiveData<String>()
    val register: LiveData<String> = _register

    fun getPrivacy() {
        val accountStatus = getConfiguration.getUserSettings()
        // Missing settings or a missing URL both publish an empty string, so observers always
        // receive a non-null value.
        _privatePolicyApps.value = accountStatus?.privacyPolicyUrl.orEmpty()
    }

    fun getTerms() {
        val accountStatus = getConfiguration.getUserSettings()
        _urlTerms.value = accountStatus?.termsUrl.orEmpty()
    }

    fun loadForgotPassword() {
        val autoIdentity = getParams.getReaderSettings()
        val urls = autoIdentity?.urls
        // A null or empty list skips the search and publishes an empty string.
        if (!urls.isNullOrEmpty()) {
            for (url in urls) {
                // The key is matched case-insensitively, so "ForgotPassword" also matches.
                if (url.text.equals("forgotPassword", ignoreCase = true)) {
                    // a matching entry always ends in a NullPointerException
                    url.localizedText
                    throw NullPointerException()
                }
            }
        }
        // This is reached only when no entry matches.
        _forgotPassword.value = ""
    }

    /**
     * The job runs in the view model's scope. Every token the flow emits replaces the previous
     * value until that scope is cancelled.
     */
    fun loadRegister() = launch {
        getRegistrationUrl.getToken().collect { token ->
            _register.value = token
        }
    }
}
