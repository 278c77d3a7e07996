/*
 * Supplies the AudioAttributes value by delegating to the provideAudioAttributes method of the
 * held MediaModule instance and checking that the result is not null.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

import androidx.media3.common.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  private final MediaModule module;

  public MediaModule_ProvideAudioAttributesFactory(MediaModule module) {
    this.module = module;
  }

  @Override
  public AudioAttributes get() {
    return provideAudioAttributes(module);
  }

  public static MediaModule_ProvideAudioAttributesFactory create(MediaModule module) {
    return new MediaModule_ProvideAudioAttributesFactory(module);
  }

  public static AudioAttributes provideAudioAttributes(MediaModule instance) {
    // checkNotNullFromProvides throws rather than passing on a null, so consumers never receive a
    // null AudioAttributes from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioAttributes());
  }
}
