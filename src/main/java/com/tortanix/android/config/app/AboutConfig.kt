/*
 * Builds the ordered list of rows for the about screen by merging rows derived from the shared
 * Configuration with optional rows read from an aboutus.json asset, then sorting everything by
 * priority. All the work runs in the initializer, so each new instance re-reads Configuration and
 * the asset, and Configuration with its application context must be ready before construction.
 */
package com.tortanix.android.config.app

import android.util.Log
import com.dorlafen.ftmobile.config.translate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType
import com.tortanix.android.ui.about.model.AboutRow
import com.tortanix.android.ui.about.model.AboutRowAction
import com.tortanix.android.ui.about.model.AboutRowType
import java.io.InputStreamReader

/**
 * The init block always overwrites whatever list is passed to the constructor.
 */
data class AboutConfig(var aboutRows: List<AboutRow> = emptyList()) {
  companion object {
    private const val LOG_TAG = "AboutConfig"
  }

  init {
    // Default rows sit first in the combined list, and sortedBy is stable, so a custom row sharing
    // a priority with a default one lands after it; for example, a custom row at 200 follows the
    // phone row.
    val aboutRows = buildDefaultRows()
    val customAboutRows = loadCustomAboutFromAsset()
    val combined = aboutRows.plus(customAboutRows ?: emptyList())
    this.aboutRows = combined.sortedBy { it.priority }
  }

  /**
   * Each optional contact field adds its row only when it is non-null. Priorities are spaced 100
   * to 800, which leaves gaps for custom priorities between them, and the version row stays last
   * at 9001 unless a custom row goes higher.
   */
  private fun buildDefaultRows(): MutableList<AboutRow> {
    val aboutRows = mutableListOf<AboutRow>()
    aboutRows.add(AboutRow(AboutRowType.Logo, priority = 0))

    Configuration.tortanixConfig.base.cuinfo.address?.let {
      aboutRows.add(
        AboutRow(
          AboutRowType.Address(translate("mobile.about-us.address"), it),
          AboutRowAction.Location(it),
          100
        )
      )
    }
    Configuration.tortanixConfig.base.cuinfo.phone?.let {
      aboutRows.add(
        AboutRow(
          AboutRowType.Phone(translate("mobile.about-us.phone"), it),
          AboutRowAction.Phone(it),
          200
        )
      )
    }
    Configuration.tortanixConfig.base.cuinfo.email?.let {
      aboutRows.add(
        AboutRow(
          AboutRowType.Email(translate("mobile.about-us.email"), it),
          AboutRowAction.Email(it),
          300
        )
      )
    }
    Configuration.tortanixConfig.base.homePageURL?.let {
      aboutRows.add(
        AboutRow(
          AboutRowType.Website(translate("mobile.about-us.website"), it),
          AboutRowAction.Link(it),
          400
        )
      )
    }
    aboutRows.add(
      AboutRow(
        AboutRowType.MasterDetail(
          translate("mobile.about-us.routing-number"),
          Configuration.tortanixConfig.base.routingNumber
        ),
        priority = 500
      )
    )
    Configuration.tortanixConfig.base.cuinfo.privacyPolicyURL?.let {
      aboutRows.add(
        AboutRow(
          AboutRowType.Website(translate("mobile.about-us.privacy-policy"), it),
          AboutRowAction.Link(it),
          550
        )
      )
    }
    // NCUA adds both a badge image and a text line, ASI adds only the image, and any other type
    // adds nothing.
    when (Configuration.tortanixConfig.base.cuinfo.insuranceType) {
      TortanixInsuranceType.ncua -> {
        aboutRows.add(AboutRow(AboutRowType.Image("ncua_white"), priority = 600))
        aboutRows.add(
          AboutRow(
            AboutRowType.MasterDetail(null, translate("mobile.insurance.ncua")),
            priority = 700
          )
        )
      }
      TortanixInsuranceType.asi -> {
        aboutRows.add(AboutRow(AboutRowType.Image("asi_insurance"), priority = 600))
      }
      else -> {
        // no-op
      }
    }
    if (Configuration.tortanixConfig.footer.equalHousing) {
      aboutRows.add(AboutRow(AboutRowType.Image("equal_housing"), priority = 800))
    }
    // For example, version 4.8.11 is shown as "4.8.11-U" when server config is in use.
    val usingCustomServerConfig = if (Configuration.isUsingServerConfig) "-U" else ""
    val appVersion = "${Configuration.app.version}$usingCustomServerConfig"
    aboutRows.add(
      AboutRow(
        AboutRowType.MasterDetail("App Version", appVersion),
        priority = 9001
      )
    )
    return aboutRows
  }

  private fun loadCustomAboutFromAsset(): List<AboutRow>? {
    // Any exception while opening, parsing or converting the asset, including a missing file,
    // yields null rather than a partial list, so one bad entry drops every custom row.
    val rows: List<AboutRow>? = try {
      val inputStream = Configuration.applicationContext.assets.open("aboutus.json")
      val inputStreamReader = InputStreamReader(inputStream)
      val gson = Gson()
      val type = object : TypeToken<ArrayList<Map<String, Any>>>() {}.type
      // use closes the reader, and with it the asset stream, even if parsing throws.
      val rows = inputStreamReader.use {
        gson.fromJson(it, type) as ArrayList<Map<String, Any>>
      }
      rows.map {
        AboutRow.initFromMap(it)
      }
    } catch (e: Exception) {
      // Probably they don't have a custom about
      Log.i(LOG_TAG, "Unable to load custom about configuration or it doesn't exist")
      null
    }
    return rows
  }
}
