/*
 * Fills the notificationManager and exoPlayerManager fields of a MediaService that already exists,
 * taking each value from its provider. The static inject methods assign one field each and can
 * also be called on their own.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaService_MembersInjector implements MembersInjector<MediaService> {
  private final Provider<MediaNotificationManager> notificationManagerProvider;

  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  public MediaService_MembersInjector(
      Provider<MediaNotificationManager> notificationManagerProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
  }

  public static MembersInjector<MediaService> create(
      Provider<MediaNotificationManager> notificationManagerProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    return new MediaService_MembersInjector(notificationManagerProvider, exoPlayerManagerProvider);
  }

  @Override
  public void injectMembers(MediaService instance) {
    // The notification manager is set before the player manager, and the service should not read
    // either field until injectMembers has returned.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectExoPlayerManager(instance, exoPlayerManagerProvider.get());
  }

  public static void injectNotificationManager(MediaService instance,
      MediaNotificationManager notificationManager) {
    // Assigning the field directly requires it to be non-private and visible within this package.
    instance.notificationManager = notificationManager;
  }

  public static void injectExoPlayerManager(MediaService instance,
      ExoPlayerManager exoPlayerManager) {
    instance.exoPlayerManager = exoPlayerManager;
  }
}
