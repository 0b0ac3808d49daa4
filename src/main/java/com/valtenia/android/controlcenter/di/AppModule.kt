/*
 * Dagger module supplying app-wide singletons: Dispatchers.IO as the coroutine context, a scope
 * built on that context, and the PermissionUtils object.
 */
package com.valtenia.android.controlcenter.di

import com.valtenia.android.controlcenter.utils.PermissionUtils
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
abstract class AppModule {
    companion object {
        @Provides
        @Singleton
        fun provideDispatcher(): CoroutineContext = Dispatchers.IO


        /**
         * SupervisorJob stops one failing child coroutine from cancelling the scope or its
         * siblings.
         */
        @Provides
        @Singleton
        fun provideIOScope(dispatcher: CoroutineContext): CoroutineScope =
            CoroutineScope(dispatcher + SupervisorJob())

        @Provides
        @Singleton
        fun providePermissionUtils(): PermissionUtils {
            return PermissionUtils
        }
    }
}
