/*
 * Answers whether the device declares a camera facing any direction.
 */
package com.dorlafen.ftmobile.utils

import android.content.Context
import android.content.pm.PackageManager

object CameraUtils {
    fun hasCamera(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
