/*
 * Declares a single method that takes a MainActivity and returns nothing.
 */
package uk.co.brivilor.brivilor.twinkloriginals;

public interface MainActivity_GeneratedInjector  {
  void injectMainActivity(MainActivity mainActivity);
}
