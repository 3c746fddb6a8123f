/*
 * Shows a grid of images for the HRA challenge and hands the tapped one back to the previous
 * screen. onResume sizes the grid and decodes each Base64 image into a bitmap cell tagged with its
 * MFAImage. It also registers the fragment as the click listener. onItemInteraction reads that
 * tag, posts it as a fragment result and pops back. The selectMode argument only changes the title
 * and the info label.
 */
package com.tortanix.android.ui.mfa.hra

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.binding.HraImageSelectBinding as FragmentHraImageSelectBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ImageGridMRCell
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAImage
import com.tortanix.android.ui.mfa.hra.model.HRASelectMode
import com.tortanix.android.utils.MFragment
import org.koin.android.ext.android.inject

class HRAImageSelectFragment : MFragment<FragmentHraImageSelectBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    /**
     * Store holding the images we're displaying.
     */
    private val imageStore: HRAImageStore by inject()
    /**
     * Read once, when the fragment is constructed. Empty if storeImages has not run or
     * clearImages has since run.
     */
    private var images = imageStore.images.orEmpty()

    override fun createBinding(inflater: LayoutInflater): FragmentHraImageSelectBinding {
        return FragmentHraImageSelectBinding.inflate(inflater)
    }

    /** Desired thumbnail size in dp; scaled by the display density. */
    private val thumbnailSize = 75f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Dynamically set the action bar title
        val appCompatActivity = activity as AppCompatActivity
        val actionbar = appCompatActivity.supportActionBar
        if (actionbar != null) {
            // Enrollment gets its own title key; any other mode uses the image-selection text.
            actionbar.title = translate(
                if (navArgs.selectMode === HRASelectMode.ENROLLMENT) "page.title.hra.enroll" else "hra.auth.imageSelection.info"
            )
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Sizing our images for their grid
        val result = computeGridSpec()
        binding.recycler.setGridLayout(result.numberOfColumns)

        // Set our labels
        if (navArgs.selectMode === HRASelectMode.ENROLLMENT) {
            // The info label appears only in enrollment mode; in other modes it is set to GONE, so
            // it takes no space in the layout.
            binding.textInfo.text = translate("hra.enroll.image.info")
        } else {
            binding.textInfo.visibility = View.GONE
        }

        // Decode our images and hand them in
        val manager = binding.recycler.manager
        // Cells are rebuilt from the same snapshot on each resume; each cell keeps its MFAImage as
        // its tag, so a tap can return the original image rather than the bitmap.
        val cells: MutableList<TaggedCell> = ArrayList(images.size)
        for (image in images) {
            val imageBytes = Base64.decode(image.content, 0)
            val bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            val cell: TaggedCell = ImageGridMRCell(bmp, result.bestCellWidth)
            cell.tag = image
            cells.add(cell)
        }
        manager.setCells(cells)
        binding.recycler.setOnInteractionListener(this)
    }

    /**
     * Compute the grid measurements for this fragment.
     */
    private fun computeGridSpec() : ImageGridData {
        val resources = resources
        val metrics = resources.displayMetrics
        // At density 2.0 the minimum width is (75 - 1) * 2 = 148 px, and a 1080 px screen fits
        // 1080 / 148 = 7 columns. The 44 px left over is split as 44 / 7 = 6 px per column, giving
        // 154 px cells. Integer division drops remainders, so a row may end slightly short of the
        // full width.
        val minimumWidth = ((thumbnailSize - 1) * metrics.density).toInt()
        val totalWidth = metrics.widthPixels
        val maxColumns = totalWidth / minimumWidth
        val idealWidth = minimumWidth + (totalWidth - maxColumns * minimumWidth) / maxColumns
        return ImageGridData(maxColumns, idealWidth)
    }

    override fun onItemInteraction(
        position: Int,
        cellSection: CellSection,
        cell: TaggedCell
    ): Boolean {
        val result = Bundle()
        result.putInt("result", Activity.RESULT_OK)
        // A listener on the previous screen must use the request key HRAImageSelect and the keys
        // result and SELECTED_IMAGE to read the choice; the cast relies on the tag set in
        // onResume.
        result.putParcelable("SELECTED_IMAGE", cell.tag as MFAImage)
        setFragmentResult("HRAImageSelect", result)
        // Navigates up right after posting the result, so each tap ends this screen.
        findNavController().navigateUp()
        return false
    }

    private val navArgsLazy = navArgs<HRAImageSelectFragmentArgs>()
    private val navArgs: HRAImageSelectFragmentArgs get() = navArgsLazy.value

}
