/*
 * Declares a single method that takes a NewApplication and returns nothing.
 */
package uk.co.brivilor.brivilor.twinkloriginals;

public interface NewApplication_GeneratedInjector  {
  void injectNewApplication(NewApplication newApplication);
}
