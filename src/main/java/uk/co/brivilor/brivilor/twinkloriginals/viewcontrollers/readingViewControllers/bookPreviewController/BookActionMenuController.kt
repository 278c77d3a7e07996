/*
 * Shows a horizontal row of book actions inside a BookPreviewController and hands each tap to that
 * parent. newInstance packs the action list and a layout into the fragment arguments, and
 * onCreateView unpacks them. setupAdapter then wires a GenericSelectionAdapter whose configure
 * closure labels the save cell from the parent's favourited flag. A tap passes a click throttle,
 * calls the parent's loadActivity and, for save, flips that cell's label at once. The fragment
 * must be a child of BookPreviewController, because both the closure and the tap handler cast
 * parentFragment to it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookActionCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookActionMenuControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

/**
 * A simple [Fragment] subclass.
 */
class BookActionMenuController : Fragment(), GenericSelectionAdapter.OnItemClickListener,
    ElapsedClick {

    /**
     * Set in onCreateView and used by setupAdapter, so nothing may touch it before the view is
     * created.
     */
    private lateinit var binding: BookActionMenuControllerBinding
    /**
     * Filled only from the arguments; if arguments are absent, this stays unset and setupAdapter
     * throws when it submits the list.
     */
    private lateinit var bookProperties: List<BookProperties>
    private lateinit var bookActionAdapter: GenericSelectionAdapter<BookProperties>
    private lateinit var layout: BookActionControllerLayout

    /**
     * State that ElapsedClick's canClick works from when it throttles taps.
     */
    override var lastClickTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = BookActionMenuControllerBinding.inflate(inflater)
        // The adapter gets this fragment as its click listener, so every tap arrives in
        // onItemClick.
        bookActionAdapter = GenericSelectionAdapter(BookProperties::class.java, this)

        arguments?.let {
            // Restores the layout from the name that newInstance stored, and throws if the key is
            // missing.
            layout = BookActionControllerLayout.valueOf(it.getString("layout")!!)
            // The list is copied from the Parcelable array, and the call throws if the key is
            // missing.
            bookProperties = it.getParcelableArrayList<BookProperties>("bookProperties")!!.toMutableList()
        }

        setupAdapter()
        return binding.root
    }

    private fun setupAdapter() {

        /**
         * Must have properties:
         * - The data source
         * - The callback
         * - The configure closure callback
         * - The layout manager
         * - Set the adapter
         * - Submit the data */

        binding.bookActionRecyclerView.apply {

            // A horizontal linear manager lays the actions out as one row.
            val gridLayoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

            layoutManager = gridLayoutManager
            adapter = bookActionAdapter

            if (Builder.Device.isTablet()) {
                // The cast requires the RecyclerView to sit in a ConstraintLayout; on tablets its
                // bottom is pinned to the parent's bottom.
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        // Runs as each cell binds; only the save cell is relabelled.
        bookActionAdapter.configure = { binding, value ->

            if(value == BookProperties.save) {

                // Missing preview data or user data counts as not saved, which gives "Save" at 0.5
                // alpha.
                val saved = (parentFragment as BookPreviewController).bookPreviewData?.userBookData?.isFavorited ?: false

                (binding as BookActionCellBinding).apply {
                    actionTextView.text = if(saved) "Unsave" else "Save"
                    actionImageView.alpha = if(saved) 1.0F else 0.5F
                }
            }
        }

        // The list must already be set from the arguments here.
        bookActionAdapter.submitList(bookProperties)
    }

    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {

        // Taps that canClick rejects with 750 do nothing at all.
        if (canClick(750)) {

            val parentBookPreview = (parentFragment as BookPreviewController)
            // Read before loadActivity: the toggle it starts sets the flag from another thread.
            val saved: Boolean = (parentFragment as BookPreviewController).bookPreviewData?.userBookData?.isFavorited ?: false
            // Every action, save included, goes to the parent to handle.
            parentBookPreview.loadActivity(value as BookProperties)

            // Only the save cell changes its own look here, for example a favourited book turns to
            // "Save" at 0.5 alpha.
            if (value == BookProperties.save) {

                // The labels are the inverse of the flag before the tap. They show the state this
                // tap switches to.
                (binding as BookActionCellBinding).apply {
                    actionTextView.text = if(saved) "Save" else "Unsave"
                    actionImageView.alpha = if(saved) 0.5F else 1.0F
                }
            }
        }
    }

    companion object {

        /**
         * Builds the fragment with the arguments that onCreateView expects, so this is the way to
         * create it.
         */
        fun newInstance(bookProperties: List<BookProperties>, layout: BookActionControllerLayout): BookActionMenuController {

            val args = Bundle().apply {

                // The list is copied into an ArrayList because the bundle stores Parcelable lists
                // in that form.
                putParcelableArrayList("bookProperties", ArrayList(bookProperties))
                putString("layout", layout.toString())
            }

            return BookActionMenuController().apply { arguments = args }
        }
    }
}
