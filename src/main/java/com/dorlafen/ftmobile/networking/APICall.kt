package com.dorlafen.ftmobile.networking

import android.util.Log
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.networking.error.TortanixError
import h.a.a.b.c
import h.a.a.k.a
import kotlin.i0.g_2
import kotlinx.coroutines.f_2
import kotlinx.coroutines.i0
import kotlinx.coroutines.o1
import kotlinx.coroutines.t0
import kotlinx.coroutines.u

internal val TAG = APICall::class.java.name

class APICall <DataT> (val requestData: suspend () -> TryData<DataT>): i0 {
    private val job: u = o1.b()

    override val coroutineContext: g_2 = job + t0.b()

    private var madeRequest = false

    private val subject = a.E<TryData<DataT>>()

    // The request runs only once per instance; later calls reuse the subject's result
    private fun launchRequest() {
        // Checking and setting the flag under one lock stops two concurrent execute calls from
        // both launching the request.
        val shouldRequest = synchronized(subject) {
            if (!madeRequest) {
                madeRequest = true
                subject.e(TryData.Loading)
                true
            } else {
                Log.d("API_CALL", "API CALL Already made on this object (" + this + ") -- returning previous result")
                false
            }
        }

        if (shouldRequest) {
            f_2.b(this) {
                // Any Throwable from requestData becomes a Failure with code 40, so the subject
                // always receives a final value.
                val next = try{
                    requestData()
                } catch (t: Throwable) {
                    Log.d(TAG, "Failed to make request", t)
                    TryData.Failure(TortanixError(40, "Error communicating with server", true))
                }

                subject.e(next)
            }
        }
    }

    /**
     * Every call returns the same subject; only the first starts the request.
     */
    fun execute(): c<TryData<DataT>> {
        launchRequest()
        return subject
    }
}
