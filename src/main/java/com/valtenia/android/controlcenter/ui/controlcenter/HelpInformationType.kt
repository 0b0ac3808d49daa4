/*
 * Enum with a single constant, SHOW, for help information.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

enum class HelpInformationType { SHOW }
