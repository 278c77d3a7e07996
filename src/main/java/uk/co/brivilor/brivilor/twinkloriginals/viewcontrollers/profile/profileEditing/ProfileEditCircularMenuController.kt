/*
 * Shows a full-screen, transparent dialog that lets the user pick one item and reports the chosen
 * index through a callback. The item is either an avatar from a grid or a theme colour or age from
 * a radial menu. onCreateView inflates the binding and creates the avatar adapter. setup() then
 * reads the configuration's picker type to style the header, the buttons and the background, and
 * builds either the grid or a CircleMenuView added to the root layout. Grid clicks and menu button
 * animations write the index into the view model's selectedIndex, then close() dismisses the
 * dialog, notifies any attached Dialoglistener and passes that index to dismissAction.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileEditing

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import eightbitlab.com.blurview.BlurView
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorHeaderBlue
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ProfileEditCircularMenuControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.thirdpartylibraries.circlemenu.CircleMenuView
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.Dialoglistener
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar.Avatar
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

/**
 * dismissAction receives the view model's selectedIndex when the dialog closes, and configuration
 * decides which picker setup() builds; both arrive through the constructor rather than fragment
 * arguments.
 */
class ProfileEditCircularMenuController(
    var dismissAction: (index: Int) -> Unit,
    var configuration: CircleMenuConfiguration
) : DialogFragment(),
    GenericSelectionAdapter.OnItemClickListener {
    companion object {
        const val TAG = "ProfileEditCircularMenuController"

        /**
         * Calls the constructor directly with the same two values and adds nothing.
         */
        fun instanciate(
            dismissAction: (index: Int) -> Unit,
            configuration: CircleMenuConfiguration
        ) =
            ProfileEditCircularMenuController(dismissAction, configuration)
    }

    /**
     * Assigned in onCreateView before setup() reads it, so setup() must not run earlier.
     */
    private lateinit var binding: ProfileEditCircularMenuControllerBinding
    /**
     * Holds selectedIndex, the isShowingDialog flag that drives the blur, and getRowItems for the
     * grid's column count.
     */
    private val viewModel: ProfileEditCircularMenuViewModel by viewModels()
    /**
     * Set only when the host context implements Dialoglistener, and cleared again in onDetach.
     */
    private var listener: Dialoglistener? = null
    /**
     * Stays null for the avatar picker, because only the colour and age branches of setup() create
     * a menu.
     */
    private var circleMenu: CircleMenuView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the dialog window from taking input focus; the dialog already exists here because
        // onCreateDialog runs before onCreateView.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        binding = ProfileEditCircularMenuControllerBinding.inflate(inflater)
        // Must be created before setup(), which attaches this adapter to the grid for the avatar
        // picker.
        avatarAdapter = GenericSelectionAdapter(Avatar::class.java, this)
        setup()
        // Observes with viewLifecycleOwner, so the blur observer is removed when the view is
        // destroyed rather than when the fragment is.
        setupBlur(binding.blurView, binding.root as ViewGroup, viewModel.isShowingDialog, viewLifecycleOwner)
        return binding.root
    }

    /**
     * Attaches the blur to the root view and starts with blur off, then switches it on or off each
     * time isShowingDialog changes; any exception is swallowed, leaving the dialog without blur.
     */
    fun setupBlur(blurView: BlurView, rootView: ViewGroup, isShowingDialog: MutableLiveData<Boolean>, lifecycleOwner: LifecycleOwner) {
        try {
            blurView.setupWith(rootView)
            blurView.setBlurEnabled(false)
            isShowingDialog.observe(lifecycleOwner) { isShowing ->
                toggleBlur(blurView, isShowing)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Switches blur and its automatic redraw together, so a disabled blur also stops updating;
     * enabled defaults to true.
     */
    fun toggleBlur(blurView: BlurView, enabled: Boolean = true) {
        try {
            blurView.setBlurEnabled(enabled)
            blurView.setBlurAutoUpdate(enabled)
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window is available, so that the window has no
        // background of its own and fills the screen in both directions.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Dialoglistener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps this fragment instance across configuration changes, which preserves the
        // constructor-supplied callback and configuration.
        retainInstance = true
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun close() {
        println("Close")
        dismissDialog()
    }

    /**
     * Dismisses first, then notifies the listener, then hands the current selectedIndex to
     * dismissAction; for the close and back buttons that index is whatever the view model already
     * holds.
     */
    fun dismissDialog() {
        dismiss()
        listener?.onDialogDismissed()
        dismissAction(viewModel.selectedIndex)
    }

    private lateinit var avatarAdapter: GenericSelectionAdapter<Avatar>

    private fun setup() {

        // The avatar picker gets a blue background, a visible header and back button and a hidden
        // close button; every other picker type is transparent and shows only the close button.
        binding.rootConstraintLayout.background =
            if (configuration.pickerType == ProfileEditController.PickerType.avatar) {
                ColorDrawable(Builder.ColorScheme.brivilorHeaderBlue)
            } else {
                ColorDrawable(Color.TRANSPARENT)
            }

        binding.headerTextView.visibility =
            if (configuration.pickerType == ProfileEditController.PickerType.avatar) {
                VISIBLE
            } else {
                INVISIBLE
            }

        binding.backButton.visibility =
            if (configuration.pickerType == ProfileEditController.PickerType.avatar) {
                VISIBLE
            } else {
                INVISIBLE
            }

        binding.closeButton.visibility =
            if (configuration.pickerType == ProfileEditController.PickerType.avatar) {
                INVISIBLE
            } else {
                VISIBLE
            }

        if (configuration.pickerType == ProfileEditController.PickerType.avatar) {
            binding.recyclerView.apply {
                background = BrivilorSwatchProvider.Gradient.blue
                // The column count comes from viewModel.getRowItems().
                layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())
                adapter = avatarAdapter
                visibility = VISIBLE
            }
            // displayables must hold Avatar items for this picker type; the cast does not check
            // element types because generics are erased.
            avatarAdapter.submitList(configuration.displayables as MutableList<Avatar>)
        } else if (configuration.pickerType == ProfileEditController.PickerType.color) {

            // A colour menu gets icons and colours but no text labels, hence the null last
            // argument.
            circleMenu = CircleMenuView(
                requireContext(),
                configuration.icons,
                configuration.colours,
                CircleMenuView.CircleMenuType.colour,
                null
            )

            circleMenu?.apply {
                // Shows the current colour on the central button before the menu opens.
                mMenuButton.setBackgroundColor(configuration.currentColour)
                layoutParams =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                        .apply {
                            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            // These four parent constraints centre the menu in the root
                            // ConstraintLayout.
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        }
            }

            binding.rootConstraintLayout.addView(circleMenu)

            // The shared listener records the tapped index and closes the dialog when the button
            // animation ends.
            circleMenu?.setEventListener(circleMenuListener)

            circleMenu?.headerTextView?.text = "Theme Colour"

        } else if (configuration.pickerType == ProfileEditController.PickerType.ages) {

            // For ages, displayables become the menu's labels; the cast requires an ArrayList at
            // runtime, otherwise a ClassCastException is thrown.
            circleMenu = CircleMenuView(
                requireContext(),
                configuration.icons,
                configuration.colours,
                CircleMenuView.CircleMenuType.age,
                configuration.displayables as ArrayList<String>
            )

            circleMenu?.apply {
                layoutParams =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                        .apply {
                            width = ConstraintLayout.LayoutParams.PARENT_ID
                            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        }
            }
            binding.rootConstraintLayout.addView(circleMenu)
            circleMenu?.setEventListener(circleMenuListener)
            circleMenu?.headerTextView?.setText("Select Age")
        }

        // Both buttons close the dialog in the same way; setup() makes only one of them visible
        // for any given picker type.
        binding.closeButton.setOnClickListener {
            close()
        }

        binding.backButton.setOnClickListener {
            close()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Open the circle menu shortly after the view appears
        val menuButton = circleMenu?.mMenuButton
        // For the avatar picker circleMenu is null, so no click is posted; otherwise the menu
        // button is clicked 500 milliseconds later.
        menuButton?.postDelayed({
            menuButton.performClick()
        }, 500)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        println("onDismiss")
    }

    /**
     * Only Avatar values are handled, and the avatar's indexIdentifier becomes the selection
     * rather than the adapter position; any other value leaves the dialog open.
     */
    override fun <T : Any?> onItemClick(binding: ViewBinding, value: T, position: Int) {
        when(value) {
            is Avatar -> {
                viewModel.selectedIndex = value.indexIdentifier
                close()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * displayables has no default and must always be supplied; pickerType defaults to avatar and
     * currentColour to 0.
     */
    data class CircleMenuConfiguration(
        var colours: List<Int> = ArrayList(),
        var icons: List<Int> = ArrayList(),
        var displayables: List<Any>,
        var pickerType: ProfileEditController.PickerType = ProfileEditController.PickerType.avatar,
        var distance: Float = 100f,
        var currentColour: Int = 0,
    )

    /**
     * The open and close animation callbacks only log; only the two button-click callbacks change
     * state.
     */
    private val circleMenuListener: CircleMenuView.EventListener = object : CircleMenuView.EventListener() {

        override fun onMenuOpenAnimationStart(view: CircleMenuView) {
            Log.d("D", "onMenuOpenAnimationStart")
        }

        override fun onMenuOpenAnimationEnd(view: CircleMenuView) {
            Log.d("D", "onMenuOpenAnimationEnd")
        }

        override fun onMenuCloseAnimationStart(view: CircleMenuView) {
            Log.d("D", "onMenuCloseAnimationStart")
        }

        override fun onMenuCloseAnimationEnd(view: CircleMenuView) {
            Log.d("D", "onMenuCloseAnimationEnd")
        }

        override fun onButtonClickAnimationStart(view: CircleMenuView, index: Int) {
            Log.d("D", "onButtonClickAnimationStart| index: $index")
            // Records the tapped index as soon as the click animation begins.
            viewModel.selectedIndex = index
        }

        override fun onButtonClickAnimationEnd(view: CircleMenuView, index: Int) {
            Log.d("D", "onButtonClickAnimationEnd| index: $index")
            // Sets the index again and then closes, so dismissAction receives the tapped index;
            // for example, tapping the third button passes 2 if the menu numbers its buttons from
            // zero.
            viewModel.selectedIndex = index
            close()
        }

    }

}
