/*
 * Supplies a no-argument function object that does nothing when invoked.
 */
package com.dorlafen.ftmobile.settings.editsuffix

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
