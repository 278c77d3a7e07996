/*
 * Shows a full-screen, non-cancelable dialog that lists reading options in a vertical
 * RecyclerView. The list comes from a ReadingSideMenuModel built from the settings and book
 * properties passed in the arguments. onCreateView reads those arguments before it creates the
 * model and the adapter, so nothing may touch the model earlier. Tapping the listen row flips
 * audio and adds or removes the auto-turn row, while switching the auto-turn row updates its own
 * flag. Both paths save settings through the model and pass the new value to completion when
 * completion is set.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ReadingSideMenuBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.SideMenuCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

class ReadingSideMenu : DialogFragment(), GenericSelectionAdapter.OnItemClickListener {
    companion object {
        val TAG = ReadingSideMenu::class.java.simpleName

        /**
         * Settings and properties go into the arguments bundle, but completion is set only on this
         * instance, so a recreated fragment has none and the isInitialized checks skip the call.
         */
        fun instantiate(
            userInBookSettings: UserInBookSettings,
            bookProperties: List<BookProperties>,
            completion: ReadingSideMenuCompletion
        ): ReadingSideMenu {
            val sideMenu = ReadingSideMenu()
            val args = Bundle()
            args.putParcelable("userInBookSettings", userInBookSettings)
            args.putParcelableArrayList("bookProperties", ArrayList(bookProperties))
            sideMenu.completion = completion
            sideMenu.arguments = args
            return sideMenu
        }
    }
    private lateinit var binding: ReadingSideMenuBinding
    private lateinit var sideMenuAdapter: GenericSelectionAdapter<ReadingSideMenuItem>
    private lateinit var userInBookSettings: UserInBookSettings
    private lateinit var bookProperties: List<BookProperties>
    lateinit var closeButtonPressed: () -> Unit
    lateinit var completion: ReadingSideMenuCompletion
    lateinit var didDismiss: () -> Unit

    /**
     * Created lazily on first access; the factory reads bookProperties and userInBookSettings,
     * which hold values only after onCreateView has read the arguments, and access before that
     * throws.
     */
    val viewModel: ReadingSideMenuModel by viewModels {
        ReadingSideMenuModel.ReadingSideMenuModelFactory(this.bookProperties, this.userInBookSettings)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // A missing or wrongly typed entry falls back to UserInBookSettings(false, true), and
            // a missing list falls back to an empty one.
            userInBookSettings = it.getParcelable<Parcelable>("userInBookSettings") as? UserInBookSettings ?:
                    UserInBookSettings(false, true)
            bookProperties = it.getParcelableArrayList("bookProperties") ?:
                    ArrayList<BookProperties>()
        }
        // Stops the dialog window from taking input focus.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        this.binding = ReadingSideMenuBinding.inflate(inflater)
        this.sideMenuAdapter = GenericSelectionAdapter(
            ReadingSideMenuItem::class.java, this)
        // configure calls viewModel.update, so the model is created and updated before its item
        // list reaches the adapter.
        configure()
        setupAdapter()
        this.sideMenuAdapter.submitList(this.viewModel.readingSideMenuItems)
        // Back presses and outside touches do not dismiss the menu, so it closes through close()
        // from the close button.
        isCancelable = false
        return this.binding.root
    }

    override fun onStart() {
        super.onStart()
        // The transparent background and the full-screen size are applied here, where the dialog
        // window already exists.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps this instance, its model and its callbacks across configuration changes, which is
        // why onDestroyView clears the dismiss listener.
        retainInstance = true
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        // Detach the dismiss listener of the retained dialog
        if (this.dialog != null && this.retainInstance) {
            this.dialog?.setOnDismissListener(null)
        }
        super.onDestroyView()
    }

    fun configure() {
        this.viewModel.update()
    }

    fun close() {
        // didDismiss, closeButtonPressed and completion are optional and are called only when
        // assigned.
        if (this::didDismiss.isInitialized) {
            this.didDismiss()
        }
        this.dismiss()
    }

    private fun setupAdapter() {
        this.binding.closeButton.setOnClickListener {
            if (this::closeButtonPressed.isInitialized) {
                this.closeButtonPressed()
            }
            this.close()
        }
        this.binding.optionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                requireContext()
            ).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@ReadingSideMenu.sideMenuAdapter
        }
        // Each bound cell's switch mirrors the model flag for its item type, so a row bound after
        // an insert shows the current state.
        this.sideMenuAdapter.configure = {
                binding: ViewBinding, item: Any -> val value = item as ReadingSideMenuItem
            (binding as SideMenuCellBinding).apply {
                when (value.type) {
                    ReadingSideMenuItemType.listen ->
                        sideMenuSwitch.isChecked = viewModel.allowsAudio
                    ReadingSideMenuItemType.autoTurn ->
                        sideMenuSwitch.isChecked = viewModel.allowsAutoTurn
                }
            }
        }
    }

    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        val menuItem = value as ReadingSideMenuItem
        binding as SideMenuCellBinding
        // Only listen rows react to a tap, and taps on any other type are ignored.
        if (menuItem.type == ReadingSideMenuItemType.listen) {
            this.viewModel.allowsAudio = !this.viewModel.allowsAudio
            binding.sideMenuImageView.setImageResource(this.viewModel.retrieveIconPath(menuItem.type))
            // The auto-turn row is added or removed before settings are saved and before
            // completion receives the new audio flag.
            this.shouldAddPageTurnOption(menuItem)
            this.viewModel.updateUserSettings()
            if (this::completion.isInitialized) {
                this.completion.completion(value, this.viewModel.allowsAudio, this.viewModel.userInBookSettings)
            }
        }
    }

    override fun <T> onChange(compoundButton: CompoundButton, isChecked: Boolean, binding: ViewBinding, value: T) {
        super.onChange(compoundButton, isChecked, binding, value)
        val menuItem = value as ReadingSideMenuItem
        binding as SideMenuCellBinding
        // Keeps the previous flag so completion fires only on a real change. For example, false
        // then checked true fires with true, while a change on a listen switch leaves the flag as
        // it was and fires nothing.
        val isLastAutoTurnValue = this.viewModel.allowsAutoTurn
        when (menuItem.type) {
            ReadingSideMenuItemType.autoTurn ->
                this.viewModel.allowsAutoTurn = isChecked
            else -> {}
        }
        // The icon and the saved settings are refreshed for every item type, even when no flag
        // changed.
        binding.sideMenuImageView.setImageResource(this.viewModel.retrieveIconPath(menuItem.type))
        this.viewModel.updateUserSettings()
        if (isLastAutoTurnValue != this.viewModel.allowsAutoTurn && this::completion.isInitialized) {
            this.completion.completion(value, isChecked, this.viewModel.userInBookSettings)
        }
    }

    /**
     * Chooses by list size, not by the audio flag. With one item, [listen] gains autoTurn at index
     * 1; with two items, index 1 is removed; any other size changes nothing.
     */
    private fun shouldAddPageTurnOption(readingSideMenuItem: ReadingSideMenuItem) {
        if (readingSideMenuItem.type == ReadingSideMenuItemType.listen) {
            if (this.viewModel.readingSideMenuItems.size == 1) {
                this.viewModel.readingSideMenuItems.add(1, this.viewModel.autoTurnReadingSideMenuItem)
                this.sideMenuAdapter.notifyItemInserted(1)
            }
            else if (this.viewModel.readingSideMenuItems.size == 2) {
                this.viewModel.readingSideMenuItems.removeAt(1)
                this.sideMenuAdapter.notifyItemRemoved(1)
            }
        }
    }
}
