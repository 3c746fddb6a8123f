/*
 * Shows a dialog with a grid of color swatches fetched from the account settings API and reports
 * the chosen color to the host activity. onCreateDialog inflates the layout, finds the recycler
 * and binds the host as listener. onStart routes recycler taps here, and onResume starts the fetch
 * whose result sizes the grid and builds the cells. Each tap moves the single selected flag
 * between cells and stores the cell's tag, which the Select button hands to the listener.
 */
package com.dorlafen.ftmobile.settings.editsuffix

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.colorpicker.ColorPickerCell
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsAPI
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

class SuffixColorSelectDialogFragment : DialogFragment(),
    TortanixNeoRecyclerView.OnInteractionListener {
    /**
     * Holds the raw color of the last tapped cell and stays null until a tap, even when a cell
     * starts out selected.
     */
    private var selectedColor: String? = null
    /**
     * Holds the cell that currently carries the selected flag, so the next tap can clear it.
     */
    private var previousSelection: ColorPickerCell? = null
    private lateinit var listener: ColorPickerListener
    private lateinit var recycler: TortanixNeoRecyclerView
    private val columnWidthDp = 48
    private lateinit var disposable: CompositeDisposable
    private val apiLazy: AccountSettingsAPI by inject()

    interface ColorPickerListener {
        fun onColorSelected(color: String?)
    }

    // Returns the span count and the pixel size of each cell.
    private fun computeColumns(contentWidth: Int): Pair<Int, Int> {
        // Each cell is one dp smaller than columnWidthDp. For example, a width of 900 at density 2
        // gives 94 px cells; 9 of them fit, and the 54 px left over adds 6 px to each, so (8, 100)
        // is returned.
        val colSizePixels =
            ((columnWidthDp - 1) * resources.displayMetrics.density).toInt()
        val spanCount = contentWidth / colSizePixels
        val leftoverSpace = contentWidth - (spanCount * colSizePixels)
        // Divides by spanCount, so content narrower than one cell throws ArithmeticException.
        val spanSize = colSizePixels + (leftoverSpace / spanCount)
        return Pair(spanCount - 1, spanSize)
    }

    private fun populateColors(colors: List<String>) {
        val contentWidth =
            ((resources.displayMetrics.widthPixels) * 0.9).toInt() // 90% of screen width
        dialog?.window?.setLayout(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Padding is subtracted so the cells are sized to the recycler's inner width.
        val scrollerPadding = recycler.paddingStart.plus(recycler.paddingEnd)
        val (spanCount, spanSize) = computeColumns(contentWidth - scrollerPadding)
        recycler.setGridLayout(spanCount)

        val pickerCells = colors.map {
            // The argument and the tag hold the color without the leading hash, and they are
            // compared ignoring case.
            val isEqual = it.equals(arguments?.getString("StartSuffix"), ignoreCase = true)
            ColorPickerCell("#$it", spanSize, isEqual).apply {
                tag = it
                if (selected) {
                    previousSelection = this
                }
            }
        }
        recycler.manager.setCells(pickerCells)
    }

    override fun onPause() {
        super.onPause()
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // A new container is needed on each resume, because the one disposed in onPause would
        // dispose any work added to it.
        disposable = CompositeDisposable()
        // Errors go to a handler that does nothing, so a failed fetch builds no cells.
        disposable.add(APICall {
            apiLazy.fetchSuffixColors()
        }.execute().trySubscribe(
            NoOpAction,
            { result ->
                populateColors(result.colors)
            },
            NoOpErrorHandler
        ))
    }

    override fun onStart() {
        super.onStart()
        // Relies on onCreateDialog having already assigned recycler.
        recycler.onInteractionListener = this
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        if (cell !is ColorPickerCell) {
            return true
        }
        // Stores the tag rather than the cell color, so the listener receives the color without
        // the hash.
        selectedColor = cell.tag as String
        previousSelection?.selected = false
        cell.selected = true
        previousSelection = cell
        // A full rebind redraws both the cleared cell and the newly selected one.
        recycler.adapter.notifyDataSetChanged()
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.fragment_suffix_color_select_dialog, null)
        // The host activity must implement ColorPickerListener, or this cast throws
        // ClassCastException.
        listener = activity as ColorPickerListener

        dialogBuilder.setView(view)
            .setTitle("Select a Color")
            .setPositiveButton("Select") { _, _ ->
                listener.onColorSelected(selectedColor)
            }
            .setNegativeButton("Cancel", NoOpClickListener)

        // Must be assigned here, because onStart and onResume use recycler later.
        recycler = view.findViewById(R.id.recycler)
        return dialogBuilder.create()
    }

}
