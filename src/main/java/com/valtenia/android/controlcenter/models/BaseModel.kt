/*
 * Base type whose subclasses define contentEquals, a field-level comparison kept separate from
 * equals.
 */
package com.valtenia.android.controlcenter.models

abstract class BaseModel {
    abstract fun contentEquals(model: BaseModel): Boolean
}
