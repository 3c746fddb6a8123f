/*
 * Shows one location chosen from LocationInfoStore's list by the navigation index, and lets the
 * user dial a branch or open map directions. onCreateView runs first: it checks the list and
 * index, sets locationInfo and puts the name and distance in the action bar title. If the check
 * fails, it navigates up and leaves locationInfo unset. onViewCreated then fills the address rows
 * and the surcharge notice, and calls bindOptionalDetails, which reveals the description, phone
 * and hours rows only when they have values. Directions go to the location's address; the starting
 * point is empty when the current location was used, otherwise it is the stored search address.
 */
package com.tortanix.android.ui.locator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.FragmentLocationDetailsBinding
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoStore
import com.dorlafen.ftmobile.networking.stores.location.model.ATMLocationInfo
import com.dorlafen.ftmobile.networking.stores.location.model.BranchLocationInfo
import com.dorlafen.ftmobile.networking.stores.location.model.LocationInfo
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.showToast as toast
import org.koin.android.ext.android.inject

class LocationDetailsFragment: MFragment<FragmentLocationDetailsBinding>() {

    /**
     * The store is resolved lazily through Koin, and args are read lazily from the fragment's
     * arguments.
     */
    private val locationInfoStore : LocationInfoStore by inject()
    private val args: LocationDetailsFragmentArgs by navArgs()

    /**
     * Assigned only in onCreateView when the guard passes, so readers must check that it is
     * initialized.
     */
    private lateinit var locationInfo: LocationInfo

    /**
     * Only the phone row's click listener calls this, and that listener is set only for a
     * BranchLocationInfo, so the cast holds. The number is opened in the dialer and is not called
     * directly.
     */
    private fun callBranch(view: View) {
        val branchLocationInfo = (locationInfo as? BranchLocationInfo)!!; val uri = "tel:" + branchLocationInfo.phoneNumber
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(uri)))
    }

    private fun getDirections(view: View) {

        try {

            // With the current location, the saddr parameter is left empty so the URL gives no
            // starting point, and the destination is just the address and zipcode.
            if(args.usingCurrentLocation) {

                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "http://maps.google.com/maps?saddr=&daddr=" +
                                Uri.encode(locationInfo.address + " " + locationInfo.zipcode)
                    ))
                startActivity(intent)
                return
            }

            // Both !! checks throw when the store has no request or no search address; the catch
            // below turns that into a toast.
            val mapsRequest = locationInfoStore.locationsRequest!!
            val searchAddress = mapsRequest.searchAddress!!
            var startingAddress = ""

            // The range is inclusive, and each address line is followed by a space. For example,
            // the lines "1 Main St" and "Springfield" give "1 Main St Springfield ". If the
            // maximum index is below 0, the loop does not run and the start stays empty.
            for(index in 0..searchAddress.maxAddressLineIndex)
                startingAddress += searchAddress.getAddressLine(index) + " "

            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr=${Uri.encode(startingAddress)}&daddr=${Uri.encode("${locationInfo.address}, ${locationInfo.city}, ${locationInfo.state} ${locationInfo.zipcode}")}"))

            startActivity(intent)

        } catch (e: Exception) {

            // Any exception in the block ends here, including no app being able to handle the
            // intent.
            toast("Unable to get directions.", Toast.LENGTH_LONG)
        }
    }

    private fun bindOptionalDetails() {

        locationInfo.let {

            // A row is shown only for a non-null, non-empty value; otherwise its visibility is
            // left as it is.
            if(it.description != null && it.description != "") {

                binding.locationDetailsAdditionalInfo.visibility = View.VISIBLE
                binding.locationDetailsAdditionalInfo.setLine2Text( it.description)
            }

            if(it is BranchLocationInfo) {

                // Unlike the hours checks below, the phone number is not trimmed, so a value made
                // only of spaces is still shown.
                if( it.phoneNumber != null && it.phoneNumber != "") {

                    binding.locationDetailsPhoneNumber.visibility = View.VISIBLE
                    binding.locationDetailsPhoneNumber.setLine2Text(it.phoneNumber)
                    binding.locationDetailsPhoneNumber.setOnClickListener { view -> callBranch(view) }
                }

                if( it.driveUpHours != null && it.driveUpHours.trim() != "") {

                    binding.locationDetailsDriveUpHours.visibility = View.VISIBLE
                    binding.locationDetailsDriveUpHours.setLine2Text(it.driveUpHours)
                }

                if( it.lobbyHours != null && it.lobbyHours.trim() != "") {

                    binding.locationDetailsLobbyHours.visibility = View.VISIBLE
                    binding.locationDetailsLobbyHours.setLine2Text(it.lobbyHours)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The guard rejects only an empty list or a negative index. It still returns the view from
        // super, so the framework receives a View while navigation goes back.
        if(locationInfoStore.locations.isEmpty() || args.locationIndex < 0) {

            showToast("An error occurred while location details")
            findNavController().navigateUp()
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        locationInfo = locationInfoStore.locations[args.locationIndex]
        // The distance is measured from the coordinates of the store's last search request.
        val latitude = locationInfoStore.locationsRequest!!.searchLatitude; val longitude = locationInfoStore.locationsRequest!!.searchLongitude
        val milesAway = locationInfo.milesFromLatLong(latitude, longitude)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        // The title joins the name with the distance. For example, "Elm St" and 1.2 give "Elm St
        // (1.2 mi.)".
        actionBar?.title = "${locationInfo.name} ($milesAway mi.)"

        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips binding when onCreateView took the error path and never assigned locationInfo.
        if(!::locationInfo.isInitialized) return

        // Copying the lateinit property into a local val lets the is-check below smart cast it to
        // ATMLocationInfo.
        val locationInfo = locationInfo

        binding.locationDetailsAddress.setOnClickListener { view -> getDirections(view) }
        binding.locationDetailsGetDirectionsButton.setOnClickListener { view -> getDirections(view) }

        binding.locationDetailsAddress.setLine1Text(locationInfo.address)
        binding.locationDetailsAddress.setLine2Text("${locationInfo.city}, ${locationInfo.state} ${locationInfo.zipcode}")

        // Visibility is set in both cases, so the notice shows only for a surcharge-free ATM.
        binding.surchargeFreeNotice.visibility = if(locationInfo is ATMLocationInfo && locationInfo.surchargeFree) View.VISIBLE else View.GONE
        bindOptionalDetails()
    }

    /**
     * Inflates the view binding for this layout; the binding used throughout the fragment has this
     * type.
     */
    override fun createBinding(inflater: LayoutInflater): FragmentLocationDetailsBinding {
        return FragmentLocationDetailsBinding.inflate(inflater)
    }
}
