/*
 * Runs a suspend request at most once per instance on the IO dispatcher and replays its outcome
 * through a BehaviorSubject. Each execute call returns that same subject. Subscribers see Loading
 * first, then the result, or a Failure if the request threw.
 */
package com.dorlafen.ftmobile.networking

import android.util.Log
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.networking.error.TortanixError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CompletableJob

internal val TAG = APICall::class.java.name

class APICall <DataT> (val requestData: suspend () -> TryData<DataT>): CoroutineScope {
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    private var madeRequest = false

    private val subject = BehaviorSubject.create<TryData<DataT>>()

    // The request runs only once per instance; later calls reuse the subject's result
    private fun launchRequest() {
        // The flag check and the Loading emission share one lock, so concurrent execute calls
        // cannot both start the request.
        val shouldRequest = synchronized(subject) {
            if (!madeRequest) {
                madeRequest = true
                subject.onNext(TryData.Loading)
                true
            } else {
                Log.d("API_CALL", "API CALL Already made on this object (" + this + ") -- returning previous result")
                false
            }
        }

        if (shouldRequest) {
            launch {
                // Any throwable from requestData becomes a Failure value, so the subject never
                // receives onError and keeps replaying a normal value.
                val next = try{
                    requestData()
                } catch (t: Throwable) {
                    Log.d(TAG, "Failed to make request", t)
                    TryData.Failure(TortanixError(40, "Error communicating with server", true))
                }

                subject.onNext(next)
            }
        }
    }

    fun execute(): Observable<TryData<DataT>> {
        launchRequest()
        return subject
    }
}
