/*
 * Supplies the MediaNotificationManager through the MediaModule provideNotificationManager method,
 * feeding it a Context and an ExoPlayerManager read from providers on each get(). The same type
 * can also be built by calling its constructor directly, so the path a component is wired to
 * decides whether module logic runs.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvideNotificationManagerFactory implements Factory<MediaNotificationManager> {
  private final MediaModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  public MediaModule_ProvideNotificationManagerFactory(MediaModule module,
      Provider<Context> contextProvider, Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
  }

  @Override
  public MediaNotificationManager get() {
    return provideNotificationManager(module, contextProvider.get(), exoPlayerManagerProvider.get());
  }

  public static MediaModule_ProvideNotificationManagerFactory create(MediaModule module,
      Provider<Context> contextProvider, Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    return new MediaModule_ProvideNotificationManagerFactory(module, contextProvider, exoPlayerManagerProvider);
  }

  public static MediaNotificationManager provideNotificationManager(MediaModule instance,
      Context context, ExoPlayerManager exoPlayerManager) {
    // The module result is wrapped in a null check that throws, so a module method returning null
    // fails here rather than later inside the service.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context, exoPlayerManager));
  }
}
