/*
 * Builds the navigation action that carries a selected Document and its DocumentReference from the
 * document selector page to the document view page. The companion factory wraps both values in a
 * private NavDirections, whose argument bundle stores them under the keys "document" and
 * "documentRef". DocumentViewFragment reads those keys back in onCreate.
 */
package com.tortanix.android.ui.documents

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.documents.Document
import com.dorlafen.ftmobile.networking.stores.documents.DocumentReference
import java.io.Serializable

class DocumentSelectorPageDirections {

	/**
	 * Both values are kept as given and are packed into a Bundle only when the navigation
	 * component asks for the arguments.
	 */
	private data class ActionDocumentSelectorPageToDocumentViewPage(
		val document: Document,
		val documentRef: DocumentReference
	): NavDirections {
		override fun getActionId() = R.id.action_document_selector_page_to_document_view_page

		override fun getArguments(): Bundle {
			val result = Bundle()
			// The check is made on the declared class, not the instance. Parcelable is preferred
			// and Serializable is the fallback; any other type throws here, when the arguments are
			// built, not when the directions object is created.
			if (Parcelable::class.java.isAssignableFrom(Document::class.java)) {
				result.putParcelable("document", document)
			} else if (Serializable::class.java.isAssignableFrom(Document::class.java)) {
				result.putSerializable("document", document as Serializable)
			} else {
				throw UnsupportedOperationException(Document::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
			}
			// The same rule holds for the reference. The key must match the one
			// DocumentViewFragment reads.
			if (Parcelable::class.java.isAssignableFrom(DocumentReference::class.java)) {
				result.putParcelable("documentRef", documentRef)
			} else if (Serializable::class.java.isAssignableFrom(DocumentReference::class.java)) {
				result.putSerializable("documentRef", documentRef as Serializable)
			} else {
				throw UnsupportedOperationException(DocumentReference::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
			}
			return result
		}
	}

	companion object {
		/**
		 * Callers see only the NavDirections interface, so the concrete action class stays
		 * private.
		 */
		fun actionToDocumentView(document: Document, documentRef: DocumentReference): NavDirections =
			ActionDocumentSelectorPageToDocumentViewPage(document, documentRef)
	}
}
