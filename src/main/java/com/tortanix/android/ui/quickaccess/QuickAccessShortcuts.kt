/*
 * Builds dynamic app shortcuts that show a summary balance, and disables them on request.
 * createSummaryShortcut draws a colored circular badge with the suffix text as the icon. It uses
 * the formatted balance as the long label and points the shortcut at LoadingActivity with a
 * quick-summary extra. disableShortcuts disables shortcuts by ID and then removes them.
 */
package com.tortanix.android.ui.quickaccess

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Icon

import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutManagerCompat

import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.Shortcuts
import com.tortanix.android.LoadingActivity
import com.tortanix.android.utils.FormatUtils

import java.math.BigDecimal

object QuickAccessShortcuts {
    // Draws the label centered on a circle tinted with the given color
    private fun drawBadge(context: Context, label: String, colorString: String): Bitmap {
        val drawable = ContextCompat.getDrawable(context, R.drawable.circle)!!
        drawable.colorFilter = PorterDuffColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_IN)

        val bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        val paint = Paint()
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 48f
        paint.color = Color.parseColor("white")
        val xPos = (canvas.width / 2).toFloat()
        // Ascent is negative and descent positive, so subtracting half their sum centers the
        // glyphs vertically; with ascent -44 and descent 12 the baseline lands at 64 + 16 = 80.
        val yPos = (canvas.height / 2 - (paint.descent() + paint.ascent()) / 2)
        canvas.drawText(label, xPos, yPos, paint)
        return bitmap
    }

    fun disableShortcuts(context: Context, vararg shortcutIds: String) {
        val toastMessage = "Quick Summary has been turned off or your token has expired."
        // Disabling first leaves pinned copies on the launcher inert, showing this message when
        // tapped; removal then drops the dynamic entries.
        ShortcutManagerCompat.disableShortcuts(context, shortcutIds.toList(), toastMessage)
        ShortcutManagerCompat.removeDynamicShortcuts(context, shortcutIds.toList())
    }

    fun createSummaryShortcut(context: Context, suffix: String, suffixColor: String, suffixDescription: String, balance: BigDecimal): ShortcutInfo {
        return with(Shortcuts) { context.dynamicShortcut("quick_access_summary_$suffix") {
            setShortLabel(suffixDescription)
            setLongLabel(FormatUtils.formatBigDecimal(balance))
            setIcon(Icon.createWithBitmap(drawBadge(context, suffix, suffixColor)))
            setIntent(
                Intent(Intent.ACTION_MAIN)
                .setClass(context, LoadingActivity::class.java)
                .putExtra("OPEN_QUICK_SUMMARY_TAG", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        } }
    }
}
