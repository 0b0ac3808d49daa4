/*
 * DNS-SD service types that discovery runs for and that found services are matched against.
 */
package com.valtenia.android.controlcenter.core.discovery

const val SERVICE_TYPE_ELG = "_elg._tcp."
const val SERVICE_TYPE_HAP = "_hap._tcp."
