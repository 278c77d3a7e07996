/*
 * Supplies the MediaSession by passing a Context and an ExoPlayerManager, each taken from its
 * provider at get() time, to the MediaModule provideMediaSession method. Because the session is
 * built from the player manager, the ExoPlayerManager binding must resolve before a session can be
 * created.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

import android.content.Context;

import androidx.media3.session.MediaSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvideMediaSessionFactory implements Factory<MediaSession> {
  private final MediaModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  public MediaModule_ProvideMediaSessionFactory(MediaModule module,
      Provider<Context> contextProvider, Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
  }

  @Override
  public MediaSession get() {
    // Each get() pulls a manager from its provider, so the session wraps the same manager the
    // service holds only if that provider returns a shared instance.
    return provideMediaSession(module, contextProvider.get(), exoPlayerManagerProvider.get());
  }

  public static MediaModule_ProvideMediaSessionFactory create(MediaModule module,
      Provider<Context> contextProvider, Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    return new MediaModule_ProvideMediaSessionFactory(module, contextProvider, exoPlayerManagerProvider);
  }

  public static MediaSession provideMediaSession(MediaModule instance, Context context,
      ExoPlayerManager exoPlayerManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSession(context, exoPlayerManager));
  }
}
