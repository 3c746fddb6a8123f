/*
 * Extension functions for RxJava Observables of TryData let callers transform, chain and combine
 * only the success payloads of a stream whose items are Loading, Success or Failure. mapSuccess
 * and flatMapSuccess catch an exception thrown by the caller's function and emit a Failure with a
 * fixed TortanixError in its place, so the stream goes on. The tryCombineLatestSuccess overloads
 * merge two, three or four such streams into one state. trySubscribe is the last step, sending
 * each state to its own callback and turning a stream error into onFailure.
 */
package com.dorlafen.ftmobile.networking.tryData

import android.util.Log
import com.tortanix.android.networking.error.TortanixError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Only a Success reaches the caller's function; Loading and Failure are emitted again unchanged,
 * cast to the new type. Because flatMap merges, the inner streams from several successes run side
 * by side and are not cancelled when a newer one arrives.
 */
fun <T, D> Observable<TryData<T>>.flatMapSuccess(flatMap: (T) -> Observable<TryData<D>>): Observable<TryData<D>> {
    return this.flatMap {
        // The try covers only building the inner Observable, so an exception thrown while invoking
        // flatMap is caught. An error that the returned Observable emits later is not caught here
        // and reaches downstream as a stream error.
        try {
            when (it) {
                is TryData.Loading -> Observable.just(it as TryData<D>)
                is TryData.Success -> flatMap.invoke(it.success)
                is TryData.Failure -> Observable.just(it as TryData<D>)
            }
        } catch (throwable: Throwable) {
            Log.d("OBS_TRY", "Error flatMappingSuccess", throwable)
            // Code 12 tells this failure apart from mapSuccess (11) and trySubscribe (10).
            Observable.just<TryData<D>>(
                TryData.Failure(
                    TortanixError(
                        12,
                        "There was an error communicating with the server. If the problem persists, please contact us.",
                        true
                    )
                )
            )
        }
    }
}

/**
 * Each item is passed to TryData.map. A throw while mapping is replaced by a Failure with code 11,
 * so one bad item does not end the stream.
 */
fun <T, D> Observable<TryData<T>>.mapSuccess(mapper: (T) -> D): Observable<TryData<D>> {
    return this.map {
        try {
            it.map(mapper)
        } catch (throwable: Throwable) {
            Log.d("OBS_TRY", "Error mapping success", throwable)
            TryData.Failure(
                TortanixError(
                    11,
                    "There was an error communicating with the server. If the problem persists, please contact us.",
                    true
                )
            )
        }
    }
}

fun <T1, T2, R> Observables.tryCombineLatestSuccess(
    o1: Observable<TryData<T1>>,
    o2: Observable<TryData<T2>>,
    combineFunction: (t1: T1, t2: T2) -> R
): Observable<TryData<R>> {

    // This emits only after both sources have emitted once, then on every new item from either
    // source. The first Failure wins in argument order, two Successes are combined, and any other
    // mix gives Loading. For example, o1 Success with o2 Loading gives Loading, and o1 Loading
    // with o2 Failure gives o2's Failure. A result is dropped when TryData.sameType judges it the
    // same as the one before it.
    return combineLatest(o1, o2) { t1, t2 ->

        when {
            t1 is TryData.Failure -> return@combineLatest t1
            t2 is TryData.Failure -> return@combineLatest t2
            t1 is TryData.Success && t2 is TryData.Success -> return@combineLatest TryData.Success(
                combineFunction(
                    t1.success,
                    t2.success
                )
            )
            else -> return@combineLatest TryData.Loading
        }
    }.distinctUntilChanged(TryData<*>::sameType)
}

fun <T1, T2, T3, R> Observables.tryCombineLatestSuccess(
    o1: Observable<TryData<T1>>,
    o2: Observable<TryData<T2>>,
    o3: Observable<TryData<T3>>,
    combineFunction: (t1: T1, t2: T2, t3: T3) -> R
): Observable<TryData<R>> {

    // This follows the same rules as the two-source version. A Failure in t3 is returned only if
    // t1 and t2 are not Failures.
    return combineLatest(o1, o2, o3) { t1, t2, t3 ->

        when {
            t1 is TryData.Failure -> return@combineLatest t1
            t2 is TryData.Failure -> return@combineLatest t2
            t3 is TryData.Failure -> return@combineLatest t3
            t1 is TryData.Success && t2 is TryData.Success && t3 is TryData.Success -> return@combineLatest TryData.Success(
                combineFunction(t1.success, t2.success, t3.success)
            )
            else -> return@combineLatest TryData.Loading
        }
    }.distinctUntilChanged(TryData<*>::sameType)
}

fun <T1, T2, T3, T4, R> Observables.tryCombineLatestSuccess(
    o1: Observable<TryData<T1>>,
    o2: Observable<TryData<T2>>,
    o3: Observable<TryData<T3>>,
    o4: Observable<TryData<T4>>,
    combineFunction: (t1: T1, t2: T2, t3: T3, t4: T4) -> R
): Observable<TryData<R>> {

    // This follows the same priority as the other overloads: Failures are checked in order o1 to
    // o4, all four Success values are combined, and anything else gives Loading.
    return combineLatest(
        o1, o2, o3, o4
    ) { t1, t2, t3, t4 ->

        when {
            t1 is TryData.Failure -> return@combineLatest t1
            t2 is TryData.Failure -> return@combineLatest t2
            t3 is TryData.Failure -> return@combineLatest t3
            t4 is TryData.Failure -> return@combineLatest t4
            t1 is TryData.Success
                    && t2 is TryData.Success
                    && t3 is TryData.Success
                    && t4 is TryData.Success
            -> return@combineLatest TryData.Success(
                combineFunction(
                    t1.success,
                    t2.success,
                    t3.success,
                    t4.success
                )
            )
            else -> return@combineLatest TryData.Loading
        }
    }.distinctUntilChanged(TryData<*>::sameType)
}

/**
 * Subscribes to the TryData Observable
 *
 * Options:
 *  - onLoading: (Action0) Callback when a loading is emitted in the data
 *  - onSuccess: (Action1<T>) Callback when the data is emitted correctly
 *  - onFailure: (Action1<TortanixError>) Callback when the there was an error when getting the data
 *
 *  - observeOnMainThread: When true, the callbacks are observed on the Android main thread. Otherwise, they happen in same thread as where data is being emitted. Default TRUE. THIS WILL EXECUTE ONLY THE ACTION CALLBACKS ON MAIN THREAD, NOT THE VIEW MODEL ACTION.
 */
fun <T> Observable<TryData<T>>.trySubscribe(
    onLoading: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
    onFailure: (TortanixError) -> Unit = {},
    observeOnMainThread: Boolean = true
): Disposable {

    // observeOn moves only the downstream callbacks to the main thread. Work upstream keeps
    // running on whatever scheduler it already uses.
    val obs = if (observeOnMainThread) {
        observeOn(AndroidSchedulers.mainThread())
    } else {
        this
    }

    // A stream error is logged and turned into onFailure with code 10, after which no further
    // events arrive. Completion is only logged and calls none of the callbacks.
    return obs.subscribeBy(
        onError = {
            Log.d("OBS_TRY", "Error in TrySubscribe", it)
            onFailure(
                TortanixError(
                    10,
                    "There was an error communicating with the server. If the problem persists, please contact us.",
                    true
                )
            )
        },
        onComplete = {
            Log.d("OBS_TRY", "On Complete?!?")
        },
        onNext = {
            when (it) {
                is TryData.Loading -> onLoading()
                is TryData.Success -> onSuccess(it.success)
                is TryData.Failure -> onFailure(it.failure)
            }
        }
    )
}
