/*
 * Signs on through SingleSignOnAPI with the navigation argument whisperKey, then launches the app
 * whose package name the response gives, passing the response's extra data as intent extras. Each
 * onResume drives the flow: the first one calls the sign-on, and once a launch has happened, the
 * next resume pops back to the default fragment instead. Failures are shown in the network
 * overlay, whose retry button repeats the sign-on. When the package cannot be launched, a dialog
 * offers a store install link or leaves the screen in an error state.
 */
package com.tortanix.android.ui.sso

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.GenericWebviewBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.stores.singlesignon.SingleSignOnAPI
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.popToDefaultFragment
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CardControlSSOFragment : MFragment<GenericWebviewBinding>() {

    /**
     * Set only just before startActivity, so a resume after a failed or missing-app attempt signs
     * on again instead of popping.
     */
    private var companionLaunched = false

    private val singleSignOnApi: SingleSignOnAPI by inject()
    /**
     * Supplies the whisperKey sent to signOn.
     */
    private val navArgs: CardControlSSOFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("creditcard_controls.title")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Returning from the companion app: leave this screen instead of launching it again
        if (companionLaunched)
            popToDefaultFragment()
        else
            callCompanionApp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retry runs the whole sign-on again, not just the launch.
        binding.networkOverlay.setOnRetryListener { callCompanionApp() }
    }

    override fun createBinding(inflater: LayoutInflater) = GenericWebviewBinding.inflate(inflater)

    private fun callCompanionApp() {
        viewScope.launch {
            binding.networkOverlay.setLoading(true)

            // Runs in viewScope, so the request is tied to the view's lifetime; TryData results
            // other than Success and Failure are ignored.
            when (val response = singleSignOnApi.signOn(navArgs.whisperKey)) {

                is TryData.Success -> {
                    binding.networkOverlay.setLoading(false)

                    response.success.apply {
                        val packageManager = requireActivity().packageManager

                        // The url field is used as a package name; getLaunchIntentForPackage
                        // returns null when no launchable app with that package is installed.
                        val intent = packageManager.getLaunchIntentForPackage(url!!)
                        if (intent != null) {
                            // When whisperData or its extraData is null, nothing is started and
                            // the missing-app dialog is shown even though a launch intent exists.
                            whisperData?.extraData?.apply {
                                forEach {
                                    intent.putExtra(it.key, it.value)
                                }

                                // Set before starting the activity so that the onResume after
                                // returning pops this screen.
                                companionLaunched = true

                                // Starts the companion in a new task, clearing any task it already
                                // had.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            } ?: showMissingAppDialog(url)
                        } else {
                            showMissingAppDialog(url)
                        }
                    }
                }

                is TryData.Failure -> when (response.failure.code) {

                    -2303 -> {
                        // Failure code -2303 is shown as a no-data state with the server's
                        // message; every other code goes to the error state below.
                        binding.networkOverlay.setNoDataMessageText(response.failure.message)
                        binding.networkOverlay.setNoData(true)
                    }

                    else -> {
                        binding.networkOverlay.setErrorMessageText(response.failure.message)
                        binding.networkOverlay.setError(true)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun showMissingAppDialog(appId: String?) {
        showAlert(
            title = "Missing Companion App",
            message = translate("creditcard_controls.installprompt.message"),
            positiveButton = AlertAction("Install") { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appId}"))
                startActivity(intent)
            },
            negativeButton = AlertAction("Cancel") { _, _ ->
                binding.networkOverlay.setErrorMessageText(translate("creditcard_controls.missingapp.message"))
                binding.networkOverlay.setError(true)
            }
        )
    }
}
