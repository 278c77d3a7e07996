/*
 * Declares one injection method that takes an AudioBookController instance.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController;

public interface AudioBookController_GeneratedInjector {
  void injectAudioBookController(AudioBookController audioBookController);
}
