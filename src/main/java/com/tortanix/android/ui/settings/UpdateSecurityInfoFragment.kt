/*
 * Shows and submits a user's multi-factor enrollment settings: a security image, a set of
 * challenge questions, a captcha word with a live preview image and a confirmation word. onStart
 * fetches the enrollment inquiry once and keeps it in mfaInfo, which decides which sections
 * bindFormFields shows or hides. Picker screens return their choices through the fragment result
 * listeners registered in onCreate; these update the fragment's fields and rebind the form. The Rx
 * subscriptions made while binding go into a CompositeDisposable that is rebuilt on each start and
 * disposed with the view, while each network request keeps its own Disposable. On submit,
 * validateInput must return null before the request is built, and a successful enroll pops this
 * screen.
 */
package com.tortanix.android.ui.settings

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.UpdateSecurityInfoBinding as FragmentUpdateSecurityInfoBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.fadeIn
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAImage
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistChallengeQuestion
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistInfoResponse
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistenceRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.jakewharton.rxbinding4.widget.textChanges
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.mfa.hra.HRAImageStore
import com.tortanix.android.ui.mfa.hra.enrollment.ChallengeQuestionView
import com.tortanix.android.ui.mfa.hra.model.HRASelectMode
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * State lives in fields of the fragment instance rather than the view, so the picked image,
 * questions and typed words outlast the view being destroyed while a picker screen is shown.
 */
class UpdateSecurityInfoFragment : MFragment<FragmentUpdateSecurityInfoBinding>() {

    /**
     * Set only when the enrollment inquiry succeeds; bindFormFields, validateInput and
     * submitEnrollment read it without a check, so each of them needs a successful fetch first.
     */
    private lateinit var mfaInfo: MFAPersistInfoResponse

    /**
     * Holds the text-change and question-click subscriptions made while binding; it is replaced in
     * onStart and disposed in onDestroyView.
     */
    private lateinit var disposable: CompositeDisposable

    /**
     * Null until the image picker returns RESULT_OK; while null, the image named in mfaInfo is
     * used.
     */
    private var securityImage: MFAImage? = null
    /**
     * Both words are stored as null rather than blank, because every read of the inputs goes
     * through ifBlank { null }.
     */
    private var captchaText: String? = null
    private var confirmationWord: String? = null

    /**
     * Only the newest captcha preview request is kept; fetchCaptchaExampleImage disposes the
     * previous one before starting another.
     */
    private var captchaDisposable: Disposable? = null

    private var enrollDisposable: Disposable? = null

    private val mfaApi: MultiFactorAuthenticationAPI by inject()
    private val imageStore: HRAImageStore by inject()

    /**
     * One entry per question the server requires; position i here matches challengeViews[i] and
     * the index the question picker sends back.
     */
    private val challengeQuestions: MutableList<MFAPersistChallengeQuestion> = mutableListOf()
    private val challengeViews: MutableList<ChallengeQuestionView> = mutableListOf()

    //region Lifecycle
    override fun createBinding(inflater: LayoutInflater) = FragmentUpdateSecurityInfoBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // listen for result from HRAImagePicker
        setFragmentResultListener("HRAImageSelect") { _, bundle ->
            imageStore.clearImages()
            val result = bundle.getInt("result")

            if (result == Activity.RESULT_OK) {
                // A picked image replaces the inquiry's image, and bindFormFields then decodes its
                // Base64 content locally instead of downloading it.
                securityImage = bundle.getParcelable("SELECTED_IMAGE")

                bindFormFields()
            }
        }

        // listen for result from the challenge question picker
        setFragmentResultListener("HRAChallengePicker") { _, bundle ->
            val result = bundle.getInt("result")

            if (result == Activity.RESULT_OK) {
                // This index is used directly on both lists, so a value outside 0 until
                // challengeQuestions.size would throw.
                val index = bundle.getInt("RESULT_QUESTION_INDEX", 0)
                val selectedQuestion = bundle.getString("RESULT_QUESTION")!!

                // Only the question text of the existing entry changes; the entry stays in its
                // slot, so its view can be refreshed in place.
                challengeQuestions[index].question = selectedQuestion

                challengeViews[index].bindViews()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Update Security Info"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // onStart always runs before the view is destroyed, so the lateinit field is set by this
        // point.
        disposable.dispose()
        captchaDisposable?.dispose()
        enrollDisposable?.dispose()
    }

    override fun onStart() {
        super.onStart()

        // This must be created before fetchHraInfo, because bindFormFields adds its subscriptions
        // to it. A fresh one is made on each start, after the previous one is disposed.
        if (::disposable.isInitialized) disposable.dispose()
        disposable = CompositeDisposable()

        // Fetched once: a fetch on return from a picker would reset the questions it picked.
        if (::mfaInfo.isInitialized) bindFormFields() else fetchHraInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.securityImageHeader.text = translate("hra.enroll.image.title")
        binding.challengeQuestionHeader.text = translate("hra.enroll.challengeQuestion.title")
        binding.challengeQuestionInfo.text = translate("hra.enroll.challengeQuestion.info")
        binding.captchaHeader.text = translate("hra.enroll.captcha.title")
        binding.captchaInfo.text = translate("hra.enroll.captcha.info")
        binding.captchaInputContainer.hint = translate("hra.captcha.label")
        binding.captchaVerificationHeader.text = translate("hra.enroll.captchaVerification.title")
        binding.captchaVerificationInfo.text = translate("hra.enroll.captchaVerification.info")
        binding.confirmationWordContainer.hint = translate("hra.auth.captcha.verification.placeholder")
        binding.submitButton.text = translate("hra.enroll.submitbutton")

    }

    //endregion

    private fun bindFormFields() {
        if (mfaInfo.useImageSelect) {
            if (securityImage == null) {
                fetchSecurityImage()
            } else {
                // Picked images carry their bytes as Base64 text, so no network call is needed
                // here.
                val data = Base64.decode(securityImage!!.content, Base64.DEFAULT)
                showSecurityImage(data)
            }
        } else {
            binding.securityImageSection.visibility = View.GONE
        }

        // The list is empty when challengeInfo is null or asks for zero questions, and then the
        // whole section is hidden.
        if (challengeQuestions.size > 0) {
            addChallengeQuestionViews()
        } else {
            binding.challengeQuestionSection.visibility = View.GONE
        }

        if (mfaInfo.useCaptcha) {
            // Debouncing turns a burst of typing into one request: typing "sun" quickly sends a
            // single preview 500 ms after the last key rather than three.
            binding.captchaInput
                .textChanges()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { _ ->
                        captchaText = binding.captchaInput.text.toString().ifBlank { null }
                        fetchCaptchaExampleImage()
                    }
                )
                .addTo(disposable)

            // A word the user already typed wins over the server's default, so returning from a
            // picker keeps it.
            binding.captchaInput.setText(captchaText ?: mfaInfo.captcha)

            // The preview is requested at once rather than waiting for the debounce; a later
            // debounced request just replaces this one.
            captchaText = binding.captchaInput.text.toString().ifBlank { null }
            fetchCaptchaExampleImage()
        } else {
            binding.captchaSection.visibility = View.GONE
        }

        if (mfaInfo.useCaptchaVerification) {
            // No debounce is needed because each change only stores the word and makes no request.
            binding.confirmationWordInput
                .textChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { _ ->
                        confirmationWord = binding.confirmationWordInput.text.toString().ifBlank { null }
                    }
                )
                .addTo(disposable)
        } else {
            binding.captchaVerificationSection.visibility = View.GONE
        }

        binding.submitButton.setOnClickListener { attemptSubmit() }
    }

    private fun fetchHraInfo() {
        viewScope.launch {
            binding.networkOverlay.isLoading = true

            val mfaInfoResult = mfaApi.enrollmentInquiry(false)

            if (mfaInfoResult is TryData.Success) {

                binding.networkOverlay.isLoading = false

                // mfaInfo must be assigned before populateChallengeQuestions, which reads
                // challengeInfo, and the list must be filled before bindFormFields builds one view
                // per entry.
                mfaInfo = mfaInfoResult.success

                populateChallengeQuestions()

                bindFormFields()

            } else {
                // On failure mfaInfo stays uninitialized, so the next onStart tries the fetch
                // again instead of binding.
                binding.networkOverlay.errorMessageText = mfaInfoResult.failure.message
                binding.networkOverlay.isError = true
            }
        }
    }

    private fun fetchSecurityImage() {
        viewScope.launch {
            binding.networkOverlay.isLoading = true

            // This path is taken only when useImageSelect is true and nothing has been picked yet,
            // and it requires the inquiry to name an image.
            val result = mfaApi.securityImage(mfaInfo.image!!)

            if (result is TryData.Success) {

                binding.networkOverlay.isLoading = false
                binding.networkOverlay.isError = false
                binding.networkOverlay.isNoData = false

                showSecurityImage(result.success)

            } else {
                binding.networkOverlay.errorMessageText = result.failure.message
                binding.networkOverlay.isError = true
            }
        }
    }

    private fun showSecurityImage(data: ByteArray?) {
        // decodeByteArray returns null for bytes that are not an image, which leaves the view
        // empty instead of throwing.
        val bitmap = BitmapFactory.decodeByteArray(data!!, 0, data.size)

        binding.securityImageView.setImageBitmap(bitmap)

        binding.securityImageView.visibility = View.GONE
        binding.securityImageView.fadeIn()

        // The picker reads the candidate images from imageStore, so they are stored before
        // navigating, and the result listener clears them again.
        binding.securityImageSection.setOnClickListener {
            imageStore.storeImages(mfaInfo.securityImages)
            navigate(
                UpdateInfoNavDirections.toHraImage(
                    HRASelectMode.ENROLLMENT
                )
            )
        }
    }

    private fun addChallengeQuestionViews() {
        // Clearing both first keeps a rebind after returning from a picker from adding a second
        // row per question and keeps indices aligned.
        challengeViews.clear()
        binding.challengeQuestionContainer.removeAllViews()

        for (i in challengeQuestions.indices) {
            val challengeQuestion = challengeQuestions[i]
            val view = ChallengeQuestionView(requireContext(), i, challengeQuestion)
            // Each click subscription joins disposable, so it ends with the view together with the
            // rows it belongs to.
            view.questionClickListener.subscribe {
                navigate(
                    UpdateInfoNavDirections.toHraQuestion(mfaInfo.challengeInfo!!, it)
                )
            }.addTo(disposable)

            challengeViews.add(view)

            binding.challengeQuestionContainer.addView(view)
        }
    }

    private fun populateChallengeQuestions() {
        challengeQuestions.clear()

        // With questionsNeeded = 3 this adds three blank entries; a null challengeInfo or a zero
        // count leaves the list empty.
        if ((mfaInfo.challengeInfo?.questionsNeeded ?: 0) > 0) {
            for (i in 1..mfaInfo.challengeInfo!!.questionsNeeded) {
                challengeQuestions.add(MFAPersistChallengeQuestion("", "", ""))
            }
        }
    }

    private fun attemptSubmit() {
        val error = validateInput()

        if (error == null) {
            submitEnrollment()
        } else {
            showToast(error, Toast.LENGTH_LONG)
        }
    }

    private fun validateInput(): String? {
        // Checks run in a fixed order and the first failure's message is returned, so only one
        // problem is shown at a time.
        if (mfaInfo.useCaptcha) {
            if (captchaText.isNullOrBlank()) {
                return "Please enter a captcha word"
            }
        }

        if (mfaInfo.useCaptchaVerification) {
            if (confirmationWord.isNullOrBlank()) {
                return "Please enter a verification word"
            }
        }

        if (mfaInfo.challengeInfo != null) {
            // Unpicked questions all hold "", so they collapse into one entry. With 3 needed and
            // none picked, the set size is 1, not 3, and this fails. An unpicked question is
            // caught before this.
            if (challengeQuestions.any { it.question.isNullOrBlank() }) {
                return "Please select your challenge questions"
            }
            if (challengeQuestions.any { it.answer.isNullOrBlank() }) {
                return "Please answer your challenge questions"
            }

            // With the questions "A", "B" and "A", the set holds 2 entries against a list of 3, so
            // the uniqueness message is returned.
            val uniqueQuestions = challengeQuestions.map { it.question }.toSet()

            if (uniqueQuestions.size != challengeQuestions.size) {
                return "Please make sure your challenge questions are unique"
            }
        }

        // Null means every enabled section passed and the request may be sent.
        return null
    }

    private fun submitEnrollment() {
        val image = securityImage
        // Without a picked image, the image from the enrollment inquiry is sent.
        val imageId = image?.id ?: mfaInfo.image
        val securityWord = image?.id ?: mfaInfo.image

        val persistenceRequest = MFAPersistenceRequest(
            securityWord,
            imageId,
            challengeQuestions,
            captchaText,
            confirmationWord,
            emptyList()
        )

        // The Disposable is kept so that onDestroyView cancels a request still in flight; on
        // success the screen pops back to the previous destination.
        enrollDisposable = APICall { mfaApi.enroll(persistenceRequest) }
            .execute()
            .trySubscribe(
                onLoading = {
                    binding.networkOverlay.isLoading = true
                },
                onSuccess = {
                    binding.networkOverlay.isLoading = false
                    binding.networkOverlay.isError = false
                    binding.networkOverlay.isNoData = false

                    findNavController().popBackStack()
                },
                onFailure = { e: TortanixError ->
                    binding.networkOverlay.isError = true
                    binding.networkOverlay.errorMessageText = "${e.message} (${e.code})"
                }
            )
    }

    private fun fetchCaptchaExampleImage() {
        captchaDisposable?.dispose()

        // A blank or missing word is sent as an empty string, so a preview is still requested.
        captchaDisposable = APICall { mfaApi.captchaPreview(captchaText ?: "") }
            .execute()
            .trySubscribe(
                onLoading = {
                    // no loading
                },
                onSuccess = { data ->
                    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)

                    binding.captchaImageView.setImageBitmap(bitmap)

                    binding.captchaImageView.visibility = View.GONE
                    binding.captchaImageView.fadeIn()
                },
                onFailure = { _ ->
                    // fail silently
                }
            )
    }

}
