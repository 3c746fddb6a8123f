/*
 * Carries an attachment's file name and its raw bytes for upload.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging.model.request

data class SecureMessageAttachmentUploadRequest(
    val filename: String,
    val body: ByteArray)
