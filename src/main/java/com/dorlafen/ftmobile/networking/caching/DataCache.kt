/*
 * Caches one asynchronously fetched value in a StateFlow of TryData, which is also exposed as an
 * RxJava Observable. Reading the flow starts a request on the Main dispatcher on first use, after
 * the cache is cleared, or after a Success passes the timeout. A mutex around madeRequest lets
 * only one racing launch start a request. Every result, including a failure, is published to the
 * single flow that all callers share.
 */
package com.dorlafen.ftmobile.networking.caching

import android.util.Log
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.networking.error.TortanixError
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.threeten.bp.Duration
import kotlin.coroutines.CoroutineContext

private val TAG = DataCache::class.java.name

class DataCache<DataT> (
    val timeout: Duration? = null,
    val executeOnSuccess: (suspend (DataT) -> Unit)? = null,
    val requestData: suspend () -> TryData<DataT>
) : CoroutineScope {
    /**
     * Set when a request starts. It is reset by clearing, by setCachedData, or when requestData
     * throws, and getDataFlow reads it to decide whether to fetch.
     */
    var madeRequest = false
        private set
    /**
     * Starts as Loading, so collectors see Loading until the first result is published.
     */
    private val mutableFlow = MutableStateFlow<TryData<DataT>>(TryData.Loading)
    private val flow = mutableFlow.asStateFlow()
    private val mutex = Mutex()
    /**
     * A SupervisorJob keeps one failed child from cancelling the scope. Launched requests and
     * clearData's runBlocking both run under it.
     */
    private val job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private fun launchRequest() {
        launch {
            // Checking and setting madeRequest under the lock means that when two launches race,
            // only the first starts a request and the other does nothing.
            val startRequest = mutex.withLock {
                // Only make the request if we have not made a request yet
                val startRequest = !madeRequest
                if (startRequest) {
                    madeRequest = true
                    mutableFlow.value = TryData.Loading
                }
                startRequest
            }
            if (startRequest) {
                var tryData: TryData<DataT>
                try {
                    tryData = requestData()
                }
                catch (e: Throwable) {
                    Log.d(TAG, "Failed to make request", e)
                    // A thrown exception becomes a published Failure and resets madeRequest, so
                    // the next getDataFlow retries. A returned Failure leaves madeRequest set and
                    // stays cached until it is cleared.
                    tryData = TryData.Failure(
                        TortanixError(
                            40,
                            "Error communicating with server",
                            true
                        )
                    )
                    mutex.withLock {
                        madeRequest = false
                    }
                }
                if (tryData is TryData.Success) {
                    // Run the success handler before publishing the result to the flow.
                    executeOnSuccess?.invoke(tryData.success)
                }
                mutableFlow.value = tryData
            }
        }
    }

    /**
     * Blocks the calling thread until the lock is taken and the state is reset. It is the
     * non-suspending path used by getDataFlow and clearAndGetDataFlow.
     */
    fun clearData() {
        runBlocking(job) {
            clearDataSuspend()
        }
    }

    suspend fun clearDataSuspend() {
        mutex.withLock {
            madeRequest = false
            mutableFlow.value = TryData.Loading
        }
    }

    fun getData() : Observable<TryData<DataT>> {
        return getDataFlow().asObservable()
    }
    @get:JvmName("dataProperty") val data: Observable<TryData<DataT>> get() = getData() // the screens read it as a property

    /**
     * Returns the shared flow at once, and any request it triggers publishes later. For example,
     * with a timeout set and an old Success cached, the flow drops to Loading and a new request
     * launches.
     */
    fun getDataFlow() : StateFlow<TryData<DataT>> {
        val tryData = flow.value
        if (!madeRequest) {
            launchRequest()
        }
        else {
            if (timeout != null && tryData is TryData.Success &&
                tryData.isOlderThan(timeout)
            ) {
                // Timeout occurred so make request
                clearData()
                launchRequest()
            }
        }
        return flow
    }

    fun clearAndGetData() : Observable<TryData<DataT>> {
        return clearAndGetDataFlow().asObservable()
    }

    /**
     * After clearData, madeRequest is false, so getDataFlow always launches a fresh request.
     */
    fun clearAndGetDataFlow() : StateFlow<TryData<DataT>> {
        clearData()
        return getDataFlow()
    }

    /**
     * Publishes the data as a Success but leaves madeRequest false, so the next getDataFlow still
     * launches a request that replaces it.
     */
    suspend fun setCachedData(data: DataT) {
        mutex.withLock {
            madeRequest = false
            mutableFlow.value = TryData.Success(data)
        }
    }
}
