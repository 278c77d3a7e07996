/*
 * Supplies the MediaService object by asking the held MediaModule for it through
 * provideMediaService, which takes no other inputs.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaModule_ProvideMediaServiceFactory implements Factory<MediaService> {
  private final MediaModule module;

  public MediaModule_ProvideMediaServiceFactory(MediaModule module) {
    this.module = module;
  }

  @Override
  public MediaService get() {
    return provideMediaService(module);
  }

  public static MediaModule_ProvideMediaServiceFactory create(MediaModule module) {
    return new MediaModule_ProvideMediaServiceFactory(module);
  }

  public static MediaService provideMediaService(MediaModule instance) {
    // A null return from the module method is turned into an exception here instead of being
    // handed on to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaService());
  }
}
