/*
 * Runs an Android word-search game screen. It builds a square grid of letter cells, hides the
 * puzzle words among random letters, and shows a word bank of the words still to find. Grid and
 * word state live in WordSearchViewModel, so they outlast view recreation, and onCreateView
 * rebuilds the views from that state. Each drag starts at the cell that got ACTION_DOWN: the
 * start, move and end handlers turn the finger's offset into cell indices and lock the drag to one
 * direction. They highlight cells as the finger moves, then check the selection against the words
 * when the finger lifts. Once every word is found, the reward is updated and completion is
 * processed.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MotionEventCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.flexbox.FlexboxLayout

import java.util.Locale
import java.util.Random

import kotlin.math.max
import kotlin.math.min

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.black
import uk.co.brivilor.brivilor.twinkloriginals.builder.isExtraLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.WordSearchControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.listToString
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.ActivityCompletionType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.structsEnums.Difficulty
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.cellSpin
import uk.co.brivilor.brivilor.twinkloriginals.views.fadeOut

class WordSearchController: BaseViewController(), Scaler {

    /**
     * The factory runs only on the first access of viewModel, and it reads wordSearchString,
     * childUser, gridSize and difficulty. onCreateView must set all four before anything touches
     * viewModel, or a lateinit access throws. A fragment-scoped view model outlives configuration
     * changes, which is why later passes reuse the grid it already holds.
     */
    private val viewModel: WordSearchViewModel by viewModels {
        WordSearchViewModel.WordSearchViewModelFactory(
            wordSearchString,
            childUser.themeColorHex!!,
            gridSize.toInt(),
            difficulty
        )
    }

    /**
     * Width of one cell in pixels, set in onCreateView. It is the unit that every drag offset is
     * divided by when finding a cell, so it must be set before any touch arrives.
     */
    private var cellWidth = 0
    val args: WordSearchControllerArgs by navArgs()

    /**
     * Line a drag is locked to; Undefined means no direction has been chosen yet.
     */
    enum class Axis {
        Undefined, Vertical, Horizontal
    }

    //For tracking movement
    private var xInitial = -1f
    /**
     * These offsets use -1f as an "unset" marker: letterCellTouchMoved ignores events while
     * xInitial or yInitial is -1f, and resetInputValues puts them all back to it.
     */
    private var yInitial = -1f
    /**
     * The starting coordinate minus the current one, so xDiff is positive when the finger has
     * moved left and yDiff is positive when it has moved up.
     */
    private var xDiff = -1f
    private var yDiff = -1f
    /**
     * Offsets from the previous move event; the direction handlers highlight only when the drag
     * has gone further in the locked direction than last time.
     */
    private var prevXDiff = -1f
    private var prevYDiff = -1f

    /**
     * Set by the first move that passes a quarter of a cell, and kept until resetInputValues, so a
     * drag never changes direction partway.
     */
    private var swipeDirection = SwipeDirection.Undefined

    /**
     * Cells chosen for the current word, kept in insertion order by the LinkedHashSet that
     * mutableSetOf returns; checkForWordAtLocation reads their letters in that order.
     */
    var selectedCells = mutableSetOf<View>()
    /**
     * Indices of every cell lit during the current drag, so letterCellTouchEnded can restore each
     * of them no matter which ones became part of the word.
     */
    var highlightedCells = mutableSetOf<Int>()

    private var previousColour: Drawable? = null
    private var selectedColourDrawable: Drawable? = null

    lateinit var binding: WordSearchControllerBinding

    val isLandscape = Builder.Device.isLandscape()
    val isTablet = Builder.Device.isTablet()
    /**
     * Pixels taken off cellWidth when working out rightward and downward indices: 30 on large and
     * extra-large tablets, 10 otherwise. A smaller divisor makes those directions reach the next
     * cell a little sooner.
     */
    val threshold = if (isTablet) {
        if (Builder.Device.isExtraLargeScreenTablet() || Builder.Device.isLargeScreenTablet()) {
            30
        } else {
            if (Builder.Device.isSmallScreenTablet()) {
                10
            } else {
                10
            }
        }
    } else {
        10
    }

    /**
     * Loaded in onCreateView from childManagedObjectID; its theme colour goes into the view model
     * factory.
     */
    lateinit var childUser: ChildUser
    /**
     * Drawables for the five selection colours, loaded once in onCreateView and chosen in
     * setSelectedColor.
     */
    var selectedCellBackgroundPurple : Drawable? =  null
    var selectedCellBackgroundBlue : Drawable? =  null
    var selectedCellBackgroundGreen : Drawable? =  null
    var selectedCellBackgroundRed : Drawable? =  null
    var selectedCellBackgroundYellow : Drawable? =  null

    /**
     * Resource id of the current selection colour. Each cell that is highlighted or marked found
     * gets a fresh drawable from this id.
     */
    private var selectedColourInt = R.drawable.selected_cell_background_blue

    /**
     * Set in onCreateView from the fragment arguments, before the view model is first used.
     */
    lateinit var wordSearchString: String
    lateinit var gridSize: String

    lateinit var difficulty: Difficulty
    lateinit var childManagedObjectID: String

    /**
     * Returning true consumes ACTION_DOWN, so the rest of the gesture goes to this same cell.
     * Event coordinates are therefore relative to the cell where the drag began, and every handler
     * works from that cell's index.
     */
    private val letterCellTouchListener = View.OnTouchListener { v, event ->
        val cell = v as LetterCell

        when (MotionEventCompat.getActionMasked(event)) {
            MotionEvent.ACTION_DOWN -> letterCellTouchBegan(event)
            MotionEvent.ACTION_MOVE -> letterCellTouchMoved(event, cell)
            MotionEvent.ACTION_UP -> letterCellTouchEnded(cell)
        }

        true
    }

    enum class SwipeDirection {
        Undefined, Left, Right, Up, Down;

        /**
         * Maps a direction to its axis so isHorizontal and isVertical can test the lock without
         * listing directions.
         */
        fun getAxis(): Axis {
            return when(this) {
                Right -> Axis.Horizontal
                Left -> Axis.Horizontal
                Up -> Axis.Vertical
                Down -> Axis.Vertical
                else -> Axis.Undefined
            }
        }
    }

    /**
     * Picks the next selection colour for this drag and records the start point that later offsets
     * are measured from.
     */
    fun letterCellTouchBegan(event: MotionEvent) {
        setSelectedColor()
        xInitial = event.x
        yInitial = event.y
    }

    /**
     * The horizontal test runs before the vertical one, so if one event passes both thresholds the
     * horizontal direction wins. Once it is set, the vertical check fails because swipeDirection
     * is no longer Undefined and its axis is not vertical. The previous offsets are saved last so
     * the next event can tell whether the drag went further.
     */
    fun letterCellTouchMoved(event: MotionEvent, initialLetterCell: LetterCell) {
        if (xInitial == -1f || yInitial == -1f) {
            return
        }

        val initialIndex = initialLetterCell.index

        xDiff = xInitial - event.x
        yDiff = yInitial - event.y

        if (swipeDirection == SwipeDirection.Undefined || isHorizontal()) {
            letterCellTouchMovedHorizontal(initialIndex)
        }

        if (swipeDirection == SwipeDirection.Undefined || isVertical()) {
            letterCellTouchMovedVertical(initialIndex)
        }

        prevXDiff = xDiff
        prevYDiff = yDiff
    }

    /**
     * A drag counts only after it passes a quarter of a cell (integer division: a cellWidth of 100
     * gives 25). With an offset of 30, the computed index is still the start cell, so the start
     * cell is the first one lit.
     */
    fun letterCellTouchMovedHorizontal(initialIndex: Int) {
        if (xDiff > cellWidth / 4) {
            letterCellTouchMovedLeft(initialIndex)
        } else if (-1 * xDiff > cellWidth / 4) {
            letterCellTouchMovedRight(initialIndex)
        }
    }

    /**
     * Acts only when no direction is set yet or the direction is already Left, and only when the
     * finger has moved further left than at the last event. Each accepted event lights the one
     * cell under the current offset.
     */
    fun letterCellTouchMovedLeft(initialIndex: Int) {
        if (swipeDirection == SwipeDirection.Undefined || swipeDirection == SwipeDirection.Left) {
            if (prevXDiff == -1f || prevXDiff != -1f && prevXDiff < xDiff) {
                prevXDiff = 0f
                setHighlightedCells(calculateFinalLeftIndex(initialIndex), Axis.Horizontal)
                swipeDirection = SwipeDirection.Left
            }
        }
    }
    /**
     * Mirror of the leftward handler: xDiff is negative here, so a smaller value means the finger
     * has moved further right.
     */
    fun letterCellTouchMovedRight(initialIndex: Int) {
        if (swipeDirection == SwipeDirection.Undefined || swipeDirection == SwipeDirection.Right) {
            if (prevXDiff == -1f || prevXDiff != -1f && prevXDiff > xDiff) {
                setHighlightedCells(calculateFinalRightIndex(initialIndex), Axis.Horizontal)
                swipeDirection = SwipeDirection.Right
            }
        }
    }

    /**
     * Same quarter-cell threshold as the horizontal case, applied to the vertical offset.
     */
    fun letterCellTouchMovedVertical(initialIndex: Int) {
        if (yDiff > cellWidth / 4) {
            letterCellTouchMovedUp(initialIndex)
        } else if (-1 * yDiff > cellWidth / 4) {
            letterCellTouchMovedDown(initialIndex)
        }
    }

    /**
     * Upward drags make yDiff grow, so the drag counts as progress when the previous value is
     * smaller.
     */
    fun letterCellTouchMovedUp(initialIndex: Int) {
        if (swipeDirection == SwipeDirection.Undefined || swipeDirection == SwipeDirection.Up) {
            if (prevYDiff == -1f || prevYDiff != -1f && prevYDiff < yDiff) {
                setHighlightedCells(calculateFinalUpIndex(initialIndex), Axis.Vertical)
                swipeDirection = SwipeDirection.Up
            }
        }
    }

    /**
     * Downward drags make yDiff more negative, so the drag counts as progress when the previous
     * value is larger.
     */
    fun letterCellTouchMovedDown(initialIndex: Int) {
        if (swipeDirection == SwipeDirection.Undefined || swipeDirection == SwipeDirection.Down) {
            if (prevYDiff == -1f || prevYDiff != -1f && prevYDiff > yDiff) {
                setHighlightedCells(calculateFinalDownIndex(initialIndex), Axis.Vertical)
                swipeDirection = SwipeDirection.Down
            }
        }
    }

    /**
     * The word check runs before the highlights are cleared. restoreHighlightedCells then puts
     * each touched cell back to its stored found colour, or to the unselected background.
     */
    fun letterCellTouchEnded(initialLetterCell: LetterCell) {
        val initialIndex = initialLetterCell.index
        val finalIndex = calculateFinalIndex(initialIndex)

        checkForWordAtLocation(initialIndex, finalIndex)
        initialLetterCell.invalidate()

        selectedCells = mutableSetOf()
        restoreHighlightedCells()
    }

    /**
     * Works out where the drag ended, using a full cell width as the threshold instead of the
     * quarter cell used while dragging. A drag shorter than one cell, or one with no locked
     * direction, ends on the start cell.
     */
    fun calculateFinalIndex(initialIndex: Int): Int {
        var finalIndex = initialIndex

        if (isHorizontal()) {
            if (xDiff > cellWidth) {
                finalIndex = calculateFinalLeftIndex(initialIndex)
            } else if (-1 * xDiff > cellWidth) {
                finalIndex = calculateFinalRightIndex(initialIndex)
            }
        } else if (isVertical()) {
            if (yDiff > cellWidth) {
                finalIndex = calculateFinalUpIndex(initialIndex)
            } else if (-1 * yDiff > cellWidth) {
                finalIndex = calculateFinalDownIndex(initialIndex)
            }
        }

        return finalIndex
    }

    /**
     * First index in the row holding initialIndex; for example, with gridSize 8, index 13 gives
     * (13 / 8) * 8 = 8.
     */
    fun getMinItemIndexForRow (initialIndex: Int): Int
    {
        return (initialIndex / viewModel.gridSize) * viewModel.gridSize
    }

    /**
     * Last index in that row; for example, with gridSize 8, index 13 gives (1 + 1) * 8 - 1 = 15.
     */
    fun getMaxItemIndexForRow (initialIndex: Int): Int
    {
        return (((initialIndex/viewModel.gridSize)+1) *  viewModel.gridSize) -1 // index starts at 0
    }

    /**
     * Moves left by whole cells and clamps to the row start. For example, with gridSize 8,
     * cellWidth 100 and xDiff 250: 13 - 2 = 11, and max(8, 11) = 11. With xDiff 900 the result is
     * max(8, 4) = 8.
     */
    fun calculateFinalLeftIndex(initialIndex: Int): Int {
        // make sure the index stays on the same row
        val x=  initialIndex - (xDiff / cellWidth).toInt()
        val y = getMinItemIndexForRow(initialIndex)

        return max(y, x)
    }

    /**
     * Divides by cellWidth minus threshold and flips the sign because xDiff is negative. For
     * example, with xDiff -250, cellWidth 100 and threshold 10: -250 / 90 = -2.77, truncated to
     * -2, gives 13 + 2 = 15, then min(15, 15) = 15.
     */
    fun calculateFinalRightIndex(initialIndex: Int): Int {
        val x = initialIndex + (xDiff / (cellWidth - threshold)).toInt() * -1
        val y = getMaxItemIndexForRow(initialIndex)

        return min(x, y)
    }

    /**
     * Steps up one row per cell height without clamping. For example, with index 13, gridSize 8
     * and yDiff 250: 13 - 16 = -3. setHighlightedCells ignores indices outside the grid.
     */
    fun calculateFinalUpIndex(initialIndex: Int): Int {
        return initialIndex - (viewModel.gridSize * (yDiff / cellWidth).toInt())
    }

    /**
     * Steps down using the shortened cell height. For example, with yDiff -250 and divisor 90: -8
     * * -2 = 16, so index 13 becomes 29. Indices past the grid end are ignored later.
     */
    fun calculateFinalDownIndex(initialIndex: Int): Int {
        return initialIndex + (-viewModel.gridSize * (yDiff / (cellWidth - threshold)).toInt())
    }

    /**
     * The counter lives in the view model and wraps after 4: a value of 4 becomes 5, then resets
     * to 0, which is purple. Each new drag therefore gets the next of the five colours.
     */
    fun setSelectedColor() {
        viewModel.currentColour++

        if (viewModel.currentColour > 4) {
            viewModel.currentColour = 0
        }

        when (viewModel.currentColour) {
            0 -> {
                selectedColourInt = R.drawable.selected_cell_background
                selectedColourDrawable = selectedCellBackgroundPurple
            }
            1 -> {
                selectedColourInt = R.drawable.selected_cell_background_blue
                selectedColourDrawable = selectedCellBackgroundBlue
            }
            2 -> {
                selectedColourInt = R.drawable.selected_cell_background_green
                selectedColourDrawable = selectedCellBackgroundGreen
            }
            3 -> {
                selectedColourInt = R.drawable.selected_cell_background_red
                selectedColourDrawable = selectedCellBackgroundRed
            }
            4 -> {
                selectedColourInt = R.drawable.selected_cell_background_yellow
                selectedColourDrawable = selectedCellBackgroundYellow
            } else -> {
                selectedColourInt = R.drawable.selected_cell_background_blue
                selectedColourDrawable = selectedCellBackgroundBlue
            }
        }
    }

    /**
     * Out-of-range indices are dropped before they are recorded. Every index is added to
     * highlightedCells, but the cell is only lit and selected while all recorded cells share the
     * row (horizontal) or column (vertical) of this cell.
     */
    fun setHighlightedCells(cellIndex: Int, axis: Axis) {
        if (cellIndex < 0 || cellIndex >= viewModel.letterCells.size) {
            return
        }

        highlightedCells.add(cellIndex)
        val cell = viewModel.letterCells[cellIndex] as LetterCell

        val axisCoord = when(axis) {
            Axis.Horizontal -> cell.row
            Axis.Vertical -> cell.column
            else -> null
        }

        if (axisCoord != null) {
            val allSelectedCellsMatchAxisCoord = highlightedCells.all { (viewModel.letterCells[it] as LetterCell).getIndex(axis) == axisCoord }
            if (allSelectedCellsMatchAxisCoord) {
                selectSingleCell(cellIndex)
            }
        }
    }

    fun setLetterCellBackground(letterCell: LetterCell, background: Drawable?) {
        letterCell.background = background
    }

    /**
     * Found cells keep the colour they were found in through lastSelectedDrawable; every other
     * cell goes back to the unselected background.
     */
    fun restorePrevCellHighlight(letterCell: LetterCell) {
        if(letterCell.lastSelectedDrawable != null) {
            setLetterCellBackground(letterCell, letterCell.lastSelectedDrawable)
        } else {
            setLetterCellBackground(letterCell, ContextCompat.getDrawable(requireContext(),
                R.drawable.unselected_cell_background))
        }
    }

    fun highlightCell(letterCell: LetterCell) {
        setLetterCellBackground(letterCell, ContextCompat.getDrawable(requireContext(),
            selectedColourInt))
    }

    /**
     * Cleans up after each drag: every recorded index still inside the grid is restored, then the
     * record is emptied for the next gesture.
     */
    fun restoreHighlightedCells() {
        for (cellIndex in highlightedCells) {
            if (cellIndex < 0 || cellIndex >= viewModel.letterCells.size) {
                continue
            }

            restorePrevCellHighlight(viewModel.letterCells[cellIndex] as LetterCell)
        }

        highlightedCells.clear()
    }

    /**
     * Arguments are read from the Bundle when there is one, with "8" and medium as defaults for
     * grid size and difficulty. Otherwise they come from navArgs. childUser must be loaded before
     * applyThemeThroughout, which is the first use of viewModel and so runs its factory.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WordSearchControllerBinding.inflate(inflater)

        val textViewToolbar = binding.textViewToolbar
        titleScaler(textViewToolbar)

        val bundleArgs = arguments
        wordSearchString = if (bundleArgs != null) bundleArgs.getString("wordSearchString")!! else args.wordSearchString!!
        childManagedObjectID = if (bundleArgs != null) bundleArgs.getString("childManagedObjectID")!! else args.childManagedObjectID!!
        difficulty = if (bundleArgs != null) {
            bundleArgs.getString("difficulty")?.let {
                Difficulty.valueOf(it)
            } ?: Difficulty.medium
        } else {
            Difficulty.valueOf(args.difficulty)
        }
        gridSize = if (bundleArgs != null) bundleArgs.getString("gridSize") ?: "8" else args.gridSize!!

        val controller = requireActivity() as MainActivity
        controller.viewModel.childManagedObjectID = childManagedObjectID

        childUser = ChildUser.existingChildUser(childManagedObjectID)!!
        selectedCellBackgroundPurple = ContextCompat.getDrawable(requireContext(), R.drawable.selected_cell_background)
        selectedCellBackgroundBlue = ContextCompat.getDrawable(requireContext(), R.drawable.selected_cell_background_blue)
        selectedCellBackgroundGreen = ContextCompat.getDrawable(requireContext(), R.drawable.selected_cell_background_green)
        selectedCellBackgroundRed = ContextCompat.getDrawable(requireContext(), R.drawable.selected_cell_background_red)
        selectedCellBackgroundYellow = ContextCompat.getDrawable(requireContext(), R.drawable.selected_cell_background_yellow)

        applyThemeThroughout()

        binding.imageButtonToolbar.setOnClickListener {
            findNavController().popBackStack(R.id.bookPreviewController, false)
        }

        initialSetup()

        // In landscape the grid is sized from the screen height, and a few pixels are taken off
        // each cell. In portrait it is the screen width split evenly; for example, 1080 / 8 = 135
        // pixels per cell.
        if(isLandscape){
            cellWidth = if (Builder.Device.isExtraLargeScreenTablet()) {
                (resources.displayMetrics.heightPixels / viewModel.gridSize) - 5
            } else {
                if (Builder.Device.isLargeScreenTablet()) {
                    (resources.displayMetrics.heightPixels / viewModel.gridSize) - 10
                } else {
                    if (Builder.Device.isSmallScreenTablet()) {
                        (resources.displayMetrics.heightPixels / viewModel.gridSize) - 5
                    } else {
                        (resources.displayMetrics.heightPixels / viewModel.gridSize) - 5
                    }
                }
            }
        } else {
            cellWidth = resources.displayMetrics.widthPixels / viewModel.gridSize
        }

        // Word objects are built only on the first pass; later passes reuse the found flags and
        // locations already held by the view model.
        if (!viewModel.isInitialSetupComplete) {
            //create an array of words using the viewModel data
            for(i in 0 until viewModel.numWords) {
                viewModel.wordArray[i] = Word(viewModel.words[i])
            }
        }

        // Rows must exist before the loop below fills them and before generateRandomLetters reads
        // them back by position.
        generateRows()

        var index = 0
        for (i in 0 until binding.wordsGrid.childCount) {
            val row = binding.wordsGrid.getChildAt(i) as LinearLayout

            for (j in 0 until viewModel.gridSize) {
                val letter = LetterCell(requireContext(), "a")

                // Index is row times gridSize plus column; every index calculation in the touch
                // handlers relies on this layout.
                letter.index = index + j
                letter.row = i
                letter.column = j
                letter.gravity = Gravity.CENTER
                letter.setTextColor(Builder.ColorScheme.black)
                letter.isClickable = true
                letter.setOnTouchListener(letterCellTouchListener)
                letter.isFocusableInTouchMode = true

                val rowParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1F
                )
                letter.layoutParams = rowParams

                //display the data if it has been set
                val cellData = viewModel.gridCellData[i][j]
                // Restores any background stored for a found letter, so a rebuilt grid shows
                // earlier finds in their original colours.
                if(cellData.foundLetter){
                    letter.lastSelectedDrawable = cellData.background
                    setLetterCellBackground(letter, cellData.background)
                }else {
                    restorePrevCellHighlight(letter)
                }

                row.addView(letter)

                // On a rebuild, the new view replaces the old one at the same index, so
                // viewModel.letterCells always refers to the cells on screen.
                if (!viewModel.isInitialSetupComplete) {
                    //if the initial set up is complete theses letters will already have been in the list
                    viewModel.letterCells.add(letter)
                } else {
                    viewModel.letterCells[letter.index] = letter
                }
            }

            index += viewModel.gridSize
        }

        val gridParams = binding.wordsGrid.layoutParams

        // Size the grid from the screen width in portrait and from the screen height in landscape
        if(!isLandscape) {
            // Setting the other dimension to the same screen measure makes the grid square.
            gridParams.height = resources.displayMetrics.widthPixels
        } else {
            gridParams.width = resources.displayMetrics.heightPixels
        }

        // Letters are generated or reloaded first because word placement can delete words. The
        // word bank is filled next, then found words are removed from it without animation so only
        // unfound words remain.
        generateRandomLetters()
        populateWordBank()

        for (word in viewModel.wordArray) {
            if (word.found) {
                crossOutWords(word, false)
            }
        }

        // From here on, any rebuild skips word creation, letter generation and list appending.
        viewModel.isInitialSetupComplete = true
        return binding.root
    }

    /**
     * Adds one horizontal LinearLayout per grid row, each placed in column 0 of the GridLayout
     * with equal row weight. onCreateView then fills each row with gridSize cells.
     */
    private fun generateRows() {
        binding.wordsGrid.rowCount = viewModel.gridSize
        for (i in 0 until viewModel.gridSize) {
            val row = LinearLayout(requireContext())
            row.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1F
            )
            row.orientation = LinearLayout.HORIZONTAL
            row.isMotionEventSplittingEnabled = true

            val rowParams = GridLayout.LayoutParams(
                GridLayout.spec(i, 1f),
                GridLayout.spec(0)
            )

            rowParams.width = GridLayout.LayoutParams.MATCH_PARENT
            rowParams.height = adjustSize(0f, 0f).first.toInt()

            row.layoutParams = rowParams

            binding.wordsGrid.addView(row, rowParams)
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the stored theme colour is not a valid
     * colour string.
     */
    private fun applyThemeThroughout() {
        val colorHex = viewModel.themeColour
        val toolbarColor = Color.parseColor(colorHex)

        val toolBarDrawable = ColorDrawable(toolbarColor)
        binding.toolbar.background = toolBarDrawable
    }

    private fun initialSetup() {
        for (word in viewModel.wordArray) {
            if (word.found) {
                crossOutWords(word, false)
            }
        }
    }

    /**
     * Converts scaled pixels to whole screen pixels using the current display metrics.
     */
    fun spToPx(sp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics).toInt()
    }

    /**
     * The word bank is a LinearLayout in landscape and a FlexboxLayout in portrait, and each cast
     * relies on that. The bank is emptied first, so every call rebuilds it from the current word
     * list.
     */
    private fun populateWordBank() {
        val padding = spToPx(7f)

        val textHeight :Float = if(isTablet) {
            22f
        } else {
            18f
        }

        val wordBankTextColor = ContextCompat.getColor(requireContext(), R.color.white)

        val wordBankFont: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.brivilor_bold)
        val view  = if(isLandscape) { // using a FlexboxLayout to wrap words to the next line when required
            binding.wordBank as LinearLayout
        }else {
            binding.wordBank as FlexboxLayout
        }
        view.removeAllViews()

        for (string in viewModel.words) {
            val item = TextView(requireContext()).apply {
                text = string
            }.also {
                (view).addView(it)
            }

            item.setTextColor(wordBankTextColor)

            item.setPadding(padding, padding, padding, padding + 5)
            item.textAlignment = View.TEXT_ALIGNMENT_CENTER
            item.textSize = textHeight
            item.typeface= wordBankFont
            item.gravity = Gravity.CENTER
        }
    }

    private fun isHorizontal(): Boolean {
        return swipeDirection.getAxis() == Axis.Horizontal
    }

    private fun isVertical(): Boolean {
        return swipeDirection.getAxis() == Axis.Vertical
    }

    /**
     * Finds the first word-bank entry whose text equals the trimmed word, strikes it through, and
     * then fades it out or removes it at once. Only that one entry is touched.
     */
    private fun crossOutWords(wordObj: Word, animated: Boolean = true) {
        val view  = if(isLandscape) {
            binding.wordBank as LinearLayout
        }else {
            binding.wordBank as FlexboxLayout
        }

        for (child in view.children) {
            val textView = child as TextView
            if (textView.text == wordObj.content.trim()) {
                textView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

                if (animated) {
                    fadeOut(view, child, requireContext())
                } else {
                    view.removeView(child)
                }

                break
            }
        }
    }

    /**
     * The selected cells' letters, in the order they were chosen, are joined by listToString and
     * tested against each word in turn until one is a new find. In either outcome the drag state
     * is cleared at the end.
     */
    private fun checkForWordAtLocation(startIndex: Int, endIndex: Int) {
        val selectedLetterCells = selectedCells.map { (it as LetterCell).letter }.toMutableList()
        val selectedWord: String = listToString(selectedLetterCells)

        var result: String? = null
        for (word in viewModel.wordArray) {
            result = getWordIfFound(selectedWord, word, startIndex, endIndex)
            if (result != null) {
                break
            }
        }

        if (result != null) {
            newWordFound()
        } else {
            noWordFound()
        }

        resetInputValues()
    }

    /**
     * A word matches only if the letters agree, ignoring case, and checkLoc accepts the start
     * index, end index and axis. A match on a word already found unselects the cells and returns
     * null, so it does not count twice.
     */
    private fun getWordIfFound(selectedWord: String, wordObj: Word, startIndex: Int, endIndex: Int): String? {
        val puzzleWord = selectedWord.lowercase(Locale.ROOT).trimIndent() == wordObj.content.lowercase(Locale.ROOT).trimIndent()

        if (!wordObj.checkLoc(startIndex, endIndex, isHorizontal(), viewModel.gridSize) || !puzzleWord) {
            highlightedWordInvalidLocation()
            return null
        }

        if (!wordObj.found) {
            highlightedWordNewFind(wordObj)
            return wordObj.content
        }

        highlightedWordAlreadyFound()
        return null
    }

    private fun highlightedWordAlreadyFound() {
        unselectSelectedCells()
        resetInputValues()
    }

    /**
     * The cells are coloured and saved before the word is flagged. crossOutWords then animates the
     * entry out of the bank.
     */
    private fun highlightedWordNewFind(wordObj: Word) {
        markSelectedCellsAsFound(wordObj)

        wordObj.found = true
        crossOutWords(wordObj)
    }

    private fun highlightedWordInvalidLocation() {
        unselectSelectedCells()
    }

    /**
     * Strikes out found words and checks whether the puzzle is finished.
     */
    private fun newWordFound() {
        crossOutFoundWords()
        showCongratsScreenIfNeeded()
    }

    private fun noWordFound() {
        unselectSelectedCells()
    }

    /**
     * Sets all offsets back to the -1f marker and clears the direction lock, so moves are ignored
     * until the next ACTION_DOWN.
     */
    private fun resetInputValues() {
        xInitial = -1f
        yInitial = -1f
        xDiff = -1f
        yDiff = -1f
        prevXDiff = -1f
        prevYDiff = -1f

        swipeDirection = SwipeDirection.Undefined
        selectedCells = mutableSetOf()
    }

    private fun crossOutFoundWords() {
        for (word in viewModel.wordArray) {
            if (word.found) {
                crossOutWords(word)
            }
        }
    }

    private fun showCongratsScreenIfNeeded() {
        if (shouldShowCongratsScreen()) {
            showCongratsScreen()
        }
    }

    /**
     * True only when every word is found; an empty word array also returns true.
     */
    private fun shouldShowCongratsScreen(): Boolean {
        for (word in viewModel.wordArray) {
            if (!word.found) {
                return false
            }
        }

        return true
    }

    /**
     * The book comes from the activity, or from its view model when the activity has none.
     * runOnUiThread runs the completion step directly when already on the UI thread and posts it
     * otherwise, so processCompletion always runs there.
     */
    private fun showCongratsScreen() {
        val controller: RootNavigationController = requireActivity() as MainActivity

        val book =  controller.book ?: (requireActivity() as MainActivity).viewModel.currentBook
        viewModel.updateRewardType(controller, childManagedObjectID,book) {
            requireActivity().runOnUiThread {
                val activity = requireActivity() as MainActivity
                processCompletion(activity.viewModel,ActivityCompletionType.wordSearch, null, childManagedObjectID)
            }
        }
    }

    private fun unselectSelectedCells() {
        for (selectedCell in selectedCells) {
            unselectSingleCell((selectedCell as LetterCell).index)
        }
    }

    /**
     * Finds the cell with this index by scanning the rows, adds it to the current selection and
     * colours it; the scan stops at the first match.
     */
    private fun selectSingleCell(index: Int) {
        for (i in 0 until binding.wordsGrid.childCount) {
            val row = binding.wordsGrid.getChildAt(i) as LinearLayout
            for (j in 0 until row.childCount) {
                val letter = row.getChildAt(j) as LetterCell
                if (letter.index == index) {
                    selectedCells.add(letter)
                    highlightCell(letter)

                    return
                }
            }
        }
    }

    /**
     * Same scan as selectSingleCell, but it restores the cell's stored or unselected background
     * instead.
     */
    private fun unselectSingleCell(index: Int) {
        for (i in 0 until binding.wordsGrid.childCount) {
            val row = binding.wordsGrid.getChildAt(i) as LinearLayout
            for (j in 0 until row.childCount) {
                val letter = row.getChildAt(j) as LetterCell
                if (letter.index == index) {
                    restorePrevCellHighlight(letter)

                    return
                }
            }
        }
    }

    private fun markSelectedCellsAsFound(wordObj: Word) {
        for (selectedCell in selectedCells) {
            markLetterCellAsFound(selectedCell as LetterCell)
        }
    }

    /**
     * Stores the found flag and a new drawable of the current colour both on the cell and in
     * gridCellData, so the find survives view recreation. The cell is then repainted and spun.
     */
    private fun markLetterCellAsFound(letterCell: LetterCell) {
        selectedCells.add(letterCell)
        letterCell.found = true
        letterCell.lastSelectedDrawable = ContextCompat.getDrawable(requireContext(),
            selectedColourInt)

        viewModel.gridCellData[letterCell.row][letterCell.column].foundLetter = letterCell.found
        viewModel.gridCellData[letterCell.row][letterCell.column].background = letterCell.lastSelectedDrawable

        restorePrevCellHighlight(letterCell)
        cellSpin(letterCell, requireContext())
    }

    /**
     * Generation runs only on the first pass. Every cell gets a random letter from the vocabulary,
     * then each word tries up to words.size placements, switching orientation after each attempt
     * unless difficulty is easy. Later passes only copy the stored letters back into the cells.
     */
    private fun generateRandomLetters() {
        if (!viewModel.isInitialSetupComplete) {
            // The orientation is carried over from one word to the next
            var placeHorizontally = true

            val wordsToDelete: MutableList<String> = mutableListOf()

            //add randomly generated letters so there's no empty space
            val r = Random()
            for (i in 0 until viewModel.gridSize) {
                for (j in 0 until viewModel.gridSize) {
                    viewModel.gridCellData[i][j].letter = viewModel.vocabulary[r.nextInt(viewModel.vocabulary.length)].toString()
                }
            }

            for (h in 0 until viewModel.words.size) {
                var wordPlaced = false
                var tries = 0

                while (!wordPlaced && tries < viewModel.words.size) {
                    var offset = 0

                    // The start offset is random in [0, gridSize - length). For example, a
                    // 3-letter word in an 8-wide grid starts at column or row 0 to 4. A word as
                    // long as the grid starts at 0, and a longer word breaks out of the attempt
                    // loop at once.
                    if (viewModel.words[h].length < viewModel.gridSize) {
                        offset = r.nextInt(viewModel.gridSize - viewModel.words[h].length)
                    } else if (viewModel.words[h].length > viewModel.gridSize) {
                        break
                    }

                    //choose a random row or col
                    val rowX = r.nextInt(viewModel.gridSize - 1)

                    //try every row/col, starting from the random one
                    for (i in 0 until viewModel.gridSize) {
                        //each time move on to the next row/col
                        val y = (i + rowX) % viewModel.gridSize

                        // Each cell of the span must be empty or already hold the same letter,
                        // which lets words cross. The first conflict breaks out with wordPlaced
                        // false, so reaching the end means every cell passed.
                        for (j in offset until offset + viewModel.words[h].length) {
                            if (placeHorizontally) {
                                //check that there's space
                                if (!viewModel.gridCellData[y][j].placedLetter) {
                                    //there is space
                                    wordPlaced = true
                                } else {
                                    //check match
                                    if (viewModel.gridCellData[y][j].letter == viewModel.words[h][j - offset].toString()) {
                                        wordPlaced = true
                                    } else {
                                        //there is no match
                                        wordPlaced = false
                                        break
                                    }
                                }
                            } else {
                                //check that there's space
                                if (!viewModel.gridCellData[j][y].placedLetter) {
                                    //there is space
                                    wordPlaced = true
                                } else {
                                    //check match
                                    if (viewModel.gridCellData[j][y].letter == viewModel.words[h][j - offset].toString()) {
                                        wordPlaced = true
                                    } else {
                                        //there is no match
                                        wordPlaced = false
                                        break
                                    }
                                }
                            }
                        }

                        if (wordPlaced) {
                            if (placeHorizontally) {
                                // Start indices use row * gridSize + column. For example, with
                                // gridSize 8 and offset 2: horizontally at row 3 the start is 3 *
                                // 8 + 2 = 26; vertically in column 3 the start is row 2, giving 3
                                // + 8 * 2 = 19.
                                viewModel.wordArray[h].setLoc(y * viewModel.gridSize + offset, placeHorizontally, viewModel.gridSize)
                            } else {
                                viewModel.wordArray[h].setLoc(y + viewModel.gridSize * offset, placeHorizontally, viewModel.gridSize)
                            }

                            for (j in offset until offset + viewModel.words[h].length) {
                                if (placeHorizontally) {
                                    viewModel.gridCellData[y][j].letter = viewModel.words[h][j - offset].toString()
                                    viewModel.gridCellData[y][j].placedLetter = true
                                } else {
                                    viewModel.gridCellData[j][y].letter = viewModel.words[h][j - offset].toString()
                                    viewModel.gridCellData[j][y].placedLetter = true
                                }
                            }

                            break
                        }
                    }

                    //flip orientation
                    if (difficulty != Difficulty.easy) {
                        placeHorizontally = !placeHorizontally
                    }

                    tries++

                    if (!wordPlaced && tries >= viewModel.words.size) {
                        wordsToDelete.add(viewModel.words[h])
                    }
                }
            }

            // Removes each unplaced word from both lists, so the word bank and the completion
            // check see only words that are in the grid.
            wordsToDelete.forEach { wordsToDeleteItem ->
                viewModel.wordArray = viewModel.wordArray.filterNot { it.content == wordsToDeleteItem }.toTypedArray()
                viewModel.words = viewModel.words.filter { it != wordsToDeleteItem }
            }
        }

        for (i in 0 until viewModel.gridSize) {
            val tableRow = binding.wordsGrid.getChildAt(i) as LinearLayout
            for (j in 0 until viewModel.gridSize) {
                val letterView = tableRow.getChildAt(j) as TextView
                // Letters are 18sp on phones in landscape and 20sp otherwise, and tablets always
                // get 32sp.
                letterView.textSize = if(isLandscape && !Builder.Device.isTablet()) {
                    18f
                }else {
                    20f
                }
                if (Builder.Device.isTablet()) {
                    letterView.textSize = 32f
                }
                letterView.setTypeface(
                    ResourcesCompat.getFont(requireContext(),
                        R.font.brivilor_bold
                    ))
                val cell = viewModel.gridCellData[i][j]
                val text = cell.letter

                // Sets both the stored letter, which the word check reads, and the visible text.
                val letterCell = letterView as LetterCell
                letterCell.letter = text
                letterCell.text = text
            }
        }
    }
}
