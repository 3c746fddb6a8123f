/*
 * Holds app-wide settings whose defaults are read from Android resources and Google Play services
 * when an instance is created. Configuration.applicationContext must therefore be set before the
 * first AppConfig is built.
 */
package com.tortanix.android.config.app

import com.dorlafen.ftmobile.ced.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Some higher-level app defaults that are more or less the same across deployments.
 */
data class AppConfig(
  val version: String = "4.8.11",
  val versionCode: Int = 4811,
  val tortanixHost: String = Configuration.applicationContext.resources.getString(R.string.Config_tortanix_host),
  val tortanixURLBase: String = Configuration.applicationContext.resources.getString(R.string.Config_tortanix_url_base),
  val tortanixSubconfig: String = Configuration.applicationContext.resources.getString(R.string.Config_subconfig),
  val googleServicesAvailable: Boolean = GoogleApiAvailability.getInstance()
    .isGooglePlayServicesAvailable(Configuration.applicationContext) == ConnectionResult.SUCCESS,
  val allowRememberUsername: Boolean = Configuration.applicationContext.resources.getBoolean(R.bool.Config_allowRememberUsername),
  val showAuditImages: Boolean = Configuration.applicationContext.resources.getBoolean(R.bool.Config_showAuditImagesInRDC),
  val showRememberUsernameWarning: Boolean = Configuration.applicationContext.resources.getBoolean(R.bool.Config_showRememberUsernameWarning),
  var cuidOverride: String = "",
) {
  /**
   * This is read from resources on every access rather than stored.
   */
  val cuid: String
    get() = Configuration.applicationContext.resources.getString(R.string.Config_cuid)
}
