/*
 * Base DialogFragment that holds its ViewBinding only while the view exists. The binding is
 * created in onCreateView and dropped in onDestroyView, so the fragment never keeps destroyed
 * views. Subclasses must use binding only between those two calls, because outside them the getter
 * throws.
 */
package com.tortanix.android.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base dialog fragment implementation that provides Binding
 *
 */
abstract class MDialogFragment<T : ViewBinding> : DialogFragment() {
  private var _binding: T? = null

  /**
   * Receives the container too, so layouts can be inflated against their parent.
   */
  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = createBinding(inflater, container)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  protected val binding: T get() = _binding!!
}
