/*
 * Declares a controller that adds nothing to BaseViewController.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.childRewards

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController

class ChildProgressController : BaseViewController()
