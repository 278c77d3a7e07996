/*
 * Runs a drag-and-drop jigsaw screen. It sizes the hint picture and the outline to the book type
 * and device, then loads the puzzle image. Pieces are cut on the IO dispatcher through the view
 * model, and on the main thread the shuffled loose pieces go into a grid while invisible target
 * views are placed over the board. Pieces, targets, matches and the hint alpha live in
 * PuzzleViewModel, so they outlast a recreated view. Targets must be rebuilt before
 * reconfigurePuzzle restores earlier matches. A drop whose piece tag equals the target tag counts
 * as a match, and when every piece is matched a LiveData flag starts the reward and completion
 * flow.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.JigsawControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.PuzzlePieceCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.ActivityCompletionType
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.applyCurvedDrawable
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByAssetPath
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

/**
 * Listens for drag events on the target views; the adapter click callback is left empty.
 */
class JigsawGameController : BaseViewController(), View.OnDragListener, GenericSelectionAdapter.OnItemClickListener, Scaler {

    lateinit var binding: JigsawControllerBinding
    val args: JigsawGameControllerArgs by navArgs()
    /**
     * The factory reads puzzlePayload and childUser when the view model is first created, so both
     * must be set before the first access. onCreateView assigns them before configureUI touches
     * the view model. With no child user the theme colour falls back to "#006EB3".
     */
    internal val viewModel: PuzzleViewModel by viewModels { PuzzleViewModelFactory(puzzlePayload, childUser?.themeColorHex ?: "#006EB3") }
    var puzzlePayload: PuzzlePayload? = null
    var puzzleAdapter: GenericSelectionAdapter<PuzzlePiece>? = null
    /**
     * One listener instance is shared by every piece cell and starts the drags that onDrag
     * receives.
     */
    val dragDropTouchListener = DragDropTouchListener()
    var childUser: ChildUserParceable? = null
    var childManagedObjectID: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        puzzlePayload = args.puzzlePayload
        binding = JigsawControllerBinding.inflate(inflater, container, false)
        titleScaler(binding.textViewToolbar)
        // Only the first value of the returned pair is used, as the side of the square board on
        // KS1 phones.
        val size = adjustSize(250f).first
        val layoutParams = binding.puzzleImageView.layoutParams as ConstraintLayout.LayoutParams
        val layoutParams2 = binding.outlineImageView.layoutParams as ConstraintLayout.LayoutParams
        // KS2 picture books get "H,2:2.75" for the hint image and "H,2:2" for the outline, other
        // books "H,2.15:3.3" and "H,2:3". The KS1 branch below overrides both with a square ratio.
        val aspectRatio = if(puzzlePayload?.bookType == BookType.pictureBookKS2.type) "H,2:2.75" else "H,2.15:3.3"
        val aspectRatio2 = if(puzzlePayload?.bookType == BookType.pictureBookKS2.type) "H,2:2" else "H,2:3"
        if(puzzlePayload?.bookType == BookType.pictureBookKS1.type) {
            layoutParams.dimensionRatio = "H,2:2"
            layoutParams2.dimensionRatio = "H,2:2"
            if (Builder.Device.isLandscape()) {
                if (Builder.Device.isTablet()) {
                    // adjustSizeForTablets picks one width/height pair out of the three given, and
                    // the same size goes to both views.
                    val sizes = adjustSizeForTablets(Pair(500f, 500f), Pair(450f, 450f), Pair(400f, 400f))
                    layoutParams.width = sizes.first.toInt()
                    layoutParams.height = sizes.second.toInt()
                    layoutParams2.width = sizes.first.toInt()
                    layoutParams2.height = sizes.second.toInt()
                } else {
                    layoutParams.width = size.toInt()
                    layoutParams.height = size.toInt()
                    layoutParams2.width = size.toInt()
                    layoutParams2.height = size.toInt()
                }
            } else {
                if (Builder.Device.isTablet()) {
                    val sizes = adjustSizeForTablets(Pair(500f, 500f), Pair(450f, 450f), Pair(400f, 400f))
                    layoutParams.width = sizes.first.toInt()
                    layoutParams.height = sizes.second.toInt()
                    layoutParams2.width = sizes.first.toInt()
                    layoutParams2.height = sizes.second.toInt()
                } else {
                    layoutParams.width = size.toInt()
                    layoutParams.height = size.toInt()
                    layoutParams2.width = size.toInt()
                    layoutParams2.height = size.toInt()
                }
            }
        } else {
            // For books other than KS1, only tablets get explicit sizes. On phones the ratios are
            // set and the sizes from the layout are kept.
            layoutParams.dimensionRatio = aspectRatio
            layoutParams2.dimensionRatio = aspectRatio2
            if (Builder.Device.isTablet()) {
                val sizes = adjustSizeForTablets(Pair(400f, 600f), Pair(300f, 500f), Pair(250f, 350f))
                layoutParams.width = sizes.first.toInt()
                layoutParams.height = sizes.second.toInt()
                layoutParams2.width = sizes.first.toInt()
                layoutParams2.height = sizes.second.toInt()
            }
        }

        // The changed params are assigned back so the views take the new size and ratio.
        binding.puzzleImageView.layoutParams = layoutParams
        binding.outlineImageView.layoutParams = layoutParams2

        // Taken from the view lifecycle, so the coroutine is cancelled when this view is
        // destroyed.
        val viewScope = viewLifecycleOwner.lifecycleScope
        puzzlePayload?.let {
            GlideImageLoaderByAssetPath(binding.root, it.puzzleImage, binding.puzzleImageView, scaleType = ImageView.ScaleType.FIT_CENTER) { drawable, imageView ->
                imageView.setImageDrawable(drawable)
                // The loaded drawable must be a BitmapDrawable. Any other type throws here.
                imageView.setImageBitmap((drawable as BitmapDrawable).bitmap)
                // Deferring to the view's message queue lets the size and ratio set above take
                // effect before the image view is cut into pieces.
                imageView.post {
                    // Pieces are cut off the main thread, then the board is populated on the main thread
                    viewScope.launch(Dispatchers.IO) {
                        context?.let {
                            // The grid falls back to 3 by 3 when the payload or its grid is
                            // missing.
                            viewModel.PuzzleMaker(it, viewModel.puzzlePayload?.grid?.row ?: 3, viewModel.puzzlePayload?.grid?.column ?: 3).generatePuzzle(imageView, drawable as BitmapDrawable)
                            // Shuffling keeps the grid of loose pieces from following board order.
                            // The result is a new mutable list that later drops remove from.
                            viewModel.placementPieces = viewModel.placementPieces.shuffled().toMutableList()
                            withContext(Dispatchers.Main) {
                                puzzleAdapter = GenericSelectionAdapter(PuzzlePiece::class.java, this@JigsawGameController)
                                // The isAdded check guards the requireContext calls in
                                // setupAdapter and repopulatePuzzleTargets. The loading overlay is
                                // hidden either way.
                                if (this@JigsawGameController.isAdded) {
                                    setupAdapter()
                                    // Order matters here. Targets must exist before
                                    // reconfigurePuzzle indexes them by tag, and matched pieces
                                    // must leave placementPieces before the list is submitted.
                                    repopulatePuzzleTargets()
                                    reconfigurePuzzle()
                                    puzzleAdapter?.submitList(viewModel.placementPieces)
                                }
                                binding.loadingLinearLayout.visibility = View.GONE
                                applyCurvedDrawable(binding.constraintLayout2, if(Builder.Device.isLandscape()) 9f else 7f, backgroundColor = Color.WHITE)
                                // Restores the slider from the saved alpha, so 0.4 becomes
                                // progress 40.
                                viewModel.selectedVisibility?.let {
                                    binding.opacitySeekbar.progress = (it * 100).toInt()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Throws if no child user exists for the navigation argument's ID.
        val user = ChildUser.existingChildUser(args.childManagedObjectID)!!
        childUser = ChildUserParceable.childUserToChildUserParceable(user)

        childManagedObjectID = args.childManagedObjectID
        (requireActivity() as MainActivity).viewModel.childManagedObjectID = childManagedObjectID

        configureUI()
        observeGameCompletion()

        return binding.root
    }

    /**
     * Only landscape changes. The board's top is attached 8 below the slider while it shows and 8
     * below the toolbar otherwise.
     */
    private fun puzzleAlignTopConstraints(isVisibilitySliderShowing: Boolean) {
        if (Builder.Device.isLandscape()) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            if(isVisibilitySliderShowing) {
                constraintSet.clear(R.id.parentLayout, ConstraintSet.TOP)
                constraintSet.connect(R.id.parentLayout, ConstraintSet.TOP, R.id.sliderRelativeLayout, ConstraintSet.BOTTOM, 8)
                constraintSet.applyTo(binding.root)
            } else {
                constraintSet.clear(R.id.parentLayout, ConstraintSet.TOP)
                constraintSet.connect(R.id.parentLayout, ConstraintSet.TOP, R.id.toolbarLayout, ConstraintSet.BOTTOM, 8)
                constraintSet.applyTo(binding.root)
            }
        }
    }

    /**
     * The span count is the view model's row count. Each cell rests at 0.8 scale, which onDrag
     * raises to 1 while dragging and restores on drag end. The cell root carries the piece tag
     * that onDrag compares with the target's tag.
     */
    internal fun setupAdapter() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), viewModel.rows)
        recyclerView.adapter = puzzleAdapter
        puzzleAdapter?.configure = { binding, dataModel ->
            val item = dataModel as PuzzlePiece
            val cellBinding = binding as PuzzlePieceCellBinding
            cellBinding.root.scaleX = 0.8f
            cellBinding.root.scaleY = 0.8f
            cellBinding.imageView.setImageBitmap(item.currentBitmap)
            val layoutParams = cellBinding.imageView.layoutParams
            layoutParams.width = item.pieceWidth
            layoutParams.height = item.pieceHeight
            cellBinding.root.tag = item.tag
            cellBinding.root.setOnTouchListener(dragDropTouchListener)
        }
    }

    /**
     * Runs when the fragment itself is destroyed, not each time its view is. The view model's
     * images therefore stay usable across view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.resetImages()
    }

    private fun configureUI() {
        // Progress maps to alpha as progress / 100, so 40 gives 0.4. The value is stored so the
        // slider and alpha can be restored later.
        binding.opacitySeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                println("progress: $progress")
                val alpha = progress / 100f
                viewModel.selectedVisibility = alpha
                binding.puzzleImageView.alpha = alpha
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        applyThemeThroughout()

        binding.imageButtonToolbar.setOnClickListener {
            findNavController().popBackStack(R.id.bookPreviewController, false)
        }

        // Only the first load takes the slider state from showsPuzzleHintOnLaunch. Later view
        // recreations keep the existing LiveData value.
        if (viewModel.isInitialLoad) {
            viewModel.isVisibilitySliderShowing.value = viewModel.showsPuzzleHintOnLaunch
        }

        binding.puzzleToggleButtonToolbar.setOnClickListener {
            // The non-null assertion relies on the value set on first load above.
            viewModel.isVisibilitySliderShowing.value = !viewModel.isVisibilitySliderShowing.value!!
        }

        viewModel.isVisibilitySliderShowing.observe(viewLifecycleOwner) {
            if (it) {
                binding.sliderRelativeLayout.visibility = View.VISIBLE
                // With no saved alpha the slider shows 25 and the hint alpha is 0.25.
                binding.opacitySeekbar.progress =  viewModel.selectedVisibility?.times(100f)?.toInt() ?: 25
                binding.puzzleImageView.alpha = viewModel.selectedVisibility ?: 0.25f
                binding.puzzleToggleButtonToolbar.setImageResource(R.drawable.baseline_visibility_off_white_24)
                puzzleAlignTopConstraints(it)
            } else {
                binding.sliderRelativeLayout.visibility = View.INVISIBLE
                // Clearing the saved alpha makes the next show start again from 25%. When the
                // progress set below changes value, the seek bar listener runs and writes progress
                // / 100 back into selectedVisibility. The alpha is then forced to 0 afterwards.
                viewModel.selectedVisibility = null
                binding.opacitySeekbar.progress = if (viewModel.isInitialLoad) 0 else 25
                binding.puzzleImageView.alpha = 0f
                binding.puzzleToggleButtonToolbar.setImageResource(R.drawable.baseline_visibility_white_24)
                puzzleAlignTopConstraints(it)
            }
            // The flag is cleared after the first observation, so later hides reset the slider to
            // 25 rather than 0.
            if (viewModel.isInitialLoad) {
                viewModel.isInitialLoad = false
            }
        }
    }

    /**
     * Builds fresh TargetPiece views that copy position, size and bitmap from the stored targets,
     * tied to the current context. Each target's tag is its list index, which is what piece tags
     * are compared against.
     */
    internal fun repopulatePuzzleTargets() {
        viewModel.puzzleTargets = viewModel.puzzleTargets.mapIndexed { targetIndex, oldTarget ->
            TargetPiece(requireContext()).apply {
                this.tag = targetIndex
                this.xCoordinate = oldTarget.xCoordinate
                this.yCoordinate = oldTarget.yCoordinate
                this.pieceWidth = oldTarget.pieceWidth
                this.pieceHeight = oldTarget.pieceHeight
                this.xCoordinate = oldTarget.xCoordinate
                this.currentBitmap = oldTarget.currentBitmap
                setImageBitmap(this.currentBitmap)
                scaleType = ImageView.ScaleType.FIT_XY
            }
        }.toMutableList()

        // Targets sit in outsidelayout at their stored margins. They stay fully transparent until
        // matched, cannot move, and report drops to onDrag.
        viewModel.puzzleTargets.forEachIndexed { index, puzzleViewSquare ->
            binding.outsidelayout.addView(puzzleViewSquare)
            val layoutParams = puzzleViewSquare.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = puzzleViewSquare.xCoordinate
            layoutParams.topMargin = puzzleViewSquare.yCoordinate
            puzzleViewSquare.layoutParams = layoutParams
            puzzleViewSquare.canMove = false
            puzzleViewSquare.setOnDragListener(this)
            puzzleViewSquare.alpha = 0f
            puzzleViewSquare.bringToFront()
            // The corner or edge type comes from the view model by target index.
            puzzleViewSquare.puzzleType = viewModel.retrievePuzzleTypeFromCornerPieceIndex(index)
        }
    }

    /**
     * Replays earlier matches after the view is rebuilt. The index is each matched piece's tag:
     * its target is shown and, for corners, rounded. The piece is then taken out of
     * placementPieces so it does not reappear in the grid.
     */
    fun reconfigurePuzzle() {
        if (viewModel.matchedIndicies.isNotEmpty()) {
            viewModel.matchedIndicies.forEach { oldPiece ->
                val index = oldPiece.tag as Int
                viewModel.puzzleTargets[index].alpha = 1f
                viewModel.puzzleTargets[index].canMove = false

                if (index in viewModel.cornerPieces) {
                    viewModel.roundCornerPiece(viewModel.puzzleTargets[index])
                }

                viewModel.placementPieces.removeIf {
                    it.tag == (index)
                }
            }
        }
    }

    /**
     * Only drags whose local state is a piece cell's ConstraintLayout are handled; anything else
     * returns false. Every handled event first sets the cell back to full scale.
     */
    override fun onDrag(view: View?, dragEvent: DragEvent?): Boolean {
        val action = dragEvent?.action
        val pieceBeingDragged = dragEvent?.localState as? ConstraintLayout ?: return false
        pieceBeingDragged.scaleX = 1f
        pieceBeingDragged.scaleY = 1f

        if (view != null) {
            val layoutParams = pieceBeingDragged.layoutParams as GridLayoutManager.LayoutParams

            when (action) {
                // The source cell is hidden while its copy is dragged. Returning true keeps this
                // target receiving the later events of the drag.
                DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED -> {
                    pieceBeingDragged.alpha = 0F
                    view.invalidate()
                    return true
                }
                DragEvent.ACTION_DROP -> {
                    val hoveringView = pieceBeingDragged
                    val hoveringLayout = hoveringView.parent as ViewGroup
                    hoveringView.alpha = 1f

                    // A drop matches only when the cell's tag equals the target's tag, and both
                    // tags are the piece index.
                    if (view is ImageView) {
                        if (hoveringView.tag == view.tag) {
                            // Requires a piece with this tag to still be in placementPieces.
                            // Otherwise indexing the empty result throws.
                            val puzzlePiece = viewModel.placementPieces.filter { it.tag == pieceBeingDragged.tag }[0]
                            layoutParams.leftMargin = puzzlePiece.xCoordinate
                            layoutParams.topMargin = puzzlePiece.yCoordinate

                            hoveringView.layoutParams = layoutParams
                            view.alpha = 1f
                            view.bringToFront()
                            viewModel.puzzleTargets[(hoveringView.tag as Int)].canMove = false
                            viewModel.matchedIndicies.add(puzzlePiece)
                            // Removes the cell from the grid, drops the piece from placementPieces
                            // and refreshes the adapter so the grid redraws without it.
                            hoveringLayout.removeView(hoveringView)
                            hoveringView.visibility = View.GONE
                            viewModel.placementPieces.removeIf { it.tag == (hoveringView.tag as Int) }
                            puzzleAdapter?.notifyDataSetChanged()
                            // Corner targets get rounded corners once filled, as in
                            // reconfigurePuzzle.
                            if((view as TargetPiece).tag in viewModel.cornerPieces) {
                                viewModel.roundCornerPiece(view)
                            }

                            // Setting the flag fires observeGameCompletion's observer.
                            if (viewModel.isGameComplete()) viewModel.didCompletePuzzle.value = true
                        } else {
                            hoveringView.alpha = 1f
                            view.visibility = View.VISIBLE
                        }
                    }
                    return true
                }
                // Puts the cell back to visible at its resting 0.8 scale, whether or not the drop
                // matched.
                DragEvent.ACTION_DRAG_ENDED -> {
                    pieceBeingDragged.alpha = 1f
                    pieceBeingDragged.visibility = View.VISIBLE
                    pieceBeingDragged.scaleX = .8f
                    pieceBeingDragged.scaleY = .8f
                    return false
                }
            }
        }
        return false
    }


    /**
     * Colours the toolbar and the seek bar's progress layer with the theme colour.
     * Color.parseColor throws on a string it cannot parse.
     */
    private fun applyThemeThroughout() {
        val themeColour = Color.parseColor(viewModel.themeColour)
        val colors = intArrayOf(themeColour, themeColour)

        val backgroundDrawable = ColorDrawable(colors[0])
        binding.toolbar.background = backgroundDrawable

        // The same colour is used for both the disabled and the enabled state.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )

        val layerDrawable = binding.opacitySeekbar.progressDrawable as LayerDrawable
        val progressDrawable = layerDrawable.findDrawableByLayerId(R.id.seekbar_progress) as ClipDrawable
        val mutableProgressDrawable = progressDrawable.drawable!!
        val gradientDrawable = mutableProgressDrawable as GradientDrawable
        // mutate gives this gradient its own state, so recolouring it does not change other
        // drawables loaded from the same resource.
        gradientDrawable.mutate()

        gradientDrawable.setColor(ColorStateList(states, colors))
    }

    /**
     * False values are ignored. On true, the current book and child ID are copied onto the root
     * navigation controller before the reward type is updated.
     */
    private fun observeGameCompletion() {
        viewModel.didCompletePuzzle.observe(viewLifecycleOwner) {
            if (!it) return@observe
            // Throws if the activity's view model has no root navigation controller yet.
            val navigationController = (requireActivity() as MainActivity).viewModel.rootNavigationController!!
            navigationController.book = (requireActivity() as MainActivity).viewModel.currentBook
            navigationController.childManagedObjectID = (requireActivity() as MainActivity).viewModel.childManagedObjectID

            childManagedObjectID?.let { childManagedObjectID ->
                viewModel.updateRewardType(navigationController, childManagedObjectID) {
                    // runOnUiThread makes processCompletion run on the main thread, whatever
                    // thread the callback arrives on.
                    requireActivity().runOnUiThread {
                        processCompletion((requireActivity() as MainActivity).viewModel, ActivityCompletionType.puzzle, null, childManagedObjectID)
                    }
                }
            }
        }
    }

    /**
     * Pieces are moved only by dragging, so cell clicks do nothing.
     */
    override fun <T> onItemClick(binding: ViewBinding, item: T, position: Int) { }
}
