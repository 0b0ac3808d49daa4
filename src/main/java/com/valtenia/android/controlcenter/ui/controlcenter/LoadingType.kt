/*
 * Two-state enum for showing or hiding a loading indicator.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

enum class LoadingType { SHOW, HIDE }
