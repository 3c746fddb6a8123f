/*
 * Base Fragment that ties its ViewBinding to the view lifecycle: it is set in onCreateView and
 * cleared in onDestroyView. createBinding gets only the inflater, with no container. Reading
 * binding outside that window throws a NullPointerException.
 */
package com.tortanix.android.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment implementation that provides Binding
 *
 */
abstract class MFragment<T : ViewBinding> : Fragment() {
  private var _binding: T? = null

  abstract fun createBinding(inflater: LayoutInflater): T

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = createBinding(inflater)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  protected val binding: T get() = _binding!!
}
