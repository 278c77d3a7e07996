/*
 * Runs the colouring screen as a fragment. It loads the line-art image into the drawing view,
 * restores a saved drawing from the shared UserActionDataCache, and lets the child pick colours,
 * brush tools and stickers, undo, redo, save or start again. onCreateView reads the navigation
 * arguments and looks up the child before the view model is first touched, because the view-model
 * factory reads those fields. onViewCreated builds the UI, then waits for the first layout before
 * restoring. If a saved drawing loads, it may play continuation audio followed by a Continue /
 * Start Again alert. viewModel.interactionBlocked is the single flag that gates every toolbar and
 * palette tap, and the drawing view also reads it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorRoseRed
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ColouringControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.PaletteColourCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.StickerCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ToolCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AudioPlayer
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.BrushSize
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.DraggableSticker
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.StickerAction
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.StickerProperties
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.UserActionData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.ActivityCompletionType
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter
import uk.co.brivilor.brivilor.twinkloriginals.views.fadeIn
import uk.co.brivilor.brivilor.twinkloriginals.views.removeSelf
import uk.co.brivilor.brivilor.twinkloriginals.views.scrollToPositionWithOffset

/**
 * Acts as the click listener for all three selection adapters (colours, tools and stickers), so
 * every palette tap arrives in onItemClick and is told apart by the item's type.
 */
class ColouringViewController : BaseViewController(), GenericSelectionAdapter.OnItemClickListener {
    lateinit var binding: ColouringControllerBinding
    /**
     * The view model is created lazily on first access, and its factory captures childUser and
     * bookUUID at that moment. Any read of viewModel before those two are assigned would hit an
     * uninitialised lateinit bookUUID.
     */
    internal val viewModel by viewModels<ColouringViewModel> {
        ColouringViewModelFactory(childUser, bookUUID)
    }
    val args by navArgs<ColouringViewControllerArgs>()
    /**
     * Stays null when no child matches the ID. In that case the theme colour keeps the view
     * model's default and hasCompletedColouring is treated as false when saving.
     */
    var childUser: ChildUser? = null
    private lateinit var coloursAdapter: GenericSelectionAdapter<PaletteColour>
    private lateinit var toolsAdapter: GenericSelectionAdapter<ToolCell>
    private lateinit var stickersAdapter: GenericSelectionAdapter<Sticker>
    /**
     * Holds the sticker whose outline was shown most recently. createSticker, the lastSelected
     * callback and processToolSelection hide its outline before another sticker or tool takes
     * over.
     */
    var lastSelectedSticker: DraggableSticker? = null
    lateinit var childManagedObjectID: String
    lateinit var bookUUID: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as? MainActivity)?.setOrientationPortrait(true)
        binding = ColouringControllerBinding.inflate(inflater)

        childManagedObjectID = args.childManagedObjectID
        bookUUID = args.bookUUID
        childUser = ChildUser.existingChildUser(args.childManagedObjectID)
        // viewModel is first used from here on, so this has to stay below the assignments of
        // bookUUID and childUser. Without a child colour the view model keeps its default.
        childUser?.themeColorHex?.let { viewModel.themeColour = it }
        // Tied to viewLifecycleOwner, so the observer stops with the view. It pops back to
        // bookPreviewController, keeping that destination on the stack because inclusive is false.
        viewModel.shouldNavigateAway.observe(viewLifecycleOwner) { shouldNavigateAway ->
            if (shouldNavigateAway) {
                (activity as? MainActivity)?.setOrientationUnspecified()
                findNavController().popBackStack(R.id.bookPreviewController, false)
            }
        }

        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        setupObservables()

        // Wait for the first layout pass before restoring a saved drawing
        binding.zoomLayout.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener unregisters itself on its first call, so the restore runs once per
                // view. Actions are disabled before the IO lookup starts, so the child can neither
                // save nor leave while the saved drawing is being rebuilt.
                override fun onGlobalLayout() {
                    binding.zoomLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    shouldDisableActions(true)
                    viewModel.interactionBlocked = true
                    userDrawingExists { success ->
                        println("Success: $success")
                        // viewModel.userDrawingExists is a flag held in the view model, separate
                        // from the lookup method. Audio plays only when a drawing was restored
                        // successfully and the continuation has not been presented yet. In that
                        // case actions stay disabled until playback finishes. Every other outcome
                        // re-enables actions straight away.
                        if (viewModel.userDrawingExists && success){
                            if (!viewModel.audioContinuationPresented) {
                                binding.drawingView?.invalidate()
                                playContinuationAudio()
                            } else {
                                shouldDisableActions(false)
                            }
                        } else {
                            shouldDisableActions(false)
                        }
                    }

                }
            }
        )
    }

    /**
     * Runs when the fragment itself is destroyed, not just its view. It empties the shared action
     * history and redo stack, and stops any continuation audio that is still playing.
     */
    override fun onDestroy() {
        super.onDestroy()
        UserActionDataCache.clearCache()
        UserActionDataCache.clearRedoStack()
        viewModel.audioPlayer?.stop()
    }

    private fun applyThemeThroughout() {
        // Color.parseColor throws IllegalArgumentException if the hex string is malformed. That
        // string is either the child's themeColorHex or the view model's default.
        val themeColor = Color.parseColor(viewModel.themeColour)
        // Landscape fills the root with the flat theme colour, while portrait uses the blue
        // gradient. The toolbar and both palette strips always take the flat theme colour.
        if (Builder.Device.isLandscape()) {
            binding.root.background = ColorDrawable(themeColor)
        } else {
            binding.root.background = BrivilorSwatchProvider.Gradient.blue
        }
        binding.toolbar.background = ColorDrawable(themeColor)
        binding.coloursLinearLayout.background = ColorDrawable(themeColor)
        binding.toolsLinearLayout.background = ColorDrawable(themeColor)
    }

    /**
     * Zooming is on, scaling is off, and scale is capped at 7 and starts at 1. A double tap snaps
     * back to scale 1 and returns true to consume the event. The swipe callback is replaced with a
     * no-op.
     */
    private fun setupZoomLayout() {
        binding.zoomLayout.setAllowZoom(true)
        binding.zoomLayout.setAllowScale(false)
        binding.zoomLayout.setColouring(true)
        binding.zoomLayout.setMaxScale(7f);
        binding.zoomLayout.setScale(1f)
        binding.zoomLayout.addOnDoubleTapListener { view, event  ->
            view?.setScale(1f)
            true
        }
        binding.zoomLayout.swipeCallback = {
        }
    }

    /**
     * The theme is applied first. The listeners are attached before the palettes are filled.
     * setupTools also resets the colour indicator. setupImage only registers a layout listener, so
     * the bitmap is set later.
     */
    private fun setup() {
        applyThemeThroughout()
        setupBlur(binding.blurView, binding.root, viewModel.isShowingDialog, viewLifecycleOwner)
        setupZoomLayout()
        setupListeners()
        setupColours()
        setupTools()
        setupImage()
    }

    /**
     * Sets both enabled and clickable on the save and back buttons, and mirrors the state into
     * interactionBlocked. That flag is checked by interactionBlockedCheck, by onItemClick and by
     * the drawing view's interactionBlocked lambda.
     */
    private fun shouldDisableActions(isDisabled: Boolean) {
        binding.saveButtonToolbar.isEnabled = !isDisabled
        binding.saveButtonToolbar.isClickable = !isDisabled
        binding.imageButtonToolbar.isClickable = !isDisabled
        binding.imageButtonToolbar.isEnabled = !isDisabled
        viewModel.interactionBlocked = isDisabled
    }

    /**
     * A new player is created only when none is playing, and the completion set here unblocks
     * actions and offers Continue or Start Again. Playback already in progress restarts from
     * audioCurrentPosition, or from 0 when that is null.
     */
    private fun playContinuationAudio() {
        // Captured before anything changes. The view model outlives the view, so a playback
        // started before the view was recreated leaves audioIsPlaying true, and in that case the
        // existing player is reused instead of a new one being created.
        val isResuming = viewModel.audioIsPlaying
        if (!isResuming) viewModel.audioPlayer = AudioPlayer()
        run {
            // The completion handler is reassigned on every call, so it always refers to the
            // current fragment's parentFragmentManager and binding rather than a destroyed one.
            viewModel.audioPlayer?.playbackCompleted = {
                viewModel.audioIsPlaying = false
                viewModel.audioContinuationPresented = true
                shouldDisableActions(false)
                if (isDialogSafe(parentFragmentManager)) {
                    // isShowingDialog is the value handed to setupBlur in setup. Setting it true
                    // while the alert is up drives the blur behind the dialog.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.isShowingDialog.value = true
                    }
                    showAlert(
                        parentManager = parentFragmentManager,
                        message = "Continue your fab artwork?",
                        leftButtonConfiguration = AlertController.AlertButtonConfiguration(" Continue ", -1, Builder.ColorScheme.midSeaGreen, R.drawable.ic_baseline_play_arrow_24),
                        rightButtonConfiguration = AlertController.AlertButtonConfiguration(" Start Again ", -1, Builder.ColorScheme.brivilorRoseRed, R.drawable.ic_baseline_play_arrow_24),
                        completion = { action ->
                            viewModel.interactionBlocked = false
                            when (action) {
                                // Continue and dismissing both keep the restored drawing. Only
                                // Start Again wipes it through freshSlate. Every path unblocks
                                // interaction and clears isShowingDialog.
                                AlertController.Action.left -> {}
                                AlertController.Action.right -> freshSlate()
                                AlertController.Action.dismissed -> {}
                            }
                            viewModel.audioContinuationPresented = true
                            viewModel.isShowingDialog.value = false
                        }
                    )
                }

            }
        }
        // A fresh start marks audio as playing and blocks actions until the completion handler
        // unblocks them. A resume replays the same URL and seeks to audioCurrentPosition, falling
        // back to 0 when it is null. It does not block again, because onViewCreated disabled
        // actions before calling in.
        if (!isResuming) {
            viewModel.audioIsPlaying = true
            shouldDisableActions(true)
            viewModel.audioPlayer?.playAudio(requireContext(), viewModel.getContinuationAudioURL())
        } else {
            viewModel.audioPlayer?.playAudio(requireContext(), viewModel.getContinuationAudioURL())
            viewModel.audioPlayer?.mediaPlayer?.seekTo(viewModel.audioCurrentPosition ?: 0)
        }
    }

    private fun setupObservables() {
        // Each placed sticker can be selected only while the drawing view is in sticker mode.
        // Switching to any other tool makes all of them inert.
        binding.drawingView?.isStickerMode?.observe(viewLifecycleOwner) { isSticker ->
            for (sticker in viewModel.placedStickers) {
                sticker.canStickerBeSelected = isSticker
            }
        }
        // Each of the undo, redo and save buttons is shown at half opacity and disabled whenever
        // its cache flag is false, for example after the history is cleared.
        UserActionDataCache.canUndo.observe(viewLifecycleOwner) { canUndo ->
            binding.undoButtonToolbar.alpha = if (canUndo) 1.0f else 0.5f
            binding.undoButtonToolbar.isEnabled = canUndo
        }

        UserActionDataCache.canRedo.observe(viewLifecycleOwner) { canRedo ->
            binding.redoButtonToolbar.alpha = if (canRedo) 1.0f else 0.5f
            binding.redoButtonToolbar.isEnabled = canRedo
        }

        UserActionDataCache.canSave.observe(viewLifecycleOwner) { canSave ->
            binding.saveButtonToolbar.alpha = if (canSave) 1.0f else 0.5f
            binding.saveButtonToolbar.isEnabled = canSave
        }
    }

    /**
     * Removes every placed sticker view from its parent but leaves viewModel.placedStickers
     * intact; clearDrawing empties that list afterwards. complete is called synchronously.
     */
    private fun clearStickers(complete: () -> Unit) {
        for (sticker in viewModel.placedStickers) {
            sticker.removeSelf()
        }

        complete()
    }

    /**
     * Wipes the canvas and its undo/redo stacks, and resets the indicator to black. Selecting the
     * pencil brush also turns off the eraser, flood-fill and sticker modes and swaps the colour
     * palette back in.
     */
    private fun clearDrawing() {
        binding.drawingView?.clearCanvas()
        binding.drawingView?.clearStacks()
        setupIndicator()
        processToolSelection(ToolAction.pencilBrush)
        viewModel.placedStickers.clear()
    }

    /**
     * Allows both zoom and scale, returns to scale 1, and calls complete synchronously. Both
     * callers then switch zoom and scale off again inside complete.
     */
    private fun resetZoom(complete: () -> Unit) {
        binding.zoomLayout.setAllowZoom(true)
        binding.zoomLayout.setAllowScale(true)
        binding.zoomLayout.setColouring(true)
        binding.zoomLayout.setScale(1f)
        complete()
    }

    /**
     * Only direct children of zoomLayout are searched. It returns the first DraggableSticker whose
     * stickerProperties id matches, or null when none does or a sticker has no properties.
     */
    private fun findSticker(identifier: Int): DraggableSticker? =
        binding.zoomLayout.children.firstNotNullOfOrNull {
            if (it is DraggableSticker && it.stickerProperties?.id == identifier) it else null
        }

    /**
     * Called from the drawing view's undo and redo callbacks with the properties of the sticker
     * affected. A match in placedStickers is preferred over a match in the view tree. When neither
     * exists, the sticker is rebuilt hidden from its cached properties, which needs an attached
     * context. Otherwise the cached current transform is copied onto the sticker before it undoes
     * or redoes. A false result drops the sticker from placedStickers.
     */
    fun parseStickers(stickerProperties: StickerProperties, stateAction: StateAction) {
        val id = stickerProperties.id
        val sticker = findSticker(id)
        val sticker2 = viewModel.placedStickers.firstOrNull() { it.stickerToPlace.id == id }
        val targetSticker: DraggableSticker? = sticker2 ?: sticker

        if (sticker == null && sticker2 == null) {
            println("Could not find id: $id Create new sticker with properties: $stickerProperties ")
            if (context != null) {
                createSticker(stickerProperties.clickedIndex, stickerProperties, true)
            }
        } else {
            println("Found existing sticker")
            when(stateAction) {
                StateAction.undo -> {
                    targetSticker?.let { sticker1 ->
                        sticker1.stickerProperties?.transform?.current = stickerProperties.transform.current
                        if (!sticker1.undo(stickerProperties)) {
                            viewModel.placedStickers.remove(sticker1)
                        }
                    }
                }
                StateAction.redo -> {
                    targetSticker?.let { sticker1 ->
                        sticker1.stickerProperties?.transform?.current = stickerProperties.transform.current
                        if (!sticker1.redo(stickerProperties)) {
                            viewModel.placedStickers.remove(sticker1)
                        }
                    }
                }
            }
        }
    }


    /**
     * Stale sticker references are removed first. The JSON snapshot of the cache is then taken on
     * the calling thread before the save moves to the Default dispatcher. The save runs in
     * viewModelScope, so it is not cancelled with the view.
     */
    private fun saveDrawing() {

        viewModel.removeReferenceToDeletedStickers(binding.zoomLayout) {

            val cache = Gson().toJson(UserActionDataCache.cache.toMutableList())
            // Completion is offered once at least five actions are recorded. For example, 4 cached
            // actions give false and 5 give true.
            val shouldShowCompletion = UserActionDataCache.cache.size >= 5
            val hasCompletedColouring = childUser?.hasCompletedColouring(bookUUID) ?: false

            viewModel.viewModelScope.launch(Dispatchers.Default) {
                // The completion flag is passed boxed in a Ref.BooleanRef holding
                // hasCompletedColouring, which is false when there is no child.
                SaveDrawing(cache, this@ColouringViewController, shouldShowCompletion, Ref.BooleanRef().apply { element = hasCompletedColouring }).run()
            }
        }

    }

    /**
     * Runs on the IO dispatcher. The shared cache and redo stack are wiped only when a saved
     * record exists, and the stored actions are then replayed into the cache in their saved order
     * and redrawn. complete gets true only when canvasData is present, and is always called on the
     * main thread.
     */
    private fun userDrawingExists(complete: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val userDrawing = viewModel.userDrawingExists()
            val canvasData = userDrawing?.canvasData
            if (userDrawing != null) {
                UserActionDataCache.clearCache()
                UserActionDataCache.clearRedoStack()
                if (canvasData != null) {
                    // The TypeToken keeps the full List<UserActionData> type at runtime. Without
                    // it, Gson would deserialise each element as a generic map instead of a
                    // UserActionData.
                    val collectionType = object : TypeToken<List<UserActionData>>() {}.type
                    val jsonStrokes: List<UserActionData> = Gson().fromJson(canvasData, collectionType)
                    jsonStrokes.forEach { userAction ->
                        UserActionDataCache.addToCache(userAction)
                    }

                    withContext(Dispatchers.Main) {
                        // complete is handed on to LoadUserDrawing, which reports success itself
                        // once the replay is done. This branch does not call complete directly.
                        LoadUserDrawing(this@ColouringViewController, complete).run()
                    }

                } else {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        complete(false)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    complete(false)
                }
            }
        }
    }

    /**
     * The book comes from the activity's navigation controller, falling back to its view model's
     * currentBook. requireActivity throws if the fragment is detached, and the casts assume
     * MainActivity.
     */
    fun processCompletion() {

        val rootNavigationController: RootNavigationController = requireActivity() as MainActivity
        val book = rootNavigationController.book ?: (requireActivity() as MainActivity).viewModel.currentBook

        viewModel.updateRewardType(true, rootNavigationController, childManagedObjectID, book) {
            // The reward-update callback is hopped onto the UI thread before the base-class
            // processCompletion overload is called with the Colouring completion type.
            requireActivity().runOnUiThread {
                processCompletion((requireActivity() as MainActivity).viewModel, ActivityCompletionType.Colouring, book, childManagedObjectID)
            }
        }

    }

    /**
     * Silently drops the action while interaction is blocked, for example during restore, audio
     * playback or an open dialog.
     */
    private fun interactionBlockedCheck(action: () -> Unit) {
        if (!viewModel.interactionBlocked) {
            action()
        }
    }

    private fun setupListeners() {
        // Pops to bookPreviewController just as shouldNavigateAway does, but without resetting the
        // orientation request.
        binding.imageButtonToolbar.setOnClickListener {
            interactionBlockedCheck {
                findNavController().popBackStack(R.id.bookPreviewController, false)
            }
        }

        binding.saveButtonToolbar.setOnClickListener {
            interactionBlockedCheck {
                saveDrawing()
            }
        }

        // Follows the same sequence as freshSlate: stickers are removed, zoom is reset to scale 1,
        // then zoom and scale are switched off before the canvas and sticker list are wiped.
        binding.deleteButtonToolbar.setOnClickListener {
            interactionBlockedCheck {
                clearStickers {}
                resetZoom {
                    binding.zoomLayout.setAllowZoom(false)
                    binding.zoomLayout.setAllowScale(false)
                    binding.zoomLayout.setColouring(true)
                    clearDrawing()
                }
            }
        }

        binding.undoButtonToolbar.setOnClickListener {
            interactionBlockedCheck {
                // Sticker steps in the drawing view's history come back through the callback as
                // StickerProperties, and parseStickers applies them to the matching sticker view.
                binding.drawingView?.undo { stickerProperties ->
                    parseStickers(stickerProperties, StateAction.undo)
                }
            }
        }

        binding.redoButtonToolbar.setOnClickListener {
            interactionBlockedCheck {
                binding.drawingView?.redo { stickerProperties ->
                    parseStickers(stickerProperties, StateAction.redo)
                }

            }
        }
        // A lambda rather than a copied value, so the drawing view always reads the current flag.
        binding.drawingView?.interactionBlocked = { viewModel.interactionBlocked }
    }

    /**
     * Used by the Start Again choice in the continuation alert.
     */
    private fun freshSlate() {
        clearStickers {}
        resetZoom {
            binding.zoomLayout.setAllowZoom(false)
            binding.zoomLayout.setAllowScale(false)
            binding.zoomLayout.setColouring(true)
            clearDrawing()
        }
    }

    private fun setupColours() {
        coloursAdapter = GenericSelectionAdapter(PaletteColour::class.java, this)
        binding.coloursRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = coloursAdapter
        }
        // The casts only hold because this adapter was built for PaletteColour and inflates
        // PaletteColourCellBinding cells.
        coloursAdapter.configure = { binding, cell ->
            val cellBinding = binding as PaletteColourCellBinding
            val cellValue = cell as PaletteColour
            cellBinding.colourImageView.setBackgroundColor(cellValue.colour)
        }
        coloursAdapter.submitList(viewModel.colours)
    }

    private fun setupIndicator() {
        // Puts the indicator back to rich black and scrolls the palette to position 6. The scroll
        // is posted so it runs after the RecyclerView has laid out.
        binding.colourIndicator.background = ColorDrawable(BrivilorSwatchProvider.ColorPalette.richBlack.asColour)
        binding.coloursRecyclerView.post {
            binding.coloursRecyclerView.scrollToPositionWithOffset(6)
        }
    }

    private fun setupTools() {
        setupIndicator()
        toolsAdapter = GenericSelectionAdapter(ToolCell::class.java, this)
        // The stickers adapter is created here but only attached to the colours RecyclerView when
        // the sticker tool is picked in swapContent.
        stickersAdapter = GenericSelectionAdapter(Sticker::class.java, this)

        binding.toolsRecyclerView.apply {
            layoutManager = object : LinearLayoutManager(requireContext()) {}.apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = toolsAdapter
        }

        toolsAdapter.configure = { binding, cell ->
            val cellBinding = binding as ToolCellBinding
            val cellValue = cell as ToolCell
            cellBinding.colourImageView.setImageResource(cellValue.path)
        }

        toolsAdapter.submitList(viewModel.tools)
    }

    /**
     * Nothing happens when the view model returns no URL. A missing file, or one BitmapFactory
     * cannot decode, is only logged. The bitmap is set only once the drawing view has a size.
     */
    private fun setupImage() = viewModel.getColouringURL()?.let {

        val file = File(it)
        if (file.exists()) {
            val colouringBitmap = BitmapFactory.decodeFile(it)

            if (colouringBitmap != null) {
                val bitmap = colouringBitmap

                binding.drawingView?.apply {
                    viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener is removed before the size check, so a first layout at
                            // zero width or height leaves the image unset and only logs.
                            viewTreeObserver?.removeOnGlobalLayoutListener(this)

                            binding.drawingView?.let { drawingView ->
                                val width = drawingView.width
                                val height = drawingView.height

                                if (width > 0 && height > 0) {
                                    drawingView.setBitmap(bitmap, Pair(width, height))
                                    // Fades the drawing view in over 500 ms with no delay, then
                                    // gives it a white background.
                                    fadeIn(drawingView, 0L, 500L) {
                                        drawingView.background = ColorDrawable(Color.WHITE)
                                    }
                                } else {
                                    Log.e("setupImage", "DrawingView width or height is 0")
                                }
                            }
                        }
                    })
                }
            } else {
                Log.e("setupImage", "Invalid bitmap: $it")
            }
        } else {
            Log.e("setupImage", "File does not exist: $it")
        }

    }

    private fun processToolSelection(toolAction: ToolAction) {
        viewModel.selectedToolAction = toolAction
        // Brush choices map one step up in name: pencilBrush uses small, smallBrush uses medium,
        // and bigBrushIcon uses large. Only the sticker tool swaps in the sticker palette here;
        // every other tool swaps the colours back below.
        when (toolAction) {
            ToolAction.pencilBrush -> binding.drawingView?.setStrokeWidth(BrushSize.small)
            ToolAction.smallBrush -> binding.drawingView?.setStrokeWidth(BrushSize.medium)
            ToolAction.bigBrushIcon -> binding.drawingView?.setStrokeWidth(BrushSize.large)
            ToolAction.floodFill -> binding.drawingView?.setFloodFillMode(true)
            ToolAction.erase -> binding.drawingView?.setEraserMode(true)
            ToolAction.sticker -> {
                binding.drawingView?.setStickerMode(true)
                swapContent(toolAction = toolAction)
            }
        }

        if (toolAction != ToolAction.sticker) { // If tool is erase, flood fill etc
            swapContent(toolAction = toolAction)
        }

        // Resets all three modes from the chosen tool, so at most one stays on. For example,
        // picking erase after flood fill turns flood fill off, and any brush turns all three off.
        binding.drawingView?.apply {
            setEraserMode(toolAction == ToolAction.erase)
            setFloodFillMode(toolAction == ToolAction.floodFill)
            setStickerMode(toolAction == ToolAction.sticker)
        }
        lastSelectedSticker?.let { lastSticker ->
            lastSticker.hideOutline(true)
        }
    }

    /**
     * The sticker branch reattaches the adapter and resubmits every time. The colour branch acts
     * only when the colours adapter is not already attached, so a tool change does not resubmit a
     * palette that is already showing.
     */
    private fun swapContent(toolAction: ToolAction) {
        if (toolAction == ToolAction.sticker) {
            binding.coloursRecyclerView.adapter = stickersAdapter
            stickersAdapter.configure = { binding, cell ->
                val cellBinding = binding as StickerCellBinding
                val cellValue = cell as Sticker
                cellBinding.colourImageView.setImageResource(cellValue.path)
            }
            stickersAdapter.submitList(viewModel.stickers)
        } else {
            if (binding.coloursRecyclerView.adapter != coloursAdapter) {
                binding.coloursRecyclerView.adapter = coloursAdapter
                coloursAdapter.submitList(viewModel.colours)
            }
        }
    }

    /**
     * clickedIndex indexes viewModel.stickers directly, so an out-of-range index throws. Cached
     * stickers start invisible so they are not seen at the centred default position before their
     * saved transform is applied.
     */
    private fun createSticker(clickedIndex: Int, passedStickerProperties: StickerProperties? = null, isFromCache: Boolean = false) {
        val sticker = viewModel.stickers[clickedIndex]

        val sticker1 = DraggableSticker(requireContext(), isFromCache = isFromCache).apply {

            this.clickedIndex = clickedIndex
            // Writes to the sticker's own properties object. If properties are passed in, they
            // replace that object after the view is added.
            stickerProperties?.clickedIndex = clickedIndex

            if (isFromCache) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
            }

            setImage(sticker.path)
        }

        sticker1.deleteOnClick = {
            viewModel.placedStickers.remove(sticker1)
        }
        sticker1.clearRedoStack = { binding.drawingView?.clearRedoStack() }


        // Defaults to selectable when the drawing view or its mode value is missing.
        val isSticker = binding.drawingView?.isStickerMode?.value ?: true
        sticker1.canStickerBeSelected = isSticker

        binding.zoomLayout.addView(sticker1, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = android.view.Gravity.CENTER
        })

        passedStickerProperties?.let {
            sticker1.apply {
                id = it.id
                stickerProperties = it
                this.clickedIndex = it.clickedIndex
            }
        }

        // Points the palette entry at the image of the newest sticker placed from it.
        sticker.imageView = sticker1.stickerToPlace

        viewModel.placedStickers.add(sticker1)

        // The previous sticker's outline is hidden and it is deactivated before the new one
        // becomes lastSelectedSticker.
        lastSelectedSticker?.let {
            it.hideOutline(true)
            it.isActive = false
        }

        // On selection, the previous sticker hides its outline and has its touchCounter reset to
        // 0. It stays active only if it is the same view that was selected.
        sticker1.lastSelected = { view ->
            lastSelectedSticker?.apply {
                hideOutline(true)
                touchCounter = 0
                if (view != this) isActive = false
            }
            lastSelectedSticker = sticker1
        }

        lastSelectedSticker = sticker1

        UserActionDataCache.configureUndoRedoStates()

        // The post runs after the view has been added and laid out. A cached sticker then takes
        // its saved transform with no outline. A new sticker records its laid-out x and y as rawX
        // and rawY, then reports an add action to the history.
        sticker1.post {
            if (isFromCache) {
                sticker1.hideOutline(true)
                sticker1.stickerProperties?.transform?.current?.let {
                    sticker1.applyTransform(it)
                }
            }
            sticker1.visibility = View.VISIBLE

            if (!isFromCache) {
                val X = sticker1.x
                val Y = sticker1.y
                sticker1.stickerProperties?.transform?.current?.rawX = X
                sticker1.stickerProperties?.transform?.current?.rawY = Y

                println(sticker1.stickerProperties?.transform)

                sticker1.stickerUpdated(StickerAction.add)
            }
        }

        // Only newly placed stickers start active, with touchCounter 2, in contrast to the 0 that
        // lastSelected gives a deselected sticker.
        if (!isFromCache) {
            sticker1.isActive = true
            sticker1.touchCounter = 2
        }
    }

    /**
     * Ignored while interaction is blocked. A colour sets both the indicator and the drawing
     * colour and scrolls to the colour's index. A sticker tap places a new sticker and empties the
     * redo stack, so redo cannot replay actions that came before it.
     */
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        if (!viewModel.interactionBlocked) {
            if (value is PaletteColour) {
                this.binding.colourIndicator.background = ColorDrawable(value.colour)
                this.binding.drawingView?.setColour(value.colour)
                this.binding.coloursRecyclerView.scrollToPositionWithOffset(value.index)
            } else if (value is ToolCell) {
                processToolSelection(value.toolAction)
            } else if (value is Sticker) {
                createSticker(value.index)
                this.binding.drawingView?.clearRedoStack()
            }
        }
    }
}
