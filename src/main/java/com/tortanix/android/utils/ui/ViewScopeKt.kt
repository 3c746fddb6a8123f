/*
 * Gives a fragment a coroutine scope tied to its view lifecycle, which is cancelled when the view
 * is destroyed.
 */
package com.tortanix.android.utils.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

val Fragment.viewScope: LifecycleCoroutineScope
    get() = this.viewLifecycleOwner.lifecycleScope
