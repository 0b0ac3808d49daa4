/*
 * Supplies a retryWhen handler for an RxJava Observable. Each upstream error either triggers a
 * resubscription after a fixed delay or, once the count reaches maxRetries, ends the stream with
 * that error.
 */
package com.valtenia.android.controlcenter.utils

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(private val maxRetries: Int, private val retryDelayMillis: Int) : Function<Observable<out Throwable>, Observable<*>> {

        /**
         * Counts errors for the instance's lifetime and is never reset. With maxRetries 3, the
         * source is subscribed at most three times: errors one and two retry, and the third is
         * passed on.
         */
        private var retryCount: Int = 0

        override fun apply(attempts: Observable<out Throwable>): Observable<*> {
            return attempts
                .flatMap(object : Function<Throwable, Observable<*>> {
                    override fun apply(throwable: Throwable): Observable<*> {
                        if (++retryCount < maxRetries) {
                            // When this Observable calls onNext, the original
                            // Observable will be retried (i.e. re-subscribed).
                            return Observable.timer(
                                retryDelayMillis.toLong(),
                                TimeUnit.MILLISECONDS)
                        }

                        // Max retries hit. Just pass the error along.
                        return Observable.error<Any>(throwable)
                    }
                })
        }
    }
