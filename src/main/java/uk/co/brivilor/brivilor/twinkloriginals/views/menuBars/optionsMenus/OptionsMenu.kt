/*
 * Shows a full-screen dialog with a transparent background where the user picks one book language
 * from a horizontal list, and passes the choice to a completion callback set by the caller. The
 * companion factory stores every setting in the fragment arguments, and onCreate reads them back.
 * onCreateView then inflates the layout and runs configure, which builds the list adapter and the
 * optional left and right capsule buttons. Callbacks set on the fragment are copied into the view
 * model in onViewCreated. The close button, both capsule buttons and an item tap all close the
 * menu through dismissPopUp.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Space
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.avatarURL
import uk.co.brivilor.brivilor.twinkloriginals.databinding.OptionsCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.OptionsMenuControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoader
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

class OptionsMenu: DialogFragment(),
    GenericSelectionAdapter.OnItemClickListener {

    companion object {
        const val TAG = "OptionsMenu"

        /**
         * Puts each setting into the arguments bundle so the values survive when the fragment is
         * re-created. The enum is stored by its name and read back with valueOf. completion and
         * dismissAction are not in the bundle, so they must be set on the returned instance.
         */
        fun instantiate(
            optionsType: OptionsType,
            menuTitle: String,
            subMessage: String? = null,
            menuImage: Int,
            menuImageColor: Int = Color.WHITE,
            leftButtonConfiguration: AlertController.AlertButtonConfiguration? = null,
            rightButtonConfiguration: AlertController.AlertButtonConfiguration? = null,
            hidesCloseButton: Boolean = false
        ): OptionsMenu {
            val menu = OptionsMenu()
            menu.arguments = Bundle().apply {
                this.putString("optionsType", optionsType.name)
                this.putString("menuTitle", menuTitle)
                this.putString("subMessage", subMessage)
                this.putInt("menuImage", menuImage)
                this.putInt("menuImageColor", menuImageColor)
                this.putParcelable("leftButtonConfiguration", leftButtonConfiguration)
                this.putParcelable("rightButtonConfiguration", rightButtonConfiguration)
                this.putBoolean("hidesCloseButton", hidesCloseButton)
            }
            return menu
        }
    }

    /**
     * Set only in onCreate and only when arguments exist. configure checks menuTitle with
     * isInitialized for that reason.
     */
    lateinit var optionsType: OptionsType
    lateinit var menuTitle: String
    var subMessage: String? = null
        set(value) {
            field = value
        }
    /**
     * Filled in onCreate from optionsType. For regionSelection it holds every BookLanguage entry
     * in declaration order.
     */
    private var selectables: List<DropDownMenuFoundable> = mutableListOf()

    /**
     * This default stays only when there are no arguments. Otherwise getInt replaces it, and
     * getInt gives 0 if the key is missing.
     */
    private var menuImage = R.drawable.profileavatar31
    private var menuImageColor = Color.WHITE
    var leftButtonConfiguration: AlertController.AlertButtonConfiguration? = null
        set(value) {
            field = value
        }
    var rightButtonConfiguration: AlertController.AlertButtonConfiguration? = null
        set(value) {
            field = value
        }

    var hidesCloseButton = false

    /**
     * Each use of these callbacks is guarded by isInitialized, so an unset callback is skipped
     * instead of throwing.
     */
    lateinit var completion: OptionsMenuCompletion
    lateinit var dismissAction: OptionsMenuDismiss

    private lateinit var languageAdapter: GenericSelectionAdapter<BookLanguage>
    val viewModel by viewModels<OptionsMenuViewModel>()

    /**
     * The dialog window exists by onStart. Clearing its background lets the inflated layout draw
     * its own backdrop, and MATCH_PARENT on both axes makes the dialog full screen.
     */
    override fun onStart() {
        super.onStart()

        dialog?.run {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { arguments ->
            optionsType = OptionsType.valueOf(arguments.getString("optionsType", OptionsType.regionSelection.name))
            // This must come after optionsType is assigned on the line above.
            selectables = retrieveSelectablesFromType(this.optionsType)
            menuTitle = arguments.getString("menuTitle", "")
            menuImage = arguments.getInt("menuImage")
            menuImageColor = arguments.getInt("menuImageColor", Color.WHITE)
            subMessage = arguments.getString("subMessage", null)
            leftButtonConfiguration = arguments.getParcelable("leftButtonConfiguration")
            rightButtonConfiguration = arguments.getParcelable("rightButtonConfiguration")
            hidesCloseButton = arguments.getBoolean("hidesCloseButton", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // The binding must be assigned before configure, because configure, setupAdapter and
        // configureButtons all read it.
        optionsMenuControllerBinding = OptionsMenuControllerBinding.inflate(inflater)

        configure()

        return optionsMenuControllerBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        retainInstance = true

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The capsule button handlers call viewModel.completion, while onItemClick calls the
        // fragment's own completion field.
        if (::completion.isInitialized) {
            viewModel.completion = completion
        }

        if (::dismissAction.isInitialized) {
            viewModel.dismissAction = dismissAction
        }

        // Hiding runs after configure, which already attached the close button's click listener.
        if (this.hidesCloseButton) {
            optionsMenuControllerBinding.closeButton.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // With a retained instance, removing the dismiss listener first stops the dialog's
        // teardown during re-creation from dismissing the fragment.
        if (dialog != null && retainInstance) dialog?.setOnDismissListener(null)
        super.onDestroyView()

    }

    /**
     * The when must cover every OptionsType, so adding an enum constant needs a new branch here
     * before the code compiles.
     */
    private fun <T> retrieveSelectablesFromType(optionsType: OptionsType): List<T> {
        return when(optionsType) {
            OptionsType.regionSelection -> {
                BookLanguage.entries.toMutableList() as MutableList<T>
            }
        }
    }

    private fun configure() {
        // The colour fills the header behind the image, which is loaded from the URL that
        // avatarURL builds from menuImage.
        optionsMenuControllerBinding.headerImageView.background = ColorDrawable(this.menuImageColor)
        GlideImageLoader(
            optionsMenuControllerBinding.root,
            Builder.avatarURL(this.menuImage),
            optionsMenuControllerBinding.headerImageView
        )

        if (this::menuTitle.isInitialized) {
            optionsMenuControllerBinding.headerTextView.text = this.menuTitle
        }

        optionsMenuControllerBinding.closeButton.setOnClickListener {
            dismissPopUp()
        }

        // The adapter must exist before setupAdapter attaches it. Passing this fragment as the
        // listener routes row taps to onItemClick.
        languageAdapter = GenericSelectionAdapter(BookLanguage::class.java, this )
        setupAdapter()
        languageAdapter.configure = { optionsMenuCellBinding: ViewBinding, regionValue: Any ->
            val cellBinding = (optionsMenuCellBinding as OptionsCellBinding) as OptionsCellBinding
            // TODO X: bring the flag to create and set the cell image
        }
        languageAdapter.submitList(this@OptionsMenu.selectables as MutableList<BookLanguage>)
        configureButtons()
    }

    private fun setupAdapter() {
        optionsMenuControllerBinding.optionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = languageAdapter
        }
    }

    private fun configureButtons() {
        // Local copies let the nullable mutable properties smart-cast to non-null inside the if
        // blocks.
        val leftButtonConfiguration = this.leftButtonConfiguration
        val rightButtonConfiguration = this.rightButtonConfiguration

        if (leftButtonConfiguration != null) {
            leftButton = Builder.buildCapsuleButton(
                context = requireContext(),
                color = leftButtonConfiguration.backgroundColor,
                text = leftButtonConfiguration.text,
                textColor = leftButtonConfiguration.textColor
            ) { button, _ ->

                button.setOnClickListener {
                    // The press records the left action. It calls the completion only if an item
                    // was selected earlier, so with no selection the menu just closes.
                    viewModel.action = AlertController.Action.left
                    viewModel.selectedMenuItem?.let { selectedItem ->
                        viewModel.completion?.completion?.let { it(selectedItem, viewModel.action) }
                    }
                    dismissPopUp()
                }
            }

            optionsMenuControllerBinding.buttonsContainer.addView(leftButton)
        }

        if (rightButtonConfiguration != null) {
            // Space placed before the right button.
            val space = Space(requireContext())
            // The spacer is added only with a right button and always just before it, with a
            // minimum width of 50 pixels. With both buttons present it separates them.
            space.minimumWidth = 50

            optionsMenuControllerBinding.buttonsContainer.addView(space)

            rightButton = Builder.buildCapsuleButton(
                context = requireContext(),
                color = rightButtonConfiguration.backgroundColor,
                text = rightButtonConfiguration.text,
                textColor = rightButtonConfiguration.textColor
            ) { button, _ ->
                button.setOnClickListener {
                    // This mirrors the left button but records the right action.
                    viewModel.action = AlertController.Action.right
                    viewModel.selectedMenuItem?.let { selectedItem ->
                        viewModel.completion?.completion?.let { it(selectedItem, viewModel.action) }
                    }
                    dismissPopUp()
                }
            }

            optionsMenuControllerBinding.buttonsContainer.addView(rightButton)
        }
    }

    /**
     * The external dismiss hook runs before dismiss(), while the fragment is still attached.
     */
    private fun dismissPopUp() {
        // Allows external to hook OnDismiss events.
        if (this::dismissAction.isInitialized) {
            this.dismissAction.dismissAction()
        }
        this.dismiss()
    }

    /**
     * The value is cast to BookLanguage, the only element type submitted to the adapter. The
     * completion receives the view model's current action, which only the capsule buttons in this
     * file set.
     */
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        viewModel.selectedMenuItem = value as BookLanguage

        // Run completion block.
        if (::completion.isInitialized) viewModel.selectedMenuItem?.let { completion.completion(it, viewModel.action) }

        // When clicking on an option in the menu it will automatically close the pop up.
        dismissPopUp()
    }

    /**
     * Assigned only in configureButtons, and each one stays null when its configuration is absent.
     */
    private var leftButton: MaterialButton? = null
    private var rightButton: MaterialButton? = null

    private lateinit var optionsMenuControllerBinding: OptionsMenuControllerBinding
}
