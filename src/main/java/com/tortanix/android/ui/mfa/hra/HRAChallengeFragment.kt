/*
 * Runs a multi-step security challenge and reports the outcome to the screen that opened it under
 * the "HRAChallenge" result key. If the MFA in progress needs them, the user first picks an image
 * and an email contact on separate screens, which send their results back through fragment result
 * listeners. Once both are known, form sections are shown or hidden according to the auth info
 * flags. Each visible input writes into viewModel.authData and adds a validity stream that gates
 * the submit button. The CompositeDisposable is rebuilt in onResume and disposed in onPause, so
 * all subscriptions last only while the fragment is resumed.
 */
package com.tortanix.android.ui.mfa.hra

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.HraChallengeBinding as FragmentHraChallengeBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.fadeIn
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.mfa.MFAAuthStore
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAImage
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.jakewharton.rxbinding4.widget.textChanges
import com.tortanix.android.MainActivity
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.mfa.hra.model.HRASelectMode
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HRAChallengeFragment : MFragment<FragmentHraChallengeBinding>() {

  private val mfaAuthStore: MFAAuthStore by inject()

  /**
   * No-op singletons handed to trySubscribe where the loading or failure callbacks need no UI
   * response.
   */
  private object EmptyCaptchaAction : () -> Unit {
    override fun invoke() {}
  }

  private object CaptchaErrorIgnorer : (TortanixError) -> Unit {
    override fun invoke(p1: TortanixError) {}
  }

  private object EmptySecurityImageAction : () -> Unit {
    override fun invoke() {}
  }

  private object SecurityImageErrorIgnorer : (TortanixError) -> Unit {
    override fun invoke(p1: TortanixError) {}
  }

  /**
   * Combiner for combineLatest that ANDs the latest value of every validator, so [true, false,
   * true] yields false and the submit button stays disabled until every field is valid.
   */
  private object BooleanAllReducer : io.reactivex.rxjava3.functions.Function<Array<Any>, Boolean> {
    override fun apply(t: Array<Any>): Boolean {
      if (t.isEmpty())
        throw UnsupportedOperationException("Empty array can't be reduced.")
      return t.fold(true, { acc: Boolean, any: Any -> acc && any as Boolean })
    }
  }

  /**
   * Assigned in onResume before any subscription is added; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var disposable: CompositeDisposable
  private val imageStore: HRAImageStore by inject()
  private val mfaApi: MultiFactorAuthenticationAPI by inject()
  /**
   * Read once when the fragment is constructed, so the store must already hold a current MFA or
   * construction fails with a NullPointerException.
   */
  private val mfaInProgress = mfaAuthStore.currentMFA!!
  private val viewModel: HRAChallengeViewModel by viewModel()
  /**
   * Each setup method for an input section appends its validity stream here, and setupSections
   * then combines them.
   */
  private val validators: MutableList<Observable<Boolean>> = mutableListOf()

  override fun createBinding(inflater: LayoutInflater): FragmentHraChallengeBinding = FragmentHraChallengeBinding.inflate(inflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Clears the images staged by openImageSelect. A cancel keeps an earlier choice, as when
    // re-selecting by tapping the image, but with no choice at all the whole challenge is
    // cancelled and popped.
    setFragmentResultListener("HRAImageSelect") { _, bundle ->
      imageStore.clearImages()
      if (bundle.getInt("result") == Activity.RESULT_OK) {
        val image = bundle.getParcelable<MFAImage>("SELECTED_IMAGE")!!
        viewModel.authData.imageChoice = image.id
      } else if (viewModel.authData.imageChoice == null) {
        setFragmentResult("HRAChallenge", bundleOf("result" to Activity.RESULT_CANCELED))
        findNavController().navigateUp()
      }
    }

    // Mirrors the image listener: a cancel cancels the challenge only when no email contact was
    // chosen before.
    setFragmentResultListener("MFAEmailSelect") { _, bundle ->
      if (bundle.getInt("result") == Activity.RESULT_OK) {
        viewModel.emailContact = bundle.getParcelable("SELECTED_EMAIL")
      } else if (viewModel.emailContact == null) {
        setFragmentResult("HRAChallenge", bundleOf("result" to Activity.RESULT_CANCELED))
        findNavController().navigateUp()
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    (activity as AppCompatActivity).supportActionBar?.setTitle("Security Challenge")
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onPause() {
    super.onPause()

    // Disposing here stops image loads, the submit request and button-state updates while the
    // fragment is paused.
    disposable.dispose()
  }

  override fun onResume() {
    super.onResume()

    // A fresh container is needed on every resume because a disposed CompositeDisposable
    // immediately disposes anything added to it later.
    disposable = CompositeDisposable()
    showNextStep()
  }

  // Image and email choices are collected first; the challenge form is shown once both are known.
  fun showNextStep() {
    // Returning from a selection screen resumes this fragment, so showNextStep runs again. With
    // both flags set and nothing chosen, the first pass opens image select, the second opens email
    // select, and the third builds the form.
    when {
      mfaInProgress.authInfo.useImageSelect && viewModel.authData.imageChoice == null ->
        openImageSelect()
      mfaInProgress.authInfo.useEmailAuthCode && viewModel.emailContact == null ->
        openEmailSelect()
      else -> setupSections()
    }
  }

  override fun onStart() {
    super.onStart()

    // Builds an MFAAuthRequest from the current authData on every tap, so the request carries
    // whatever the inputs last wrote.
    binding.hraChallengeSubmit.setOnClickListener {
      submitClicked()
    }
  }

  private fun setupSections() {
    when {
      mfaInProgress.authInfo.captchaEnabled -> setupCaptcha()
      else -> binding.hraCaptchaSection.visibility = View.GONE
    }

    when {
      // The image is shown when the server supplied one or the user chose one, but re-selection by
      // tapping is offered only for a user choice.
      mfaInProgress.authInfo.image != null || viewModel.authData.imageChoice != null -> {
        setupSecurityImage()
        if (viewModel.authData.imageChoice != null) {
          binding.securityImageView
            .setOnClickListener {
              openImageSelect()
            }
        }
      }
      else -> binding.hraImageSection.visibility = View.GONE
    }

    when {
      mfaInProgress.authInfo.useEmailAuthCode -> setupEmailAuthCode()
      else -> binding.hraEmailAuthCodeSection.visibility = View.GONE
    }

    when {
      mfaInProgress.authInfo.captchaVerification -> setupConfirmationWord()
      else -> binding.hraConfirmationWordSection.visibility = View.GONE
    }

    when {
      mfaInProgress.authInfo.challengeQuestion != null -> setupChallengeQuestion()
      else -> binding.hraChallengeQuestionSection.visibility = View.GONE
    }

    when {
      // With a setting key present, submitClicked sends no registration and no device name, so the
      // name field is hidden.
      mfaInProgress.hasSettingKey -> binding.deviceNameContainer.visibility = View.GONE
      else -> setupDeviceName()
    }

    // combineLatest emits only after every validator has emitted. RxBinding's textChanges emits
    // the current text on subscription, so the button state is set right away.
    Observable.combineLatest(validators, BooleanAllReducer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        when {
          !it -> binding.hraChallengeSubmit.setTextColor(resources.getColor(R.color.text_disabled_or_hint))
          else -> binding.hraChallengeSubmit.setTextColor(resources.getColor(R.color.button_constructive))
        }
        binding.hraChallengeSubmit.isEnabled = it
      }
      .addTo(disposable)

    // Default retry action only hides the error. loadCaptchaImage replaces it while a captcha
    // failure is pending.
    binding.networkOverlay.setOnRetryListener {
      binding.networkOverlay.setError(false)
    }
  }

  private fun setupSecurityImage() {
    // A user-chosen image takes precedence; the fallback's non-null assertion relies on the
    // condition checked in setupSections.
    val imageChoice = viewModel.authData.imageChoice ?: mfaInProgress.authInfo.image!!

    APICall { mfaApi.securityImage(imageChoice) }.execute()
      .trySubscribe(
        onLoading = EmptySecurityImageAction,
        onSuccess = {
          val bm = BitmapFactory.decodeByteArray(it, 0, it.size)
          binding.securityImageView.apply {
            setImageBitmap(bm)
            // Hidden first so that fadeIn starts from an invisible view.
            visibility = View.GONE
            fadeIn()
          }
        },
        onFailure = SecurityImageErrorIgnorer
      )
      .addTo(disposable)
  }

  private fun openImageSelect() {
    // Staged for the selection screen and cleared again by the HRAImageSelect result listener.
    imageStore.storeImages(mfaInProgress.authInfo.securityImages)
    val action = HRAActionDirections.hraImageAction(HRASelectMode.CHALLENGE)
    navigate(action)
  }

  private fun openEmailSelect() {
    val action = HRAActionDirections.mfaEmailAction(MFAEMailMode.CHALLENGE, mfaInProgress.authInfo)
    navigate(action)
  }

  private fun setupEmailAuthCode() {
    // The non-null assertion relies on showNextStep reaching setupSections only after an email
    // contact is set when email codes are used.
    binding.emailAuthText.text = translate("hra.auth.emailAuth.input.info.mobile", viewModel.emailContact!!.description)

    // Reopening email select lets the user pick a contact again; the MFAEmailSelect listener then
    // replaces emailContact.
    binding.resendEmailCodeButton.setOnClickListener { openEmailSelect() }

    binding.authCodeInput.textChanges()
      .map {
        // The raw text is stored untrimmed, while validity uses the trimmed text, so "  " is saved
        // but keeps submit disabled.
        viewModel.authData.emailAuthCode = it.toString()
        it.trim().isNotEmpty()
      }
      .also(validators::add)
  }

  private fun setupCaptcha() {
    loadCaptchaImage()

    binding.captchaInput.textChanges()
      .map {
        viewModel.authData.captcha = it.toString()
        it.trim().isNotEmpty()
      }
      .also(validators::add)
  }

  private fun loadCaptchaImage() {
    APICall { mfaApi.captchaImage() }.execute()
      .trySubscribe(
        onLoading = EmptyCaptchaAction,
        onSuccess = {
          val bm = BitmapFactory.decodeByteArray(it, 0, it.size)
          binding.captchaImageView.apply {
            setImageBitmap(bm)
            visibility = View.GONE
            fadeIn()
          }
        },
        onFailure = {
          binding.networkOverlay.setErrorMessageText(it.toString())
          binding.networkOverlay.setError(true)
          binding.networkOverlay.setOnRetryListener {
            // Restores the default retry before reloading, so each new failure installs a fresh
            // reload retry and one tap triggers only one reload.
            binding.networkOverlay.setError(false)
            binding.networkOverlay.setOnRetryListener {
              binding.networkOverlay.setError(false)
            }
            loadCaptchaImage()
          }
        }
      )
      .addTo(disposable)
  }

  private fun submitClicked() {
    // A missing setting key makes this a registration, and only registrations carry a device name.
    val isRegister = !mfaInProgress.hasSettingKey
    MFAAuthRequest(
      register = isRegister,
      deviceName = when {
        isRegister -> viewModel.deviceName
        else -> null
      },
      sessionID = mfaInProgress.settingKey?.name,
      authenticaionData = viewModel.authData
    ).apply {
      APICall { mfaApi.authenticate(this, mfaInProgress.settingKey) }.execute()
        .trySubscribe(
          onLoading = { binding.networkOverlay.setLoading(true) },
          onSuccess = {
            binding.networkOverlay.setLoading(false)
            setFragmentResult("HRAChallenge", bundleOf("result" to Activity.RESULT_OK))
            findNavController().navigateUp()
          },
          onFailure = {
            when (it.codifiedErrorCode) {
              // A disabled account ends the session through MainActivity. Any other error is shown
              // on the overlay with the error's text.
              APIErrorCode.MFA_ACCOUNT_DISABLED -> (activity as MainActivity).logout(LogoutReason.AccountDisabled())
              else -> {
                binding.networkOverlay.setErrorMessageText(it.toString())
                binding.networkOverlay.setError(true)
              }
            }
          }
        )
        .addTo(disposable)
    }
  }

  private fun setupConfirmationWord() {
    binding.confirmationWordInput.textChanges()
      .map {
        viewModel.authData.captchaVerification = it.toString()
        it.trim().isNotEmpty()
      }
      .also(validators::add)
  }

  private fun setupChallengeQuestion() {
    binding.hraChallengeQuestionText.text = mfaInProgress.authInfo.challengeQuestion
    // The question text is sent along with the answer in the same authData.
    viewModel.authData.secQuestion = mfaInProgress.authInfo.challengeQuestion

    binding.challengeQuestionInput.textChanges()
      .map {
        viewModel.authData.secAnswer = it.toString()
        it.trim().isNotEmpty()
      }
      .also(validators::add)
  }

  private fun setupDeviceName() {
    val defaultDeviceName = when {
      // Fallback chain: a name already in the view model, else the global device name setting,
      // else Build.MODEL. On a first visit with no device name setting, the field starts as
      // Build.MODEL.
      viewModel.deviceName == null -> Settings.Global.getString(requireContext().contentResolver, Settings.Global.DEVICE_NAME)
      else -> viewModel.deviceName
    } ?: Build.MODEL
    viewModel.deviceName = defaultDeviceName

    with(binding.deviceRegistrationName) {
      // Setting the text before subscribing makes the first validity emission reflect this
      // default.
      setText(defaultDeviceName)

      textChanges()
        .map {
          viewModel.deviceName = it.toString()
          it.trim().isNotEmpty()
        }
        .also(validators::add)
    }
  }

}
