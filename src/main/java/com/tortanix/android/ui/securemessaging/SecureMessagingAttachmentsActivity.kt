/*
 * Shows the attachments of one secure-message thread and lets the user add more, either by taking
 * a photo in an in-screen camera overlay or by picking any file, then naming and uploading it. A
 * floating menu reveals the two add buttons. A photo goes from the camera listener to a bitmap
 * preview, and confirming it compresses it to JPEG bytes. A picked file comes back through
 * onActivityResult, which reads its name and bytes. Both paths fill fileName and imageBytes and
 * open the name dialog, which rewrites fileName and calls uploadAttachment. A successful upload
 * appends a local record and redraws the list, and the CompositeDisposable is rebuilt in each
 * onResume and disposed in onPause.
 */
package com.tortanix.android.ui.securemessaging

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.ActivitySecureMessagingAttachmentsBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingStore
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.request.SecureMessageAttachmentUploadRequest
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureMessageAttachment
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.neorecycler.divider.DividerItemDecoration
import com.tortanix.android.utils.FormatUtils
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import androidx.core.view.isVisible
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.getKoin
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

@SuppressLint("CheckResult")
class SecureMessagingAttachmentsActivity : BaseActivity() {

    private lateinit var binding: ActivitySecureMessagingAttachmentsBinding
    private lateinit var disposable: CompositeDisposable
    private lateinit var threadID: String
    /**
     * Comes from the launching intent; after each successful upload a local entry is appended
     * here, and refreshAttachmentList builds the cells from it.
     */
    private lateinit var attachments: ArrayList<SecureMessageAttachment>

    /**
     * Flipped only by toggleFabMenu; it records whether the add-image and add-file buttons are
     * currently shown.
     */
    private var menuOpen: Boolean = false
    /**
     * True while the captured photo is shown in place of the live camera; it decides what the
     * cancel, confirm and back actions do.
     */
    private var previewShowing: Boolean = false
    /**
     * Set only in the bitmap callback, which also turns previewShowing on, so onConfirmClick reads
     * it only after it has been assigned.
     */
    private lateinit var image: Bitmap
    /**
     * Shared by the camera path, the file picker, the name dialog and the upload; the dialog
     * replaces it with the user's name plus the original extension.
     */
    private var fileName = ""
    /**
     * Holds either the compressed photo or the raw bytes of a picked file; while it is null,
     * uploadAttachment shows an error toast and sends nothing.
     */
    private var imageBytes: ByteArray? = null

    /**
     * Resolved from Koin on first access through the store property, under a lock, so there is one
     * instance per activity.
     */
    private val storeDelegate: SecureMessagingStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SecureMessagingStore>(SecureMessagingStore::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecureMessagingAttachmentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)

        // Retrieve thread ID from intent
        threadID = intent.getStringExtra(EXTRA_THREAD_ID)!!
        // Both extras are asserted non-null, so the activity must be started with an intent
        // carrying these keys, as createIntent builds; a missing one throws during creation.
        attachments = intent.getParcelableArrayListExtra(EXTRA_ATTACHMENTS)!!
        title = "Attachments"

        // Attaches the picture listener only if camera permission is already granted at this
        // point.
        startCamera()

        // Request permission to read storage
        ActivityCompat.requestPermissions(this, READ_STORAGE_PERMISSIONS, REQUEST_CHOOSE_FILE)

        // Initialize the recycler view list
        binding.recycler.setDecorator(DividerItemDecoration(this))

        // Init buttons
        binding.addAttachments.setOnClickListener { toggleFabMenu() }

        // The two mini buttons start hidden; toggleFabMenu shows them.
        binding.addImage.hide()
        binding.addImage.setOnClickListener { toggleCameraOverlay() }

        binding.addFile.hide()
        // A click does nothing without storage permission; a denied request also disables this
        // button.
        binding.addFile.setOnClickListener {
            if (hasReadStoragePermission()) {
                openFilePicker()
            }
        }

        // Cancel and confirm serve two roles: in the preview they discard or accept the photo, and
        // otherwise they close the camera or take a picture.
        binding.cancelImage.setOnClickListener { onFabClick() }
        binding.confirmImage.setOnClickListener { onConfirmClick() }

        // Shows either the no-data message or one cell per attachment passed in.
        refreshAttachmentList()
    }

    /* SECTION - LIFECYCLE METHODS ACTIVITY LIFECYCLE METHODS */

    override fun onResume() {
        // A new composite is needed on each resume because onPause disposes the old one, and
        // RxJava disposes anything later added to a disposed composite straight away.
        super.onResume()
        // Initialize the disposable
        disposable = CompositeDisposable()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground cancels a pending upload subscription, so its callbacks no longer
        // run.
        disposable.dispose()
    }

    /* !SECTION | LIFECYCLE METHODS */

    /* SECTION - PERMISSIONS */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_CHOOSE_FILE -> {
                // Only the file button is disabled on denial; its click handler also checks the
                // permission again.
                if (!hasReadStoragePermission()) {
                    binding.addFile.isEnabled = false
                }
            }

            REQUEST_CAMERA_PERMISSION -> {
                // A granted camera permission attaches the picture listener; a denied one disables
                // the add-image button.
                if (hasCameraPermission()) {
                    startCamera()
                } else {
                    binding.addImage.isEnabled = false
                }
            }
        }
    }

    private fun hasReadStoragePermission(): Boolean {
        // True only if every permission in the array is granted; with one entry it is that single
        // check.
        return READ_STORAGE_PERMISSIONS.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    }

    private fun hasCameraPermission(): Boolean {
        return CAMERA_PERMISSIONS.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    }

    /* !SECTION | PERMISSIONS */

    /* SECTION - CAMERA */

    private fun startCamera() {
        // Start the camera if permission is granted
        if (hasCameraPermission()) {
            // Ties the camera view to this activity's lifecycle.
            binding.camera.setLifecycleOwner(this)
            binding.camera.addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    super.onPictureTaken(result)

                    // The picture is decoded to a bitmap through a callback; a null bitmap is
                    // ignored, so the live camera stays up.
                    result.toBitmap(object : BitmapCallback {
                        override fun onBitmapReady(bitmap: Bitmap?) {
                            if (bitmap != null) {
                                image = bitmap

                                binding.imagePreview.setImageBitmap(image)
                                // Switches from the live camera to the still preview and sets
                                // previewShowing.
                                toggleImagePreview()
                            }
                        }
                    })
                }
            })
        }
    }

    /* !SECTION | CAMERA */

    /* SECTION - BEHAVIOR METHODS */

    /**
     * Toggles the camera overlay on and off, handles adjusting visibility of certain ui elements so
     * it's not overlaid on the camera
     */
    private fun toggleCameraOverlay() {
        // The overlay's visibility serves as the open or closed state; closing it releases the
        // camera and brings back the status bar and action bar.
        if (binding.cameraOverlay.visibility == View.VISIBLE) {
            binding.cameraOverlay.visibility = View.INVISIBLE
            binding.attachmentList.visibility = View.VISIBLE

            binding.camera.close()
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

            supportActionBar!!.show()
        } else {
            binding.camera.open()
            // The overlay is opened from add-image, which is visible only while the menu is open,
            // so this toggle collapses the menu.
            toggleFabMenu()

            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Sticky immersive mode keeps the system bars hidden while the camera fills the
            // screen.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            supportActionBar!!.hide()

            binding.cameraOverlay.visibility = View.VISIBLE
            // The list is hidden so it does not show under the camera.
            binding.attachmentList.visibility = View.INVISIBLE
        }
    }

    private fun refreshAttachmentList() {
        // With an empty list, the overlay shows the no-data message and no cells are set.
        if (attachments.isEmpty()) {
            binding.networkOverlay.setNoDataMessageText("No attachments have been added yet")
            binding.networkOverlay.setNoData(true)
        } else {
            val compatibleCells = attachments.map { attachment ->
                val uploadedDate = attachment.timestamp.format(timestampPattern)
                val cell: TaggedCell = TwoLineCell(attachment.filename, uploadedDate)
                // Each cell carries its attachment object as its tag.
                cell.setTag(attachment)
                cell
            }

            // Replaces the whole cell list each time instead of inserting the new row.
            binding.recycler.manager.setCells(compatibleCells)
        }
    }

    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), REQUEST_CHOOSE_FILE)
    }

    /* !SECTION | BEHAVIOR METHODS */

    /* SECTION - FAB BEHAVIORS */

    private fun toggleFabMenu() {
        if (!menuOpen) {
            menuOpen = true

            // The main button rotates to 45 degrees when opening and back to 0 when closing.
            binding.addAttachments.animate().rotation(45f)
            binding.addImage.show()
            binding.addFile.show()
        } else {
            menuOpen = false

            binding.addAttachments.animate().rotation(0f)
            binding.addImage.hide()
            binding.addFile.hide()
        }
    }

    private fun toggleImagePreview() {
        // While previewing, the hidden camera gives way to the still image, and cancel and confirm
        // get the warning and success tints; otherwise both tints are transparent.
        if (!previewShowing) {
            previewShowing = true

            binding.camera.visibility = View.INVISIBLE
            binding.imagePreview.visibility = View.VISIBLE

            binding.cancelImage.backgroundTintList = ContextCompat.getColorStateList(this, R.color.fingerprint_warning)
            binding.confirmImage.backgroundTintList = ContextCompat.getColorStateList(this, R.color.fingerprint_success)
        } else {
            previewShowing = false

            binding.camera.visibility = View.VISIBLE
            binding.imagePreview.visibility = View.INVISIBLE

            binding.cancelImage.backgroundTintList = ContextCompat.getColorStateList(this, R.color.transparent)
            binding.confirmImage.backgroundTintList = ContextCompat.getColorStateList(this, R.color.transparent)
        }
    }

    /* !SECTION | FAB BEHAVIORS */

    /* SECTION - NETWORK HANDLERS */

    private fun uploadAttachment() {
        // Guards the force-unwrap below; neither the camera path nor the file path has filled the
        // bytes yet.
        if (imageBytes == null) {
            Toast.makeText(this, "An error occurred while uploading your attachment, please try again.", Toast.LENGTH_LONG).show()
            return
        }

        // The request takes fileName as the dialog left it, along with the stored bytes.
        val request = SecureMessageAttachmentUploadRequest(fileName, imageBytes!!)

        // The subscription is added to the activity's disposable
        APICall { store.api.uploadAttachment(threadID, request)
        }.execute().trySubscribe(
            {
                // This lambda turns on the loading overlay.
                binding.networkOverlay.setLoading(true)
            }, { _ ->
                attachments.add(SecureMessageAttachment(fileName, LocalDateTime.now()))

                // The list is updated from the local name and the current time, with no refetch
                // from the server.
                refreshAttachmentList()
                binding.networkOverlay.setLoading(false)
            }, { error ->
                binding.networkOverlay.setErrorMessageText(error.message)
                // The error lambda shows the error's message in the overlay.
                binding.networkOverlay.setError(true)
            }
        ).addTo(disposable)
    }

    /* !SECTION | NETWORK HANDLERS */

    /* SECTION - DIALOG */

    private fun showNameDialog() {
        // Splits off the last extension, e.g. "scan.final.pdf" gives ("scan.final", ".pdf") and
        // "README" gives ("README", "").
        val splitName = if (fileName.contains(".")) {
            fileName.substringBeforeLast(".") to (".${fileName.substringAfterLast(".")}")
        } else {
            fileName to ""
        }

        val builder = AlertDialog.Builder(this).apply {
            setTitle("Attachment Name")
            setView(R.layout.dialog_new_secure_message)
            // Left empty on purpose: the real handler is set in the show listener, so a blank name
            // can keep the dialog open instead of it closing after the click.
            setPositiveButton("Upload") { _, _ -> }
            setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
                if (previewShowing) {
                    toggleImagePreview()
                }
                // clear, unlike dispose, keeps the composite usable for later uploads.
                disposable.clear()
            }
        }

        val dialog = builder.create()

        dialog.setOnShowListener { shownDialog ->
            val positiveButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setOnClickListener {
                // Rejects a blank name and leaves the dialog open; if the field is missing, this
                // check is skipped.
                dialog.findViewById<EditText>(R.id.userSubject)?.let { editText ->
                    if (editText.text?.isBlank() == true) {
                        Toast.makeText(dialog.context, "The Filename cannot be blank", Toast.LENGTH_LONG).show()
                        return@setOnClickListener
                    }
                }

                shownDialog.dismiss()

                // When the name came from the camera, the preview is turned off first, then the
                // overlay is closed, so the list is back in view with previewShowing false.
                if (binding.cameraOverlay.visibility == View.VISIBLE) {
                    toggleImagePreview()
                    toggleCameraOverlay()
                }

                val titleEditText = dialog.findViewById<EditText>(R.id.userSubject)
                // The typed base name is joined to the original extension, so typing "receipt" for
                // "03-05-24_02-07-09.jpeg" gives "receipt.jpeg".
                fileName = "${titleEditText?.text}${splitName.second}"

                uploadAttachment()
            }
        }

        // The views inflated from the layout given to setView exist only once the dialog is shown,
        // so they are looked up after this call.
        dialog.show()

        // The shared dialog layout is reused here: its message field is hidden, and only the
        // subject field is used for the name.
        dialog.findViewById<EditText>(R.id.userMessage)?.let {
            it.isVisible = false
        }
        dialog.findViewById<EditText>(R.id.userSubject)?.let {
            it.setHint("Attachment Name")
            // Prefills the base name and selects it all, so typing replaces it while the extension
            // is kept.
            it.text = Editable.Factory.getInstance().newEditable(splitName.first)
            it.requestFocus()
            it.selectAll()
        }

        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /* !SECTION | DIALOG */

    /* SECTION - CLICK & TOUCH HANDLERS */

    private fun onFabClick() {
        //  If preview is showing it cancels the image preview, otherwise it cancels the camera view
        if (previewShowing) {
            toggleImagePreview()
        } else {
            toggleCameraOverlay()
        }
    }

    private fun onConfirmClick() {
        // If preview is showing it confirms the image, otherwise take the picture
        if (previewShowing) {
            // The default name uses the 12-hour hh with no AM/PM marker, e.g. 14:07:09 on 5 March
            // 2024 gives "03-05-24_02-07-09.jpeg".
            fileName = "${LocalDateTime.now().format(fileNamePattern)}.jpeg"
            // Encoded by FormatUtils.compressToJpeg with argument 50 into the bytes that the
            // upload sends.
            imageBytes = FormatUtils.compressToJpeg(image, 50)

            showNameDialog()
        } else {
            // The capture result arrives in the onPictureTaken listener attached in startCamera.
            binding.camera.takePicture()
        }
    }

    /* !SECTION | CLICK & TOUCH HANDLERS */

    /* SECTION - OVERRIDE METHODS */

    override fun onBackPressed() {
        // Back steps out one level: from the preview to the camera, from the camera to the list,
        // and only then leaves the activity.
        if (previewShowing) {
            toggleImagePreview()
        } else if (binding.cameraOverlay.visibility == View.VISIBLE) {
            toggleCameraOverlay()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked; any result carrying data is processed.
        if (requestCode == REQUEST_CHOOSE_FILE && data != null) {
            val uri = data.data ?: return
            // Cleared so a name from an earlier photo or file is not reused.
            fileName = ""

            // For content URIs the provider's DISPLAY_NAME column gives the name.
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                // Resolve the file name from the content URI
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Gets the filename
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                }
            }

            // Falls back to the last path segment, e.g. "/storage/emulated/0/Download/report.pdf"
            // gives "report.pdf".
            if (fileName.isBlank()) {
                // Resolves the filename from the uri in case we couldn't resolve it from content.
                fileName = uri.path!!
                val cutFileName = fileName.lastIndexOf('/')
                if (cutFileName != -1) {
                    fileName = fileName.substring(cutFileName + 1)
                }
            }

            // Reads the whole file into memory; if no stream opens, no dialog appears.
            contentResolver.openInputStream(uri)?.use { stream -> stream.readBytes() }?.let {
                imageBytes = it

                // The picker was launched from the open menu, so this collapses it.
                toggleFabMenu()
                showNameDialog()
            }
        }
    }
    /* !SECTION | OVERRIDE METHODS */

    /* SECTION - CONFIGURATION */

    private val store: SecureMessagingStore
        get() = storeDelegate

    /* !SECTION | CONFIGURATION */

    /* SECTION - COMPANION OBJECT */

    companion object Launcher {
        private const val EXTRA_THREAD_ID = "threadID"
        private const val EXTRA_ATTACHMENTS = "attachments"

        /**
         * The same code is used for the storage permission request and the file chooser; the two
         * results come back through different callbacks.
         */
        private const val REQUEST_CHOOSE_FILE = 10
        /**
         * Checked in onRequestPermissionsResult.
         */
        private const val REQUEST_CAMERA_PERMISSION = 16

        private val READ_STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        private val fileNamePattern = DateTimeFormatter.ofPattern("MM-dd-yy_hh-mm-ss")
        private val timestampPattern = DateTimeFormatter.ofPattern("MM dd, yyyy h:mm a")

        /**
         * Puts the thread ID and the attachment list under the keys that onCreate reads.
         */
        fun createIntent(context: Context, threadID: String, attachments: ArrayList<SecureMessageAttachment>): Intent {
            return Intent(context, SecureMessagingAttachmentsActivity::class.java).apply {
                putExtra(EXTRA_THREAD_ID, threadID)
                putParcelableArrayListExtra(EXTRA_ATTACHMENTS, attachments)
            }
        }
    }

    /* !SECTION | COMPANION OBJECT */
}
