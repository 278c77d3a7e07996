/*
 * Feeds PlayerNotificationManager what the notification shows. The title comes from the book
 * parser, the text from the app name, a tap fires the pending intent given at construction, and
 * Glide fetches the large icon from the parser's preview image. No method reads the player
 * argument, so the content does not change with the player's state.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.media3.common.Player
import androidx.media3.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser

// Supplies the title, text, content intent and artwork shown in the playback notification

class MediaNotificationAdapter(
    val context: Context,
    val pendingIntent: PendingIntent?,
    val originalsBookParser: OriginalsBookParser
): PlayerNotificationManager.MediaDescriptionAdapter {

    override fun getCurrentContentTitle(player: Player): CharSequence {
        return originalsBookParser.bookName
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        // MediaNotificationManager passes the session activity here, which is the deep link
        // MediaService sets when it builds the session.
        return pendingIntent
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        return WebHelpers.getAppName()
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        // The artwork is loaded asynchronously and handed to the callback when ready
        Glide.with(context).asBitmap()
            .load(originalsBookParser.getPreviewImageDrawableActual())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object: CustomTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback.onBitmap(resource)
                }
                // Nothing to free here, because the bitmap has already been passed on and no
                // placeholder is used.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        // Returning null leaves the notification without artwork until onResourceReady fires. Each
        // call starts a fresh Glide request, and the all-strategy disk cache serves repeat loads.
        return null
    }

}
