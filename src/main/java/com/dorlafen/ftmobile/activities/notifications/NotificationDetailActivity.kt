/*
 * Shows the details of a received notification, whether it was opened from a push notification or
 * from the in-app notification list. onCreate resolves a ReceivedNotification from the intent
 * extras and shows the pre-authorization info panel only for that notification type. It then sets
 * the title and lists each detail with a non-empty value as a two-line cell.
 */
package com.dorlafen.ftmobile.activities.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.NotificationDetailBinding
import com.dorlafen.ftmobile.model.DetailRowInfo
import com.dorlafen.ftmobile.model.notifications.ReceivedNotification
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OverlineMRCell

class NotificationDetailActivity : BaseActivity() {
    private lateinit var binding : NotificationDetailBinding

    private var notificationDetails: List<DetailRowInfo>? = null

    protected fun bindDetailRows() {
        val rows = mutableListOf<OverlineMRCell>()

        // Rows whose value is null or empty are skipped; with no details the recycler is given an
        // empty list.
        notificationDetails?.takeIf { it.size > 0 }?.forEach { info ->
            info.value?.takeIf { it != "" }?.also {
                rows.add(OverlineMRCell(line1 = info.description, line2 = it))
            }
        }
        binding.recycler.manager.setCells(rows)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are required: either the serialized notification from createIntent or a push
        // payload bundle that ReceivedNotification builds itself from.
        val b = intent.extras!!

        // Check if incoming intent was from opening a push notification or from a foreground notification (clicking on a cell in the notifications list)
        val details = when (val notification = b.getSerializable("FOREGROUND_NOTIFICATION")) {
            is ReceivedNotification -> notification
            else -> ReceivedNotification(b)
        }
        notificationDetails = details.notificationDetails

        binding = NotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The match is exact and case-sensitive on the type string.
        binding.preauthInfo.visibility = if (details.notificationType == "PRE_AUTHORIZATION") View.VISIBLE else View.GONE
        setTitle(details.detailTitle())
        setHomeUpEnabled(true)
        bindDetailRows()
    }

    companion object NotificationIntents {
        fun createIntent(context: Context, notification: ReceivedNotification): Intent {
            val intent = Intent(context, NotificationDetailActivity::class.java)
            intent.putExtra("FOREGROUND_NOTIFICATION", notification)
            return intent
        }
    }
}
