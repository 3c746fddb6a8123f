/*
 * Lets the user change one suffix's description, color and favorite flag, sending each change to
 * the settings API and showing the outcome on screen. onCreate reads the suffix's summary data and
 * current customization from the intent extras and copies them into fields that the save methods
 * then read and update. Each network call reports loading and errors through the shared network
 * overlay and is added to a CompositeDisposable that is created in onResume and cleared in
 * onPause. Each successful change sets RESULT_OK, which tells the calling screen that something
 * was altered. The color dialog hands its pick back through onColorSelected.
 */
package com.dorlafen.ftmobile.settings.editsuffix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.ActivitySettingsEditSuffixCustomizationBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsAPI
import com.dorlafen.ftmobile.networking.stores.settings.model.request.EditSuffixDescriptionRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.SetSuffixColorRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.SetSuffixFavoriteRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.response.SuffixCustomization
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.tortanix.base.FlexReleaseLevel
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

/**
 * Implements ColorPickerListener so that the dialog opened by showColorDialog can return its pick
 * to onColorSelected.
 */
class SettingsEditSuffixCustomizationActivity : BaseActivity(), SuffixColorSelectDialogFragment.ColorPickerListener {

  companion object IntentFactory {
    /**
     * Stores both objects under the keys "suffixData" and "customization". onCreate reads them
     * back and forces them non-null, so both must be supplied here or the activity fails on start.
     */
    fun createIntent(context: Context, suffixData: SummaryData, customization: SuffixCustomization) : Intent {
      return Intent(context, SettingsEditSuffixCustomizationActivity::class.java).apply {
        putExtra("suffixData", suffixData)
        putExtra("customization", customization)
      }
    }
  }

  /**
   * A new instance is created in each onResume and cleared in onPause, so subscriptions live only
   * while the screen is resumed and a pending call's callbacks are dropped when the user leaves.
   */
  private lateinit var disposable: CompositeDisposable
  private lateinit var suffixInfo: SummaryData
  private lateinit var suffixCustomization: SuffixCustomization
  private lateinit var binding: ActivitySettingsEditSuffixCustomizationBinding
  private var isFavorite: Boolean = false
  /**
   * selectedColor is the latest pick and savedColor is the last color the server accepted. Both
   * start from the customization. For example, if the start is "FF0000" and the user picks
   * "00FF00", the two differ and a request is sent; on success savedColor becomes "00FF00".
   */
  private var selectedColor: String? = null
  private var savedColor: String? = null

  /**
   * Null or blank picks are ignored, so an empty choice sends no request and keeps the current
   * selection.
   */
  override fun onColorSelected(color: String?) {
    if (!color.isNullOrBlank()) {
      selectedColor = color
      saveColor()
    }
  }

  private val summaryStore: AccountSummaryStore by inject()
  private val settingsApi: AccountSettingsAPI by inject()

  /**
   * Replaces suffixInfo with the reloaded entry for the same suffix and refills the description
   * field from it. The !! throws if the reloaded summary no longer has that suffix.
   */
  private fun fetchSummary() {
    summaryStore
        .fetchSummary
        .getData()
        .trySubscribe(
            onLoading = {
              binding.networkOverlay.setLoading(true)
            },
            onSuccess = {
              binding.networkOverlay.setLoading(false)
              suffixInfo = it.summaryDataFromSuffix(suffixInfo.suffix)!!
              binding.descriptionEditText.setText(suffixInfo.description)
            },
            onFailure = {
              binding.networkOverlay.setErrorMessageText(it.message)
              binding.networkOverlay.setError(true)
            }
        ).addTo(disposable)
  }

  /**
   * On success, the summary store is cleared before fetchSummary so that the refetch reflects the
   * reset, not what the store held before.
   */
  private fun resetDescription() {
    APICall {
      settingsApi.resetSuffixDescription(suffixInfo.suffix)
    }.execute()
        .trySubscribe(
            onLoading = {
              binding.networkOverlay.setLoading(true)
            },
            onSuccess = {
              binding.networkOverlay.setLoading(false)
              setResult(Activity.RESULT_OK)
              summaryStore.clear()
              fetchSummary()
            },
            onFailure = {
              binding.networkOverlay.setErrorMessageText(it.message)
              binding.networkOverlay.setError(true)
            }
        )
        .addTo(disposable)
  }

  /**
   * Text that is empty or only whitespace is rejected with a toast and no request. On success the
   * field keeps the user's text and no refetch is made.
   */
  private fun saveDescription() {
    val description = binding.descriptionEditText.text.toString()
    if (description.isNotBlank()) {
      val request = EditSuffixDescriptionRequest(description)
      APICall {
        settingsApi.editSuffixDescription(suffixInfo.suffix, request)
      }.execute()
          .trySubscribe(
              onLoading = {
                binding.networkOverlay.setLoading(true)
              },
              onSuccess = {
                binding.networkOverlay.setLoading(false)
                setResult(Activity.RESULT_OK)
                showToast("Description saved successfully")
              },
              onFailure = {
                binding.networkOverlay.setErrorMessageText(it.message)
                binding.networkOverlay.setError(true)
              }
          ).addTo(disposable)
    } else {
      showToast("Please enter a description")
    }
  }

  private fun saveColor() {
    if (selectedColor != null && !selectedColor.isNullOrBlank()) {
      // Compares against the last saved color. Picking that color again sends no request.
      if (selectedColor != savedColor) {
        // The request captures selectedColor at send time. onSuccess records request.color, not
        // selectedColor, so a newer pick made while this call is pending is not marked as saved.
        val request = SetSuffixColorRequest(
            suffix = suffixInfo.suffix,
            color = selectedColor!!
        )
        APICall {
          settingsApi.setSuffixColor(request)
        }.execute()
            .trySubscribe(
                onLoading = {
                  binding.networkOverlay.setLoading(true)
                },
                onSuccess = {
                  binding.networkOverlay.setLoading(false)
                  binding.networkOverlay.setError(false)
                  binding.networkOverlay.setNoData(false)
                  setResult(Activity.RESULT_OK)
                  savedColor = request.color
                  refreshColorAccessory()
                },
                onFailure = {
                  binding.networkOverlay.setErrorMessageText(it.message)
                  binding.networkOverlay.setError(true)
                }
            ).addTo(disposable)
      }
    }
  }

  /**
   * Sends isFavorite as toggleFavorite has already flipped it. On failure the flag is set back to
   * the opposite of the sent value. For example, false is toggled to true, the request fails, and
   * the flag returns to false. The icon is only updated on success, so it still shows the old
   * state.
   */
  private fun saveFavorite() {
    val request = SetSuffixFavoriteRequest(
        suffix = suffixInfo.suffix,
        favorite = isFavorite
    )

    APICall {
      settingsApi.setSuffixFavorite(request)
    }.execute()
        .trySubscribe(
            onLoading = {
              binding.networkOverlay.setLoading(true)
            },
            onSuccess = {
              binding.networkOverlay.setLoading(false)
              binding.networkOverlay.setError(false)
              binding.networkOverlay.setNoData(false)
              setResult(Activity.RESULT_OK)
              updateFavoriteIcon()
            },
            onFailure = {
              isFavorite = request.favorite.not()
              binding.networkOverlay.setErrorMessageText(it.message)
              binding.networkOverlay.setError(true)
            }
        ).addTo(disposable)
  }

  /**
   * Falls back to the summary's suffixColor when the customization has no color. Values are kept
   * without a leading "#", which is added here only for display.
   */
  private fun refreshColorAccessory() {
    binding.colorPicker.setAccessoryColor("#${selectedColor ?: suffixInfo.suffixColor}")
  }

  /**
   * Called from onCreate and after a successful favorite save, so the icon and label follow the
   * last confirmed state.
   */
  private fun updateFavoriteIcon() {
    if (isFavorite) {
      binding.favoriteButton.setAccessory(R.drawable.star_solid)
      binding.favoriteButton.setLine1Text("Unfavorite This Suffix")
    } else {
      binding.favoriteButton.setAccessory(R.drawable.star)
      binding.favoriteButton.setLine1Text("Favorite This Suffix")
    }
  }

  private fun showColorDialog() {
    val colorSelectFragment = SuffixColorSelectDialogFragment()
    val args = Bundle()
    // Uses the same fallback as refreshColorAccessory, so the dialog opens on the color currently
    // shown.
    args.putString("StartSuffix", selectedColor ?: suffixInfo.suffixColor)
    colorSelectFragment.arguments = args
    colorSelectFragment.show(supportFragmentManager, "suffix_color_select")
  }

  /**
   * Flips the flag before the request is made; saveFavorite restores it if the call fails.
   */
  private fun toggleFavorite() {
    isFavorite = isFavorite.not()
    saveFavorite()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySettingsEditSuffixCustomizationBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setHomeUpEnabled(true)
    // Both extras come from createIntent; starting the activity without them throws here.
    suffixInfo = intent.getParcelableExtra("suffixData")!!
    suffixCustomization = intent.getParcelableExtra("customization")!!
    setTitle("Edit Suffix ${suffixInfo.suffix}")
    isFavorite = suffixCustomization.favorite
    selectedColor = suffixCustomization.color
    // Setting savedColor equal to the initial color means re-picking the current color sends
    // nothing.
    savedColor = suffixCustomization.color
    updateFavoriteIcon()
    refreshColorAccessory()
    binding.descriptionEditText.setText(suffixInfo.description)

  }

  override fun onPause() {
    super.onPause()
    disposable.clear()
  }

  override fun onResume() {
    super.onResume()
    // A fresh container per resume pairs with the clear in onPause.
    disposable = CompositeDisposable()
  }

  /**
   * Listeners are reassigned on every start; each setter replaces the earlier listener, so
   * repeated starts do not stack handlers.
   */
  override fun onStart() {
    super.onStart()

    binding.favoriteButton.setAccessoryColor(R.color.accent_color)
    binding.resetButton.setOnClickListener {
      resetDescription()
    }
    binding.saveButton.setOnClickListener {
      saveDescription()
    }
    binding.favoriteButton.setOnClickListener {
      toggleFavorite()
    }
    binding.colorPicker.setOnClickListener {
      showColorDialog()
    }
    // Retry only dismisses the error state and does not repeat the failed request.
    binding.networkOverlay.setOnRetryListener {
      binding.networkOverlay.setError(false)
    }

    // The favorite button is hidden unless favorites are enabled.
    if (!Configuration.tortanixConfig.features.userSettings.enableFavorites) {
      binding.favoriteButton.hide()
    }
    // The color picker is hidden when the configured release level is FLEX_803, so no color change
    // can be started there.
    if (Configuration.tortanixConfig.base.releaseLevel() == FlexReleaseLevel.FLEX_803) {
      binding.colorPicker.hide()
    }

  }
}
