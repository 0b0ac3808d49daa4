/*
 * Models pairing as idle, preparing, or in process with its pairing data.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.model

sealed class PairingState {

    object None : PairingState()

    object Preparing : PairingState()

    data class InProcess(val pairingData: PairingData) : PairingState()
}
