/*
 * Shortcut that navigates a Fragment's NavController using generated NavDirections.
 */
package com.valtenia.android.controlcenter.extention

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

fun Fragment.navigate(action: NavDirections) = findNavController().navigate(action)
