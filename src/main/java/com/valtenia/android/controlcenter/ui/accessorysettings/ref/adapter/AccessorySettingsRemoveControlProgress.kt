/*
 * Models the stages an accessory goes through while it is paired or unpaired, as a sealed
 * hierarchy so that a when over it can be exhaustive without an else branch. Every subclass
 * carries the same two values, the accessory and an external flag that defaults to false. None
 * adds state of its own, so only the subclass type tells the stages apart.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter

import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel

/**
 * Each subclass overrides both open properties with its own constructor values and passes them up,
 * so reading through the base type or the subclass gives the same accessory and flag.
 */
sealed class AccessorySettingsRemoveControlProgress(
    open val accessory: AccessoryModel,
    open val external: Boolean = false
) {
    data class Paired(
        override val accessory: AccessoryModel,
        override val external: Boolean = false
    ) : AccessorySettingsRemoveControlProgress(accessory, external)
    data class PairingCancelledByUser(
        override val accessory: AccessoryModel,
        override val external: Boolean = false
    ) : AccessorySettingsRemoveControlProgress(accessory, external)
    data class PairingFailed(
        override val accessory: AccessoryModel,
        override val external: Boolean = false
    ) : AccessorySettingsRemoveControlProgress(accessory, external)
    data class PairingStarted(
        override val accessory: AccessoryModel,
        override val external: Boolean = false
    ) : AccessorySettingsRemoveControlProgress(accessory, external)
    data class PairedSuccesfully(
        override val accessory: AccessoryModel,
        override val external: Boolean = false
    ) : AccessorySettingsRemoveControlProgress(accessory, external)
    data class Unpaired(
        override val accessory: AccessoryModel,
        override val external: Boolean = false
    ) : AccessorySettingsRemoveControlProgress(accessory, external)
    data class UnpairingFailed(
        override val accessory: AccessoryModel,
        override val external: Boolean = false
    ) : AccessorySettingsRemoveControlProgress(accessory, external)
    data class UnpairingStarted(
        override val accessory: AccessoryModel,
        override val external: Boolean = false
    ) : AccessorySettingsRemoveControlProgress(accessory, external)
}
