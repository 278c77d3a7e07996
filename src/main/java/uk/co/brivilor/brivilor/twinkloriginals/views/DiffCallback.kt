/*
 * Decides item identity and content equality by checking the runtime type of both items, so the
 * same class can serve lists of Avatar, BackgroundDisplayable, ReadingSideMenuItem or
 * OriginalsBookParser. DiffUtil only asks areContentsTheSame for pairs that areItemsTheSame
 * accepted. So only Avatar and BackgroundDisplayable pairs can be kept as unchanged, and every
 * other pair is handled as one removal plus one insertion.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views

import androidx.recyclerview.widget.DiffUtil
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.backgroundSelector.BackgroundDisplayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar.Avatar
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.ReadingSideMenuItem

/**
 * DiffUtil callback for the app's displayable types. Items are matched by their identifiers and
 * contents by [equals]; any other types never match.
 */
class DiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when {
            // Avatars with equal indexIdentifier count as the same item even when other fields
            // differ; areContentsTheSame then decides whether it is redrawn.
            oldItem is Avatar && newItem is Avatar -> oldItem.indexIdentifier == newItem.indexIdentifier
            oldItem is BackgroundDisplayable && newItem is BackgroundDisplayable ->
                oldItem.identifier == newItem.identifier
            oldItem is OriginalsBookParser && newItem is OriginalsBookParser ->
                false
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when {
            oldItem is Avatar && newItem is Avatar -> oldItem == newItem
            oldItem is BackgroundDisplayable && newItem is BackgroundDisplayable ->
                oldItem == newItem

            oldItem is ReadingSideMenuItem && newItem is ReadingSideMenuItem ->
                oldItem == newItem

            oldItem is OriginalsBookParser && newItem is OriginalsBookParser ->
                false

            else -> false
        }
    }
}
