/*
 * Logs the user out with a timeout reason once a fixed period passes without a refresh. Each
 * refreshTimer call builds and starts a fresh countdown and assigns it to timer. The setter
 * cancels the countdown it replaces, so only the latest one can fire.
 */
package com.dorlafen.ftmobile.networking

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.login.model.LogoutReason
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

/**
 * sessionTimeout goes to CountDownTimer as both total length and tick interval, so it is in
 * milliseconds.
 */
class SessionTimer(private var sessionTimeout: Long) {
    private inner class TrackableTimer(sessionTimeout: Long) : CountDownTimer(sessionTimeout, sessionTimeout) {
        /**
         * Set to the start time by initialize, not the finish time. It stays null for a timer that
         * was never started.
         */
        var fireDate: LocalDateTime? = null

        fun initialize(): TrackableTimer {
            fireDate = LocalDateTime.now()
            start()
            return this
        }

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            val mainActivity: MainActivity? = Configuration.mainActivity
            mainActivity?.logout(LogoutReason.Timeout())
        }
    }

    private var timer: TrackableTimer? = null
        set(newValue) {
            // TrackableTimer does not override equals, so only the same instance is skipped.
            if (field == newValue) {
                return // Avoid clearing timer if its the same.
            }

            field?.cancel()
            field = newValue
        }

    init {
        // Built but not started, so no logout can happen and inactiveTime stays zero until the
        // first refreshTimer.
        timer = TrackableTimer(sessionTimeout)
    }

    fun cancelTimer() {
        // Goes through the setter, which cancels the running countdown.
        timer = null
    }

    val inactiveTime: Duration
        get() {
            val now = LocalDateTime.now()
            // With no timer, or one never started, end equals now and the result is zero. A
            // refresh at 10:00 read at 10:03 gives three minutes.
            val end = timer?.fireDate ?: now

            return Duration.between(end, now);
        }

    fun refreshTimer() {
        Log.d("TORTANIX_SESSION_TIMER", "Refreshing Session Timer")
        // Recreate the timer on the main thread
        Handler(Looper.getMainLooper()).post {
            timer = TrackableTimer(sessionTimeout).initialize()
        }
    }
}
