/*
 * Extension helpers that read, transform and compare TryData values. Only Success carries a value,
 * so the transforms pass Failure and Loading through unchanged, and the readers fall back to null
 * or a default.
 */
package com.dorlafen.ftmobile.networking.tryData

fun <T> TryData<out T>.getOrNullable(): T? = if (this is TryData.Success) this.success else null

fun <T, Q> TryData<out T>.map(mapper: (T) -> Q) = mapSuccess(mapper)

/**
 * This unchecked cast holds because Failure and Loading are TryData<Nothing> and carry no T.
 */
fun <T, Q> TryData<out T>.mapSuccess(mapper: (T) -> Q): TryData<Q> {
    return when (this) {
        is TryData.Success -> TryData.Success(mapper(success))
        else -> this as TryData<Q>
    }
}

fun <T, Q> TryData<out T>.flatMap(mapper: (T) -> TryData<out Q>): TryData<Q> {
    return when (this) {
        is TryData.Success -> mapper(this.success)
        else -> this as TryData<Q>
    }
}

/**
 * A null receiver, a non-Success state, or a Success holding null all yield the fallback.
 */
fun <T> TryData<out T>?.orElse(v: () -> T): T {
    return this?.getOrNullable() ?: v()
}

fun <T> TryData<out T>?.orElse(v: T): T {
    return this?.getOrNullable() ?: v
}

/**
 * Compares only the state, not the wrapped values or errors.
 */
fun TryData<*>.sameType(other: TryData<*>): Boolean {
    return this is TryData.Success && other is TryData.Success ||
            this is TryData.Failure && other is TryData.Failure ||
            this is TryData.Loading && other is TryData.Loading
}
