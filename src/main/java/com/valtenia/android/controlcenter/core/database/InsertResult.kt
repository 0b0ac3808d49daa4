/*
 * Tells whether AccessoryDao.upsert changed an existing row or added one.
 */
package com.valtenia.android.controlcenter.core.database

enum class InsertResult {
    UPDATED,
    INSERTED
}
