/*
 * Shows a book's chapters as a vertical list and reports the tapped chapter to the enclosing
 * reading screen. newInstance packs the chapters into the fragment's arguments, onCreateView reads
 * them back into a ChapterModel, and setupAdapter binds each one to a cell and submits the list.
 * Taps come back through onItemClick, which hands the chapter to the parent fragment.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.chapterController

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.ChapterData
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ChapterCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ChapterControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.ReadingController
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

class ChapterController : Fragment(), GenericSelectionAdapter.OnItemClickListener {

    private lateinit var binding: ChapterControllerBinding
    private lateinit var viewModel: ChapterModel
    private lateinit var chapterPageAdapter: GenericSelectionAdapter<ChapterData>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChapterControllerBinding.inflate(inflater)
        // The fragment itself is passed as the click listener, so taps on cells arrive in
        // onItemClick.
        chapterPageAdapter = GenericSelectionAdapter(ChapterData::class.java, this)
        // Arguments must come from newInstance; without them viewModel is never set and
        // setupAdapter's read of it throws, and a missing "chapterData" key fails at the !! below.
        arguments?.let {
            val chapterData: MutableList<ChapterData> =
                it.getParcelableArrayList<ChapterData>("chapterData")!!.toMutableList()
            viewModel = ChapterModel(chapterData.toMutableList())

        }
        setupAdapter()
        return binding.root
    }

    private fun setupAdapter() {
        // Runs for each cell with an untyped binding and item, so both are cast; the cell shows
        // the start page, then the chapter number and title joined by a space.
        chapterPageAdapter.configure = { convertedBinding, chapterData ->
            (chapterData as ChapterData).let {
                with(convertedBinding as ChapterCellBinding){
                    pageTextView.text = it.getCellData().chapterStartPage
                    chapterIndexTextView.text = "${it.getCellData().chapterNumber} ${it.getCellData().chapterTitle}"
                    this.chapterIndexTextView.isSelected = true
                }
            }
        }
        with(binding) {
            with(recyclerView) {
                layoutManager =
                    LinearLayoutManager(requireContext()).apply { orientation = RecyclerView.VERTICAL }
                adapter = chapterPageAdapter
            }
        }
        chapterPageAdapter.submitList(viewModel.chapterData)
    }

    /**
     * Called when the user selects a chapter; passes it on to the parent [ReadingController].
     */
    override fun <T : Any?> onItemClick(binding: ViewBinding, value: T, position: Int) {
        val chapterBinding = value as ChapterData
        // Assumes this fragment is hosted as a child of ReadingController; any other parent fails
        // the cast.
        val readingController = this.parentFragment as ReadingController
        readingController.processChapterSelection(chapterBinding)
    }

    companion object {

        fun newInstance(chapterData: List<ChapterData>): ChapterController {
            val args: Bundle = Bundle().apply {
                // The key must match the one read back in onCreateView.
                putParcelableArrayList("chapterData", ArrayList(chapterData))
            }
            return ChapterController().apply {
                arguments = args
            }
        }
    }
}
