/*
 * Shows a sample check image that the user can switch between a personal and a business version.
 * onCreate inflates the layout, and onStart wires the toggle button and draws the current choice.
 * Each tap flips one boolean and redraws both the image and the button label from it.
 */
package com.tortanix.android.ui.transfers.external

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.ExampleCheckBinding
import com.dorlafen.ftmobile.ced.R

class ExternalAccountExampleCheckActivity : BaseActivity() {

    companion object ExternalAccountExampleCheckLauncher {

        fun createIntent(context: Context): Intent {
            return Intent(context, ExternalAccountExampleCheckActivity::class.java)
        }
    }

    lateinit var binding: ExampleCheckBinding

    /**
     * Starts true, so the personal check is what appears first.
     */
    private var showPersonalExample = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Example Check"
        setHomeUpEnabled(true)

        binding = ExampleCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    override fun onStart() {
        super.onStart()

        binding.toggleButton.setOnClickListener { toggleExample() }

        updateExample()
    }

    private fun toggleExample()
    {
        showPersonalExample = !showPersonalExample

        updateExample()
    }

    /**
     * The button label always names the other example, the one the next tap will switch to.
     */
    private fun updateExample()
    {
        if(showPersonalExample)
        {
            binding.exampleCheckImage.setImageResource(R.drawable.ach_check_personal)
            binding.toggleButton.text = "View Business Check Example"
        }
        else
        {
            binding.exampleCheckImage.setImageResource(R.drawable.ach_check_business)
            binding.toggleButton.text = "View Personal Check Example"
        }
    }

}
