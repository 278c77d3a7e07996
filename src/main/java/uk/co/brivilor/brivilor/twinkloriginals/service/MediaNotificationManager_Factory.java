/*
 * Supplies MediaNotificationManager objects by calling its constructor directly with a Context and
 * an ExoPlayerManager, each fetched from a provider when get() runs. The create method builds the
 * factory from the two providers.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaNotificationManager_Factory implements Factory<MediaNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  public MediaNotificationManager_Factory(Provider<Context> contextProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    this.contextProvider = contextProvider;
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
  }

  @Override
  public MediaNotificationManager get() {
    return newInstance(contextProvider.get(), exoPlayerManagerProvider.get());
  }

  public static MediaNotificationManager_Factory create(Provider<Context> contextProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    return new MediaNotificationManager_Factory(contextProvider, exoPlayerManagerProvider);
  }

  public static MediaNotificationManager newInstance(Context context,
      ExoPlayerManager exoPlayerManager) {
    // Unlike the module-based path, no null check is applied here, since a constructor cannot
    // return null.
    return new MediaNotificationManager(context, exoPlayerManager);
  }
}
