package com.valtenia.android.controlcenter.ui.controlcenter

private const val THROTTLE_SEND_LIGHHTING_DELAY = 200L
private const val ON_ACCESSORY_ADDED_DELAY = 60000L
private const val WAITING_FOR_UPDATE_DEVICE_LIST_DELAY = 10_000L
