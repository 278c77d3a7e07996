/*
 * Gives Hilt-injected fragments a shared base that, after view creation, applies the gradient when
 * shouldAddGradient is true and records the class name in Config.currentFragment. A standard
 * connectivity alert is shown through AlertShowable only when isDialogSafe passes, and the root
 * view stays blurred while the alert is up. Several blur helpers bind a BlurView or a plain view
 * to a LiveData flag, so the blur follows whether a dialog is showing. processCompletion resolves
 * the child id and book from MainActivityViewModel and navigates to the activity completion
 * destination with them.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import eightbitlab.com.blurview.BlurView
import uk.co.brivilor.brivilor.twinkloriginals.MainActivityViewModel
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertShowable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.ActivityCompletionType
import uk.co.brivilor.brivilor.twinkloriginals.views.applyBlur
import uk.co.brivilor.brivilor.twinkloriginals.views.removeBlur
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate

/**
 * Extend from this class to make a fragment.
 */

@AndroidEntryPoint(Fragment::class)
open class BaseViewController : Hilt_BaseViewController(), AlertShowable {

    /**
     * This comes from AlertShowable. The connectivity alert's completion clears it through
     * nullifyAlertController.
     */
    override var alertController: AlertController? = null

    var shouldAddGradient = true

    /**
     * This is public and mutable, so a subclass can replace it before it navigates.
     */
    var navOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in)
        .setExitAnim(R.anim.slide_in)
        .setPopEnterAnim(R.anim.slide_in)
        .setPopExitAnim(R.anim.slide_in)
        .build()

    /**
     * This reads the shared LiveData's current value at call time rather than observing changes.
     */
    val isConnectedToInternet: Boolean
        get() = Config.hasInternetConnection.value!!

    private fun init() {
        if (shouldAddGradient)
            addGradient()
        logFragmentName()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * This function shows a standard connectivity alert
     * and handles the actions for it (going back/staying)
     *
     * @param message the string to show as an alert
     * @param rootView the view to blur behind the alert
     */
    fun showConnectivityAlert(
        rootView: View, message: String = " Please make sure you are connected to the internet to download this book.",
        shouldDismiss: Boolean) {
        // When the guard fails, neither the blur nor the alert is shown, so the root is never left
        // blurred without an alert on top.
        if (isDialogSafe(parentFragmentManager)) {
            applyBlur(requireContext(), rootView, radius = 3) { }
            showAlert(
                parentManager = parentFragmentManager,
                message = message,
                leftButtonConfiguration = AlertController.AlertButtonConfiguration(
                    "Dismiss",
                    -1,
                    Builder.ColorScheme.midSeaGreen
                ),
                completion = { action ->
                    when (action) {
                        // Either button clears the alert controller. When shouldDismiss is set, it
                        // also pops this fragment off the back stack. Any other action leaves both
                        // as they are.
                        AlertController.Action.left,
                        AlertController.Action.right -> {
                            this.nullifyAlertController()
                            if (shouldDismiss) {
                                findNavController().popBackStack()
                            }
                        }
                        else -> { }
                    }
                    removeBlur(rootView)
                }
            )
        }
    }

    private fun logFragmentName() {
        val fragmentName = this::class.java.simpleName
        Config.currentFragment = fragmentName
        Log.d("FragmentName", "Current Fragment: $fragmentName")
    }

    /**
     * Checks whether it is currently safe to show a dialog with the given fragment manager
     */
    fun isDialogSafe(uFragmentManager: FragmentManager): Boolean {
        // Any exception thrown while checking the fragment's state counts as unsafe.
        return try {
            if (isAdded && !isRemoving) {
                if (activity == null) return false
                if (activity?.isFinishing == true) return false
                // After state is saved, a dialog transaction would be committed too late and
                // FragmentManager would reject it.
                if (uFragmentManager.isStateSaved) return false
                true
            } else false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null activity makes isFinishing == false false, so completion is skipped. Nothing is
     * returned, so the caller cannot tell whether completion ran.
     */
    fun isDialogSafe(uFragmentManager: FragmentManager, completion: () -> Unit) {
        try {
            if (isAdded && !isRemoving) {
                if (activity?.isFinishing == false && uFragmentManager.isStateSaved == false) {
                    completion.invoke()
                }
            }
        } catch (e: Exception) {
        }
    }

    /*
    Use this method to add the blue gradient to your fragment.
    */
    fun addGradient() {
        view?.background = BrivilorSwatchProvider.Gradient.blue
    }

    fun setGradient(gradientDrawable: GradientDrawable) {
        view?.background = gradientDrawable
    }

    fun removeGradient() {
        // Resource id 0 clears the whole background, so this removes the gradient as well as
        // anything setGradient set.
        view?.setBackgroundResource(0)
    }

    /**
     * Applies or removes a blur on the given view whenever isShowingDialog changes.
     */
    fun setupBlurry(
        context: Context,
        blurView: View,
        sampling: Int = 3,
        isShowingDialog: MutableLiveData<Boolean>,
        lifecycleOwner: LifecycleOwner
    ) {
        try {
            // Each true re-applies the blur with sampling passed as the third argument to
            // applyBlur, and each false removes it. The observer lives as long as lifecycleOwner.
            isShowingDialog.observe(lifecycleOwner) {
                when (it) {
                    true -> applyBlur(context, blurView, sampling) {

                    }
                    false -> removeBlur(blurView)
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * With four arguments, Kotlin picks this overload over the one with a radius parameter because
     * it needs no defaults. That means toggleBlur gets its default radius of 4f.
     */
    fun setupBlur(
        blurView: BlurView,
        rootView: ViewGroup,
        isShowingDialog: MutableLiveData<Boolean>,
        lifecycleOwner: LifecycleOwner
    ) {
        try {
            blurView.setupWith(rootView)
            blurView.setBlurEnabled(false)
            isShowingDialog.observe(lifecycleOwner) {
                // Prints each emitted value to standard output.
                println("Toggle blur called with arg: $it")
                toggleBlur(blurView, it)
            }
        } catch (e: Exception) {

        }
    }

    fun setupBlur(
        blurView: BlurView,
        rootView: ViewGroup,
        isShowingDialog: MutableLiveData<Boolean>,
        lifecycleOwner: LifecycleOwner,
        radius: Float = 4f
    ) {
        try {
            blurView.setupWith(rootView)
            blurView.setBlurEnabled(false)
            isShowingDialog.observe(lifecycleOwner) {
                toggleBlur(blurView, it, radius)
            }
        } catch (e: Exception) {

        }
    }

    fun setupBlurCompletion(
        blurView: BlurView,
        rootView: ViewGroup,
        isShowingDialog: MutableLiveData<Boolean>,
        lifecycleOwner: LifecycleOwner,
        completion: (Boolean) -> Unit
    ) {
        try {
            blurView.setupWith(rootView)
            blurView.setBlurEnabled(false)
            isShowingDialog.observe(lifecycleOwner) {
                toggleBlur(blurView, it)
                // This runs after toggleBlur with the same value, so the caller sees the blur
                // state already applied.
                completion.invoke(it)
            }
        } catch (e: Exception) {

        }
    }

    fun toggleBlur(blurView: BlurView, enabled: Boolean = true, radius: Float = 4f) {
        // INVISIBLE keeps the view's layout space, so hiding the blur does not move nearby views.
        val visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        try {
            blurView.visibility = visibility
            // The radius is set before the blur is enabled, so the first blurred frame already
            // uses it.
            blurView.setBlurRadius(radius)
            blurView.setBlurEnabled(enabled)
            blurView.setBlurAutoUpdate(enabled)
        } catch (e: Exception) {

        }
    }

    fun processCompletion(
        viewModel: MainActivityViewModel,
        activityCompletionType: ActivityCompletionType,
        originalsBookParser: OriginalsBookParser? = null,
        passedChildManagedObjectID: String? = null
    ) {
        // The view model's child id wins. The passed id is used, and stored back into the view
        // model, only when the view model has none. For example, with the view model holding null
        // and "abc" passed, both the view model and the bundle get "abc". With the view model
        // holding "x", the bundle gets "x" and "abc" is ignored.
        val childID = viewModel.childManagedObjectID
        // The first non-null wins: the view model's current book, then the root navigation
        // controller's book, then the parameter.
        val currentBook: OriginalsBookParser? = viewModel.currentBook
            ?: viewModel.rootNavigationController?.book ?: originalsBookParser
        println("passedChildManagedObjectID: $passedChildManagedObjectID")
        val currentChildID = currentBook ?: viewModel.currentBook
        val passedChildID = if (childID == null && passedChildManagedObjectID != null) {
            viewModel.childManagedObjectID = passedChildManagedObjectID
            passedChildManagedObjectID
        } else childID
        val arguments = bundleOf(
            "childID" to passedChildID,
            "book" to currentChildID,
            "activityCompletionType" to activityCompletionType
        )
        // Navigates to the activity completion destination with the child id, book and completion
        // type in the bundle.
        safeNavigate(
            id = R.id.activityCompletionController,
            args = arguments
        )
    }

}
