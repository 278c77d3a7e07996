/*
 * Collects free-standing helpers and extension functions used by the app's screens: soft-keyboard
 * control, blur overlays, view animations, haptics, toasts and snackbars, one-shot LiveData
 * observation, dp-to-pixel sizing and Glide image loading. Most image loaders build the same Glide
 * chain and differ in model type, lifecycle owner, corner rounding, blur and callbacks. That chain
 * covers load, disk cache, downsample, optional centre crop and fade, a solid placeholder and a
 * white error image. Several helpers read the shared globalContext rather than a passed context,
 * and the keyboard helpers write Config.keyboardStatusIsActive on each show, hide or check.
 * Delayed work is posted to Handler queues, so those callbacks run later on a Looper thread, not
 * inline.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

import jp.wasabeef.blurry.Blurry
import jp.wasabeef.glide.transformations.BlurTransformation

import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isExtraLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkSteelBlue
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.DrawingView

/**
 * Removes the View from the hierarchy it is currently in.
 */
fun View?.removeSelf() {

    // A null receiver is accepted so callers can pass an optional view without a check; it returns
    // with no effect.
    if (this == null) return

    // A view with no parent, or whose parent is not a ViewGroup, is left where it is.
    val parent = parent as? ViewGroup ?: return
    parent.removeView(this)

}

fun View.hideKeyboard() {

    (globalContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
    // The flag is cleared whether or not the service was found or the keyboard was showing, so it
    // records the last request rather than a measured state.
    Config.keyboardStatusIsActive = false

}

/**
 * Requests the keyboard for the view argument with SHOW_IMPLICIT and sets the shared flag to true
 * as soon as the request is made.
 */
fun View.showKeyboard(view: View) {

    (globalContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    Config.keyboardStatusIsActive = true

}

/**
 * Whether the soft keyboard is visible, based on the window insets.
 * Always false below API 30.
 */

val View.keyboardIsVisible: Boolean
    get() {
        // On API 30 and above, the IME inset type of the root window insets decides the answer.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)
                .isVisible(WindowInsetsCompat.Type.ime())
        } else {
            false
        }
    }

@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
fun checkIsKeyboardVisible(): Boolean {

    val inputMethodManager = lazy {
        globalContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    val valueOwner = inputMethodManager.value
    valueOwner?.let{

        // getMethod looks the method up by name with no parameters, and invoke calls it on the
        // manager. The result is cast to Int, and a height of 0 counts as hidden: 0 takes the else
        // branch and sets the flag false, while 840 sets it true and returns true.
        val height = InputMethodManager::class.java.getMethod("getInputMethodWindowVisibleHeight")
            .invoke(it) as Int

        if (height > 0) {
            Config.keyboardStatusIsActive = true
            println("showing")

            return true
        } else {
            Config.keyboardStatusIsActive = false
            println("closed")
        }

    }

    // Reached when the service is unavailable or the reported height is zero or negative.
    return false

}

/**
 * Wraps SearchView's two-method listener so callers supply one lambda for text changes; it
 * replaces any query listener set earlier on this SearchView.
 */
fun SearchView.OnQueryTextChanged(listener: (String) -> Unit) {
    this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            // Returning true tells SearchView the submit was handled, which happens only for
            // queries of two or more characters. Example: "a" returns false so SearchView runs its
            // default submit action, while "ab" returns true.
            return query != null && query.length > 1
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // A null text is passed on as an empty string, so the lambda always gets a non-null
            // value, and returning true marks every change as handled.
            listener.invoke(newText.orEmpty())
            return true
        }
    })
}

/**
 * Starts a confetti burst on the given KonfettiView using one drawable shape tinted with five
 * fixed colours.
 */
fun showConfetti(konfettiView: KonfettiView) {
    // Emitted along the top edge of the view.
    val colors = listOf("#F26645", "#FFC75C", "#7AC7A3", "#4DC2D9", "#94638C")
        .map { colour -> Color.parseColor(colour) }
    // ResourcesCompat.getDrawable returns a nullable Drawable, and the !! turns a null result into
    // a NullPointerException.
    val shapes = listOf(
        Shape.DrawableShape(
            drawable = ResourcesCompat.getDrawable(
                globalContext.resources,
                R.drawable.confetti,
                null
            )!!
        )
    )
    val size = listOf(Size(15, 9f))
    // Emits for 60000 ms at 8 particles per second, so about 480 particles over one minute, each
    // living for 5000 ms.
    val emitterConfig = Emitter(duration = 60000, TimeUnit.MILLISECONDS).perSecond(8)
    // Each particle gets a speed between 0 and maxSpeed 3 in any direction (spread 360) and is
    // slowed by damping 0.95. Fade-out is off, so a particle vanishes at once when its 5000 ms
    // end.
    val party =
        Party(
            speed = 0f,
            maxSpeed = 3f,
            damping = 0.95f,
            spread = 360,
            size = size,
            timeToLive = 5000L,
            shapes = shapes,
            colors = colors,
            fadeOutEnabled = false,
            position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
            emitter = emitterConfig,

        )

    konfettiView.start(party)
}

/**
 * Blurs a view in place with Blurry. An ImageView is captured and its blurred copy is drawn back
 * into itself. Any other view must be a ViewGroup, because the blur is laid over it as an overlay;
 * a plain View makes the cast throw ClassCastException.
 */
fun applyBlur(
    context: Context,
    viewToBlur: View,
    radius: Int = 12,
    sampling: Int = 2,
    extraConfiguration: () -> Unit,
) {

    if (viewToBlur is ImageView) {
        // Sampling 2 downscales the captured bitmap by a factor of 2 before the radius-12 blur,
        // and async() moves the blur work off the calling thread.
        Blurry.with(context)
            .radius(radius)
            .sampling(sampling)
            .async()
            .capture(viewToBlur)
            .into(viewToBlur)
    } else {
        println("Applied Blurry Blur")
        Blurry.with(context).radius(radius).sampling(sampling).async().onto((viewToBlur as ViewGroup))
    }

    // Runs right after the blur request is started; with async() the blurred image may not be in
    // place yet when this lambda runs.
    extraConfiguration()

}

/**
 * Same as the first overload, but for an ImageView target the capture comes from rootView, so a
 * wider area can be blurred into the image view. The ViewGroup branch does not use rootView.
 */
fun applyBlur(
    context: Context,
    rootView: View,
    viewToBlur: View,
    radius: Int = 12,
    sampling: Int = 2,
    extraConfiguration: () -> Unit,
) {

    if (viewToBlur is ImageView) {
        Blurry.with(context)
            .radius(radius)
            .sampling(sampling)
            .async()
            .capture(rootView)
            .into(viewToBlur)
    } else {
        println("Applied Blurry Blur")
        Blurry.with(context).radius(radius).sampling(sampling).async().onto((viewToBlur as ViewGroup))
    }

    extraConfiguration()

}

/**
 * Removes a blur overlay that applyBlur laid onto a ViewGroup. The view must be a ViewGroup, or
 * the cast throws ClassCastException.
 */
fun removeBlur(viewToRemoveBlur: View) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Blurry.delete((viewToRemoveBlur as ViewGroup))
    } else {
        Blurry.delete((viewToRemoveBlur as ViewGroup))
    }

}

/**
 * Shakes horizontally by moving 0 to 10 px on x, and CycleInterpolator(7f) turns that single move
 * into seven back-and-forth swings within one duration. With the defaults, 500 ms / 7 gives about
 * 71 ms per swing, played once because repeatCount 0 adds no extra runs.
 */
fun View.shake(repeatCount: Int = 0, duration: Long = 500, completion: (() -> Unit)? = null) {

    val shake = TranslateAnimation(0f, 10f, 0f, 0f)

    shake.apply {
        this.duration = duration
        interpolator = CycleInterpolator(7f)
        this.repeatCount = repeatCount
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { /* no-op*/ }

            override fun onAnimationRepeat(animation: Animation?) { /* no-op*/ }

            override fun onAnimationEnd(animation: Animation?) {
                // onAnimationEnd fires after the final repeat, so completion runs once per call
                // rather than once per repeat.
                completion?.invoke()
            }
        })
    }

    // startAnimation replaces any view animation already running on this view.
    startAnimation(shake)
}

/**
 * Plays the scale_up_down animation resource, loaded through globalContext rather than the view's
 * own context.
 */
fun View.scaleUpDown() {

    startAnimation(
        AnimationUtils.loadAnimation(
            globalContext,
            R.anim.scale_up_down
        )
    )

}

/**
 * Plays rotation_spin_z with no end handling, so the animation resource alone decides its length
 * and repeats.
 */
fun View.spin() {

    startAnimation(
        AnimationUtils.loadAnimation(
            globalContext,
            R.anim.rotation_spin_z
        )
    )
}

/**
 * Flips a view around its vertical axis and then calls complete. The flip squashes scaleX from 1
 * to 0 with deceleration, then grows it back to 1 with acceleration, each half using the
 * ObjectAnimator default duration.
 */
fun flipX(view: View, complete: () -> Unit) {
    val part1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
    val part2 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)

    part1.interpolator = DecelerateInterpolator()
    part2.interpolator = AccelerateInterpolator()

    // The second half is started only from the end of the first, so the two halves never overlap.
    // Cancelling part1 also delivers onAnimationEnd, which still starts part2.
    part1.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            part2.start()
        }
    })

    part1.start()

    // Attaching this listener after part1.start() still takes effect, because part2 is started
    // only from part1's end callback, which arrives on a later animation frame.
    part2.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            complete.invoke()
        }
    })
}

/**
 * Fades a view out with splashfadeout and removes it from parentView 1000 ms later, whatever the
 * animation resource's own length.
 */
fun fadeOut(parentView: ViewGroup, view: View, context: Context) {
    val animation: Animation = AnimationUtils.loadAnimation(
        context,
        R.anim.splashfadeout
    )
    view.startAnimation(animation)
    // Handler() binds to the calling thread's Looper, so this must be called on a thread that has
    // one, normally the main thread.
    Handler().postDelayed({
        parentView.removeView(view)
        animation.cancel()
    }, 1000)
}


/**
 * Fade in a view after a delay with an animation of the given duration.
 * Calling complete after animation is finished
 */
fun fadeIn(
    viewToFade: View,
    delay: Long = 2_000,
    duration: Long = 1_000,
    complete: (() -> Unit)? = null,
) {

    // Alpha is set to 0 at once, so the view is transparent for the whole delay. With the defaults
    // it stays hidden for 2000 ms, fades over 1000 ms, and complete runs about 3000 ms after the
    // call.
    viewToFade.alpha = 0f

    // Posts to the main Looper, so the alpha animation is started on the UI thread whichever
    // thread called fadeIn.
    Handler(Looper.getMainLooper()).postDelayed(
        {
            viewToFade.animate().alpha(1f).setDuration(duration).withEndAction {
                // Visibility is set only when the fade ends, so a view that starts INVISIBLE or
                // GONE stays hidden during the fade and then shows at full opacity; an already
                // VISIBLE view fades in normally.
                viewToFade.visibility = View.VISIBLE
                if (complete != null) {
                    complete()
                }
            }.start()
        },
        delay
    )

}

/**
 * Spins the view with rotation_spin_z and cancels it after 1000 ms, so a longer resource animation
 * is cut off at one second. Like fadeOut, the plain Handler() needs a Looper on the calling
 * thread.
 */
fun cellSpin(view: View, context: Context) {
    val anim: Animation = AnimationUtils.loadAnimation(
        context,
        R.anim.rotation_spin_z
    )

    view.startAnimation(anim)
    Handler().postDelayed({ anim.cancel() }, 1000)
}

fun View.riseShake() {
    // Moves 0 to 2 px on y with seven cycles over 500 ms, a small vertical jitter, with no
    // listener and so no completion hook.
    val shake = TranslateAnimation(0f, 0f, 0f, 2f)

    shake.apply {
        duration = 500
        interpolator = CycleInterpolator(7f)
    }

    startAnimation(shake)

}

/**
 * Vibrates once for 100 ms at the default amplitude, which needs the VIBRATE permission. From API
 * 31 the vibrator comes from VibratorManager, and below that from the older VIBRATOR_SERVICE.
 */
fun vibrate(context: Context) {
    val vib = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as android.os.VibratorManager)
            .defaultVibrator
    } else {

        context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
    }
    // A second version check picks between the VibrationEffect call and the plain millisecond
    // overload, which is deprecated from API 26.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        vib.vibrate(android.os.VibrationEffect.createOneShot(100, android.os.VibrationEffect.DEFAULT_AMPLITUDE))
    } else {

        vib.vibrate(100)
    }
}

/**
 * Convenience function to `delay` for a specified time before execute the method
 * contained within lambda.
 *
 * @param duration: Long
 * @param do: () -> Unit
 */
fun delay(duration: Long, `do`: () -> Unit) {
    // Always posts to the main Looper, so `do` runs on the UI thread after at least duration
    // milliseconds, even when delay is called from a background thread.
    Handler(Looper.getMainLooper()).postDelayed({
        `do`()
    }, duration)
}

/**
 * Shows an Android Snackbar.
 */
fun showSnackbar(
    view: View,
    message: String,
    duration: Int,
    maxLines: Int = 3,
) {

    // duration takes one of Snackbar's LENGTH constants or a time in milliseconds.
    val snack = Snackbar.make(view, message, duration)
    // The message TextView is looked up by Material's snackbar_text id so that long messages wrap
    // to maxLines, 3 by default, instead of being cut at the widget's own limit.
    snack.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = maxLines
    snack.show()

}

/**
 * Shows an Android Toast.
 */
fun showToast(context: Context?, message: String, duration: Int = Toast.LENGTH_SHORT) {
    // A null context makes this a no-op, so it can be called with a fragment's nullable context
    // without a check.
    context?.run {
        Toast.makeText(
            this,
            message,
            duration
        ).show()
    }
}

/**
 * A helper function for observing and removing the LiveData observer on change at once.
 *
 * This means our onChange block is only ever called once.
 */
fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>,
) {

    // LiveData registers the wrapper object, not the caller's observer, so removeObserver(this)
    // removes exactly what was added.
    observe(
        lifecycleOwner,
        object : Observer<T> {
            override fun onChanged(value: T) {
                observer.onChanged(value)
                // Removal comes after forwarding, so only the first value reaches the caller's
                // observer, including a value LiveData already holds once the owner is active. If
                // the owner is destroyed before any value arrives, LiveData removes the wrapper on
                // its own.
                removeObserver(this)
            }
        })
}

/**
 * Returns true for null, and for an Activity that is destroyed or finishing. Kotlin's infix or
 * binds tighter than && and evaluates both sides, while an Application or any other non-Activity
 * context counts as valid. Example: a finishing Activity gives true, and the application context
 * gives false.
 */
fun Context?.isContextInvalid(): Boolean {
    return this == null ||
            !(this is Application) && this is Activity && isDestroyed or isFinishing
}

/**
 * Returns the builder unchanged when the flag is false, so the call can sit in a chain without a
 * branch at the call site.
 */
fun <T> RequestBuilder<T>.shouldCentreCrop(shouldCentreCrop: Boolean): RequestBuilder<T> {
    var builder = this
    if (shouldCentreCrop) {
        builder = builder.centerCrop()
    }

    return builder
}

fun <T> RequestBuilder<T>.shouldAnimate(shouldAnimate: Boolean): RequestBuilder<T> {
    var builder = this
    if (shouldAnimate) {
        // Uses the platform fade_in animation as the transition when the image arrives.
        builder = builder.transition(GenericTransitionOptions.with(android.R.anim.fade_in))
    }

    return builder
}

fun <T> RequestBuilder<T>.shouldAnimateLong(shouldAnimate: Boolean): RequestBuilder<T> {
    var builder = this
    if (shouldAnimate) {
        // Same as shouldAnimate, but with the app's fade_in_long_custom animation resource.
        builder = builder.transition(GenericTransitionOptions.with(R.anim.fade_in_long_custom))
    }

    return builder
}

fun <T> RequestBuilder<T>.hasCustomSize(hasCustomSize: Boolean, imageView: ImageView, size: Pair<Int, Int>): RequestBuilder<T> {

    return this
}

/**
 * Loads an existing Drawable into imageView through Glide, bound to rootView's lifecycle. Centre
 * crop and fade-in are on by default. The ColorScheme's dark steel blue colour shows while
 * loading, and a white colour drawable is loaded as the error request.
 */
inline fun GlideImageLoader(
    rootView: View,
    drawable: Drawable,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0)
) {

    // DiskCacheStrategy.RESOURCE caches the decoded, transformed result rather than the source
    // data, and CENTER_INSIDE downsampling keeps the whole image within the target size.
    Glide.with(rootView)
        .load(drawable)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .into(imageView)

}

/**
 * Same chain as the rootView loader above but with a transparent placeholder, so nothing shows
 * under the image while it loads.
 */
inline fun GlideImageLoaderT(
    rootView: View,
    drawable: Drawable,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0)
) {

    Glide.with(rootView)
        .load(drawable)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .placeholder(ColorDrawable(Color.TRANSPARENT))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .into(imageView)

}

/**
 * Glide.with(context) ties the request to the activity when the context is one, and otherwise to
 * the application lifecycle.
 */
inline fun GlideImageLoader(
    context: Context,
    drawable: Drawable,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0)
) {

    Glide.with(context)
        .load(drawable)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(context).load(ColorDrawable(Color.WHITE)))
        .into(imageView)
}

/**
 * Loads a drawable resource id instead of a Drawable object; the rest of the chain matches the
 * rootView loader.
 */
inline fun GlideImageLoaderByResourceID(
    rootView: View,
    drawable: Int,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0)
) {

    Glide.with(rootView)
        .load(drawable)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
            .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .into(imageView)
}

/**
 * A null string falls back to the swatch provider's Gradient.blue model, so a missing path still
 * loads an image instead of failing.
 */
inline fun GlideImageLoaderByResourceID(
    rootView: View,
    drawable: String?,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0)
) {

    Glide.with(rootView)
        .load(drawable ?: BrivilorSwatchProvider.Gradient.blue)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
            .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .into(imageView)
}

/**
 * Glide.with(fragment) pauses, resumes and clears the request with the fragment's lifecycle.
 */
inline fun GlideImageLoaderByResourceID(
    fragment: Fragment,
    drawable: Int,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0)
) {

    Glide.with(fragment)
        .load(drawable)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
            .error(Glide.with(fragment).load(ColorDrawable(Color.WHITE)))
        .into(imageView)
}

/**
 * Rounds only the right-hand corners, because GranularRoundedCorners takes top-left, top-right,
 * bottom-right and bottom-left in that order. Example: cornerRadius 24f gives (0, 24, 24, 0), or
 * (0, 24, 0, 0) when isStraight leaves the bottom-right square.
 */
inline fun GlideImageLoaderByResourceIDWithRoundedCorners(
    rootView: View,
    drawable: String?,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0),
    cornerRadius: Float,
    isStraight: Boolean = false,
) {

    Glide.with(rootView)
        .load(drawable ?: BrivilorSwatchProvider.Gradient.blue)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .transform(
            GranularRoundedCorners(
                0f,
                cornerRadius,
                if(isStraight) 0f else cornerRadius,
                0f,
            ),
        )
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .into(imageView)
}

/**
 * Same rounded-corner load, plus a listener that reports where the loaded drawable lands inside
 * imageView when fitted with its aspect ratio kept and centred.
 */
inline fun GlideImageLoaderByResourceIDWithRoundedCorners(
    rootView: View,
    drawable: String?,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0),
    cornerRadius: Float,
    isStraight: Boolean = false,
    crossinline drawableReady: (
        drawable: Drawable,
        imageView: ImageView,
        rawDrawableRect: RectF,
    ) -> Unit,
) {

    Glide.with(rootView)
        .load(drawable ?: BrivilorSwatchProvider.Gradient.blue)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .transform(
            GranularRoundedCorners(
                0f,
                cornerRadius,
                if (isStraight) 0f else cornerRadius,
                0f,
            ),
        )
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false lets Glide carry on with its normal failure handling, including
                // the white error request.
                return false
            }

            // Returning false at the end lets Glide still deliver the resource to imageView after
            // this callback has run.
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {

                // Pass the value to the callback
                val matrix = Matrix()
                val matrixDestination = RectF()
                val matrixDimensionsOfDrawable =
                    RectF(
                        0f,
                        0f,
                        resource!!.intrinsicWidth.toFloat(),
                        resource.intrinsicHeight.toFloat(),
                    )
                // The view's current width and height are used, so the rect depends on imageView
                // having been laid out by the time the resource is ready.
                val viewDimensions =
                    RectF(
                        0f,
                        0f,
                        imageView.width.toFloat(),
                        imageView.height.toFloat(),
                    )
                // CENTER scales by the smaller of the two ratios and centres the result. Example:
                // a 200×100 drawable in a 400×400 view gives scale min(2, 4) = 2, a 400×200 image
                // offset 100 down, so the rect is (0, 100, 400, 300). An empty source rect, such
                // as intrinsic sizes of -1, makes setRectToRect return false and the callback is
                // skipped.
                if (matrix.setRectToRect(
                        matrixDimensionsOfDrawable,
                        viewDimensions,
                        Matrix.ScaleToFit.CENTER,
                    )
                ) {
                    // mapRect writes the mapped drawable bounds into matrixDestination, which
                    // drawableReady receives as rawDrawableRect.
                    matrix.mapRect(matrixDestination, matrixDimensionsOfDrawable)

                    drawableReady(
                        resource,
                        imageView,
                        matrixDestination,
                    )
                }

                return false
            }
        })

        .into(imageView)
}

/**
 * Variant with optional blur and a 500 ms cross-fade. Its transformations come from a
 * RequestOptions built first and applied to the chain.
 */
inline fun GlideImageLoaderByResourceIDWithRoundedCorners(
    rootView: View,
    drawable: String?,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0),
    cornerRadius: Float,
    isStraight: Boolean = false,
    shouldBlur: Boolean = false,
    blurRadius: Int = 20,
    crossinline drawableReady: (
        drawable: Drawable,
        imageView: ImageView,
        rawDrawableRect: RectF,
    ) -> Unit,
) {

    val roundedCorners = GranularRoundedCorners(
        0f,
        cornerRadius,
        if (isStraight) 0f else cornerRadius,
        0f,
    )

    // Blur and rounded corners are applied together only when shouldBlur is true. Otherwise only
    // the rounded corners are applied.
    val requestOptions = if (shouldBlur) {

        // MultiTransformation runs in the listed order, so the blur (radius blurRadius, sampling
        // 1) is applied first and the corners are then cut on the blurred bitmap.
        RequestOptions()
            .transform(
                MultiTransformation(
                    BlurTransformation(blurRadius, 1),
                    roundedCorners,
                ),
            )
    } else {
        RequestOptions()
            .transform(roundedCorners)
    }

    Glide.with(rootView)
        .load(drawable ?: BrivilorSwatchProvider.Gradient.blue)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .placeholder(Builder.ColorScheme.brivilorDarkSteelBlue)
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .apply(requestOptions)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {

                // Pass the value to the callback
                val matrix = Matrix()
                val matrixDestination = RectF()
                val matrixDimensionsOfDrawable =
                    RectF(
                        0f,
                        0f,
                        resource!!.intrinsicWidth.toFloat(),
                        resource.intrinsicHeight.toFloat(),
                    )
                val viewDimensions =
                    RectF(
                        0f,
                        0f,
                        imageView.width.toFloat(),
                        imageView.height.toFloat(),
                    )
                // Same CENTER mapping as in the previous overload. The resource here has already
                // been blurred and rounded, so its intrinsic size is that of the final image.
                if (matrix.setRectToRect(
                        matrixDimensionsOfDrawable,
                        viewDimensions,
                        Matrix.ScaleToFit.CENTER,
                    )
                ) {
                    matrix.mapRect(matrixDestination, matrixDimensionsOfDrawable)

                    drawableReady(
                        resource,
                        imageView,
                        matrixDestination,
                    )
                }

                return false
            }
        })

        .into(imageView)
}

inline fun GlideImageLoaderByResourceID(
    context: Context,
    drawable: Int,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0)
) {

    Glide.with(context)
        .load(drawable)
        .hasCustomSize(hasCustomSize, imageView, size = size)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .shouldCentreCrop(shouldCentreCrop)
        .shouldAnimate(shouldAnimate)
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(context).load(ColorDrawable(Color.WHITE)))
        .into(imageView)
}

/* Function variants that cater for drawables loaded from a assets dir as opposed to a system resource id */
inline fun GlideImageLoaderByAssetPath(
    rootView: View,
    assetPath: String,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0),
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER,
    crossinline completion: (drawable: Drawable, imageView: ImageView) -> Unit,
) {

    // Loads an asset path string. The default CustomTarget asks Glide for the original image size,
    // so the image is not fitted to the view here, and the target does the display itself.
    Glide.with(rootView)
        .load(assetPath)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .into(object : CustomTarget<Drawable?>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable?>?,
            ) {
                // scaleType is set before the drawable, so the first draw already uses it.
                imageView.scaleType = scaleType
                imageView.setImageDrawable(resource)
                // completion runs after the drawable is on the view, so callers can read the
                // view's new content.
                completion(resource, imageView)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })

}

/*
    Colouring View Image Loader
   */
inline fun GlideImageLoaderByAssetPath(
    rootView: View,
    assetPath: String,
    imageView: DrawingView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0),
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER,
    crossinline completion: (drawable: Drawable, imageView: DrawingView) -> Unit,
) {

    // The drawable is not set on the DrawingView; completion gets it and decides how to show it.
    Glide.with(rootView)
        .load(assetPath)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .into(object : CustomTarget<Drawable?>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable?>?,
            ) {
                completion(resource, imageView)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })

}

/*
    Colouring View Image Loader
   */
inline fun GlideImageLoaderByAssetPathBitmap(
    rootView: View,
    assetPath: String,
    imageView: DrawingView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0),
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER,
    crossinline completion: (bitmap: Bitmap, imageView: DrawingView) -> Unit,
) {

    // asBitmap makes Glide decode to a Bitmap, which is handed to completion together with the
    // DrawingView.
    Glide.with(rootView)
        .asBitmap()
        .load(assetPath)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .into(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?,
            ) {
                completion(resource, imageView)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })

}

/**
 * Asset loader with two callbacks. drawableReady comes from the request listener with the fitted
 * rect, and completion comes from the target.
 */
inline fun GlideImageLoaderByAssetPathWithRequestListener(
    rootView: View,
    assetPath: String,
    imageView: ImageView,
    shouldCentreCrop: Boolean = true,
    shouldAnimate: Boolean = true,
    hasCustomSize: Boolean = false,
    size: Pair<Int, Int> = Pair(0, 0),
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER,
    crossinline drawableReady: (
        drawable: Drawable,
        imageView: ImageView,
        rawDrawableRect: RectF,
    ) -> Unit,
    crossinline completion: (drawable: Drawable, imageView: ImageView) -> Unit,
) {

    Glide.with(rootView)
        .load(assetPath)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .placeholder(ColorDrawable(Builder.ColorScheme.brivilorDarkSteelBlue))
        .error(Glide.with(rootView).load(ColorDrawable(Color.WHITE)))
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {

                // Pass the value to the callback
                val matrix = Matrix()
                val matrixDestination = RectF()
                val matrixDimensionsOfDrawable =
                    RectF(
                        0f,
                        0f,
                        resource!!.intrinsicWidth.toFloat(),
                        resource.intrinsicHeight.toFloat(),
                    )
                val viewDimensions =
                    RectF(
                        0f,
                        0f,
                        imageView.width.toFloat(),
                        imageView.height.toFloat(),
                    )
                // START keeps the aspect ratio and aligns to the top-left. Example: 200×100 in a
                // 400×400 view gives scale 2 and the rect (0, 0, 400, 200).
                if (matrix.setRectToRect(
                        matrixDimensionsOfDrawable,
                        viewDimensions,
                        Matrix.ScaleToFit.START,
                    )
                ) {
                    matrix.mapRect(matrixDestination, matrixDimensionsOfDrawable)

                    drawableReady(
                        resource,
                        imageView,
                        matrixDestination,
                    )
                }

                return false
            }
        })
        .into(object : CustomTarget<Drawable?>() {
            // Glide calls the request listener before the target, so when drawableReady runs it
            // comes before completion for the same resource. This target sets only the scale type;
            // putting the drawable on imageView is left to completion.
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable?>?,
            ) {
                imageView.scaleType = scaleType
                completion(resource, imageView)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })

}

/**
 * Cancels any pending Glide load for the view and releases its resource; a null view is ignored.
 */
fun GlideClear(view: View?) {

    view?.run {
        Glide.with(view).clear(view)
    }
}

/**
 * Converts dp values to pixels with the display density from globalContext. Example: at density
 * 2.0, width 15f becomes 30f, and the 0 defaults stay 0. The local vals shadow the parameters, so
 * from here on width and height are in pixels.
 */
fun adjustSize(
    width: Float = 0F,
    height: Float = 0F,
): Pair<Float, Float> {

    val resources = globalContext.resources

    val width =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            width,
            resources.displayMetrics,
        )
    val height =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            height,
            resources.displayMetrics,
        )

    return Pair(width, height)
}


/**
 * A curve function for dynamically rendering select borders etc of specifiable dimensions
 * The corner radius and stroke width passed in are in dp
 */
fun applyCurvedDrawable(
    view: View,
    cornerRadius: Float = 15f,
    backgroundColor: Int = 0,
    strokeColor: Int = android.graphics.Color.WHITE,
    strokeWidth: Float = 3f,
) {

    // The stroke width and radius arrive in dp and are converted here, and the stroke width is
    // truncated to whole pixels. Example: 3dp at density 2.625 is 7.875, stroked as 7 px.
    val gradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // The default backgroundColor 0 is a fully transparent colour int, so only the outline
        // shows.
        color = ColorStateList.valueOf(backgroundColor)
        setStroke(
            adjustSize(width = strokeWidth).first.toInt(),
            ColorStateList.valueOf(strokeColor)
        )
        setCornerRadius(adjustSize(width = cornerRadius).first)
    }

    // Replaces whatever background the view had before.
    view.background = gradientDrawable

}

/* Now we apply to the rb colour using tint list */

fun RadioButton.setRadioColour(themeColour: Int) {

    // Create a ColorStateList

    val colours = intArrayOf(
        themeColour,
        themeColour

    )

    // Every state is either enabled or not, so these two entries together give the button drawable
    // one colour in all states.
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_enabled)
    )
    /* Update */
    this.setCompoundDrawableTintList(ColorStateList(states, colours))

}

/**
 * Picks a dp size by tablet class and converts it to pixels. The checks run extra large, large,
 * then small, and the first match wins. A missing extra-large or small pair, and any device that
 * is not a tablet, uses largeTabletPair: on a small tablet with smallTabletPair null, (100f, 50f)
 * at density 2.0 gives (200f, 100f).
 */
fun adjustSizeForTablets(
    extraLargeTabletPair: Pair<Float, Float>? = null,
    largeTabletPair: Pair<Float, Float>,
    smallTabletPair: Pair<Float, Float>? = null,
): Pair<Float, Float> {

    val pairValues: Pair<Float, Float>

    if (Builder.Device.isExtraLargeScreenTablet()) {
        pairValues = extraLargeTabletPair?.run {
            adjustSize(
                width = extraLargeTabletPair.first,
                height = extraLargeTabletPair.second
            )
        } ?: kotlin.run {
            adjustSize(width = largeTabletPair.first, height = largeTabletPair.second)
        }
    } else if (Builder.Device.isLargeScreenTablet()) {
        pairValues =
            adjustSize(width = largeTabletPair.first, height = largeTabletPair.second)

    } else if (Builder.Device.isSmallScreenTablet()) {
        pairValues = smallTabletPair?.run {
            adjustSize(
                width = smallTabletPair.first, height = smallTabletPair.second
            )
        } ?: kotlin.run {
            adjustSize(width = largeTabletPair.first, height = largeTabletPair.second)
        }
    } else {
        pairValues =
            adjustSize(width = largeTabletPair.first, height = largeTabletPair.second)
    }

    return pairValues
}

/*
    Same as above but returns the values as passed in on tablets;
    only the fallback for other devices is converted with adjustSize
 */
fun adjustSizeForTabletsNoAdjustSize(
    extraLargeTabletPair: Pair<Float, Float>? = null,
    largeTabletPair: Pair<Float, Float>,
    smallTabletPair: Pair<Float, Float>? = null,
): Pair<Float, Float> {

    val pairValues: Pair<Float, Float>

    // Example at density 2.0 with largeTabletPair (100f, 50f): a large tablet gets (100f, 50f)
    // back, while a non-tablet device gets (200f, 100f).
    if (Builder.Device.isExtraLargeScreenTablet()) {
        pairValues = extraLargeTabletPair?.run {
            Pair(
                first = extraLargeTabletPair.first,
                second = extraLargeTabletPair.second
            )
        } ?: kotlin.run {
            Pair(first = largeTabletPair.first, second = largeTabletPair.second)
        }
    } else if (Builder.Device.isLargeScreenTablet()) {
        pairValues =
            Pair(first = largeTabletPair.first, second = largeTabletPair.second)

    } else if (Builder.Device.isSmallScreenTablet()) {
        pairValues = smallTabletPair?.run {
            Pair(
                first = smallTabletPair.first, second = smallTabletPair.second
            )
        } ?: kotlin.run {
            Pair(first = largeTabletPair.first, second = largeTabletPair.second)
        }
    } else {
        pairValues =
            adjustSize(width = largeTabletPair.first, height = largeTabletPair.second)
    }

    return pairValues
}

/**
 * Navigation is skipped silently when another destination is already current, such as after a
 * repeated tap. A destination that is not a FragmentNavigator.Destination, such as a dialog, makes
 * the cast yield null and also blocks navigation.
 */
fun Fragment.safeNavigate(
    id: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null
) {

    // findNavController throws IllegalStateException when the fragment is not hosted by a
    // navigation host.
    val navigationController = findNavController()

    // Here we validate the current destination. If its the current fragment we're in,
    // then we can navigate, otherwise we cannot.
    if ((navigationController.currentDestination as? FragmentNavigator.Destination)
            ?.className == this.javaClass.name
    ) {
        // The check compares class names, so two destinations backed by the same fragment class
        // both pass it.
        navigationController.navigate(id, args, navOptions)
    }

}

fun Fragment.safeNavigate(
    directions: NavDirections,
    args: Bundle? = null,
    navOptions: NavOptions? = null
) {

    val navigationController = findNavController()

    // Here we validate the current destination. If its the current fragment we're in,
    // then we can navigate, otherwise we cannot.
    if ((navigationController.currentDestination as? FragmentNavigator.Destination)
            ?.className == this.javaClass.name
    ) {
        // Navigates with the directions object's own action id and arguments.
        navigationController.navigate(directions)
    }

}
