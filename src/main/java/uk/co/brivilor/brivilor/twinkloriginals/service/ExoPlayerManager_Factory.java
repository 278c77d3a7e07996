/*
 * Supplies ExoPlayerManager objects by calling its constructor with a Context and an
 * AudioAttributes taken from two providers. The create method wraps the providers, and newInstance
 * builds a manager without any provider.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

import android.content.Context;

import androidx.media3.common.AudioAttributes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExoPlayerManager_Factory implements Factory<ExoPlayerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  public ExoPlayerManager_Factory(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public ExoPlayerManager get() {
    // Each call asks both providers again and builds a new manager, so this class keeps no
    // instance; whether the Context and AudioAttributes are shared depends on how those providers
    // are scoped.
    return newInstance(contextProvider.get(), audioAttributesProvider.get());
  }

  public static ExoPlayerManager_Factory create(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new ExoPlayerManager_Factory(contextProvider, audioAttributesProvider);
  }

  public static ExoPlayerManager newInstance(Context context, AudioAttributes audioAttributes) {
    return new ExoPlayerManager(context, audioAttributes);
  }
}
