/*
 * Supplies an ExoPlayerManager through a MediaModule method rather than through its constructor.
 * get() takes a Context and an AudioAttributes from their providers and passes both, with the
 * module, to provideExoPlayerManager, which rejects a null return.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

import android.content.Context;

import androidx.media3.common.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvideExoPlayerManagerFactory implements Factory<ExoPlayerManager> {
  private final MediaModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  public MediaModule_ProvideExoPlayerManagerFactory(MediaModule module,
      Provider<Context> contextProvider, Provider<AudioAttributes> audioAttributesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public ExoPlayerManager get() {
    // Both providers are queried on every get(), so whether managers share one AudioAttributes
    // depends on that provider's scope.
    return provideExoPlayerManager(module, contextProvider.get(), audioAttributesProvider.get());
  }

  public static MediaModule_ProvideExoPlayerManagerFactory create(MediaModule module,
      Provider<Context> contextProvider, Provider<AudioAttributes> audioAttributesProvider) {
    return new MediaModule_ProvideExoPlayerManagerFactory(module, contextProvider, audioAttributesProvider);
  }

  /**
   * This method is static so that a caller which already holds the module, context and attributes
   * can build the manager without providers.
   */
  public static ExoPlayerManager provideExoPlayerManager(MediaModule instance, Context context,
      AudioAttributes audioAttributes) {
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayerManager(context, audioAttributes));
  }
}
