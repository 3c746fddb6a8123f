/*
 * Helpers for dialogs, toasts, the soft keyboard and external links. The Fragment versions forward
 * to the Context versions and do nothing when the fragment has no context or view.
 * openLinkInBrowser builds a browser-targeted view intent and, when asked, shows it behind a
 * confirmation built by showAlert, where AlertAction supplies each button's title and listener.
 */
package com.tortanix.android.utils.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.config.translate
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

fun Context.buildAlert(): AlertDialogBuilder {
    return AlertDialogBuilder(this)
}
fun Fragment.buildAlert() = requireContext().buildAlert()

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun Fragment.hideKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}

fun Context.openLinkInBrowser(url: String?, showWarning: Boolean = false, onFinish: () -> Unit = {}): Boolean {
    // The view intent carries the URL as its data, and its selector targets the default browser app.
    val intent = Intent(Intent.ACTION_VIEW, url?.let(Uri::parse)).apply {
        selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
    }

    // A null or malformed URL, or no app able to take the intent, returns false without showing
    // anything or calling onFinish.
    if (URLUtil.isValidUrl(url) && intent.resolveActivity(packageManager) != null) {
        if (showWarning) {
            showAlert(
                title = translate("link.third.party.warning.title"),
                message = translate("link.third.party.warning.text"),
                positiveButton = AlertAction("OK") { _, _ -> startActivity(intent) },
                negativeButton = AlertAction("CANCEL"),
            ) {
                // Runs on every dismissal, whether after OK has started the browser, after CANCEL,
                // or after a back press, so onFinish fires once the dialog closes.
                onFinish()
            }
        } else {
            startActivity(intent)
            onFinish()
        }

        // True means the link was accepted, not that it opened, because with the warning the user
        // may still cancel.
        return true
    }

    return false
}

fun Context.showAlert(
    title: String,
    message: String,
    cancelable: Boolean = true,
    positiveButton: AlertAction = AlertAction("Ok"),
    negativeButton: AlertAction? = null,
    neutralButton: AlertAction? = null,
    onDismiss: ((DialogInterface) -> Unit)? = null
) {
    buildAlert().apply {
        // The positive button is always shown; the negative and neutral buttons appear only when
        // they are passed in.
        setTitle(title).setMessage(message).setPositiveButton(positiveButton.title, positiveButton.action).setCancelable(cancelable)
        negativeButton?.let { setNegativeButton(it.title, it.action) }
        neutralButton?.let { setNeutralButton(it.title, it.action) }
        onDismiss?.let { setOnDismissListener(it) }
    }.show()
}

fun Fragment.showAlert(
    title: String,
    message: String,
    cancelable: Boolean = true,
    positiveButton: AlertAction = AlertAction("Ok"),
    negativeButton: AlertAction? = null,
    neutralButton: AlertAction? = null,
    onDismiss: ((DialogInterface) -> Unit)? = null
) {
    context?.showAlert(title, message, cancelable, positiveButton, negativeButton, neutralButton, onDismiss)
}

fun Context.showToast(message: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, length).show()
}

fun Fragment.showToast(message: String, length: Int = Toast.LENGTH_SHORT) {
    context?.showToast(message, length)
}
