/*
 * Builds the navigation directions for the about page's action to itself. The factory wraps an
 * optional title and row array in a private NavDirections whose id is the self action. Its Bundle
 * uses the "title" and "rows" keys that AboutFragment reads back.
 */
package com.tortanix.android.ui.about

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.ui.about.model.AboutRow

class AboutPageDirections {
    private class ActionAboutPageSelf(public val title: String? = null, public val
    rows: Array<AboutRow>? = null) : NavDirections {

        override fun getActionId(): Int = R.id.action_about_page_self

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("title", this.title)
            result.putParcelableArray("rows", this.rows)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionAboutPageSelf) return false

            if (title != other.title) return false
            // Kotlin != on arrays compares identity, so equality needs the same array instance,
            // while hashCode below hashes contents.
            if (rows != other.rows) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (rows?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String = "ActionAboutPageSelf(title=${this.title}, rows=${this.rows.contentToString()})"
    }

    companion object {
        /**
         * Returning the NavDirections interface keeps the concrete class hidden from callers.
         */
        public fun actionAboutPageSelf(title: String? = null, rows: Array<AboutRow>? = null):
                NavDirections = ActionAboutPageSelf(title, rows)
    }
}
