/*
 * Stateless helpers for formatting money, dates and masked account numbers, for parsing date
 * strings, and for bitmap, screen-size and device checks. formatBigDecimal and
 * parseAndFormatCurrency both end in formatCurrency, and formatDate goes through the
 * Date.toLocalDate extension into formatLocalDate. Apart from the configured mask length read by
 * maskAccountNumber, each function depends only on its arguments, the default locale and system
 * services.
 */
package com.tortanix.android.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Point
import android.telephony.TelephonyManager
import android.util.TypedValue
import com.tortanix.android.config.app.Configuration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtils {
    fun toGrayscale(bmpOriginal: Bitmap): Bitmap {
        // The copy is mutable and in ARGB_8888, and the original is drawn onto it through a
        // zero-saturation matrix. The input bitmap is never changed.
        val bmpGrayscale = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true)
        val c = Canvas(bmpGrayscale)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.setColorFilter(f)
        c.drawBitmap(bmpOriginal, 0f, 0f, paint)
        return bmpGrayscale
    }

    fun compressToJpeg(image: Bitmap, quality: Int): ByteArray {
        ByteArrayOutputStream().apply {
            image.compress(Bitmap.CompressFormat.JPEG, quality, this)
            return toByteArray()
        }
    }

    fun formatBigDecimal(decimal: BigDecimal?): String {
        return formatCurrency(decimal?.toDouble())
    }

    @JvmStatic
    fun formatCurrency(value: Double?, withDollar: Boolean = true): String {
        // The currency instance supplies the default locale's grouping and decimal symbols. Only
        // the pattern is replaced below.
        val formatter = NumberFormat.getCurrencyInstance()
        if (value == null) {
            return ""
        }
        (formatter as DecimalFormat).applyPattern(if (withDollar) "\$#,##0.00;-\$#" else "#,##0.00;-#")
        return formatter.format(value)
    }

    @JvmStatic
    fun parseAndFormatCurrency(text: String): String {
        return try {
            formatCurrency(text.toDouble())
        } catch (e: Exception) {
            ""
        }
    }

    /*
        Tries each known format in order and returns the first successful parse,
        or null if none matches.
    */
    @JvmStatic
    fun parseDate(text: String?): Date? {
        // Longer patterns must come first. SimpleDateFormat.parse reads from the start of the
        // string and ignores trailing text, so a full timestamp would also match "yyyy-MM-dd" and
        // silently lose its time.
        val dateFormats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd",
            "yyyy-MM",
            "HH:mm:ss.SSSZZZZZ",
            "HH:mm:ssZZZZZ",
            "HH:mm:ss.SSS",
            "HH:mm:ss"
        )
        dateFormats.forEach {
            val date = parseDateWithFormat(text, it)
            if (date !== null) {
                return date
            }
        }
        return null
    }

    fun parseDateWithFormat(text: String?, format: String): Date? {
        if (text == null) {
            return null
        }
        return try {
            // A new SimpleDateFormat is made on each call, so no formatter instance is shared
            // between threads. Only ParseException is caught, so an invalid pattern still throws.
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            dateFormat.parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    @JvmStatic
    fun maskAccountNumber(accountNumber: String, visibleLength: Int = 10): String {
        // The visible tail is the smaller of the configured length and visibleLength. For example,
        // a configured length of 4 turns "123456789" into the bullet prefix followed by "6789". At
        // 10 or more, the number is returned unmasked.
        val maskLength = Configuration.tortanixConfig.base.maskVisibilityLength.coerceAtMost(visibleLength)
        var fullMask = ""
        return if (maskLength < 10) {
            fullMask += "\u2022\u2006\u2022\u2006\u2022\u2006"
            val accountNumberLength = accountNumber.length
            // A number shorter than the tail is shown whole after the bullets. A tail length of 0
            // leaves only the bullets.
            val lastCharacters = if (accountNumberLength >= maskLength) accountNumber.substring(accountNumberLength - maskLength) else accountNumber
            fullMask + lastCharacters
        } else {
            accountNumber
        }
    }

    @JvmStatic
    fun formatDate(date: Date?, format: String): String {
        // The Date is reduced to a calendar day first, so its time of day is dropped before
        // formatting.
        return formatLocalDate(date?.toLocalDate(), format)
    }

    fun formatLocalDate(date: LocalDate?, format: String = "MMMM d, yyyy"): String {
        // The formatter uses the default locale, unlike DateFormatters. It is built before the
        // null check, so a bad pattern throws even when date is null.
        val dateFormatter = DateTimeFormatter.ofPattern(format)
        return date?.format(dateFormatter) ?: ""
    }

    fun formatLocalDateTime(time: LocalDateTime?, format: String?): String {
        return if (format == null) {
            // With no pattern, the ISO text from toString is used. A null time gives "" in both
            // branches.
            time?.toString() ?: ""
        } else {
            val dateFormatter = DateTimeFormatter.ofPattern(format)
            time?.format(dateFormatter) ?: ""
        }
    }

    fun Bitmap.resizeBitmap(toWidth: Int = 0, toHeight: Int = 0): Bitmap {
        val w: Int?
        val h: Int?
        if (toWidth > 0) {
            w = null
            h = height * toWidth / width
        } else if (toHeight > 0) {
            w = width * toHeight / height
            h = null
        } else {
            w = null
            h = null
        }
        return Bitmap.createScaledBitmap(this, w ?: toWidth, h ?: toHeight, true)
    }

    fun dpToPx(dp: Int, context: Context): Int {
        val r: Resources = context.getResources()
        // Multiplies dp by the display density, and toInt truncates: 10dp at density 2.75 gives
        // 27.5, returned as 27.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            r.displayMetrics
        )
        return px.toInt()
    }

    fun getScreenHeight(activity: Activity): Int {
        val wm = activity.getWindowManager()
        val display = wm.defaultDisplay
        val size = Point()
        // The size follows the current rotation, so height and width swap when the device turns.
        display.getSize(size)
        return size.y
    }

    fun getScreenWidth(activity: Activity): Int {
        val wm = activity.getWindowManager()
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    fun hasTelephony(context: Context): Boolean {
        val tm = context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as TelephonyManager
        // Reports false only for PHONE_TYPE_NONE. Any GSM, CDMA or SIP type counts as telephony.
        val hasTelephony = tm.phoneType != TelephonyManager.PHONE_TYPE_NONE
        return hasTelephony
    }

    /**
     * Doubles are truncated, so 3.9 gives 3. A String goes through toInt, which throws for text
     * such as "3.5". A missing key, or any other type such as Long, leaves the default unchanged.
     */
    fun getIntOrDefault(map: Map<String, *>, key: String?, default: Int): Int {
        var default = default
        val value = map[key]
        if (value != null && value is Double) {
            default = value.toInt()
        } else if (value != null && value is Int) {
            default = value.toInt()
        } else if (value is String) {
            default = value.toInt()
        }
        return default
    }

    /**
     * Decodes the byte array into a sampled bitmap.
     *
     * @param imageBytes image bytes
     * @param inSampleSize scale based on sample size
     *
     * Uses a color space with less than 8 bits
     */
    fun decodeSampledBitmap(imageBytes: ByteArray, inSampleSize: Int): Bitmap? {
        // A sample size of 4 decodes at a quarter of the width and height. RGB_565 uses two bytes
        // per pixel and has no alpha channel. decodeByteArray returns null when the bytes cannot
        // be decoded.
        val options: BitmapFactory.Options = BitmapFactory.Options().apply {
            this.inSampleSize = inSampleSize
            this.inPreferredConfig = Bitmap.Config.RGB_565
        }
        return BitmapFactory.decodeByteArray(
            imageBytes,
            0,
            imageBytes.size,
            options
        )
    }
}
