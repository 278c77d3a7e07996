package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Designated class required to encapsulate a dismiss action in a parcelable object.
 */
@Parcelize
class ChildPopUpDismiss(val dismissAction: () -> Unit) : Parcelable
