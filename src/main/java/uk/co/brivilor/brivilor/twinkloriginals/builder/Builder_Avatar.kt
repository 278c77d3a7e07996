/*
 * Resolves the app's bundled images: two fixed mascot drawables, lookups of a drawable by name as
 * a resource id or an android.resource URI, 97 numbered profile avatars, and 23 theme backgrounds
 * that each come as a landscape and portrait pair. All functions are stateless extensions on
 * Builder's companion. Most read resources through globalContext, and backgroundURL also asks
 * Builder.Device for the current orientation. Numeric lookups never fail on an unknown identifier
 * but fall back to a fixed image, while the three functions returning a Drawable throw through !!
 * if the loader returns null.
 */
package uk.co.brivilor.brivilor.twinkloriginals.builder

import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.core.content.res.ResourcesCompat

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.R

/**
 * Loads profileavatar31 with no theme applied; avatarURL returns this same drawable for identifier
 * 31 and for any identifier outside 0 to 96. The !! turns a null from ResourcesCompat into a
 * NullPointerException here instead of handing null to the caller.
 */
fun Builder.Companion.circularMascotImage(): Drawable {
    return ResourcesCompat.getDrawable(globalContext.resources, R.drawable.profileavatar31, null)!!
}

/**
 * Loads the originals_app_mascot drawable with no theme and throws through !! if it comes back
 * null.
 */
fun Builder.Companion.standardMascotImage(): Drawable {
    return ResourcesCompat.getDrawable(globalContext.resources, R.drawable.originals_app_mascot, null)!!
}

/**
 * Looks the drawable up by name at runtime and returns its Int resource id, not the image; for
 * example "profileavatar5" becomes the query "drawable/profileavatar5" in the package named by
 * globalContext. Android's getIdentifier returns 0 when no such resource exists, so callers must
 * treat 0 as not found before using the id.
 */
fun Builder.Companion.buildImageFromResources(imageName: String): Int {
    return globalContext.resources.getIdentifier("drawable/$imageName", null, globalContext.packageName)
}

/**
 * Builds the URI text without checking that the resource exists, so a bad name only fails when
 * something opens the URI. The package part comes from WebHelpers.packageName rather than
 * globalContext. imageName is inserted as is: unlike buildImageFromResources, no "drawable/"
 * prefix is added, so the caller supplies the whole path after the package.
 */
fun Builder.Companion.buildDrawableImageAsUri(imageName: String): Uri {
    return Uri.parse("android.resource://${WebHelpers.packageName}/${imageName}")
}

/**
 * Picks one of profileavatar0 to profileavatar96 by number and loads it. For example, 5 gives
 * profileavatar5, while -1 or 97 fall into the else branch and give profileavatar31, the circular
 * mascot. The mapping is written out branch by branch, so adding an avatar needs both the drawable
 * and a new branch here.
 */
fun Builder.Companion.avatarURL(identifier: Int): Drawable {
    val drawableResId = when (identifier) {
        0 -> { R.drawable.profileavatar0 }
        1 -> { R.drawable.profileavatar1 }
        2 -> { R.drawable.profileavatar2 }
        3 -> { R.drawable.profileavatar3 }
        4 -> { R.drawable.profileavatar4 }
        5 -> { R.drawable.profileavatar5 }
        6 -> { R.drawable.profileavatar6 }
        7 -> { R.drawable.profileavatar7 }
        8 -> { R.drawable.profileavatar8 }
        9 -> { R.drawable.profileavatar9 }
        10 -> { R.drawable.profileavatar10 }
        11 -> { R.drawable.profileavatar11 }
        12 -> { R.drawable.profileavatar12 }
        13 -> { R.drawable.profileavatar13 }
        14 -> { R.drawable.profileavatar14 }
        15 -> { R.drawable.profileavatar15 }
        16 -> { R.drawable.profileavatar16 }
        17 -> { R.drawable.profileavatar17 }
        18 -> { R.drawable.profileavatar18 }
        19 -> { R.drawable.profileavatar19 }
        20 -> { R.drawable.profileavatar20 }
        21 -> { R.drawable.profileavatar21 }
        22 -> { R.drawable.profileavatar22 }
        23 -> { R.drawable.profileavatar23 }
        24 -> { R.drawable.profileavatar24 }
        25 -> { R.drawable.profileavatar25 }
        26 -> { R.drawable.profileavatar26 }
        27 -> { R.drawable.profileavatar27 }
        28 -> { R.drawable.profileavatar28 }
        29 -> { R.drawable.profileavatar29 }
        30 -> { R.drawable.profileavatar30 }
        31 -> { R.drawable.profileavatar31 }
        32 -> { R.drawable.profileavatar32 }
        33 -> { R.drawable.profileavatar33 }
        34 -> { R.drawable.profileavatar34 }
        35 -> { R.drawable.profileavatar35 }
        36 -> { R.drawable.profileavatar36 }
        37 -> { R.drawable.profileavatar37 }
        38 -> { R.drawable.profileavatar38 }
        39 -> { R.drawable.profileavatar39 }
        40 -> { R.drawable.profileavatar40 }
        41 -> { R.drawable.profileavatar41 }
        42 -> { R.drawable.profileavatar42 }
        43 -> { R.drawable.profileavatar43 }
        44 -> { R.drawable.profileavatar44 }
        45 -> { R.drawable.profileavatar45 }
        46 -> { R.drawable.profileavatar46 }
        47 -> { R.drawable.profileavatar47 }
        48 -> { R.drawable.profileavatar48 }
        49 -> { R.drawable.profileavatar49 }
        50 -> { R.drawable.profileavatar50 }
        51 -> { R.drawable.profileavatar51 }
        52 -> { R.drawable.profileavatar52 }
        53 -> { R.drawable.profileavatar53 }
        54 -> { R.drawable.profileavatar54 }
        55 -> { R.drawable.profileavatar55 }
        56 -> { R.drawable.profileavatar56 }
        57 -> { R.drawable.profileavatar57 }
        58 -> { R.drawable.profileavatar58 }
        59 -> { R.drawable.profileavatar59 }
        60 -> { R.drawable.profileavatar60 }
        61 -> { R.drawable.profileavatar61 }
        62 -> { R.drawable.profileavatar62 }
        63 -> { R.drawable.profileavatar63 }
        64 -> { R.drawable.profileavatar64 }
        65 -> { R.drawable.profileavatar65 }
        66 -> { R.drawable.profileavatar66 }
        67 -> { R.drawable.profileavatar67 }
        68 -> { R.drawable.profileavatar68 }
        69 -> { R.drawable.profileavatar69 }
        70 -> { R.drawable.profileavatar70 }
        71 -> { R.drawable.profileavatar71 }
        72 -> { R.drawable.profileavatar72 }
        73 -> { R.drawable.profileavatar73 }
        74 -> { R.drawable.profileavatar74 }
        75 -> { R.drawable.profileavatar75 }
        76 -> { R.drawable.profileavatar76 }
        77 -> { R.drawable.profileavatar77 }
        78 -> { R.drawable.profileavatar78 }
        79 -> { R.drawable.profileavatar79 }
        80 -> { R.drawable.profileavatar80 }
        81 -> { R.drawable.profileavatar81 }
        82 -> { R.drawable.profileavatar82 }
        83 -> { R.drawable.profileavatar83 }
        84 -> { R.drawable.profileavatar84 }
        85 -> { R.drawable.profileavatar85 }
        86 -> { R.drawable.profileavatar86 }
        87 -> { R.drawable.profileavatar87 }
        88 -> { R.drawable.profileavatar88 }
        89 -> { R.drawable.profileavatar89 }
        90 -> { R.drawable.profileavatar90 }
        91 -> { R.drawable.profileavatar91 }
        92 -> { R.drawable.profileavatar92 }
        93 -> { R.drawable.profileavatar93 }
        94 -> { R.drawable.profileavatar94 }
        95 -> { R.drawable.profileavatar95 }
        96 -> { R.drawable.profileavatar96 }
        else ->  R.drawable.profileavatar31
    }
    // Every branch above yields a fixed id, so the only failure left is a null from the loader,
    // which !! turns into a NullPointerException.
    return ResourcesCompat.getDrawable(globalContext.resources, drawableResId, null)!!
}

/**
 * Returns a resource id for theme background 0 to 22 in the variant matching the current
 * orientation, without loading the image. For example, 4 in portrait gives
 * themebackground_4_portrait_sixteenbynine, and 30 in landscape falls back to
 * themebackground_0_landscape_sixteenbynine. Unlike avatarURL it hands back the Int, so the caller
 * does the loading.
 */
fun Builder.Companion.backgroundURL(identifier: Int): Int {
    // Orientation is read once per call from the current configuration, so the returned id no
    // longer matches after a rotation and must be fetched again. Any orientation other than
    // landscape, including an undefined one, selects the portrait image.
    val isLandscape = Builder.Device.isLandscape()
    return when (identifier) {
        0 -> { if (isLandscape) R.drawable.themebackground_0_landscape_sixteenbynine else R.drawable.themebackground_0_portrait_sixteenbynine }
        1 -> { if (isLandscape) R.drawable.themebackground_1_landscape_sixteenbynine else R.drawable.themebackground_1_portrait_sixteenbynine }
        2 -> { if (isLandscape) R.drawable.themebackground_2_landscape_sixteenbynine else R.drawable.themebackground_2_portrait_sixteenbynine }
        3 -> { if (isLandscape) R.drawable.themebackground_3_landscape_sixteenbynine else R.drawable.themebackground_3_portrait_sixteenbynine }
        4 -> { if (isLandscape) R.drawable.themebackground_4_landscape_sixteenbynine else R.drawable.themebackground_4_portrait_sixteenbynine }
        5 -> { if (isLandscape) R.drawable.themebackground_5_landscape_sixteenbynine else R.drawable.themebackground_5_portrait_sixteenbynine }
        6 -> { if (isLandscape) R.drawable.themebackground_6_landscape_sixteenbynine else R.drawable.themebackground_6_portrait_sixteenbynine }
        7 -> { if (isLandscape) R.drawable.themebackground_7_landscape_sixteenbynine else R.drawable.themebackground_7_portrait_sixteenbynine }
        8 -> { if (isLandscape) R.drawable.themebackground_8_landscape_sixteenbynine else R.drawable.themebackground_8_portrait_sixteenbynine }
        9 -> { if (isLandscape) R.drawable.themebackground_9_landscape_sixteenbynine else R.drawable.themebackground_9_portrait_sixteenbynine }
        10 -> { if (isLandscape) R.drawable.themebackground_10_landscape_sixteenbynine else R.drawable.themebackground_10_portrait_sixteenbynine }
        11 -> { if (isLandscape) R.drawable.themebackground_11_landscape_sixteenbynine else R.drawable.themebackground_11_portrait_sixteenbynine }
        12 -> { if (isLandscape) R.drawable.themebackground_12_landscape_sixteenbynine else R.drawable.themebackground_12_portrait_sixteenbynine }
        13 -> { if (isLandscape) R.drawable.themebackground_13_landscape_sixteenbynine else R.drawable.themebackground_13_portrait_sixteenbynine }
        14 -> { if (isLandscape) R.drawable.themebackground_14_landscape_sixteenbynine else R.drawable.themebackground_14_portrait_sixteenbynine }
        15 -> { if (isLandscape) R.drawable.themebackground_15_landscape_sixteenbynine else R.drawable.themebackground_15_portrait_sixteenbynine }
        16 -> { if (isLandscape) R.drawable.themebackground_16_landscape_sixteenbynine else R.drawable.themebackground_16_portrait_sixteenbynine }
        17 -> { if (isLandscape) R.drawable.themebackground_17_landscape_sixteenbynine else R.drawable.themebackground_17_portrait_sixteenbynine }
        18 -> { if (isLandscape) R.drawable.themebackground_18_landscape_sixteenbynine else R.drawable.themebackground_18_portrait_sixteenbynine }
        19 -> { if (isLandscape) R.drawable.themebackground_19_landscape_sixteenbynine else R.drawable.themebackground_19_portrait_sixteenbynine }
        20 -> { if (isLandscape) R.drawable.themebackground_20_landscape_sixteenbynine else R.drawable.themebackground_20_portrait_sixteenbynine }
        21 -> { if (isLandscape) R.drawable.themebackground_21_landscape_sixteenbynine else R.drawable.themebackground_21_portrait_sixteenbynine }
        22 -> { if (isLandscape) R.drawable.themebackground_22_landscape_sixteenbynine else R.drawable.themebackground_22_portrait_sixteenbynine }
        else ->  if (isLandscape) R.drawable.themebackground_0_landscape_sixteenbynine else R.drawable.themebackground_0_portrait_sixteenbynine
    }
}
