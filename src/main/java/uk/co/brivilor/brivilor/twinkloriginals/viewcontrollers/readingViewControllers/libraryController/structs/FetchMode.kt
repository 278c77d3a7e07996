/*
 * Lists two modes, adult and child, carrying no data or behaviour.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs

enum class FetchMode {
    adult,
    child
}
