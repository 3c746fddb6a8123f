/*
 * Wraps the front and back check images as byte arrays, with equality and hashing defined over
 * their contents.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.request

data class RemoteDepositPreProcessRequest(
    val frontImage: ByteArray,
    val backImage: ByteArray
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RemoteDepositPreProcessRequest

        if (!frontImage.contentEquals(other.frontImage)) return false
        if (!backImage.contentEquals(other.backImage)) return false

        return true
    }

    /**
     * Must agree with equals: computes 31 * front hash + back hash from the array contents, so
     * requests with identical bytes always hash equally.
     */
    override fun hashCode(): Int {
        var result = frontImage.contentHashCode()
        result = 31 * result + backImage.contentHashCode()
        return result
    }
}
