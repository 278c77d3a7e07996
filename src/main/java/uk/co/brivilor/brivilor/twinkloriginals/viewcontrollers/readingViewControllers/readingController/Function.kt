/*
 * Enumerates two alert cases, continueAlert and exitAlert, with no data.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

enum class Function
{
    continueAlert,
    exitAlert
}
