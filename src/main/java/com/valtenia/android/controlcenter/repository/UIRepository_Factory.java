/*
 * Creates UIRepository objects with the no-argument constructor. create hands out one shared
 * factory from a lazily loaded holder, and each get or newInstance call builds a new repository.
 */
package com.valtenia.android.controlcenter.repository;

import dagger.internal.Factory;

public final class UIRepository_Factory implements Factory<UIRepository> {
  @Override
  public UIRepository get() {
    return newInstance();
  }

  public static UIRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UIRepository newInstance() {
    return new UIRepository();
  }

  private static final class InstanceHolder {
    private static final UIRepository_Factory INSTANCE = new UIRepository_Factory();
  }
}
