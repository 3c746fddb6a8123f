/*
 * Supplies an error callback that ignores any TortanixError passed in.
 */
package com.dorlafen.ftmobile.settings.editsuffix

import com.tortanix.android.networking.error.TortanixError

internal object NoOpErrorHandler : (TortanixError) -> Unit {
    override fun invoke(error: TortanixError) {
    }
}
