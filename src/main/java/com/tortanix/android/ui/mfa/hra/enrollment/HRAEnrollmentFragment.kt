/*
 * Runs the enrollment step of a multi-factor login. It loads the enrollment settings, makes the
 * user pick a security image first when the settings ask for one, and then shows a form whose
 * sections appear only for the features that are turned on. Typed input flows through text-change
 * streams into the view model, and the submit button validates it and sends one enroll request.
 * The image picker and the question picker hand their choices back through fragment result
 * listeners registered in onCreate. The outcome goes to the caller under "HRAEnrollment": canceled
 * by default, and OK only after a successful enroll.
 */
package com.tortanix.android.ui.mfa.hra.enrollment

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.HraEnrollmentBinding as FragmentHraEnrollmentBinding
import com.dorlafen.ftmobile.config.setTranslatedText
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.fadeIn
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistenceRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFASecurityContact
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.jakewharton.rxbinding4.widget.textChanges
import com.tortanix.android.ui.mfa.hra.HRAImageStore
import com.tortanix.android.ui.mfa.hra.model.HRASelectMode
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * Per-view subscriptions live in the composite rebuilt on each resume. The captcha and enroll
 * requests are held separately so they can be replaced or disposed on their own.
 */
class HRAEnrollmentFragment : MFragment<FragmentHraEnrollmentBinding>() {

  private val imageStore: HRAImageStore by inject()
  private val api: MultiFactorAuthenticationAPI by inject()

  private lateinit var disposable: CompositeDisposable
  /**
   * Only the latest captcha preview request is kept. fetchCaptchaExampleImage disposes it before
   * starting another, so a slow earlier response cannot overwrite a newer preview.
   */
  private var captchaSubscription: Disposable? = null
  private var enrollSubscription: Disposable? = null

  private val viewModel: HRAEnrollmentViewModel by viewModel()
  /**
   * Kept index-aligned with viewModel.challengeQuestions by addChallengeQuestions, so a picker
   * result for index i can redraw row i.
   */
  private val questionViews: MutableList<ChallengeQuestionView> = arrayListOf()

  override fun createBinding(inflater: LayoutInflater) = FragmentHraEnrollmentBinding.inflate(inflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The question index defaults to 0 when missing, while the question text is required and the
    // !! throws without it.
    setFragmentResultListener("HRAChallengePicker") { _, bundle ->
      val result = bundle.getInt("result")
      if (result == Activity.RESULT_OK) {
        val index = bundle.getInt("RESULT_QUESTION_INDEX", 0)
        val question = bundle.getString("RESULT_QUESTION")!!
        // The view model is updated before bindViews, so the row redraws from the new question.
        // This needs the form to have been bound already, or questionViews is empty and indexing
        // fails.
        viewModel.challengeQuestions[index].question = question
        questionViews[index].bindViews()
      }
    }
    setFragmentResultListener("HRAImageSelect") { _, bundle ->
      imageStore.clearImages()
      val result = bundle.getInt("result")
      // A cancel while an earlier image is still set falls through both branches, keeping the
      // previous image and leaving the form as it was.
      if (result == Activity.RESULT_OK) {
        viewModel.captchaImage = bundle.getParcelable("SELECTED_IMAGE")
        updateFormState()
      } else if (viewModel.captchaImage == null) {
        // No image was chosen, so enrollment cannot continue
        val fragmentResult = bundleOf("result" to Activity.RESULT_CANCELED)
        setFragmentResult("HRAEnrollment", fragmentResult)
        findNavController().navigateUp()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    (activity as AppCompatActivity).supportActionBar?.title = translate("page.title.hra.enroll")
    // A canceled result is posted under "HRAEnrollment" each time this view is created, so leaving
    // without enrolling cancels the login; closeWithResult replaces it.
    setFragmentResult("HRAEnrollment", bundleOf("result" to Activity.RESULT_CANCELED))
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    applyTranslations()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Disposing here stops form watchers, the enrollment fetch and any pending preview or enroll
    // callback from touching a binding whose view is gone.
    disposable.dispose()
    captchaSubscription?.dispose()
    enrollSubscription?.dispose()
  }

  override fun onResume() {
    super.onResume()
    // A fresh CompositeDisposable is made on every resume, because onDestroyView disposes the
    // previous one and a disposed composite drops anything added to it later. A composite left over
    // from a pause without a destroyed view is disposed first, since the form is bound again below.
    if (::disposable.isInitialized) disposable.dispose()
    disposable = CompositeDisposable()
    // When returning from a picker the settings are already in the view model, so the network call
    // is skipped and only the form state is rebuilt.
    if (viewModel.getEnrollmentInfo() == null) {
      fetchEnrollmentInfo()
    } else {
      updateFormState()
    }
  }

  /**
   * Example: with useImageSelect true and no image, the form is hidden and the picker opens; its
   * result listener calls back here and the form is bound. With the settings still null, the else
   * branch binds a form with every optional section hidden.
   */
  fun updateFormState() {
    val info = viewModel.getEnrollmentInfo()
    if (info?.useImageSelect == true && viewModel.captchaImage == null) {
      binding.enrollScrollviewChild.visibility = View.GONE
      openImageSelect()
    } else {
      bindEnrollmentForm()
    }
  }

  private fun applyTranslations() {
    binding.securityImageHeader.text = translate("hra.enroll.image.title")
    binding.securityContactHeader.text = translate("hra.enroll.contact.title")
    binding.securityContactInfo.setTranslatedText("hra.enroll.image.info")
    binding.securityContactEmailInputContainer.hint = translate("hra.secure.contact.enrollment.email.address")
    binding.securityContactLabelInputContainer.hint = translate("hra.secure.contact.enrollment.email.description")
    binding.challengeQuestionHeader.text = translate("hra.enroll.challengeQuestion.title")
    binding.challengeQuestionInfo.setTranslatedText("hra.enroll.challengeQuestion.info")
    binding.captchaHeader.text = translate("hra.enroll.captcha.title")
    binding.hraCaptchaInfo.text = translate("hra.enroll.captcha.info")
    binding.captchaInputContainer.hint = translate("hra.captcha.label")
    binding.confirmationWordHeader.text = translate("hra.enroll.captchaVerification.title")
    binding.hraConfirmationWordInfo.setTranslatedText("hra.enroll.captchaVerification.info")
    binding.confirmationWordContainer.hint = translate("hra.auth.captcha.verification.placeholder")
    binding.hraEnrollmentSubmit.setTranslatedText("hra.enroll.submitbutton")
  }

  /**
   * Can run on each resume. Watchers go into the current composite, which onResume just replaced,
   * so streams from an earlier bind are already disposed. Sections hidden with GONE are never made
   * visible again here.
   */
  fun bindEnrollmentForm() {
    binding.enrollScrollviewChild.visibility = View.VISIBLE
    val enrollmentInfo = viewModel.getEnrollmentInfo()

    if (viewModel.captchaImage != null) {
      val image = viewModel.captchaImage!!
      // Image content arrives as Base64 text. If the bytes are not a decodable image,
      // BitmapFactory returns null and the view is left without a bitmap.
      val imageBytes = Base64.decode(image.content, Base64.DEFAULT)
      val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
      binding.securityImageView.setImageBitmap(bitmap)
      // Tapping the chosen image reopens the picker so the user can change it.
      binding.securityImageContainer.setOnClickListener { openImageSelect() }
    } else {
      binding.hraImageSection.visibility = View.GONE
    }

    if (viewModel.challengeQuestions.size > 0) {
      addChallengeQuestions()
    } else {
      binding.hraChallengeQuestionSection.visibility = View.GONE
    }

    // With a 500 ms debounce, typing "abc" quickly triggers one preview request about 500 ms after
    // the last key. Blank input is stored as null and sent as an empty word.
    if (enrollmentInfo?.useCaptcha == true) {
      // Reload the captcha preview whenever the entered word settles
      binding.captchaInput.textChanges()
        .debounce(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onNext = {
          viewModel.captchaWord = binding.captchaInput.text.toString().takeIf { it.isNotBlank() }
          fetchCaptchaExampleImage()
        }).addTo(disposable)
      // Requests a preview right away instead of waiting for the first debounced emission.
      fetchCaptchaExampleImage()
    } else {
      binding.hraCaptchaSection.visibility = View.GONE
    }

    if (enrollmentInfo?.useCaptchaVerification == true) {
      // Whitespace-only input is stored as null rather than as the raw text, and the same holds
      // for the email fields below.
      binding.confirmationWordInput.textChanges()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onNext = {
          viewModel.captchaVerificationWord = binding.confirmationWordInput.text.toString().takeIf { it.isNotBlank() }
        }).addTo(disposable)
    } else {
      binding.hraConfirmationWordSection.visibility = View.GONE
    }

    if (enrollmentInfo?.useEmailAuth == true) {
      binding.securityContactEmailInput.textChanges()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onNext = {
          viewModel.emailAddress = binding.securityContactEmailInput.text.toString().takeIf { it.isNotBlank() }
        }).addTo(disposable)
      binding.securityContactLabelInput.textChanges()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onNext = {
          viewModel.emailDescription = binding.securityContactLabelInput.text.toString().takeIf { it.isNotBlank() }
        }).addTo(disposable)
    } else {
      binding.hraSecurityContactSection.visibility = View.GONE
    }

    binding.hraEnrollmentSubmit.setOnClickListener {
      submitWithPrompt()
    }
  }

  /**
   * The current word, or an empty string when none is set, is sent for a preview image returned as
   * raw bytes. Failures are ignored, so the last good preview stays on screen.
   */
  private fun fetchCaptchaExampleImage() {
    captchaSubscription?.dispose()
    captchaSubscription = APICall { api.captchaPreview(viewModel.captchaWord ?: "") }.execute()
      .trySubscribe(
        onLoading = {},
        onSuccess = {
          val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
          binding.captchaImageView.setImageBitmap(bitmap)
          binding.captchaImageView.visibility = View.GONE
          binding.captchaImageView.fadeIn()
        },
        onFailure = {}
      )
  }

  private fun fetchEnrollmentInfo() {
    // Added to the composite rather than a dedicated field, so it is cancelled when the view is
    // destroyed. A failure leaves the overlay showing the message and code, and the form is never
    // bound.
    APICall { api.enrollmentInquiry(true) }.execute()
      .trySubscribe(
        onLoading = {
          binding.networkOverlay.setLoading(true)
        },
        onSuccess = {
          binding.networkOverlay.setLoading(false)
          viewModel.setEnrollmentInfo(it)
          updateFormState()
        },
        onFailure = {
          binding.networkOverlay.setError(true)
          binding.networkOverlay.setErrorMessageText("${it.message} (${it.code})")
        }
      ).addTo(disposable)
  }

  private fun openImageSelect() {
    // Requires the settings to be loaded. The images go into the shared store for the picker to
    // read, and the result listener clears them again.
    imageStore.storeImages(viewModel.getEnrollmentInfo()!!.securityImages)
    val action = HRAEnrollmentDirections.actionToHraImage(HRASelectMode.ENROLLMENT)
    navigate(action)
  }

  private fun addChallengeQuestions() {
    // Both lists are emptied first, so binding again does not duplicate rows and row i stays at
    // index i.
    questionViews.clear()
    binding.challengeQuestionContainer.removeAllViews()
    for (i in 0 until viewModel.challengeQuestions.size) {
      val view = ChallengeQuestionView(requireContext(), i, viewModel.challengeQuestions[i])
      // Each row emits its own index when tapped, which the picker gets back in its result.
      view.questionClickListener
        .subscribe { openQuestionPicker(it) }
        .addTo(disposable)
      questionViews.add(view)
      binding.challengeQuestionContainer.addView(view)
    }
  }

  private fun openQuestionPicker(index: Int) {
    // Requires both the settings and their challengeInfo to be non-null, or the !! throws.
    val questions = viewModel.getEnrollmentInfo()!!.challengeInfo!!
    val action = HRAEnrollmentDirections.actionToHraQuestion(questions, index)
    navigate(action)
  }

  private fun submitWithPrompt() {
    // validate returns a message when the input is not acceptable, or null when it is. A message
    // is shown as a toast and no request is sent.
    viewModel.validate()?.let {
      showToast(it, 1)
    } ?: run {
      submitEnrollment()
    }
  }

  private fun submitEnrollment() {
    // A contact is sent only when both the description and the address are non-blank. For example,
    // an address with an empty description yields an empty list.
    val emailAuth = if (!viewModel.emailDescription.isNullOrBlank() && !viewModel.emailAddress.isNullOrBlank()) {
      listOf(MFASecurityContact(viewModel.emailDescription!!, viewModel.emailAddress!!))
    } else {
      listOf()
    }
    // The chosen image's id fills both of the first two arguments, and both are null when no image
    // was picked.
    val persistenceRequest = MFAPersistenceRequest(
      viewModel.captchaImage?.id,
      viewModel.captchaImage?.id,
      viewModel.challengeQuestions,
      viewModel.captchaWord,
      viewModel.captchaVerificationWord,
      emailAuth
    )
    // On failure the overlay shows the error and the fragment stays open, so the user can submit
    // again.
    enrollSubscription = APICall { api.enroll(persistenceRequest) }.execute()
      .trySubscribe(
        onLoading = {
          binding.networkOverlay.setLoading(true)
        },
        onSuccess = {
          binding.networkOverlay.setLoading(false)
          closeWithResult()
        },
        onFailure = {
          binding.networkOverlay.setError(true)
          binding.networkOverlay.setErrorMessageText("${it.message} (${it.code})")
        }
      )
  }

  /**
   * Overwrites the canceled result posted in onCreateView, so the caller sees RESULT_OK once the
   * page is popped.
   */
  private fun closeWithResult() {
    val result = bundleOf("result" to Activity.RESULT_OK)
    setFragmentResult("HRAEnrollment", result)
    findNavController().navigateUp()
  }

}
