/*
 * Describes where a session redirect leads, through the string path() returns, and makes each kind
 * parcelable. The base class gives an empty path, SSO prefixes its provider, and Tortanix uses its
 * route unchanged. Each class has its own CREATOR and parcel layout: the base writes only a marker
 * int and each subclass writes only its string. A parcel must therefore be read with the creator
 * of the class that wrote it.
 */
package com.dorlafen.ftmobile.networking.stores.sessionredirect

import android.os.Parcel
import android.os.Parcelable

open class SessionRedirectTarget : Parcelable {
  open fun path(): String = ""

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Presence marker read back by CREATOR
    dest.writeInt(1)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SessionRedirectTarget> = object : Parcelable.Creator<SessionRedirectTarget> {
      // A zero marker yields null, and any non-zero value yields a new base target with an empty
      // path.
      override fun createFromParcel(source: Parcel): SessionRedirectTarget? = source.readInt().let {
        if (it != 0) {
          SessionRedirectTarget()
        } else {
          null
        }
      }

      override fun newArray(size: Int): Array<SessionRedirectTarget?> = arrayOfNulls(size)
    }
  }

  data class SSO(val provider: String) : SessionRedirectTarget() {
    override fun path(): String = "singleSignOn/$provider"

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(provider)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SSO> = object : Parcelable.Creator<SSO> {
        override fun createFromParcel(source: Parcel): SSO = SSO(source.readString()!!)
        override fun newArray(size: Int): Array<SSO?> = arrayOfNulls(size)
      }
    }
  }

  data class Tortanix(val route: String) : SessionRedirectTarget() {
    override fun path(): String = route

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(route)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Tortanix> = object : Parcelable.Creator<Tortanix> {
        override fun createFromParcel(source: Parcel): Tortanix = Tortanix(source.readString()!!)
        override fun newArray(size: Int): Array<Tortanix?> = arrayOfNulls(size)
      }
    }
  }
}
