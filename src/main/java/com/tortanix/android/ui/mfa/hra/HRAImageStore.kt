/*
 * Holds one image list, set by storeImages and reset to null by clearImages; only those two
 * methods can change it.
 */
package com.tortanix.android.ui.mfa.hra

import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAImage

class HRAImageStore {
    var images: List<MFAImage>? = null
        private set

    fun storeImages(images: List<MFAImage>) {
        this.images = images
    }

    fun clearImages() {
        images = null
    }
}
