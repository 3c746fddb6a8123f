/*
 * Overlays a host view with one of three mutually exclusive states (loading, error with a retry
 * tap, or no data), each backed by its own root view in the inflated layout. Setting any state
 * flag to true first clears the other two, whose setters only hide their roots, so at most one
 * root is shown after any single call. Initial texts and flags come from three separate passes
 * over the same styled attributes. Java callers reach the same setters through renamed accessor
 * functions.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.StatusViewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.extensions.show

class NetworkOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {

    /**
     * Declared before the init block so that the lazy delegate exists when init first touches
     * binding, because Kotlin runs initializers and init blocks in source order.
     */
    public val binding: StatusViewBinding by lazy {
        StatusViewBinding.bind(this)
    }

    init {
        View.inflate(context, R.layout.view_network_overlay, this)

        // Attribute indices within StyleableAttrs.material
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0).run {
            try {
                // The assignment goes through the setter, so the background is painted for the
                // default cover mode even when attribute 3 is absent.
                coverBackground = true
                if (hasValue(7)) {
                    loadingMessageText = getString(7)!!
                }

                if (hasValue(13)) {
                    loading = getBoolean(13, false)
                }

                if (hasValue(3)) {
                    coverBackground = getBoolean(3, false)
                }

                updateLoadingBackground()

            } finally {
                recycle()
            }
        }

        // Index 7 is read again here and in the next pass, so one string attribute supplies the
        // loading, error and no-data texts alike.
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0).run {
            try {
                if (hasValue(7)) {
                    errorMessageText = getString(7)!!
                }

                // Setting false hides errorRoot, so the error state starts hidden unless attribute
                // 5 turns it on; a true value there also clears loading.
                error = false
                if (hasValue(5)) {
                    error = getBoolean(5, false)
                }

            } finally {
                recycle()
            }
        }

        binding.errorRoot.setOnClickListener {
            // The listener is read at click time, so one assigned after construction still takes
            // effect.
            onRetryListener?.invoke()
        }

        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0).run {
            try {
                if (hasValue(7)) {
                    noDataMessageText = getString(7)!!
                }

                if (hasValue(14)) {
                    noData = getBoolean(14, false)
                }

            } finally {
                recycle()
            }
        }

    }

    /** The text of the loading label */
    var loadingMessageText: CharSequence
        get()  = binding.loadingMessage.text
        set(value) {
            binding.loadingMessage.text = value

            // An empty text hides its label, so "" removes the line instead of leaving a blank
            // gap; the error and no-data texts follow the same rule.
            binding.loadingMessage.visibility = if (value.isNotEmpty()) VISIBLE else GONE
        }

    /** The text of the error message label */
    var errorMessageText: CharSequence
        get()  = binding.errorMessage.text
        set(value) {
            binding.errorMessage.text = value
            binding.errorMessage.visibility = if (value.isNotEmpty()) VISIBLE else GONE
        }

    /** The no data text */
    var noDataMessageText: CharSequence
        get()  = binding.noDataMessage.text
        set(value) {
            binding.noDataMessage.text = value

            binding.noDataMessage.visibility = if (value.isNotEmpty()) VISIBLE else GONE
        }

    /**
     * Whether or not the loading view should cover the background of the view it's added to.
     *
     * Declared after the init block so that its initial value is stored once the attributes
     * have been applied, without refreshing the background.
     */
    var coverBackground: Boolean = true
        set(value) {
            field = value

            updateLoadingBackground()
        }

    /** Whether or not in the loading state */
    var loading: Boolean = false
        set(value) {
            field = value
            // For example, loading = true sets error and noData to false, which hides both of
            // their roots, and then shows loadingRoot. The false branches never touch the other
            // flags, so these setters cannot recurse into each other.
            if (value) {
                error = false
                noData = false
                show(binding.loadingRoot)
            } else {
                hide(binding.loadingRoot)
            }
        }

    fun updateLoadingBackground() {
        if (binding.loadingRoot == null) {
            return
        }

        if (coverBackground) {
            binding.loadingRoot.setBackgroundColor(resources.getColor(R.color.background_gray))

        } else {
            binding.loadingRoot.setBackgroundColor(resources.getColor(R.color.transparent))
        }
    }

    var error: Boolean = false
        set(value) {
            field = value
            if (value) {
                loading = false
                noData = false

                show(binding.errorRoot)
            } else {
                hide(binding.errorRoot)
            }
        }

    var noData: Boolean = false
        set(value) {
            field = value
            if (value) {
                error = false
                loading = false

                show(binding.noDataRoot)
            } else {
                hide(binding.noDataRoot)
            }
        }

    var onRetryListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Each assignment shows the tap-to-retry text, and nothing in this class hides it
            // again.
            binding.tapRetryText.visibility = View.VISIBLE
        }

    // The callers also use the Java accessor forms of the properties above.
    var isLoading: Boolean get() = loading; @JvmName("setIsLoading") set(value) { loading = value }
    /**
     * The JVM setter is renamed because isError's default setter name, setError, is already taken
     * by the error property's setter.
     */
    var isError: Boolean get() = error; @JvmName("setIsError") set(value) { error = value }
    var isNoData: Boolean get() = noData; @JvmName("setIsNoData") set(value) { noData = value }
    /**
     * Renamed for the same reason: an unrenamed setLoading(Boolean) would clash on the JVM with
     * the setter generated for loading, while Kotlin callers still call it as setLoading.
     */
    @JvmName("setLoadingTo") fun setLoading(loading: Boolean) { this.loading = loading }
    @JvmName("setErrorTo") fun setError(error: Boolean) { this.error = error }
    @JvmName("setNoDataTo") fun setNoData(display: Boolean) { noData = display }
    @JvmName("setLoadingMessageTextTo") fun setLoadingMessageText(text: CharSequence) { loadingMessageText = text }
    @JvmName("setErrorMessageTextTo") fun setErrorMessageText(text: CharSequence) { errorMessageText = text }
    @JvmName("setNoDataMessageTextTo") fun setNoDataMessageText(text: CharSequence) { noDataMessageText = text }
    @JvmName("setOnRetryListenerTo") fun setOnRetryListener(listener: (() -> Unit)?) { onRetryListener = listener }
    @JvmName("setCoverBackgroundTo") fun setCoverBackground(cover: Boolean) { coverBackground = cover }
}
