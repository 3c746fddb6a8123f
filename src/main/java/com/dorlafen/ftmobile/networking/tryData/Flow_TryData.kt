/*
 * Extension functions and combinators over flows of TryData values, each in a Loading, Success or
 * Failure state. mapSuccess and flatMapSuccess transform only successful values and pass Loading
 * and Failure through. onEachTry runs one callback per state as elements flow past. The
 * tryCombineLatestSuccess overloads merge two to four sources into one state, where a failure
 * takes priority in argument order.
 */
package com.dorlafen.ftmobile.networking.tryData

import com.tortanix.android.networking.error.TortanixError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Each emitted TryData is converted by its own mapSuccess, so the flow keeps one output element
 * per input element.
 */
fun <T1, D2> Flow<TryData<T1>>.mapSuccess(mapper: (T1) -> D2): Flow<TryData<D2>> {
    return this.map { data ->
        data.mapSuccess(mapper)
    }
}

fun <T1, T2> Flow<TryData<T1>>.flatMapSuccess(flatMap: (T1) -> (Flow<TryData<T2>>)): Flow<TryData<T2>> {
    // flattenConcat collects each inner flow to completion before starting the next one, so an
    // inner flow that never completes holds back all later upstream elements. Failure and Loading
    // are wrapped as one-element flows so they keep their order.
    return this.map { data ->
        when (data) {
            is TryData.Success -> flatMap(data.success)
            is TryData.Failure -> flowOf(data)
            is TryData.Loading -> flowOf(data)
        }
    }.flattenConcat()
}

/**
 * Each callback finishes before its element moves downstream, and the element is passed on
 * unchanged.
 */
fun <T : Any> Flow<TryData<T>>.onEachTry( // not inline: Kotlin 1.9's inliner fails on a left-out suspend lambda default
    onLoading: suspend () -> Unit = {},
    onSuccess: suspend (T) -> Unit = {},
    onFailure: suspend (TortanixError) -> Unit = {}
): Flow<TryData<T>> = onEach { data ->
    when (data) {
        is TryData.Loading -> onLoading()
        is TryData.Success -> onSuccess(data.success)
        is TryData.Failure -> onFailure(data.failure)
    }
}





// Emits the first failure, else the combined value once every source succeeded, else loading;
// consecutive states of the same type are emitted only once.
fun <T1, T2, R> tryCombineLatestSuccess(
    o1: Flow<TryData<T1>>,o2: Flow<TryData<T2>>,combineFunction: (T1, T2) -> R
): Flow<TryData<R>> {
    // combineTransform emits nothing until every source has emitted at least once. After that, a
    // new value from either source is evaluated together with the latest value of the other.
    return combineTransform(o1, o2) { td1, td2 ->
        when {
            // Failures are checked before anything else, so when both sources fail, td1's failure
            // is the one emitted.
            td1 is TryData.Failure -> emit(td1)
            td2 is TryData.Failure -> emit(td2)
            td1 is TryData.Success && td2 is TryData.Success ->
                emit(TryData.Success(combineFunction(td1.success, td2.success)))
            else ->
                emit(TryData.Loading)
        }
    }.distinctUntilChanged(TryData<*>::sameType)
}


fun <T1, T2, T3, R> tryCombineLatestSuccess(
    o1: Flow<TryData<T1>>,
    o2: Flow<TryData<T2>>,
    o3: Flow<TryData<T3>>,
    combineFunction: (T1, T2, T3) -> R
): Flow<TryData<R>> {
    return combineTransform(o1, o2, o3) { td1, td2, td3 ->
        when {
            // Example: td1 Loading, td2 Failure, td3 Success emits td2's failure rather than
            // Loading, because a failure wins over an incomplete set.
            td1 is TryData.Failure -> emit(td1)
            td2 is TryData.Failure -> emit(td2)
            td3 is TryData.Failure -> emit(td3)
            td1 is TryData.Success && td2 is TryData.Success && td3 is TryData.Success ->
                emit(
                    TryData.Success(combineFunction(td1.success, td2.success, td3.success))
                )
            else ->
                emit(TryData.Loading)
        }
    }.distinctUntilChanged(TryData<*>::sameType)
}


fun <T1, T2, T3, T4, R> tryCombineLatestSuccess(
    o1: Flow<TryData<T1>>,
    o2: Flow<TryData<T2>>,
    o3: Flow<TryData<T3>>,
    o4: Flow<TryData<T4>>,
    combineFunction: (T1, T2, T3, T4) -> R
): Flow<TryData<R>> {
    return combineTransform(o1, o2, o3, o4) { td1, td2, td3, td4 ->
        when {
            // Failures win in argument order. Loading is emitted only when no source has failed
            // and at least one source has not yet succeeded.
            td1 is TryData.Failure -> emit(td1)
            td2 is TryData.Failure -> emit(td2)
            td3 is TryData.Failure -> emit(td3)
            td4 is TryData.Failure -> emit(td4)
            td1 is TryData.Success && td2 is TryData.Success && td3 is TryData.Success && td4 is TryData.Success ->
                emit(
                    TryData.Success(combineFunction(td1.success, td2.success, td3.success, td4.success)
                    )
                )
            else ->
                emit(TryData.Loading)
        }
    }.distinctUntilChanged(TryData<*>::sameType)
}
