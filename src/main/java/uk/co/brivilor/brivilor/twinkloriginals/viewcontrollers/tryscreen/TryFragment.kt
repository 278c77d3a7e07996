/*
 * Shows one Try screen page. newInstance flattens a TryDisplayable and the paging counts into
 * argument keys. onViewCreated rebuilds them in assignValues before configureUI fills the inflated
 * views. That order matters because tryDisplayable is lateinit and configureUI reads it. The
 * binding exists only between onCreateView and onDestroyView, and outside that window
 * configureUI's binding?.apply does nothing.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.tryscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.buildImageFromResources
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.TryFragmentBinding
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize

/**
 * Page management for the Try screen. Displays one TryDisplayable passed in through the arguments.
 */
class TryFragment : Fragment() {

    /**
     * Set only by assignValues; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tryDisplayable: TryDisplayable
    var binding: TryFragmentBinding? = null
    var currentIndex: Int = 0 // as the index number, e.g page count
    var amountOfObjects: Int = 0 // Total number of pages, compared against the displayable's index

    companion object {

        fun newInstance(
            tryDisplayable: TryDisplayable,
            currentIndex: Int,
            amountOfObjects: Int,
        ): TryFragment {

            val args = Bundle()
            // Each key here must match the one read in assignValues, since the page is rebuilt
            // only from these arguments.
            args.putInt("currentIndex",currentIndex)
            args.putInt("tryDisplayable_index", tryDisplayable.index)
            args.putString("tryDisplayable_title", tryDisplayable.title)
            args.putString("tryDisplayable_message", tryDisplayable.message)
            args.putString("tryDisplayable_imageName", tryDisplayable.imageName)
            args.putInt("amountOfObjects", amountOfObjects)

            val fragment = TryFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated through the fragment's own layoutInflater and without a parent, so the root is
        // returned unattached for the fragment to add to its container.
        binding = TryFragmentBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after its view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        assignValues()
        configureUI()
    }

    fun assignValues() {
        // If arguments is null, nothing is assigned and tryDisplayable stays uninitialised; a
        // missing string key throws NullPointerException at its !!.
        arguments?.let {
            currentIndex = it.getInt("currentIndex")
            amountOfObjects = it.getInt("amountOfObjects")
            tryDisplayable = TryDisplayable(
                it.getInt("tryDisplayable_index"),
                it.getString("tryDisplayable_title")!!,
                it.getString("tryDisplayable_message")!!,
                it.getString("tryDisplayable_imageName")!!,
            )
        }
    }

    private fun configureUI() {
        binding?.apply {
            tryDisplayable.let { image ->
                imageView.setImageResource(
                    Builder.buildImageFromResources(image.imageName)
                )
                imageView.bringToFront()
                titleTextView.text = image.title
                infoTextView.text = image.message
            }

            // Index is zero-based, so with seven pages the page at index 6 satisfies 6 + 1 == 7
            // and hides its next arrow.
            if (tryDisplayable.index + 1 == amountOfObjects) {
                nextImageView.visibility = View.INVISIBLE
            }
            // indent start the sub heading on the sixth page
            if (tryDisplayable.index == 5) {
                // The params object is changed in place, not reassigned, and the margin is set
                // only in landscape, from the first value adjustSize returns.
                val params = infoTextView.layoutParams as ConstraintLayout.LayoutParams
                if (Builder.Device.isLandscape()) {
                    params.marginStart = adjustSize(70.0f).first.toInt()
                }
            }
            if (Builder.Device.isTablet()) {
                // Plain textSize assignments are in scaled pixels.
                titleTextView.textSize = 26f
                infoTextView.textSize = 20f
                val params = infoContainer.layoutParams as ConstraintLayout.LayoutParams
                if (Builder.Device.isLandscape()) {
                    // Tablet landscape fixes the info container's height; in portrait the layout's
                    // own height is kept.
                    params.height = adjustSize(150.0f).first.toInt()
                }
            }
        }
    }
}
