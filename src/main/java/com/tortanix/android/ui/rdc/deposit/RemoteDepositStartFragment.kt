/*
 * Runs the first step of a remote check deposit. The user captures the front and back of a check
 * through a camera activity, previews both images, then sends them for pre-processing. The images,
 * the pending submission and the response are kept on the injected DepositProcessTracker rather
 * than on the fragment, and refreshCheckImages redraws the page from that state. onStart builds a
 * fresh CompositeDisposable before anything subscribes, and onStop disposes it. A successful
 * pre-process leads to the deposit form, whose outcome comes back through the result listener
 * registered in onCreate.
 */
package com.tortanix.android.ui.rdc.deposit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.FragmentRemoteDepositStartBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.setTranslatedText
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.deposit.DepositSubmission
import com.dorlafen.ftmobile.networking.stores.deposit.model.request.RemoteDepositPreProcessRequest
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.utils.CameraUtils
import com.dorlafen.ftmobile.utils.MConstants
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import org.koin.android.ext.android.inject
import java.math.BigDecimal

class RemoteDepositStartFragment:
    MFragment<FragmentRemoteDepositStartBinding>(),
    View.OnClickListener { // to handle the 2 front and back buttons

    private val processTracker by inject<DepositProcessTracker>()
    private val depositInfoStore by inject<DepositInfoStore>()
    /**
     * Read with a non-null assertion while the fragment is being constructed, so the store must
     * already hold an inquiry response; otherwise creating the fragment throws a
     * NullPointerException.
     */
    private val inquiryResponse: RemoteDepositInquiryResponse = depositInfoStore.inquiryResponse!!

    /**
     * A new instance is made on every onStart because a disposed CompositeDisposable immediately
     * disposes anything added to it later.
     */
    private lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable

    companion object {
        /**
         * These request codes are matched against the results in onActivityResult.
         */
        private const val REQUEST_FRONT_CAPTURE = 2
        private const val REQUEST_BACK_CAPTURE = 3
        private const val REQUEST_PROCESSING = 4
    }
    /**
     * Drops both images and the earlier pre-process response, so the next submit starts from fresh
     * captures.
     */
    private fun clearCheckImages() {
        processTracker.depositInfo.checkFrontBytes = null
        processTracker.depositInfo.checkBackBytes = null
        processTracker.preProcessResponse = null
        refreshCheckImages()
    }

    /**
     * The flag passed to createIntent is false for the front and true for the back; any other
     * string launches nothing.
     */
    private fun launchCamera(side:String) {
        if (side == "front") {
            startActivityForResult(
                RemoteDepositCameraActivity.IntentLauncher.createIntent(requireContext(), false),
                REQUEST_FRONT_CAPTURE
            )
        } else if (side == "back") {
            startActivityForResult(
                RemoteDepositCameraActivity.IntentLauncher.createIntent(requireContext(), true),
                REQUEST_BACK_CAPTURE
            )
        }
    }

    /**
     * Both sides must be present, and the tracker's current submission is reset before a new one
     * is started.
     */
    private fun validateAndSubmit() {
        if (processTracker.depositInfo.checkFrontBytes != null && processTracker.depositInfo.checkBackBytes != null) { // CHECK IF IMAGES ARE PROVIDED
            processTracker.resetDepositSubmission()
            submitPreProcess()
        } else {
            showToast("Please take a picture of both the front and the back of the check", 1) // Show that the images are invalid
        }
    }

    private fun submitPreProcess() {
        // The non-null assertions hold because validateAndSubmit, the only caller, checks both
        // images first.
        val depositRequest = RemoteDepositPreProcessRequest(
            processTracker.depositInfo.checkFrontBytes!!,
            processTracker.depositInfo.checkBackBytes!!,
        )

        observeSubmission(processTracker.submitPreProcessDeposit(depositRequest))
    }

    /**
     * Each side shows either its decoded preview or its take-picture prompt, never both. The
     * bitmap is decoded with a sample argument of 2, and a null image also blanks the view.
     */
    private fun refreshCheckImages() {
        if (processTracker.depositInfo.checkFrontBytes != null) {
            binding.checkFrontImage.setImageBitmap(FormatUtils.decodeSampledBitmap(processTracker.depositInfo.checkFrontBytes!!, 2))
            binding.takePictureFrontPrompt.visibility = View.GONE
            binding.checkFrontImage.visibility = View.VISIBLE
        } else {
            binding.checkFrontImage.setImageResource(android.R.color.transparent)
            binding.takePictureFrontPrompt.visibility = View.VISIBLE
            binding.checkFrontImage.visibility = View.GONE
        }

        if (processTracker.depositInfo.checkBackBytes != null) {
            binding.checkBackImage.setImageBitmap(FormatUtils.decodeSampledBitmap(processTracker.depositInfo.checkBackBytes!!, 2))
            binding.takePictureBackPrompt.visibility = View.GONE
            binding.checkBackImage.visibility = View.VISIBLE
        } else {
            binding.checkBackImage.setImageResource(android.R.color.transparent)
            binding.takePictureBackPrompt.visibility = View.VISIBLE
            binding.checkBackImage.visibility = View.GONE
        }
    }

    /**
     * Instructions take priority the first time. On later starts, a pre-process submission still
     * held by the tracker is observed again, for example one whose subscription onStop disposed.
     * Any other submission state is ignored.
     */
    private fun setUpContent() {
        if (Configuration.app.showAuditImages) binding.ncuaImage.visibility = View.VISIBLE
        refreshCheckImages()
        // translations for the labels
        binding.remoteDepositCheckFrontLabel.setTranslatedText("business.deposit.scan.review.frontlabel")
        binding.remoteDepositCheckBackLabel.setTranslatedText("business.deposit.scan.review.backlabel")

        if (!depositInfoStore.hasSeenInstructions) {
            showInstructions()
        } else {
            when (val submission = processTracker.depositSubmission) {
                is DepositSubmission.PreProcessDepositSubmission -> observeSubmission(submission)
                else -> {}
            }
        }
    }

    private fun showInstructions() {
        // The flag is set before navigating, so coming back to this page does not open the
        // instructions again.
        depositInfoStore.hasSeenInstructions = true
        navigate(
            DisclosureNavDirections.actionGlobalDisclosurePage(
                disclosureId = "REMOTE_DEPOSIT_INSTRUCTIONS", disclosure = null, title = translate("mobile.rdc.title"),
                agreeText = "Okay", cancelText = "", failSilently = true, agreeOnly = true, agreementRequired = false
            )
        )
    }

    private fun observeSubmission(submission: DepositSubmission.PreProcessDepositSubmission) {
        // Must only run after onStart has created the disposable. On success the response is
        // stored, the submission is reset so a later start does not observe it again, and the app
        // moves to the deposit form.
        disposable.add(submission.obs.trySubscribe(onLoading = {
            binding.networkOverlay.setLoading(true)
        }, onSuccess = { response: RemoteDepositPreProcessResponse ->
            binding.networkOverlay.setLoading(false)

            processTracker.preProcessResponse = response

            response.amount?.let { // this should handle the auto entered amount
                // Only a positive amount is copied into the deposit, so a response amount of 0.00
                // or a missing amount leaves the amount already in depositInfo unchanged.
                if (it > BigDecimal.ZERO) {
                    processTracker.depositInfo.amount = it
                }
            }

            processTracker.resetDepositSubmission()
            navigate(StartDepositDirections.getDepositFormAction())
        }, onFailure = { error: TortanixError ->
            binding.networkOverlay.setLoading(false)

            showAlert(
                "Deposit Error",
                DepositErrorMessages.describeError(error),
                false,
                AlertAction("OK", DialogInterface.OnClickListener { _, _ ->
                    if (error.code == MConstants.DEPOSIT_RESET_ERROR_CODE) {
                        // Only this error code clears the submission and sends the user back
                        // through the instructions; every other error just closes the alert.
                        processTracker.resetDepositSubmission()
                        showInstructions()
                    }
                })
            )
        }))
    }

    private fun openLimitsScreen() {
        startActivity(Intent(requireContext(), RemoteDepositLimitsActivity::class.java))
    }

    /**
     * A capture that is not RESULT_OK leaves the earlier image in place. A returned intent without
     * the checkImageBytes extra sets that side to null, and the prompt reappears.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_PROCESSING) {
            binding.networkOverlay.setLoading(false)
        } else if (requestCode == REQUEST_FRONT_CAPTURE) { // the request from the front camera
            if (resultCode == Activity.RESULT_OK) { // if the result was ok, do the processing
                processTracker.depositInfo.checkFrontBytes = data!!
                    .getByteArrayExtra("checkImageBytes")
                refreshCheckImages()
            }
        } else if (requestCode == REQUEST_BACK_CAPTURE) { // the exact same thing for the back
            if (resultCode == Activity.RESULT_OK) {
                processTracker.depositInfo.checkBackBytes = data!!
                    .getByteArrayExtra("checkImageBytes")
                refreshCheckImages()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listener already exists when the form posts its result. A
        // result of RESULT_OK or 5000 starts a new deposit.
        setFragmentResultListener("RemoteDepositForm") { _, bundle ->
            val result = bundle.getInt("result")
            if (result == Activity.RESULT_OK || result == 5000) {
                processTracker.initNewDeposit()
                // Back to the deposit menu, past the instructions that onStart has just opened
                // over this page when a submitted deposit cleared the store.
                findNavController().popBackStack(R.id.start_deposit, true)
            } else if (result == Activity.RESULT_CANCELED) {
                // A cancelled form discards both images and the old response, so the user must
                // recapture both sides.
                clearCheckImages()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("mobile.rdc.title")
        // The title is set before inflation, and the cast requires the host to be an
        // AppCompatActivity.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // This must come before setUpContent, which may call observeSubmission and add to this
        // disposable.
        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

        setUpContent()

        binding.checkFrontLayout.setOnClickListener(this)
        binding.checkBackLayout.setOnClickListener(this)

        // The limits button is wired only when the inquiry response reports limits; otherwise it
        // is hidden.
        if (inquiryResponse.hasLimits()) {
            binding.viewLimitsButton.setOnClickListener { openLimitsScreen() }
            binding.viewLimitsButton.setTranslatedText("mobile.rdc.limit.button.label")
        } else {
            binding.viewLimitsButton.visibility = View.GONE
        }

        binding.nextButton.setOnClickListener { validateAndSubmit() }
    }

    override fun onStop() {
        super.onStop()

        // This ends any in-flight observation without clearing the submission from the tracker, so
        // setUpContent can pick it up again on the next start.
        disposable.dispose()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a camera the no-data overlay is shown with a translated message; the click
        // listeners are still wired in onStart.
        if (!CameraUtils.hasCamera(requireContext())) { // if there is no camera, show no data message
            binding.networkOverlay.setNoDataMessageText(translate("mobile.rdc.error.no-camera"))
            binding.networkOverlay.setNoData(true)
        }
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the two layouts registered in onStart, and other
        // views are ignored.
        if (view == binding.checkFrontLayout) {
            launchCamera("front")
        } else if (view == binding.checkBackLayout) {
            launchCamera("back")
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentRemoteDepositStartBinding =
        FragmentRemoteDepositStartBinding.inflate(inflater)
}
