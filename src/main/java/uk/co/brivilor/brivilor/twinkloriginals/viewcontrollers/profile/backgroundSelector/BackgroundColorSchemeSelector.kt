/*
 * Fragment that shows a grid of background colour schemes for a child profile received through
 * navigation arguments. Setup copies that child into the view model and fills the grid from the
 * view model's displayables. Tapping an item records it in the view model and saves the child on a
 * background coroutine. When the save completes, it navigates to the profile listing on the UI
 * thread.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.backgroundSelector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarBackgroundBinding
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.ProfileCreationBaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge.ProfileAgeControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

/**
 * View Controller for Profile Background creation
 *
 * This viewController creates a displays of grid of selectable options to change the Background color scheme
 * for the profile
 *
 */
class BackgroundColorSchemeSelector: ProfileCreationBaseViewController(),
    GenericSelectionAdapter.OnItemClickListener {

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: AvatarBackgroundBinding
    private val viewModel: BackgroundViewModel by viewModels()
    private val args: ProfileAgeControllerArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = AvatarBackgroundBinding.inflate(inflater)

        // Passing this fragment as the listener routes every tapped grid item to onItemClick.
        val adapter = GenericSelectionAdapter(BackgroundDisplayable::class.java, this)

        setup(adapter, binding)

        return binding.root
    }

    private fun <T: Displayable> setup(selectionAdapter: GenericSelectionAdapter<T>, binding: AvatarBackgroundBinding) {

        // Must be set before any tap, because onItemClick reads childUser with !!.
        viewModel.childUser  = args.childUserParceable
        val recyclerView = binding.recyclerView
        // The view model's getRowItems value sets the grid's column count.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())
        recyclerView.adapter = selectionAdapter
        binding.imageButtonToolbar.setOnClickListener { dismiss(binding.root) }

        val displayables = viewModel.displayables

        selectionAdapter.submitList(displayables as MutableList<T>)
    }

    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        // The adapter's value is cast to BackgroundDisplayable, so any other item type throws
        // ClassCastException here.
        viewModel.selectedBackground = value as BackgroundDisplayable
        viewModel.onSelected()
        // The save runs off the main thread in viewModelScope, which is tied to the view model's
        // lifetime rather than to this view.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            saveChildToDatabase(viewModel.childUser!!) {
                // The completion callback can run off the main thread, so navigation is posted to
                // the UI thread. If the fragment no longer has an activity, the navigation is
                // skipped.
                this@BackgroundColorSchemeSelector.activity?.runOnUiThread {
                    this@BackgroundColorSchemeSelector.safeNavigate(
                        R.id.action_backgroundColorSchemeSelector_to_profileListingController
                    )
                }
            }
        }
    }
}
