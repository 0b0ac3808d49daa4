/*
 * Marker type with no members, used only to bound view type parameters.
 */
package com.valtenia.android.controlcenter.mvpbase

interface IView
