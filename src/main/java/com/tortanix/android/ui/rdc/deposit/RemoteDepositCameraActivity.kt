/*
 * Full-screen camera screen that captures one check image, front or back as chosen by the launch
 * extra, and returns it as JPEG bytes. A tap takes the picture, and the bitmap is resized, turned
 * grayscale and shown for review. In review, retake returns to capture mode, while confirm sets
 * the result under checkImageBytes and finishes. setReviewMode switches between the two modes by
 * toggling the tap gesture, the reminder text and the review controls.
 */
package com.tortanix.android.ui.rdc.deposit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets

import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.RemoteDepositCameraBinding as ActivityRemoteDepositCameraBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.tortanix.android.utils.FormatUtils
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction

class RemoteDepositCameraActivity : BaseActivity() {
  companion object IntentLauncher {
    /**
     * The flag only selects the front or back endorsement reminder shown in capture mode.
     */
    fun createIntent(context: Context, isBackImage: Boolean): Intent {
      val intent = Intent(context, RemoteDepositCameraActivity::class.java)
      intent.putExtra("isBackImage", isBackImage)
      return intent
    }
  }

  private lateinit var binding: ActivityRemoteDepositCameraBinding
  /**
   * Set only in onBitmapReady, before review mode shows the confirm button, so confirm never reads
   * it uninitialized.
   */
  private lateinit var image: Bitmap
  private var backImage = false

  private fun setReviewMode(enable: Boolean) {
    if (enable) {
      // Removing tap-to-capture keeps a stray tap from replacing the image under review.
      binding.camera.clearGesture(Gesture.TAP)
      binding.endorsementInfo.text = translate("mobile.rdc.capture-review.endorsement-reminder")
      binding.tapInfo.animate().alpha(0f).setDuration(500).start()
    } else {
      binding.camera.mapGesture(Gesture.TAP, GestureAction.TAKE_PICTURE)
      binding.endorsementInfo.text = if (backImage) {
        translate("mobile.rdc.capture.endorsement-reminder.back")
      } else {
        translate("mobile.rdc.capture.endorsement-reminder.front")
      }
      binding.tapInfo.animate().alpha(1f).setDuration(500).start()
    }

    binding.previewImage.visibility = if (enable) View.VISIBLE else View.GONE
    binding.confirmButton.visibility = if (enable) View.VISIBLE else View.GONE
    binding.retakeButton.visibility = if (enable) View.VISIBLE else View.GONE
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityRemoteDepositCameraBinding.inflate(layoutInflater)
    setContentView(binding.root)
    title = translate("mobile.rdc.camera.title")
    supportActionBar?.hide()

    // insetsController exists from API 30; earlier versions fall back to the deprecated fullscreen
    // flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      window.insetsController?.hide(WindowInsets.Type.statusBars())
    } else {
      @Suppress("DEPRECATION")
      window.setFlags(
        android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
    }

    backImage = intent.getBooleanExtra("isBackImage", false)
    binding.camera.setLifecycleOwner(this)
    binding.camera.addCameraListener(object : CameraListener() {
      override fun onPictureTaken(result: PictureResult) {
        super.onPictureTaken(result)
        result.toBitmap(object : BitmapCallback {
          override fun onBitmapReady(bitmap: Bitmap?) {
            if (bitmap != null) {
              image = FormatUtils.toGrayscale(with(FormatUtils) { bitmap.resizeBitmap(1600) })
              setReviewMode(true)
              binding.previewImage.setImageBitmap(image)
            }
          }
        })

        // Both listeners are set again on every picture; before the first one the buttons have
        // none, but they stay hidden.
        binding.retakeButton.setOnClickListener {
          setReviewMode(false)
          binding.previewImage.setImageResource(R.color.transparent)
        }

        binding.confirmButton.setOnClickListener {
          // JPEG quality is 30 on a 0 to 100 scale, and the bytes travel back inside the result
          // Intent.
          setResult(Activity.RESULT_OK, Intent().putExtra("checkImageBytes", FormatUtils.compressToJpeg(image, 30)))
          finish()
        }
      }
    })
    // Starts in capture mode: maps the tap gesture and hides preview, confirm and retake.
    setReviewMode(false)
  }
}
