/*
 * Builds the navigation action from the YTD page to its detail screen, carrying three values as
 * arguments. The outer class cannot be instantiated and the action class is private, so create is
 * the only way to obtain one, returned typed as NavDirections.
 */
package com.tortanix.android.ui.ytd

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class YtdPageDirections private constructor() {
  private class ActionYtdPageToYtdDetail(
    private val suffix: String,
    private val description: String,
    private val suffixColor: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_ytd_page_to_ytd_detail

    /**
     * A fresh Bundle is built on each call, and the three values are stored under these fixed
     * string keys.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("suffix", this.suffix)
      result.putString("description", this.description)
      result.putInt("suffixColor", this.suffixColor)
      return result
    }

    /**
     * All three arguments take part in equality, so two actions built from the same values compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionYtdPageToYtdDetail) return false
      if (this.suffix != other.suffix) return false
      if (this.description != other.description) return false
      if (this.suffixColor != other.suffixColor) return false
      return true
    }

    override fun hashCode(): Int {
      // Combines the same fields that equals compares, with the usual multiplier of 31, so equal
      // actions always share a hash code.
      var result = suffix.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + suffixColor
      return result
    }

    override fun toString(): String =
        "ActionYtdPageToYtdDetail(suffix=$suffix, description=$description, suffixColor=$suffixColor)"
  }

  companion object {
    public fun create(
      suffix: String,
      description: String,
      suffixColor: Int
    ): NavDirections = ActionYtdPageToYtdDetail(suffix, description, suffixColor)
  }
}
