/*
 * Declares the single method a component exposes to fill the injected fields of a MediaService.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service;

public interface MediaService_GeneratedInjector {
  void injectMediaService(MediaService mediaService);
}
