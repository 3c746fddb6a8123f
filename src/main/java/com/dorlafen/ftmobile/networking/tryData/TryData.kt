/*
 * Models the result of a request as one of three states: a success holding a value, a failure
 * holding a TortanixError, or loading. Each instance records when it was built, so callers can
 * check whether it has gone stale.
 */
package com.dorlafen.ftmobile.networking.tryData

import com.tortanix.android.networking.error.TortanixError
import org.threeten.bp.Duration
import org.threeten.bp.Instant

sealed class TryData<out SuccessT> {

    val creationTime: Instant = Instant.now()
    /**
     * True once creationTime plus timeout lies in the past. Loading is a single object, so its
     * time is fixed when that object is first initialised.
     */
    fun isOlderThan(timeout: Duration): Boolean = (creationTime + timeout).isBefore(Instant.now())

    data class Success<SuccessT>(override val success: SuccessT) : TryData<SuccessT>() {
        override val type get() = TryDataType.SUCCESS
    }

    data class Failure(override val failure: TortanixError) : TryData<Nothing>() {
        override val type get() = TryDataType.FAILURE
    }

    object Loading : TryData<Nothing>() {
        override val type get() = TryDataType.LOADING
    }

    /**
     * Only available on [Success]; throws otherwise.
     */
    open val success: SuccessT get() = throw UnsupportedOperationException()

    /**
     * Only available on [Failure]; throws otherwise.
     */
    open val failure: TortanixError get() = throw UnsupportedOperationException()

    /**
     * Each state reports its matching TryDataType, so callers can branch on an enum.
     */
    abstract val type: TryDataType

    companion object
}
