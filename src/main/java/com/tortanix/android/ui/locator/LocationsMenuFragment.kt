package com.tortanix.android.ui.locator

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorlafen.ftmobile.binding.LocationsMenuBinding as FragmentLocationsMenuBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.fragments.dialog.GoogleErrorDialogFragment
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoStore
import com.dorlafen.ftmobile.networking.stores.location.model.GeocoderHelper
import com.dorlafen.ftmobile.networking.stores.location.model.GeocoderHelperListener
import com.dorlafen.ftmobile.networking.stores.location.model.request.LocationsRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.locator.model.LocationsMenuViewModel
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import reactivecircus.flowbinding.android.widget.itemClickEvents
import reactivecircus.flowbinding.android.widget.textChanges

/**
 * {@link MFragment} which provides an input form for searching for locations near the user's address
 *
 * This form collects information from the user, and on submission, performs validation.  If the
 * validation is successful, it updates the update the {@link LocationsMenuViewModel} with the
 * provided information.  Following this, it performs a location search in the background by
 * getting an address lookup if they address was provided, or using Google Play Services to
 * get the their current location.  The search is finally executed and the user is navigated
 * to a new fragment which displays their results.
 *
 */
class LocationsMenuFragment: MFragment<FragmentLocationsMenuBinding>(), GeocoderHelperListener,
      GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

   private var googleApiClient: GoogleApiClient? = null
   private var isResolvingError = false
   private var isConnectionPending = false
   private var isInNetworkDisabled = false
   private val store: LocationInfoStore by inject()
   private val viewModel: LocationsMenuViewModel by viewModel()

   /**
    * Each option must start with its number followed by a space. Selection parses it with
    * substringBefore(" "), so "25 Miles" becomes 25. Preselection matches by prefix, so "1 Mile"
    * must stay ahead of "10 Miles", "15 Miles" and "100 Miles"; otherwise a radius of 1 would
    * select one of them.
    */
   private val radiusOptions = listOf("1 Mile", "5 Miles", "10 Miles", "15 Miles", "25 Miles", "50 Miles", "100 Miles")
   private val locationsOptions = listOf("10 Locations", "15 Locations", "25 Locations", "35 Locations", "50 Locations",
      "100 Locations")

   /**
    * Shows an error dialog if the app fails to connect to Google API's
    *
    * @param errorCode an {@link Int} Google Play Services error code
    */
   private fun showErrorDialog(errorCode: Int) {
      val args = Bundle().apply { putInt(GoogleErrorDialogFragment.getDialogErrorKey(), errorCode) }
      // Request code 1002 is matched in onActivityResult.
      val errorDialog = GoogleErrorDialogFragment.newInstance(args, this, 1002)

      errorDialog.show(parentFragmentManager, "error-dialog")
   }

   /**
    * Clears previous results and navigates the user to the page which performs and shows the search
    */
   private fun performSearch() {
      // Previous results are cleared before navigating. The flag tells the destination whether the
      // search used the current location.
      store.clear()

      navigate(LocationsMenuFragmentDirections.actionLocationsMenuToLocationsMap(viewModel.useCurrentLocation), null)
   }

   /**
    * Executes simple input validation on the target locations
    */
   private fun validateInput() {
      var isValid = false

      // Input is valid when the current location is used, or when the address has non-whitespace
      // text.
      if(!viewModel.useCurrentLocation && viewModel.address.isBlank()) {
         binding.addressLayout.error = "Address cannot be empty"
      } else {
         binding.addressLayout.error = null
         isValid = true
      }

      // The search button stays disabled until validation passes.
      binding.searchButton.isEnabled = isValid
   }

   /**
    * Initializes variables necessary to make Google API calls
    */
   @Synchronized
   private fun buildGoogleApiClient() {
      // The client is built in onCreate, so later lifecycle callbacks can assume it is non-null.
      googleApiClient = GoogleApiClient.Builder(requireActivity())
         .addConnectionCallbacks(this)
         .addOnConnectionFailedListener(this)
         .addApi(LocationServices.API)
         .build()
   }

   /**
    * Runs a task after acquiring google api client to ensure the information is constantly available
    * to continue with processing the user's request
    */
   private fun checkLocationProviders() {
      // If the client is not connected yet, the check is deferred. onConnected sees
      // isConnectionPending and calls this method again.
      if(!googleApiClient!!.isConnected) {
         isConnectionPending = true
         binding.networkOverlay.setLoading(true)
      } else {
         binding.networkOverlay.setLoading(false)
         val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
         val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
         val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

         // The provider alert applies only to current-location searches; an address search goes
         // ahead with providers off.
         if (!gpsEnabled && !networkEnabled && viewModel.useCurrentLocation) {
            showAlert(title = "Location Required",
                  message = translate("mobile.locations.providers-not-enable-error"))
         } else {
            startLocationLookup()
         }
      }
   }

   /**
    * Checks if the user is giving the application permission to use location services.
    * This must occur before attempting to perform any kind of lookup if use a current
    * location is used so before performing any location lookup, this must be executed
    */
   private fun checkLocationPermission() {
      // Address searches never need the location permission, so they go straight to the lookup.
      if(!viewModel.useCurrentLocation) {
         startLocationLookup()
      } else if(ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
         == PackageManager.PERMISSION_GRANTED) {
         checkLocationProviders()
      } else {
         // Request code 2 is matched in onRequestPermissionsResult.
         ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 2)
      }
   }

   /**
    * Starts a lookup of an address to get latitude/longitude coordinates. The results are delivered
    * asynchronously after being received from Google Maps
    */
   private fun geocodeAddress() {
      val helper = GeocoderHelper(this)

      binding.networkOverlay.setLoading(true)
      // The raw field text is geocoded; results arrive later through receiveGeocodeResults.
      helper.translateAddress(activity as Context, binding.addressInput.text.toString())
   }

   /**
    * Stores a request to fetch nearby ATMs/Branches into the injected LocationInfoStore
    * so that it can be used to asynchronously lookup latitude/longitude into an address
    * in the next fragment
    *
    * @param location a {@link Location} containing latitude and longitude information
    *               of the place to search around
    * @param address an {@link Address} the user asked to search by, or null when the
    *               user's current location is used
    */
   private fun storeLocationsRequest(location: Location, address: Address? = null) {
      store.locationsRequest = LocationsRequest(
         searchLatitude = location.latitude,
         searchLongitude = location.longitude,
         searchRadius = viewModel.radius.toDouble(),
         limitResults = viewModel.locations,
         includeBranches = viewModel.searchBranches,
         includeATMS = viewModel.searchATMs,
         inNetworkATMSOnly = if(!isInNetworkDisabled) viewModel.searchInNetwork else false,
         searchAddress = address,
         searchLocation = location
      )
   }

   /**
    * Depending on the user's input, obtain the user's location.  If viewModel is set to
    * use the user's current location, use Google Play Services to obtain the user's current
    * position.  Otherwise, a pre-request is made to translate the string address given by the
    * user asynchronously.  At this point the search can be passed off to the next fragment to
    * present the information on the screen
    */
   private fun startLocationLookup() {
      if(viewModel.useCurrentLocation) {
         // The permission is checked again because this method is also reached after an
         // asynchronous connection, when the permission may have changed.
         val perms = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
         if(perms == PackageManager.PERMISSION_GRANTED) {
            val myLocation: Location? = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
            if(myLocation == null) {
               showAlert(title = "Location Unavailable",
                     message = "Your current location could not be determined. Please try again in a moment.")
            } else {
               storeLocationsRequest(myLocation)
               performSearch()
            }
         } else {
            showPermissionRationale()
         }
      } else {
         geocodeAddress()
      }
   }

   /**
    * Generates an alert indicating to the user why we are asking for location permissions and
    * allows the user to choose if our app has the permissions or not
    */
   private fun showPermissionRationale() {
      if(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
         showAlert(
            title   = "Permission Required",
            message = "In order use your current location in our search, we need access to your location.  If you do not " +
                      "wish to provide this information, just uncheck \"Use Current Location\" and enter an address that you would " +
                      "like to search by."
         )
      } else {
         showAlert(
            title   = "Permission Required",
            message = "In order use your current location in our search, we need access to your location.  You may re-enable " +
                      "this permission by going to this app's info section in settings and tapping on \"Permissions.\"  " +
                      "If you do not wish to provide this information, just uncheck \"Use Current Location\" and enter an address that you would " +
                      "like to search by."
         )
      }
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      // 1001 is the request code passed to startResolutionForResult and 1002 is the one given to
      // the error dialog. Clearing isResolvingError lets onResume connect again.
      if(requestCode == 1001) {
         isResolvingError = false

         // Reconnects only when the user completed the resolution and no connection attempt is
         // already under way.
         if(resultCode == Activity.RESULT_OK && !googleApiClient!!.isConnecting) {
            if (!googleApiClient!!.isConnected) {
               googleApiClient!!.connect()
            }
         }
      } else if(requestCode == 1002) {
         isResolvingError = false
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      isInNetworkDisabled = Configuration.tortanixConfig.features.branchATMLocator.disabledInNetworkATM
      super.onCreate(savedInstanceState)
      buildGoogleApiClient()

      // A restored flag keeps onResume from reconnecting while a resolution or error dialog is
      // still open. The provider prompt runs only on first creation, so it is not repeated after a
      // configuration change.
      if (savedInstanceState != null) {
         isResolvingError = savedInstanceState.getBoolean("STATE_RESOLVING_ERROR", false)
      } else {
         val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
         val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
         val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
         // The prompt appears only when both GPS and network providers are off.
         if (!gpsEnabled && !networkEnabled) {
            showAlert(
               title = "GPS Settings",
               message = translate("mobile.locations.providers-not-enabled-prompt"),
               positiveButton = AlertAction("Settings") { _, _ ->
                  val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                  startActivity(intent)
               },
               negativeButton = AlertAction("Cancel")
            )
         }
      }
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      (activity as AppCompatActivity).supportActionBar?.let { actionBar ->
         actionBar.title = "ATM/Branch Search"
      }

      return super.onCreateView(inflater, container, savedInstanceState)
   }

   override fun onPause() {
      super.onPause()
      googleApiClient!!.disconnect()
   }

   override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)

      // An empty grantResults, as when the request is interrupted, is treated as a denial and
      // shows the rationale.
      if(requestCode == 2 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         // Sets the pending flag so onConnected continues with checkLocationProviders once the
         // connection completes.
         if(!googleApiClient!!.isConnected && !isResolvingError) {
            isConnectionPending = true
            googleApiClient!!.connect()
         }

         checkLocationProviders()
      } else if(requestCode == 2) {
         showPermissionRationale()
      }
   }

   override fun onResume() {
      super.onResume()

      // This pairs with the disconnect in onPause. No connection is made while an error is being
      // resolved.
      if(!isResolvingError) {
         googleApiClient!!.connect()
      }
   }

   override fun onSaveInstanceState(outState: Bundle) {
      super.onSaveInstanceState(outState)
      outState.putBoolean("STATE_RESOLVING_ERROR", isResolvingError)
   }

   override fun onConnectionSuspended(cause: Int) {
      Log.i("LocationsMenuFragment", "Connection to google api suspended")
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      
      // The view always starts with the loading overlay hidden.
      binding.networkOverlay.setLoading(false)

      with(binding.radiusInput) {
         setAdapter(ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, radiusOptions))
         // The prefix match means a value not in the list yields null, which leaves the field
         // empty. A radius of 10 skips "1 Mile" because "1 Mile" does not start with "10".
         val selectedRadius = radiusOptions.firstOrNull { it.startsWith(viewModel.radius.toString()) }
         setText(selectedRadius, false)
         itemClickEvents()
            .onEach { viewModel.radius = radiusOptions[it.position].substringBefore(" ").toInt() }.launchIn(viewScope)
      }

      with(binding.locationsInput) {
         setAdapter(ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, locationsOptions))
         val selectedLocations = locationsOptions.firstOrNull { it.startsWith(viewModel.locations.toString()) }
         setText(selectedLocations, false)
         itemClickEvents()
            .onEach { viewModel.locations = locationsOptions[it.position].substringBefore(" ").toInt() }.launchIn(viewScope)
      }

      with(binding.branchToggle) {
         setChecked(viewModel.searchBranches)
         setOnCheckedChangeListener { _, isChecked ->
            viewModel.searchBranches = isChecked
         }
      }

      with(binding.atmToggle) {
         setChecked(viewModel.searchATMs)
         setOnCheckedChangeListener { _, isChecked ->
            with(binding) {
               if(!isInNetworkDisabled) {
                  // When the in-network feature is enabled, the ATM toggle drives the in-network
                  // toggle. Unchecking ATMs also unchecks and hides in-network.
                  inNetworkToggle.setChecked(isChecked)
                  inNetworkToggle.visibility = if(isChecked) { View.VISIBLE } else { View.GONE }
               }

               viewModel.searchATMs = isChecked
            }
         }
      }

      with(binding) {
         if(isInNetworkDisabled) {
            inNetworkToggle.visibility = View.GONE
         } else {
            inNetworkToggle.setChecked(viewModel.searchInNetwork)
            inNetworkToggle.setOnCheckedChangeListener { _, isChecked ->
               viewModel.searchInNetwork = isChecked
            }
         }
      }

      with(binding.currentLocationToggle) {
         setChecked(viewModel.useCurrentLocation)
         setOnCheckedChangeListener { _, isChecked ->
            binding.addressLayout.visibility = if(isChecked) { View.GONE } else { View.VISIBLE }

            if(isChecked) {
               // Switching to the current location discards any typed address, so it is not reused
               // if the toggle is turned off again.
               binding.addressInput.text?.clear()
            }

            viewModel.useCurrentLocation = isChecked
            // Validation runs after useCurrentLocation is updated, because the result depends on
            // it.
            validateInput()
         }
      }

      binding.addressLayout.visibility = if(viewModel.useCurrentLocation) { View.GONE } else { View.VISIBLE }

      with(binding.addressInput) {
         textChanges()
            .onEach {
               viewModel.address = it.toString()
               validateInput()
            }
            .launchIn(viewScope)
      }

      binding.searchButton.setOnClickListener {
         checkLocationPermission()
      }
   }

   override fun onConnected(bundle: Bundle?) {
      Log.i("LocationsMenuFragment", "Connected to google api")

      if(isConnectionPending) {
         isConnectionPending = false
         checkLocationProviders()
      }
   }

   override fun receiveGeocodeResults(result: Map<String, Any>) {
      // The geocoder result carries "address" and "error" entries. A missing or mistyped address
      // counts as failure, and the alert falls back to a generic message when no error text is
      // given.
      val searchedAddress = result["address"] as? Address
      val error = result["error"] as? String

      if(searchedAddress == null) {
         // The overlay is cleared only on failure; on success the fragment navigates away.
         binding.networkOverlay.setLoading(false)
         showAlert(
            title = "Unable to lookup address",
            message = error ?: "Error resolving address"
         )
      } else {
         // The provider name is only a label; the Location carries just the geocoded latitude and
         // longitude.
         val location = Location("FTAndroid").apply {
            latitude = searchedAddress.latitude
            longitude = searchedAddress.longitude
         }

         storeLocationsRequest(location, searchedAddress)
         performSearch()
      }
   }

   override fun onConnectionFailed(result: ConnectionResult) {
      if (isResolvingError) {
         // Already attempting to resolve an error.
         return
      } else if (result.hasResolution()) {
         try {
            // The flag is set before the resolution starts, so further failure callbacks return
            // early instead of stacking dialogs.
            isResolvingError = true
            result.startResolutionForResult(requireActivity(), 1001)
         } catch (e: IntentSender.SendIntentException) {
            // There was an error with the resolution intent. Try again.
            googleApiClient!!.connect()
         }
      } else {
         showErrorDialog(result.errorCode)
         // The flag stays set while the error dialog is shown, so onResume does not reconnect
         // until the 1002 result clears it.
         isResolvingError = true
      }
   }

   override fun createBinding(inflater: LayoutInflater) = FragmentLocationsMenuBinding.inflate(inflater)
}
