/*
 * Holds one nullable Parcelable in a ViewModel, so it outlives configuration changes.
 */
package com.tortanix.android.ui.ytd

import android.os.Parcelable
import androidx.lifecycle.ViewModel

class YtdStateViewModel : ViewModel() {
    var savedState: Parcelable? = null
}
