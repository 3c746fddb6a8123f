/*
 * Refreshes quick-access balance data in the background, then posts a balance notification when
 * the user's day and time settings match, and updates the launcher's suffix shortcuts.
 * schedulePeriodic enqueues one unique periodic job and cancelUpdates removes it. doWork itself
 * cancels the job when enrollment is gone or the server returns the re-enroll code. doWork turns
 * the store's callback-based refresh into a suspend call through a CompletableDeferred, and on
 * success runs notifyIfDue before updateSummaryShortcuts. Both helpers read the stored
 * quickSummaryData and use only the summary suffixes listed in selectedSuffixes.
 */
package com.tortanix.android.ui.quickaccess

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.Shortcuts
import com.dorlafen.ftmobile.config.notification
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.utils.ErrorCodes
import com.tortanix.android.LoadingActivity
import com.tortanix.android.utils.FormatUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import org.koin.java.KoinJavaComponent.inject
import java.util.Calendar
import java.util.concurrent.TimeUnit

class QuickAccessUpdateWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Koin's inject is lazy, so the store is first looked up when doWork touches it.
     */
    private val quickAccessStore: QuickAccessStore by inject(QuickAccessStore::class.java)

    override suspend fun doWork(): Result = coroutineScope {
        // Returns success without cancelling, so the periodic job stays scheduled and this check
        // runs again next time.
        if (quickAccessStore.impl.invalidatedToken) return@coroutineScope Result.success()

        // With no enrollment or no stored data there is nothing to refresh, so the job removes
        // itself.
        if (!quickAccessStore.impl.isEnrolled || quickAccessStore.impl.quickSummaryData == null) {
            cancelUpdates(appContext)
            return@coroutineScope Result.success()
        }

        try {
            // The re-enroll code cancels updates; other API errors retry like exceptions. If the
            // code is null, nothing matches.
            val result = CompletableDeferred<Result>()
            quickAccessStore.quickSummary
                .clearAndGetData()
                .trySubscribe(
                    onSuccess = {
                        notifyIfDue()
                        updateSummaryShortcuts()
                        result.complete(Result.success())
                    },
                    onFailure = { apiError ->
                        val reenrollCode = ErrorCodes.quickAccessReenrollCode

                        if (reenrollCode != null && apiError.code == reenrollCode.toInt()) {
                            // Uses ID -101, the same as the balance notification, so this warning
                            // and a later summary replace each other instead of stacking.
                            NotificationManagerCompat.from(appContext).notify(
                                -101,
                                appContext.notification("quick_access_summary_channel") {
                                    setSmallIcon(R.drawable.material_icon_warning)
                                    setContentTitle("Quick Summary")
                                    setContentText(apiError.message + " -- Please re-enroll in Quick Access.")
                                    setAutoCancel(true)
                                }
                            )
                            cancelUpdates(appContext)
                            result.complete(Result.success())
                        } else {
                            // runAttemptCount starts at 0, so attempts 0, 1 and 2 ask for a retry
                            // and the attempt with count 3 reports failure.
                            result.complete(if (runAttemptCount < 3) Result.retry() else Result.failure())
                        }
                    }
                )

            result.await()
        } catch (e: Exception) {
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }

    private fun updateSummaryShortcuts() {
        // ShortcutManager exists only from API 25 (N_MR1), so older devices skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return

        quickAccessStore.impl.quickSummaryData?.let { data ->
            data.summary?.let { summary ->
                val suffixInfos = summary.suffixes.filter { data.selectedSuffixes.contains(it.suffix) }

                val shortcuts = suffixInfos.map {
                    QuickAccessShortcuts.createSummaryShortcut(
                        appContext,
                        it.suffix,
                        "#${it.suffixColor}",
                        it.description,
                        it.balance
                    )
                }

                // Skips the call when none of the selected suffixes appears in the summary.
                if (shortcuts.isNotEmpty()) {
                    with(Shortcuts) { appContext.shortcutManager }.updateShortcuts(shortcuts)
                }
            }
        }
    }

    /**
     * Posts only when shouldNotify is set, at least one selected suffix is in the summary, today
     * passes the weekday/weekend setting and the current hour falls in the chosen window.
     */
    private fun notifyIfDue() {
        quickAccessStore.impl.quickSummaryData?.let { data ->
            if (!data.shouldNotify) return

            data.summary?.let { summary ->
                val suffixInfos = summary.suffixes.filter { data.selectedSuffixes.contains(it.suffix) }
                if (suffixInfos.isEmpty()) return

                // Uses the device's default time zone, and Calendar numbers the days from SUNDAY =
                // 1 to SATURDAY = 7.
                val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                // Example: on a Saturday (7) with notifyOnWeekday true and notifyOnWeekend false,
                // all three terms fail, because 7 lies outside MONDAY..FRIDAY (2..6), so nothing
                // is posted; with both flags false, no day ever matches.
                val dayCondition = (
                    data.notifyOnWeekday && data.notifyOnWeekend
                ) || (
                    data.notifyOnWeekday && (day in Calendar.MONDAY..Calendar.FRIDAY)
                ) || (
                    data.notifyOnWeekend && (day == Calendar.SUNDAY || day == Calendar.SATURDAY)
                )

                if (dayCondition) {
                    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

                    // notifyTime: 0 = morning, 1 = afternoon, 2 = evening
                    val timeCondition = (
                        data.notifyTime == 0 && (hour in 7..11)
                    ) || (
                        data.notifyTime == 1 && (hour in 12..16)
                    ) || (
                        data.notifyTime == 2 && (hour in 17..21)
                    )

                    // Each window covers five whole hours, so notifyTime 1 accepts hours 12
                    // through 16; any other notifyTime value, or an hour outside 7..21, posts
                    // nothing.
                    if (timeCondition) {
                        val inboxStyle = NotificationCompat.InboxStyle()
                        suffixInfos.forEach {
                            inboxStyle.addLine("${it.description}: ${FormatUtils.formatBigDecimal(it.balance)}")
                        }

                        val intent = Intent(appContext, LoadingActivity::class.java).apply {
                            // The extra is added only from API 25, the same level that gates the
                            // shortcut updates.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                putExtra("OPEN_QUICK_SUMMARY_TAG", true)
                            }
                            // NEW_TASK is needed to start an activity from a non-activity context,
                            // and CLEAR_TASK makes LoadingActivity the root of a fresh task.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }

                        // FLAG_IMMUTABLE declares the mutability that Android 12 and later require
                        // on every PendingIntent.
                        val pendingIntent = PendingIntent.getActivity(
                            appContext,
                            0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        
                        // Shared with the re-enroll warning, so a later summary replaces that
                        // warning.
                        val notificationId = -101

                        NotificationManagerCompat.from(appContext).notify(
                            notificationId,
                            appContext.notification("quick_access_summary_channel") {
                                setContentTitle("Quick Summary")
                                setSmallIcon(R.drawable.menu_icon_summary)

                                // Adds one inbox line per selected suffix, written as
                                // "description: balance".
                                val inboxStyle = NotificationCompat.InboxStyle().also { style ->
                                    style.setSummaryText("Expand to view balances")
                                    suffixInfos.forEach {
                                        style.addLine("${it.description}: ${FormatUtils.formatBigDecimal(it.balance)}")
                                    }
                                }

                                setStyle(inboxStyle)
                                setContentIntent(pendingIntent)
                                setAutoCancel(true)
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun schedulePeriodic(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Runs at most once per 4-hour period, within the last hour of each period (the 1-hour
            // flex), and only while a network is connected.
            val work = PeriodicWorkRequestBuilder<QuickAccessUpdateWorker>(4L, TimeUnit.HOURS, 1L, TimeUnit.HOURS)
                .addTag("QuickAccessUpdate")
                .setConstraints(constraints)
                .build()

            // REPLACE cancels any job already queued under this name, so calling this again
            // restarts the schedule rather than adding a second job.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("QuickAccessUpdate", ExistingPeriodicWorkPolicy.REPLACE, work)
        }

        fun cancelUpdates(context: Context) {
            // Cancels by the unique work name used in schedulePeriodic, not by the tag.
            WorkManager.getInstance(context).cancelUniqueWork("QuickAccessUpdate")
        }
    }
}
