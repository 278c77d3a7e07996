/*
 * Runs a horizontal pager of try pages and redraws a page indicator whenever the selected page
 * changes. Buttons move to the next page, close the screen, skip, or go to the parental gate to
 * subscribe. Skipping either pops back past the parental gate, or sets up a try account on a
 * background coroutine and then navigates on the UI thread. The binding and the adapter are
 * created in onCreateView, and they must exist before any listener runs.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.tryscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkOrchid
import uk.co.brivilor.brivilor.twinkloriginals.databinding.TryControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate

class TryController: BaseViewController(), Scaler {
    /**
     * Assigned in onCreateView before configureUI runs, so every listener can read it.
     */
    private lateinit var binding: TryControllerBinding
    private val viewModel: TryViewModel by viewModels()
    private lateinit var tryAdapter: TryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before titleScaler and configureUI read its views.
        binding = TryControllerBinding.inflate(layoutInflater)
        titleScaler(textview = binding.textViewToolbar)

        configureUI()

        return binding.root
    }

    /**
     * Forwards to Builder.buildProfileIndicator. The pager callback always passes
     * viewModel.amountOfpages, so the default of 3 applies only to other callers.
     */
    fun setupPageIndicator(
        context: Context,
        colour: Int,
        amountOfSections: Int = 3,
        sectionToHighlight: Int,
        container: ViewGroup
    ) {
        Builder.buildProfileIndicator(context, colour, amountOfSections, sectionToHighlight, container)
    }

    private fun configureUI() {
        tryAdapter = TryAdapter(viewModel, childFragmentManager, viewLifecycleOwner)
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = tryAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Position is zero-based, so selecting the second page highlights section 1.
                    setupPageIndicator(
                        requireContext(),
                        Builder.ColorScheme.brivilorDarkOrchid,
                        viewModel.amountOfpages,
                        position,
                        binding.customProgressIndicator
                    )
                }
            })
        }
        binding.nextImageView.setOnClickListener {
            // ViewPager2 clamps the current item to the last page, so tapping on the final page
            // does nothing.
            binding.viewPager.currentItem += 1
        }

        binding.imageButtonToolbar.setOnClickListener {
            dismissController()
        }

        binding.skipButton.setOnClickListener {
            launchListingController()
        }

        binding.subscribeButton.setOnClickListener {
            val action = TryControllerDirections.actionTryControllerToParentalGateController()
            // Passed as the gate's destination argument for the route taken after the gate.
            action.parentalGateDestination = "subscription"
            safeNavigate(action)
        }

        // Tablets get larger button text, 18 sp instead of the layout's size.
        if (Builder.Device.isTablet()) {
            binding.subscribeButton.textSize = 18f
            binding.skipButton.textSize = 18f
        }
    }

    // Coming from one of these screens goes back past the parental gate; otherwise a try account is set up.
    // Nothing happens when there is no previous screen.
    private fun launchListingController() {
        // Null when there is no previous entry, true for the four listed destinations, and false
        // for any other.
        val isFromParentalGate = findNavController().previousBackStackEntry?.destination?.let {
            when (it.id) {
                R.id.readingController,
                R.id.parentalGateController,
                R.id.bookPreviewController,
                R.id.adultAreaController -> true
                else -> false
            }
        }

        if (isFromParentalGate == true) {
            // An inclusive pop also removes the parental gate entry. If the gate is not on the
            // back stack, nothing is popped.
            findNavController().popBackStack(R.id.parentalGateController, true)
        }
        else if (isFromParentalGate == false) {
            // Account work runs on Dispatchers.Default, away from the main thread. The callback
            // may arrive off the main thread, so navigation is posted back to the UI thread.
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                RealmManager.shared.createOrAssignTryAccount { isSuccessful: Boolean ->
                    requireActivity().runOnUiThread {
                        if (isSuccessful) {
                            val action = TryControllerDirections.actionTryControllerToProfileListingController()
                            // The "users" argument tells the profile listing which function to
                            // show.
                            action.profileListingFunction = "users"
                            safeNavigate(action)
                        }
                        else {
                            // If the try account could not be created or assigned, the user goes
                            // to avatar selection instead.
                            safeNavigate(R.id.action_tryController_to_avatarSelectionController)
                        }
                    }
                }
            }
        }

    }

    private fun dismissController() {
        // Coming from the gate pops it as well. Any other previous screen pops only this one. With
        // no previous entry, the code still tries an inclusive pop to the gate.
        findNavController().previousBackStackEntry?.let {
            if (it.destination.id == R.id.parentalGateController) {
                findNavController().popBackStack(R.id.parentalGateController, inclusive = true)
            }
            else {
                findNavController().popBackStack()
            }
        } ?: findNavController().popBackStack(R.id.parentalGateController, true)
    }
}
