/*
 * Outcomes of a permission check; RATIONALE means no request was made, so the reason can be shown
 * first.
 */
package com.valtenia.android.controlcenter.permission

enum class PermissionRequestResult {
    ACCEPT, DENY, RATIONALE
}
