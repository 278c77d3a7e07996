/*
 * Declares one hook that receives a BaseViewController for injection.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers;

public interface BaseViewController_GeneratedInjector {
  void injectBaseViewController(BaseViewController baseViewController);
}
