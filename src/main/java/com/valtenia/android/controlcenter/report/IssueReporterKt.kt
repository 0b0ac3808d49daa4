/*
 * Declares file-private environment name constants for issue reporting.
 */
package com.valtenia.android.controlcenter.report

private const val DEVELOPMENT_ENVIRONMENT = "development"

private const val PRODUCTION_ENVIRONMENT = "production"
