/*
 * Shows disclosure HTML in a web view and reports the user's answer to the previous screen as a
 * fragment result under the key "DisclosureFragment", whose "result" is -1 for agree and 0 for
 * cancel. onCreateView reads the arguments and starts loading in the view model. onViewCreated
 * wires the buttons, then reacts to each view model state by toggling the network overlay, loading
 * the page or popping back. When "agreementRequired" is set, agreeing goes through the view model
 * and back presses are swallowed; otherwise the agree button answers at once.
 */
package com.tortanix.android.ui.disclosures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.TortanixDisclosureBinding
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class DisclosureFragment: MFragment<TortanixDisclosureBinding>() {
    private val viewModel: DisclosureViewModel by viewModel<DisclosureViewModel>()
    /**
     * Set from the arguments in onCreateView; it decides whether agreeing calls the view model and
     * whether back is blocked.
     */
    private var agreementRequired = false
    /**
     * When true, a load failure returns -1 quietly instead of showing a toast.
     */
    private var failSilently = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = this.arguments
        if (arguments != null) {
            this.agreementRequired = arguments.getBoolean("agreementRequired")
            this.failSilently = arguments.getBoolean("failSilently")
            // This runs again each time the view is recreated, so the disclosure is loaded anew;
            // the view model picks its path from which of these two strings are present.
            viewModel.loadDisclosure(
                arguments.getString("disclosureId"),
                arguments.getString("disclosure")
            )
        }

        val activity = this.activity as AppCompatActivity
        val actionBar = activity.supportActionBar

        if (actionBar != null) {
            val title = this.arguments?.getString("title")
                ?: activity.resources.getString(R.string.genericDisclosure_defaultTitle)
            actionBar.title = title
        }

        if (this.agreementRequired) {
            actionBar?.setHomeAsUpIndicator(0)
            // Tied to the view lifecycle, this callback consumes back presses while the view
            // exists, so the user must answer with the buttons.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                // do nothing, disclosure agreement required
            }
        }
        // A default answer of 0 is set first; a later result under the same key replaces it, so
        // leaving without a new result reads as cancel.
        val resultBundle = bundleOf("result" to 0)
        this.setFragmentResult("DisclosureFragment", resultBundle)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel.state.onEach {
            when(it) {
                DisclosureState.INITIALIZING -> {}
                DisclosureState.LOADING -> {
                    binding.networkOverlay.setLoadingMessageText("Loading...")
                    binding.networkOverlay.setLoading(true)
                }
                DisclosureState.ERROR_LOADING -> {
                    // With failSilently the caller gets -1, the same value as agreement; otherwise
                    // a toast is shown and the bundle has no "result" key.
                    val resultBundle = Bundle()
                    if (this.failSilently) {
                        resultBundle.putInt("result", -1)
                    } else {
                        this.showToast("There was a problem loading the disclosure", Toast.LENGTH_LONG)
                    }

                    this.setFragmentResult("DisclosureFragment", resultBundle)
                    this.findNavController().popBackStack()
                }
                DisclosureState.DISPLAY -> {
                    binding.networkOverlay.setLoading(false)
                    // Null HTML loads an empty page. Without base64, loadData reads the text as a
                    // URL, so "%" and "#" are escaped to reach the page as typed.
                    binding.webView.loadData((viewModel.disclosureHtml ?: "").replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null)
                }
                DisclosureState.AGREEING -> {
                    binding.networkOverlay.setLoadingMessageText("Please Wait...")
                    binding.networkOverlay.setLoading(true)
                }
                DisclosureState.ERROR_AGREEING -> {
                    // No new result is set here, so the caller keeps the 0 set in onCreateView.
                    this.showToast("There was a problem agreeing to the disclosure", Toast.LENGTH_LONG)
                    this.findNavController().popBackStack()
                }
                DisclosureState.AGREED -> {
                    val resultBundle = bundleOf("result" to -1)
                    this.setFragmentResult("DisclosureFragment", resultBundle)
                    this.findNavController().popBackStack()
                }
            }
        }.launchIn(viewScope)
    }

    private fun setupViews() {
        val arguments = this.arguments
        if (arguments != null) {
            arguments.getString("agreeText")?.let {
                binding.agreeButton.text = it
            }

            arguments.getString("cancelText")?.let {
                binding.cancelButton.text = it
            }

            // Hides the cancel button when "agreeOnly" is true; a missing key reads as false.
            binding.cancelButton.isVisible = !arguments.getBoolean("agreeOnly")
        }

        binding.webView.isVerticalScrollBarEnabled = true
        binding.agreeButton.setOnClickListener {
            // Only required agreements go to the server; the view model then moves to AGREED or
            // ERROR_AGREEING, which are handled above.
            if (this.agreementRequired) {
                viewModel.agreeToDisclosure()
            } else {
                val resultBundle = bundleOf("result" to -1)
                this.setFragmentResult("DisclosureFragment", resultBundle)
                this.findNavController().popBackStack()
            }
        }
        binding.cancelButton.setOnClickListener {
            val resultBundle = bundleOf("result" to 0)
            this.setFragmentResult("DisclosureFragment", resultBundle)
            this.findNavController().popBackStack()
        }
    }

    override fun createBinding(inflater: LayoutInflater): TortanixDisclosureBinding = TortanixDisclosureBinding.inflate(inflater)
}
