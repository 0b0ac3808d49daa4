/*
 * Builds derived LiveData with MediatorLiveData, which forwards source values only if the mapped
 * result is not null or the predicate passes, so observers keep the last delivered value.
 */
package com.valtenia.android.controlcenter.extention

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged

fun <X, Y> LiveData<X>.mapNotNull(
    transform: (X) -> Y?
): LiveData<Y> {
    val data = MediatorLiveData<Y>()
    data.addSource(this) {
        transform(it)?.let { data.value = it }
    }
    return data
}

/**
 * Mapping runs before de-duplication, so equal non-null results in a row reach observers only
 * once.
 */
fun <X, Y> LiveData<X>.mapNotNullDistinctUntilChanged(
    transform: (X) -> Y?
): LiveData<Y> = mapNotNull(transform).distinctUntilChanged()

fun <T> LiveData<T>.filter(
    filter: (T) -> Boolean
): LiveData<T> {
    val data = MediatorLiveData<T>()
    data.addSource(this) {
        if (filter(it)) data.value = it
    }
    return data
}
