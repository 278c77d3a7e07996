/*
 * Defines three kinds of child library pop-up action as enum constants.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp

enum class ChildLibraryPopUpAction { avatar, themeColour, awards }
