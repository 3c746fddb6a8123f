/*
 * Shows one broadcast message's title and body on its own screen. newIntent copies the title and
 * body into Intent extras under titleKey and bodyKey, and onCreate reads those same keys back. The
 * title becomes the screen title and the body fills a scrollable text view, so callers must launch
 * the screen through newIntent for it to show anything.
 */
package com.dorlafen.ftmobile.messagecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.BroadcastMessageDetailBinding
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterMessage

class BroadcastMessageDetailActivity: BaseActivity() {
    companion object {
        val titleKey = "title"
        val bodyKey = "body"
        fun newIntent(
            context: Context,
            message: MessageCenterMessage.Broadcast
        ) : Intent {
            return Intent(context, BroadcastMessageDetailActivity::class.java).apply {
                putExtra(titleKey, message.title)
                putExtra(bodyKey, message.body)
            }
        }
    }

    private lateinit var binding: BroadcastMessageDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BroadcastMessageDetailBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // getStringExtra returns null when the extra is absent, which leaves the screen with no
        // title.
        title = intent.getStringExtra(titleKey)
        setHomeUpEnabled(true)
        binding.messageBody.text = intent.getStringExtra(bodyKey)
        // Lets the body TextView scroll its own text when the body is longer than the view.
        binding.messageBody.movementMethod = ScrollingMovementMethod()
    }
}
