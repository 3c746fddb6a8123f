/*
 * Describes why a session ended, as a Parcelable hierarchy: a base LogoutReason and five nested
 * subclasses. Four carry no data, and ServerLogout carries a server message. Each type has its own
 * CREATOR companion, so the type that is read back depends on which creator is used, not on
 * anything in the parcel. The data-less types write a single int 1 as a presence marker, and their
 * creators return null when that int reads as 0.
 */
package com.tortanix.android.ui.login.model

import android.os.Parcel
import android.os.Parcelable

open class LogoutReason : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<LogoutReason> {
        override fun createFromParcel(parcel: Parcel): LogoutReason? {
            // Each read builds a new instance. A 0 marker gives null, which the nullable return
            // type allows.
            return if (parcel.readInt() != 0) LogoutReason() else null
        }

        override fun newArray(size: Int): Array<LogoutReason?> {
            return arrayOfNulls(size)
        }
    }


    class UserSession : LogoutReason() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<UserSession> {
            override fun createFromParcel(parcel: Parcel): UserSession? {
                return if (parcel.readInt() != 0) UserSession() else null
            }

            override fun newArray(size: Int): Array<UserSession?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Timeout : LogoutReason() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Timeout> {
            override fun createFromParcel(parcel: Parcel): Timeout? {
                return if (parcel.readInt() != 0) Timeout() else null
            }

            override fun newArray(size: Int): Array<Timeout?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only the message is written, with no marker int, so ServerLogout must be read with its own
     * CREATOR.
     */
    class ServerLogout(val message: String): LogoutReason() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR: Parcelable.Creator<ServerLogout> {
            override fun createFromParcel(parcel: Parcel): ServerLogout {
                // readString gives null for a null entry, and !! then throws. writeToParcel always
                // writes the non-null message.
                return ServerLogout(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ServerLogout?> {
                return arrayOfNulls(size)
            }
        }
    }

    class AccountDisabled : LogoutReason() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<AccountDisabled> {
            override fun createFromParcel(parcel: Parcel): AccountDisabled? {
                return if (parcel.readInt() != 0) AccountDisabled() else null
            }

            override fun newArray(size: Int): Array<AccountDisabled?> {
                return arrayOfNulls(size)
            }
        }
    }

    class UserLogout : LogoutReason() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<UserLogout> {
            override fun createFromParcel(parcel: Parcel): UserLogout? {
                return if (parcel.readInt() != 0) UserLogout() else null
            }

            override fun newArray(size: Int): Array<UserLogout?> {
                return arrayOfNulls(size)
            }
        }
    }
}
