/*
 * Kotlin extensions that switch a view between visible and gone, either at once or with a short
 * alpha fade. Fading in makes the view visible before animating alpha to 1. Fading out keeps it
 * visible while alpha falls to 0, and sets it gone only when the animation ends.
 */
package com.dorlafen.ftmobile.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

fun View.hide() {
    visibility = View.GONE
}
fun View.show() {
    visibility = View.VISIBLE
}
/**
 * The JvmName annotations are required because the extensions above already compile to static
 * hide(View) and show(View), and these wrappers would otherwise clash with them.
 */
@JvmName("hideView") fun hide(view: View) = view.hide()
@JvmName("showView") fun show(view: View) = view.show()

fun View.fadeIn() {
    // Returns early when the view is already visible, so repeated calls start no new animation.
    if (visibility == View.VISIBLE) return

    val mediumAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    visibility = View.VISIBLE

    animate()
        .alpha(1f)
        .setDuration(mediumAnimationDuration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.VISIBLE
            }
        })
}

fun View.fadeOut() {
    // Only a visible view is faded, so calling this on a gone or invisible view does nothing.
    if (visibility != View.VISIBLE) return

    val mediumAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    visibility = View.VISIBLE

    animate()
        .alpha(0f)
        .setDuration(mediumAnimationDuration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Setting GONE only after the animation ends keeps the fade on screen instead of
                // cutting it off.
                visibility = View.GONE
            }
        })
}
