/*
 * Dagger module that binds INavigation, IProSceneNavigation and ISceneNavigation to Navigation,
 * ProSceneNavigation and SceneNavigation, so injecting an interface yields its implementation.
 */
package com.valtenia.android.controlcenter.di

import com.valtenia.android.controlcenter.navigation.INavigation
import com.valtenia.android.controlcenter.navigation.Navigation
import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation
import com.valtenia.android.controlcenter.ui.proscenes.navigation.ProSceneNavigation
import com.valtenia.android.controlcenter.ui.scenes.navigation.ISceneNavigation
import com.valtenia.android.controlcenter.ui.scenes.navigation.SceneNavigation
import dagger.Binds
import dagger.Module

@Module
abstract class NavigationModule {
    @Binds
    abstract fun getMainAppNavigation(navigator: Navigation): INavigation

    @Binds
    abstract fun getProSceneNavigation(navigator: ProSceneNavigation): IProSceneNavigation

    @Binds
    abstract fun getSceneNavigation(navigator: SceneNavigation): ISceneNavigation
}
