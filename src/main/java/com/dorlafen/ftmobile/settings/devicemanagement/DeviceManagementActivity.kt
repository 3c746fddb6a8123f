/*
 * Lists the devices returned by the store in two sections: those whose id matches the session's
 * deviceID under "Current Device", and the rest under "Devices". Devices are fetched again on each
 * resume into a fresh CompositeDisposable, which onPause disposes. A successful fetch stores the
 * list and rebuilds the sections, while loading and failure are shown on the network overlay. Each
 * cell carries its Device as its tag, and onItemInteraction casts the tag back to open the detail
 * screen.
 */
package com.dorlafen.ftmobile.settings.devicemanagement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.devicemanagement.DeviceManagementStore
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.response.Device
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class DeviceManagementActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {

    private lateinit var binding: FragmentGenericRecyclerBinding
    private lateinit var disposables: CompositeDisposable

    /**
     * Only a successful fetch sets this, and populateSections reads it, so populateSections must
     * not run before then.
     */
    private lateinit var devices: List<Device>

    companion object Launcher {
        fun createIntent(context: Context): Intent = Intent(context, DeviceManagementActivity::class.java)
    }

    private val session: MMSession by inject()

    private val deviceManagementStore: DeviceManagementStore by inject()

    private fun populateSections() {
        // Tagging each cell with its Device lets onItemInteraction recover the tapped record.
        val currentDevices = devices.filter { it.id == session.deviceID }.map {
            ThreeLineMRCell(line1 = it.deviceName, showAccessory = true).apply { tag = it }
        }
        val otherDevices = devices.filter { it.id != session.deviceID }.map {
            ThreeLineMRCell(line1 = it.deviceName, showAccessory = true).apply { tag = it }
        }
        binding.recycler.manager.setSections(listOf(
                CellSection(ThinHeaderCell("Current Device"), currentDevices),
                CellSection(ThinHeaderCell("Devices"), otherDevices)
        ))
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // The cast relies on populateSections tagging each row cell with its Device.
        startActivity(DeviceManagementDetailActivity.createIntent(this, cell.tag as Device))
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = AppI18n.translate("deviceManagement.pageTitle")
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // A new container is needed on each resume because onPause disposed the previous one, and
        // a disposed CompositeDisposable immediately disposes anything added to it later.
        disposables = CompositeDisposable()
        deviceManagementStore.fetchDevices.getData().trySubscribe(
                onLoading = { binding.networkOverlay.loading = true },
                onSuccess = {
                    binding.networkOverlay.loading = false
                    devices = it.devices
                    populateSections()
                },
                onFailure = {
                    binding.networkOverlay.errorMessageText = it.message
                    binding.networkOverlay.error = true
                }
        ).addTo(disposables)
    }

    override fun onStart() {
        super.onStart()
        // Taps on rows reach onItemInteraction through this listener.
        binding.recycler.setOnInteractionListener(this)
    }
}
