/*
 * Fills three fields of an AudioBookController from Dagger providers. injectMembers calls each
 * provider's get() in a fixed order: player manager, media service, then notification manager. It
 * hands each value to a static setter that writes the field directly. The static setters can also
 * be called on their own to set a single field.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.brivilor.brivilor.twinkloriginals.service.ExoPlayerManager;
import uk.co.brivilor.brivilor.twinkloriginals.service.MediaNotificationManager;
import uk.co.brivilor.brivilor.twinkloriginals.service.MediaService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioBookController_MembersInjector implements MembersInjector<AudioBookController> {
  // The providers are stored but not called at construction. get() runs once per field on every
  // injectMembers call, so whether instances are shared depends on each provider's scoping.
  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  private final Provider<MediaService> mediaServiceProvider;

  private final Provider<MediaNotificationManager> mediaNotificationManagerProvider;

  public AudioBookController_MembersInjector(Provider<ExoPlayerManager> exoPlayerManagerProvider,
      Provider<MediaService> mediaServiceProvider,
      Provider<MediaNotificationManager> mediaNotificationManagerProvider) {
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
    this.mediaServiceProvider = mediaServiceProvider;
    this.mediaNotificationManagerProvider = mediaNotificationManagerProvider;
  }

  // Static factory with the same effect as the constructor.
  public static MembersInjector<AudioBookController> create(
      Provider<ExoPlayerManager> exoPlayerManagerProvider, Provider<MediaService> mediaServiceProvider,
      Provider<MediaNotificationManager> mediaNotificationManagerProvider) {
    return new AudioBookController_MembersInjector(exoPlayerManagerProvider, mediaServiceProvider, mediaNotificationManagerProvider);
  }

  @Override
  public void injectMembers(AudioBookController instance) {
    // Fields are assigned one at a time with no rollback. If a later provider's get() throws, the
    // fields set earlier keep their values.
    injectExoPlayerManager(instance, exoPlayerManagerProvider.get());
    injectMediaService(instance, mediaServiceProvider.get());
    injectMediaNotificationManager(instance, mediaNotificationManagerProvider.get());
  }

  // Writes the field directly, so the field must be visible from this package. Whatever value is
  // passed, including null, is stored as given.
  public static void injectExoPlayerManager(AudioBookController instance,
      ExoPlayerManager exoPlayerManager) {
    instance.exoPlayerManager = exoPlayerManager;
  }

  public static void injectMediaService(AudioBookController instance, MediaService mediaService) {
    instance.mediaService = mediaService;
  }

  public static void injectMediaNotificationManager(AudioBookController instance,
      MediaNotificationManager mediaNotificationManager) {
    instance.mediaNotificationManager = mediaNotificationManager;
  }
}
