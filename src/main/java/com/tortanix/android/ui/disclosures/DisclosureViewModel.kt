/*
 * Holds the disclosure id and HTML for one screen and moves a state value through loading and
 * agreeing, which the fragment watches. loadDisclosure must run first, because agreeToDisclosure
 * needs the id it stores.
 */
package com.tortanix.android.ui.disclosures

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureAPI
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.utils.createStateFlow
import kotlinx.coroutines.launch

class DisclosureViewModel(
    private val disclosureApi: DisclosureAPI
): ViewModel() {
    val state = createStateFlow(DisclosureState.INITIALIZING)
    private var disclosureId: String? = null
    var disclosureHtml: String? = null
        private set

    fun loadDisclosure(disclosureId: String?, disclosureHtml: String?) {
        this.disclosureId = disclosureId
        this.disclosureHtml = disclosureHtml

        // Given HTML wins with no network call. For example, ("x", "<p>hi</p>") shows at once,
        // (null, null) fails, and ("x", null) goes to LOADING and then to DISPLAY or
        // ERROR_LOADING.
        if (disclosureHtml != null) {
            state.value = DisclosureState.DISPLAY
        } else if (disclosureId == null) {
            state.value = DisclosureState.ERROR_LOADING
        } else {
            state.value = DisclosureState.LOADING
            viewModelScope.launch {
                val result = disclosureApi.disclosure(disclosureId)
                state.value = if (result is TryData.Success) {
                    // Only fetched HTML passes through encodeFragment; HTML given in the arguments
                    // is stored unchanged.
                    this@DisclosureViewModel.disclosureHtml = encodeFragment(result.success)
                    DisclosureState.DISPLAY
                } else {
                    DisclosureState.ERROR_LOADING
                }
            }
        }
    }

    fun agreeToDisclosure() {
        val disclosureId = this.disclosureId
        // A load with no id, such as one given only HTML, cannot be agreed to and fails straight
        // away.
        if (disclosureId == null) {
            state.value = DisclosureState.ERROR_AGREEING
            return
        }

        state.value = DisclosureState.AGREEING
        viewModelScope.launch {
            val result = disclosureApi.agreeToDisclosure(disclosureId)
            state.value = if (result is TryData.Success) DisclosureState.AGREED else DisclosureState.ERROR_AGREEING
        }
    }

    private fun encodeFragment(str: String) = str.replace("#", "%23")
}
