/*
 * Creates ConnectionObserver objects with the no-argument constructor. create returns one shared
 * factory from a lazily loaded holder, and each get or newInstance call makes a new observer.
 */
package com.valtenia.android.controlcenter.observers;

import dagger.internal.Factory;

public final class ConnectionObserver_Factory implements Factory<ConnectionObserver> {
  @Override
  public ConnectionObserver get() {
    return newInstance();
  }

  public static ConnectionObserver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConnectionObserver newInstance() {
    return new ConnectionObserver();
  }

  private static final class InstanceHolder {
    private static final ConnectionObserver_Factory INSTANCE = new ConnectionObserver_Factory();
  }
}
