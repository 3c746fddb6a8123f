/*
 * Shows bank branch and ATM locations around a search point, either as map markers or as a list
 * selected by a chip group. The search request is read from the shared LocationInfoStore in
 * onCreateView, and a child SupportMapFragment is created in onViewCreated. When the map is ready,
 * the camera is centred on the search point, and markers are added from cached store data or after
 * a fetch. Marker ids are mapped to list indexes in the view model. Info-window taps and list taps
 * both open the details screen by that index.
 */
package com.tortanix.android.ui.locator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.FragmentLocationsMapBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoStore
import com.dorlafen.ftmobile.networking.stores.location.model.ATMLocationInfo
import com.dorlafen.ftmobile.networking.stores.location.model.BalloonPopupAdapter
import com.dorlafen.ftmobile.networking.stores.location.model.BranchLocationInfo
import com.dorlafen.ftmobile.networking.stores.location.model.LocationInfo
import com.dorlafen.ftmobile.networking.stores.location.model.request.LocationsRequest
import com.dorlafen.ftmobile.networking.tryData.onEachTry
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.material.chip.ChipGroup
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LocationsMapFragment : MFragment<FragmentLocationsMapBinding>(), TortanixNeoRecyclerView.OnInteractionListener,
    GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    /**
     * Shared store that holds the current search request and the fetched location list; the list
     * and details screens read from the same instance.
     */
    private val locationStore: LocationInfoStore by inject()

    private val mapViewModel by viewModel<LocationsMapViewModel>()
    private val args by navArgs<LocationsMapFragmentArgs>()

    private var locationsRequest: LocationsRequest? = null

    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    /**
     * Id of the search-point marker, which has no entry in markerMap and must not open details.
     */
    private var selectedMarkerId: String? = null

    override fun createBinding(inflater: LayoutInflater) = FragmentLocationsMapBinding.inflate(inflater)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Branch/ATM Locations"

        // Without a stored request there is nothing to centre on, so the screen leaves;
        // onViewCreated also returns early when the copied request is null.
        if (locationStore.locationsRequest == null) {
            showAlert("An error occurred while preparing the map", "")
            findNavController().navigateUp()
        }

        locationsRequest = locationStore.locationsRequest
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The child map fragment is removed and both references are cleared, so the next
        // onViewCreated builds a fresh map instead of keeping one tied to the destroyed view.
        if (mapFragment != null) {
            childFragmentManager.beginTransaction()
                .remove(mapFragment!!)
                .commitAllowingStateLoss()
        }

        mapFragment = null
        googleMap = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (locationsRequest == null) return

        // The overlay stays loading until addMarkers finishes or a fetch reports an error.
        binding.networkOverlay.isLoading = true

        binding.viewSelection.check(R.id.mapChip)
        binding.viewSelection.setOnCheckedChangeListener(::viewSelectionChanged)

        // The service-center legend is hidden until addMarkers finds a service-center branch.
        binding.serviceCenterPin.visibility = View.GONE
        binding.serviceCenterText.visibility = View.GONE

        binding.recycler.setOnInteractionListener(this)

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()

            childFragmentManager.beginTransaction()
                .add(binding.mapFragment.id, mapFragment!!)
                .commit()
        }

        // Map setup continues in onMapReady once the map is available.
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap?) {
        if (map != null) {
            googleMap = map

            // The camera is placed on the search point first; addMarkers later animates to bounds
            // fitted to the results.
            moveCameraToSearch()

            // Locations already in the store, for example when returning from the details screen,
            // are drawn without another network call.
            if (locationStore.hasATMs() || locationStore.hasBranches()) {
                addMarkers()
            } else {
                fetchLocations()
            }
        }
    }

    override fun onInfoWindowClick(marker: Marker) {
        // Taps on the search-point info window are ignored because that marker has no location
        // index.
        if (marker.id != selectedMarkerId) {
            val index = mapViewModel.markerMap!![marker.id]!!
            openLocationDetails(index)
        }
    }

    override fun onItemInteraction(index: Int, section: CellSection, cell: TaggedCell): Boolean {
        // The recycler's cells are built in the same order as locationStore.locations, so the
        // index matches the one used for markers.
        openLocationDetails(index)
        return false
    }

    private fun addMarkers() {
        val locations = locationStore.locations
        var hasServiceCenterMarker = false

        // The search marker is added before the location markers, and its id is saved in
        // selectedMarkerId.
        addSearchMarker(locationStore)

        googleMap!!.setOnInfoWindowClickListener(this)
        googleMap!!.setInfoWindowAdapter(
            BalloonPopupAdapter(
                layoutInflater
            )
        )

        if (locations.isNotEmpty()) {
            //Map marker ID's to the intended index in the locations list
            val markerMap = mapViewModel.markerMap ?: HashMap()

            locations.forEachIndexed { index, info ->
                val pinId = when {
                    info is ATMLocationInfo -> R.drawable.map_pin_green
                    (info as BranchLocationInfo).serviceCenter -> {
                        hasServiceCenterMarker = true
                        R.drawable.map_pin_purple
                    }
                    else -> R.drawable.map_pin_red
                }

                val latLng = LatLng(info.latitude, info.longitude)

                val marker = googleMap!!.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .title(info.name)
                        .snippet("${info.address}, ${info.city}, ${info.state} ${info.zipcode}\n\n (Tap for more info or directions)")
                        .icon(BitmapDescriptorFactory.fromResource(pinId))
                )

                // Key is the map-generated marker id and value is the position in locations, which
                // onInfoWindowClick resolves back to an index.
                markerMap[marker!!.id] = index
            }

            mapViewModel.markerMap = markerMap
            // Only reached with a non-empty list, so zoomToFitMarkers never sees its Int sentinel
            // values unchanged.
            zoomToFitMarkers(locations)

            binding.serviceCenterPin.visibility = if (hasServiceCenterMarker) View.VISIBLE else View.GONE
            binding.serviceCenterText.visibility = if (hasServiceCenterMarker) View.VISIBLE else View.GONE

            binding.networkOverlay.isLoading = false
        } else {
            showToast("None found within the bounds specified", 1)
        }
    }

    private fun addSearchMarker(locationStore: LocationInfoStore) {
        val latLng = with(locationsRequest!!.searchLocation!!) {
            LatLng(latitude, longitude)
        }

        var title: String
        var snippet: String?

        if (args.usingCurrentLocation) {
            title = "Current Location"
            snippet = "Your current location"
        } else {
            title = locationsRequest!!.searchAddress!!.getAddressLine(0)

            // If the first address line is blank, the second line becomes the title and the
            // snippet is dropped. For example, lines " " and "Springfield, IL" give the title
            // "Springfield, IL" with no snippet.
            if (title.trim() == "") {
                title = locationsRequest!!.searchAddress!!.getAddressLine(1)
                snippet = null
            } else {
                snippet = locationsRequest!!.searchAddress!!.getAddressLine(1)
            }
        }

        val marker = googleMap!!.addMarker(
            MarkerOptions()
                .position(latLng)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_current_location))
        )
        selectedMarkerId = marker!!.id
    }

    private fun fetchLocations() {
        // The three handlers run for loading, success and error, in that order. Collection is
        // launched in viewScope, so it is bound to the fragment's view.
        locationStore.fetchLocations.getDataFlow().onEachTry(
            {
                binding.networkOverlay.loadingMessageText = "Finding locations..."
                binding.networkOverlay.isLoading = true
            },
            {
                addMarkers()
                binding.networkOverlay.isLoading = false
            },
            {
                binding.networkOverlay.errorMessageText = "Error loading ATM/Branch locations"
                binding.networkOverlay.error = true
            }
        ).launchIn(viewScope)
    }

    private fun openLocationDetails(index: Int) {
        // The details screen receives the list index plus whether the search used the current
        // location.
        navigate(LocationsMapFragmentDirections.actionLocationsMapToLocationDetails(args.usingCurrentLocation, index))
    }

    private fun populateList() {
        // One cell is built per location, in list order, and each cell is tagged with its
        // LocationInfo.
        var cells = locationStore.locations.map {
            val colorString: String
            val type: String

            when {
                it is ATMLocationInfo -> {
                    colorString = "#3CAF3A"
                    type = "ATM"
                }
                it is BranchLocationInfo && !it.serviceCenter -> {
                    colorString = "#E73030"
                    type = "Branch"
                }
                it is BranchLocationInfo -> {
                    colorString = "#893EBA"
                    type = "Service Center"
                }
                else -> {
                    colorString = "#FFFFFF"
                    type = ""
                }
            }

            val title = "${it.name} ($type)"
            val subtitle = it.address
            // Distance is measured from the request's search location, which addSearchMarker also
            // requires to be non-null.
            val desc = "${it.milesFromLocation(locationStore.locationsRequest!!.searchLocation!!)} mi."

            ThreeLineMRCell(title, subtitle, desc, true, colorString).also {
                cell -> cell.tag = it
            }
        }

        // An error from fetchLocations takes precedence over the empty-list message.
        if (binding.networkOverlay.error) {
            binding.networkOverlay.errorMessageText = "Error loading locations"
        } else if (cells.isEmpty()) {
            binding.networkOverlay.noDataMessageText = "No locations found"
            binding.networkOverlay.isNoData = true
        }

        binding.recycler.manager.setCells(cells)
    }

    private fun moveCameraToSearch() {
        // Maps must be initialized before CameraUpdateFactory can create updates; 11.5 is the
        // fixed starting zoom.
        MapsInitializer.initialize(requireContext())
        googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(locationsRequest!!.searchLatitude, locationsRequest!!.searchLongitude), 11.5f))
    }

    private fun viewSelectionChanged(group: ChipGroup, checkedId: Int) {
        if (checkedId == R.id.mapChip) {
            binding.recycler.visibility = View.GONE
            binding.mapFragment.visibility = View.VISIBLE
        } else {
            binding.recycler.visibility = View.VISIBLE
            binding.mapFragment.visibility = View.GONE
            // The list is rebuilt from the store every time the list chip is selected.
            populateList()
        }
    }

    // Centers the camera on the search point with bounds wide enough to show every location
    private fun zoomToFitMarkers(locations: List<LocationInfo>) {
        // Coordinates are tracked as integer microdegrees, so the extremes start at the opposite
        // Int limits and the first location replaces them.
        var northern = Int.MIN_VALUE
        var southern = Int.MAX_VALUE
        var western = Int.MAX_VALUE
        var eastern = Int.MIN_VALUE

        locations.forEach {
            val latitude = (it.latitude * 1E6).toInt()
            val longitude = (it.longitude * 1E6).toInt()

            northern = max(latitude, northern)
            southern = min(latitude, southern)
            eastern = max(longitude, eastern)
            western = min(longitude, western)
        }

        val latitude = (locationsRequest!!.searchLatitude * 1E6).toInt()
        val longitude = (locationsRequest!!.searchLongitude * 1E6).toInt()

        // The box is symmetric around the search point, so the search marker stays centred. For
        // example, with a search latitude of 40.0 and locations at 40.05 and 39.98, the deltas are
        // 50000 and 20000. The larger one, 50000, gives a latitude span of 39.95 to 40.05.
        val maxLatitudeDelta = max(abs(northern - latitude), abs(latitude - southern))
        val maxLongitudeDelta = max(abs(eastern - longitude), abs(longitude - western))

        val latLngBoundSW = LatLng((latitude - maxLatitudeDelta) / 1E6, (longitude - maxLongitudeDelta) / 1E6)
        val latLngBoundNE = LatLng((latitude + maxLatitudeDelta) / 1E6, (longitude + maxLongitudeDelta) / 1E6)

        // The bounds are fitted to the map view's size with 50 px padding and animated over 200
        // ms.
        googleMap!!.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                LatLngBounds(latLngBoundSW, latLngBoundNE),
                binding.mapFragment.width.takeIf { it > 0 } ?: FormatUtils.getScreenWidth(this.requireActivity()),
                binding.mapFragment.height.takeIf { it > 0 } ?: FormatUtils.getScreenHeight(this.requireActivity()),
                50
            ), 200, null
        )
    }
}
