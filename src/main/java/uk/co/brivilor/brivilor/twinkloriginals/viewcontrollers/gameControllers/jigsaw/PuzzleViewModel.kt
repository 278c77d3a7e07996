/*
 * Holds the state of a jigsaw game and builds its pieces. The constructor reads the grid size,
 * image name and hint flag from the payload, then records the four corner indices of the row-major
 * grid. PuzzleMaker, an inner class, scales the displayed bitmap to its on-screen size and cuts it
 * into overlapping tiles. It masks each tile with a knob-and-socket outline and fills the view
 * model's placementPieces and puzzleTargets. Progress is judged by comparing matchedIndicies with
 * puzzleTargets, and updateRewardType records a puzzle reward for a child on a background
 * coroutine.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.material.shape.CornerFamily

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RewardUpdateType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController

class PuzzleViewModel(
    var puzzlePayload: PuzzlePayload?,
    var themeColour: String
) : ViewModel() {
    /**
     * Observable completion flag for the screen; it starts false and nothing in this class sets
     * it.
     */
    var didCompletePuzzle = MutableLiveData(false)
    /**
     * Movable pieces in row-major order; generatePuzzle replaces the whole list.
     */
    lateinit var placementPieces: MutableList<PuzzlePiece>
    /**
     * One target per piece, in the same order as placementPieces; splitImage appends to it rather
     * than replacing it.
     */
    lateinit var puzzleTargets: MutableList<TargetPiece>
    lateinit var cornerPieces: MutableList<Int>
    /**
     * Pieces already placed; isGameComplete compares only its size, so adding the same piece twice
     * counts twice.
     */
    lateinit var matchedIndicies: MutableList<PuzzlePiece>
    var puzzleImage: String = ""
    var selectedVisibility: Float? = null
    var showsPuzzleHintOnLaunch = false

    var isVisibilitySliderShowing: MutableLiveData<Boolean> = MutableLiveData(showsPuzzleHintOnLaunch)
    var isInitialLoad = false

    /**
     * Grid size copied from the payload; with a null payload both stay 0, and the corner indices
     * become -1, -1, 0 and 0.
     */
    var rows: Int = 0
    var columns: Int = 0

    init {
        isInitialLoad = true
        placementPieces = mutableListOf()
        puzzleTargets = mutableListOf()
        cornerPieces = mutableListOf()
        matchedIndicies = mutableListOf()
        // rows and columns must be set here before populateCornerPieces runs, because the corner
        // indices are computed from them.
        this.puzzlePayload?.let {
            rows = it.grid.row
            columns = it.grid.column
            puzzleImage = it.puzzleImage
            showsPuzzleHintOnLaunch = it.showsPuzzleHint
            println("Should Show hint: $showsPuzzleHintOnLaunch")
        }
        populateCornerPieces()
    }

    fun isGameComplete(): Boolean {
        return matchedIndicies.count() == puzzleTargets.count()
    }

    /**
     * Empties only the piece and target lists; matchedIndicies and cornerPieces keep their
     * contents, so clear this before generating a new puzzle or the targets accumulate.
     */
    fun resetImages() {
        puzzleTargets.clear()
        placementPieces.clear()
    }

    /**
     * Indices are row-major; for 3 rows and 4 columns this adds 3, 11, 8 and 0 (top-right,
     * bottom-right, bottom-left, top-left).
     */
    private fun populateCornerPieces() {
        cornerPieces.add(columns - 1)
        cornerPieces.add(rows * columns - 1)
        cornerPieces.add(rows * columns - columns)
        cornerPieces.add(0)
    }

    /**
     * The check order decides degenerate grids: with 1 row and 4 columns, index 3 equals both
     * rows*columns-1 and columns-1, and it returns bottomRight; in a 1x1 grid, index 0 returns
     * topLeft.
     */
    fun retrievePuzzleTypeFromCornerPieceIndex(index: Int): PuzzleType {
        return if (index == 0) {
            PuzzleType.topLeft
        } else if (index == rows * columns - 1) {
            PuzzleType.bottomRight
        } else if (index == columns - 1) {
            PuzzleType.topRight
        } else if (index == rows * columns - columns) {
            PuzzleType.bottomLeft
        } else {
            PuzzleType.normal
        }
    }

    fun roundCornerPiece(puzzlePiece: TargetPiece) {
        val resources = globalContext.resources
        val isLandscape = Builder.Device.isLandscape()
        Builder.Device.isTablet()
        // The radius is 9dp in landscape and 7dp otherwise, converted to pixels for the current
        // screen density.
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (isLandscape) 9f else 7f,
            resources.displayMetrics
        )

        // Only the one corner matching the piece type is rebuilt, and the other corners keep their
        // existing shape; normal pieces are left unchanged.
        when (puzzlePiece.puzzleType) {
            PuzzleType.topLeft -> {
                puzzlePiece.shapeAppearanceModel =
                    puzzlePiece.shapeAppearanceModel.toBuilder()
                        .setTopLeftCorner(
                            CornerFamily.ROUNDED,
                            cornerRadius
                        ).build()
            }
            PuzzleType.bottomRight -> {
                puzzlePiece.shapeAppearanceModel =
                    puzzlePiece.shapeAppearanceModel.toBuilder()
                        .setBottomRightCorner(
                            CornerFamily.ROUNDED,
                            cornerRadius
                        ).build()
            }
            PuzzleType.topRight -> {
                puzzlePiece.shapeAppearanceModel =
                    puzzlePiece.shapeAppearanceModel.toBuilder()
                        .setTopRightCorner(
                            CornerFamily.ROUNDED,
                            cornerRadius
                        ).build()
            }
            PuzzleType.bottomLeft -> {
                puzzlePiece.shapeAppearanceModel =
                    puzzlePiece.shapeAppearanceModel.toBuilder()
                        .setBottomLeftCorner(
                            CornerFamily.ROUNDED,
                            cornerRadius
                        ).build()
            }
            else -> {
                // Do Nothing
            }
        }
    }

    fun updateRewardType(
        rootNavigationController: RootNavigationController,
        childManagedObjectID: String,
        completion: () -> Unit
    ) {
        // The child lookup and reward update run on the Default dispatcher, so completion is not
        // invoked on the main thread by this code.
        this.viewModelScope.launch(Dispatchers.Default) {
            val childUser = ChildUser.existingChildUser(childManagedObjectID)
            // completion is called directly when no child is found, and otherwise from the
            // callback given to the navigation controller.
            if (childUser != null) {
                rootNavigationController.updateRewardType(
                    true,
                    RewardUpdateType.puzzle,
                    childUser
                ) {
                    println("Reward type Puzzle updated")
                    completion()
                }
            } else {
                println("childUser apparently null, so proceed without saving.")
                completion()
            }
        }
    }

    /**
     * The colour is looked up from resources on every read.
     */
    private val whiteColour: Int
        get() {
            return globalContext.resources.getColor(R.color.white)
        }

    /**
     * An inner class, so it writes straight into the enclosing view model's placementPieces and
     * puzzleTargets.
     */
    inner class PuzzleMaker(
        var context: Context,
        var numOfRows: Int, var numOfColumns: Int
    ) {
        fun generatePuzzle(imageView: ImageView, drawable: BitmapDrawable) {
            // placementPieces is reassigned, while puzzleTargets is appended to inside splitImage.
            placementPieces = splitImage(imageView, drawable)

            for ((index, piece) in placementPieces.withIndex()) {
                // The tag is the row-major position (row * columns + column), and each piece
                // starts at half scale.
                piece.tag = index
                piece.scaleX = 0.5f
                piece.scaleY = 0.5f
            }
        }

        private fun splitImage(imageView: ImageView, drawable: BitmapDrawable): MutableList<PuzzlePiece> {
            imageView.clipToOutline = true
            val rows = numOfRows
            val columns = numOfColumns

            // This throws if the drawable has no bitmap.
            val bitmap = drawable.bitmap!!
            viewModelScope.launch(Dispatchers.Main) {
                imageView.setImageBitmap(bitmap)
            }

            // Returns [left, top, width, height] of the image as drawn; only the width and height
            // are read here.
            val position = getBitmapPositionInsideImageView(imageView, drawable)

            val scaledBitmapWidth = position[2]
            val scaledBitmapHeight = position[3]

            // This case arises when the view or drawable is null, or when the image matrix scales
            // to zero.
            if (scaledBitmapWidth <= 0 || scaledBitmapHeight <= 0) {
                println("width and height must be > 0 Returning")
                return mutableListOf()
            }

            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                scaledBitmapWidth,
                scaledBitmapHeight,
                true
            )

            // Integer division drops the remainder: for a 403x300 scaled image in 4 columns and 3
            // rows, pieces are 100x100 and the last 3 pixel columns are never used.
            val pieceWidth = scaledBitmapWidth / columns
            val pieceHeight = scaledBitmapHeight / rows
            val puzzlePieces: MutableList<PuzzlePiece> = mutableListOf()
            var yCoord = 0

            for (row in 0 until rows) {
                var xCoord = 0
                for (column in 0 until columns) {
                    // Pieces after the first row/column overlap their neighbours to leave room for the knobs
                    val offsetX = if (column > 0) (pieceWidth / 3) else 0
                    val offsetY = if (row > 0) (pieceHeight / 3) else 0

                    // With pieceWidth 100 at column 2, xCoord is 200 and offsetX is 33, so the
                    // tile starts at 167 and is 133 wide; the extra third holds the knob that
                    // reaches into the left neighbour.
                    val pieceBitmapX = max(xCoord - offsetX, 0)
                    val pieceBitmapY = max(yCoord - offsetY, 0)

                    val pieceBitmapWidth = pieceWidth + offsetX
                    val pieceBitmapHeight = pieceHeight + offsetY

                    val pieceBitmap = Bitmap.createBitmap(
                        scaledBitmap,
                        pieceBitmapX,
                        pieceBitmapY,
                        pieceBitmapWidth,
                        pieceBitmapHeight
                    )

                    val puzzlePiece = PuzzlePiece(context)
                    puzzlePiece.setImageBitmap(pieceBitmap)
                    // Coordinates are shifted by the ImageView's left and top, placing them in the
                    // parent's coordinate space.
                    puzzlePiece.xCoordinate = pieceBitmapX + imageView.left
                    puzzlePiece.yCoordinate = pieceBitmapY + imageView.top

                    puzzlePiece.pieceWidth = pieceBitmapWidth
                    puzzlePiece.pieceHeight = pieceBitmapHeight

                    val pieceImage = Bitmap.createBitmap(
                        puzzlePiece.pieceWidth,
                        puzzlePiece.pieceHeight,
                        Bitmap.Config.ARGB_8888
                    )

                    // knobOffset is a quarter of the smaller piece side, for example 25 for
                    // 100x100 pieces.
                    val path = createPuzzlePiecePath(
                        pieceBitmap,
                        row,
                        column,
                        rows,
                        columns,
                        offsetX,
                        offsetY,
                        min(pieceWidth, pieceHeight) / 4
                    )

                    val canvas = Canvas(pieceImage)
                    val paint = Paint()

                    // A default Paint is opaque, so the filled path becomes an alpha mask shaped
                    // like the piece.
                    paint.style = Paint.Style.FILL
                    canvas.drawPath(path, paint)

                    // SRC_IN keeps the tile's pixels only where the mask was drawn, cutting the
                    // image to the piece outline.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    canvas.drawBitmap(pieceBitmap, 0f, 0f, paint)

                    val outlinePaint = Paint()
                    outlinePaint.color = whiteColour
                    outlinePaint.style = Paint.Style.STROKE
                    outlinePaint.strokeWidth = 0.5f
                    canvas.drawPath(path, outlinePaint)

                    puzzlePiece.currentBitmap = pieceImage

                    puzzlePieces.add(puzzlePiece)
                    // A target is built from each finished piece, so both lists share the same
                    // index for the same grid cell.
                    puzzleTargets.add(puzzlePieceToTargetPiece(puzzlePiece))

                    // The cursor advances by pieceWidth, not by the overlapped width, so every
                    // cell starts on the plain grid.
                    xCoord += pieceWidth
                }
                yCoord += pieceHeight
            }
            return puzzlePieces
        }

        /**
         * Traces the outline clockwise (top, right, bottom, left), starting at the offset corner,
         * so the overlap strip lies outside the body. Outer grid edges stay straight. Top and left
         * edges bulge outward into the overlap as knobs, while right and bottom edges dip inward
         * as sockets that match the neighbours' knobs.
         */
        private fun createPuzzlePiecePath(
            pieceBitmap: Bitmap, row: Int, col: Int, maxRow: Int,
            maxCol: Int, xOffset: Int, yOffset: Int, knobOffset: Int
        ): Path {
            val path = Path()

            val xCoord = xOffset.toFloat()
            val yCoord = yOffset.toFloat()

            val bitmapWidth = pieceBitmap.width
            val bitmapHeight = pieceBitmap.height

            path.moveTo(xCoord, yCoord)
            if (row == 0) {
                path.lineTo(bitmapWidth.toFloat(), yCoord)
            } else {
                // For a 133-wide tile with xOffset 33 and knobOffset 25, the knob spans x 66.3 to
                // 99.7, and its control points sit at y 8, above the body edge at y 33.
                path.lineTo(xCoord + ((bitmapWidth - xOffset) / 3f), yCoord)
                path.cubicTo(
                    xCoord + (bitmapWidth - xOffset) / 6f, (yOffset - knobOffset).toFloat(),
                    xCoord + (bitmapWidth - xOffset) / 6f * 5,
                    (yOffset - knobOffset).toFloat(),
                    xCoord + ((bitmapWidth - xOffset) / 3f * 2), yCoord
                )
                path.lineTo(bitmapWidth.toFloat(), yCoord)
            }

            if (col == maxCol - 1) {
                path.lineTo(bitmapWidth.toFloat(), bitmapHeight.toFloat())
            } else {
                // The control points at bitmapWidth - knobOffset pull this curve inward, forming a
                // socket for the next column's left knob.
                path.lineTo(bitmapWidth.toFloat(), yCoord + ((bitmapHeight - yOffset) / 3f))
                path.cubicTo(
                    (bitmapWidth - knobOffset).toFloat(),
                    yCoord + (bitmapHeight - yOffset) / 6f, (bitmapWidth - knobOffset).toFloat(),
                    yCoord + (bitmapHeight - yOffset) / 6f * 5, bitmapWidth.toFloat(),
                    yCoord + ((bitmapHeight - yOffset) / 3f * 2)
                )
                path.lineTo(bitmapWidth.toFloat(), bitmapHeight.toFloat())
            }

            if (row == maxRow - 1) {
                path.lineTo(xCoord, bitmapHeight.toFloat())
            } else {
                // This edge runs right to left, mirroring the top edge, with control points at
                // bitmapHeight - knobOffset that form an inward socket.
                path.lineTo(xCoord + ((bitmapWidth - xOffset) / 3f * 2), bitmapHeight.toFloat())
                path.cubicTo(
                    xCoord + (bitmapWidth - xOffset) / 6f * 5,
                    (bitmapHeight - knobOffset).toFloat(),
                    xCoord + (bitmapWidth - xOffset) / 6f,
                    (bitmapHeight - knobOffset).toFloat(),
                    xCoord + ((bitmapWidth - xOffset) / 3f), bitmapHeight.toFloat()
                )
                path.lineTo(xCoord, bitmapHeight.toFloat())
            }

            if (col == 0) {
                path.close()
            } else {
                // The control points at xOffset - knobOffset pull this curve into the left overlap
                // strip, forming a knob.
                path.lineTo(xCoord, yCoord + ((bitmapHeight - yOffset) / 3f * 2))
                path.cubicTo(
                    (xOffset - knobOffset).toFloat(),
                    yCoord + (bitmapHeight - yOffset) / 6f * 5,
                    (xOffset - knobOffset).toFloat(),
                    yCoord + (bitmapHeight - yOffset) / 6f, xCoord,
                    yCoord + ((bitmapHeight - yOffset) / 3f)
                )
                path.close()
            }
            return path
        }

        /**
         * Copies movement, bitmap, size, type and position into a new TargetPiece built with the
         * piece's own context.
         */
        fun puzzlePieceToTargetPiece(puzzlePiece: PuzzlePiece): TargetPiece {
            val targetPiece = TargetPiece(puzzlePiece.context)
            targetPiece.apply {
                canMove = puzzlePiece.canMove
                currentBitmap = puzzlePiece.currentBitmap
                pieceHeight = puzzlePiece.pieceHeight
                pieceWidth = puzzlePiece.pieceWidth
                puzzleType = puzzlePiece.puzzleType
                xCoordinate = puzzlePiece.xCoordinate
                yCoordinate = puzzlePiece.yCoordinate
            }
            return targetPiece
        }

        private fun getBitmapPositionInsideImageView(
            imageView: ImageView?,
            drawable: BitmapDrawable?
        ): IntArray {
            val ret = IntArray(4)

            if (imageView == null || drawable == null) {
                println("getBitmapPositionInsideImageView Imageview is null or imageView.drawable is null.")
                return ret
            }

            // Only the scale entries of the image matrix are read; translation is ignored.
            val matrix = imageView.imageMatrix
            val scaleFactors = FloatArray(9)
            matrix?.getValues(scaleFactors)

            val scaleX = scaleFactors[Matrix.MSCALE_X]
            val scaleY = scaleFactors[Matrix.MSCALE_Y]

            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight

            // For an 800x600 drawable with scale 0.5, this gives 400x300.
            val actualWidth = (scaleX * intrinsicWidth).roundToInt()
            val actualHeight = (scaleY * intrinsicHeight).roundToInt()

            ret[2] = actualWidth;
            ret[3] = actualHeight;

            // These values centre the image: a 500-wide view with a 400-wide image gives a left
            // offset of 50.
            ret[0] = (imageView.width - actualWidth) / 2
            ret[1] = (imageView.height - actualHeight) / 2

            return ret
        }
    }
}
