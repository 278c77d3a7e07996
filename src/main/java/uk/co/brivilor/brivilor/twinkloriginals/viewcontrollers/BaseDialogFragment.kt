/*
 * Gives dialog fragments a shared base that, once the view exists, paints the blue gradient when
 * shouldAddGradient is set and stores the concrete class name in Config.currentFragment. Its blur
 * helpers tie a BlurView to a LiveData flag. setupBlur binds the view to a root and starts with
 * the blur off, and from then on each value the flag emits is passed to toggleBlur. The
 * constructor used decides whether a layout id reaches DialogFragment.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import eightbitlab.com.blurview.BlurView
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config

/**
 * Extend from this class to make a dialog fragment.
 */

open class BaseDialogFragment : DialogFragment {
    /**
     * This is checked only once per view creation, inside init, so changing it after onViewCreated
     * neither adds nor removes the gradient.
     */
    var shouldAddGradient = true

    constructor(shouldAddGradient: Boolean = true) {
        this.shouldAddGradient = shouldAddGradient
    }

    // Use this constructor if you want to manually pass resource id
    constructor(layoutID: Int, shouldAddGradient: Boolean = true) : super(layoutID) {
        this.shouldAddGradient = shouldAddGradient
    }

    private fun init() {
        if (shouldAddGradient)
            addGradient()
        logFragmentName()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs after super so that view is already set when addGradient writes its
        // background.
        init()
    }

    private fun logFragmentName() {
        // This uses the runtime class, so a subclass logs and stores its own simple name, not
        // BaseDialogFragment.
        val fragmentName = this::class.java.simpleName
        Config.currentFragment = fragmentName
        Log.d("FragmentName", "Current Fragment: $fragmentName")
    }

    /*
Use this method to add the blue gradient to your fragment.
*/
    fun addGradient() {
        // If the view is not created yet, or is already destroyed, view is null and nothing
        // changes.
        view?.background = BrivilorSwatchProvider.Gradient.blue
    }

    // Attaches the blur view to rootView and toggles the blur whenever isShowingDialog changes.
    fun setupBlur(
        blurView: BlurView,
        rootView: ViewGroup,
        isShowingDialog: MutableLiveData<Boolean>,
        lifecycleOwner: LifecycleOwner
    ) {
        try {
            blurView.setupWith(rootView)
            // The blur starts off, so it appears only once the flag emits true. LiveData hands the
            // current value to a new observer once the owner is active.
            blurView.setBlurEnabled(false)
            // LiveData removes this observer when lifecycleOwner is destroyed.
            isShowingDialog.observe(lifecycleOwner) {
                toggleBlur(blurView, it)
            }
        } catch (e: Exception) {

        }
    }

    fun toggleBlur(blurView: BlurView, enabled: Boolean = true) {
        // On true, both the blur and auto-update are switched on so the blur follows changes in
        // the root. On false, both are switched off.
        when (enabled) {
            true -> {
                try {
                    blurView.setBlurEnabled(true)
                    blurView.setBlurAutoUpdate(true)
                } catch (e: Exception) {

                }
            }
            false -> {
                try {
                    blurView.setBlurEnabled(false)
                    blurView.setBlurAutoUpdate(false)
                } catch (e: Exception) {

                }
            }
        }
    }

}
