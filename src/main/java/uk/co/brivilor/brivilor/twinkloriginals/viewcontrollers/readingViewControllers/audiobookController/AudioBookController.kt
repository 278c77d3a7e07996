/*
 * Hosts audiobook playback for one book and one child. In onCreateView it takes the book and child
 * from stored records when the arguments carry a book ID, and otherwise from the navigation
 * arguments. It then gets a shared ExoPlayer from ExoPlayerManager. If that player is idle, it
 * starts and binds MediaService and loads a new media item; if it is already playing, it only
 * binds so playback carries on. Playback speed is picked from a horizontal list, and the choice is
 * kept in the view model across recreation. The close button and onDestroy share the same
 * teardown: stop the service, release the player and clear the manager's reference.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AudiobookControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.SpeedDisplayableBinding
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.service.ExoPlayerManager
import uk.co.brivilor.brivilor.twinkloriginals.service.MediaNotificationManager
import uk.co.brivilor.brivilor.twinkloriginals.service.MediaService
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.DBFieldIdentifiers
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.RealmIdentifiers
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceID
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

/**
 * Fragment that handles audio playback for a given book.
 */
@AndroidEntryPoint(BaseViewController::class)
class AudioBookController: Hilt_AudioBookController(), GenericSelectionAdapter.OnItemClickListener {

    /**
     * Assigned in onCreateView; the teardown code checks isInitialized because the fragment can be
     * destroyed before a view was ever inflated.
     */
    lateinit var binding: AudiobookControllerBinding
    @Inject lateinit var exoPlayerManager: ExoPlayerManager
    @Inject lateinit var mediaService: MediaService
    @Inject lateinit var mediaNotificationManager: MediaNotificationManager
    /**
     * Shared instance handed out by exoPlayerManager rather than created here; released and set to
     * null during teardown.
     */
    var player: ExoPlayer? = null
    /**
     * Read by the view model factory the first time viewModel is touched, so it must be assigned
     * before any viewModel access in onCreateView.
     */
    var originalsBookParser: OriginalsBookParser? = null
    /**
     * Created in onCreateView before setup attaches it to the recycler view and installs its
     * configure callback.
     */
    lateinit private var speedAdapter: GenericSelectionAdapter<SpeedDisplayable>

    /**
     * The custom speed label inside the player controls, found in setup; it shows the selected
     * speed's displayable text followed by "x".
     */
    var speedControlTitle: View? = null
    var imageString: String? = null

    /**
     * Holds the name of a StartingPoint constant: onCreateView passes it to StartingPoint.valueOf,
     * which throws if it matches no constant.
     */
    var startingPoint: String? = null

    /**
     * Keys shared by the saved-state bundle, the fragment arguments and the service intent extras.
     */
    companion object {
        val currentPosition = "CurrentPosition"
        val startingPoint = "StartingPoint"
    }

    /**
     * The factory runs once, on first access, so later changes to originalsBookParser do not reach
     * an existing view model.
     */
    val viewModel: AudioBookViewModel by viewModels {
        AudioBookViewModelFactory(originalsBookParser)
    }

    /**
     * Used only when the arguments bundle lacks a book ID, or for the starting point when the
     * bundle has none.
     */
    val args: AudioBookControllerArgs by navArgs()
    var childUserParceable: ChildUserParceable? = null

    /**
     * Set true by the connection callbacks and also right away in startService; stopMediaService
     * only unbinds and stops the service while this is true.
     */
    var mediaServiceBound: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AudiobookControllerBinding.inflate(inflater)

        // A non-null book ID selects the stored-record path for both the book and the child; a
        // null one makes both come from the nav args.
        val bookID = this.requireArguments().getString(DBFieldIdentifiers.bookUUID.identifier)
        val childID = this.requireArguments().getString(RealmIdentifiers.childManagedObjectID.getIdentifier())

        // The double-bang throws if no stored book matches the ID, or if the nav args carry no
        // parser.
        this.originalsBookParser = if (bookID != null) {
            OriginalsBook.existingOriginalsBook(bookID)!!.toOriginalsBookParser()
        } else {
            args.originalsBookParser!!
        }

        // On the book-ID path the child ID must also be present and must match a stored child,
        // otherwise this throws.
        this.childUserParceable = if (bookID != null) {
            ChildUserParceable.childUserToChildUserParceable(ChildUser.existingChildUser(childID!!)!!)
        } else {
            args.childUserParceable!!
        }

        // A starting point in the arguments bundle wins over the nav arg.
        this.startingPoint = this.requireArguments().getString(Companion.startingPoint) ?: run { args.startingPoint }
        // On recreation the position comes from the global Config value, which onSaveInstanceState
        // writes; playerSetup then seeks to it because it is above zero.
        if (savedInstanceState != null) {
            viewModel.currentPosition = Config.ac_CurrentPosition
        }
        speedAdapter = GenericSelectionAdapter<SpeedDisplayable>(SpeedDisplayable::class.java, this)
        // An idle player means a fresh session: start the service and load media. A playing player
        // means playback survived (for example, a rotation), so playerSetup only binds to the
        // running service.
        this.player = exoPlayerManager.retrieveExoPlayer()
        if (player!!.isPlaying == false) {
            this.playerSetup(savedInstanceState, true)
        } else {
            this.playerSetup(savedInstanceState, false)
        }

        val mainActivity = requireActivity() as MainActivity
        val viewModel = mainActivity.viewModel
        // Records the starting point on the activity's own view model, which is a different object
        // from this fragment's viewModel.
        viewModel.startingPoint = StartingPoint.valueOf(this.startingPoint!!)
        this.setup()

        // Reapplies a speed chosen before recreation to both labels and to the player.
        this.viewModel.lastSelectedSpeed?.let {
            this.binding.speedTitle.text = "Speed ${it.displayableText}x"
            (this.speedControlTitle as? MaterialTextView)?.text = "${it.displayableText}x"
            this.player?.setPlaybackSpeed(it.speed)
        }
        // Fetched now so the click handler does not need to look up the controller after cleanUp
        // has torn down the player.
        val navigationController = this.findNavController()

        // Teardown finishes before navigating. When entered from a book preview it pops back;
        // otherwise it sets the current book on the activity and navigates forward to the preview.
        binding.closeButton.setOnClickListener {
            cleanUp {
                if (this.startingPoint == StartingPoint.bookPreview.identifier) {
                    navigationController.popBackStack()
                } else {
                    val mainActivity = requireActivity() as MainActivity
                    mainActivity.setCurrentBook(this.originalsBookParser!!)
                    navigationController.navigate(
                        AudioBookControllerDirections.actionAudioBookControllerToBookPreviewController(
                            this.originalsBookParser!!,
                            this.childUserParceable!!
                        )
                    )
                }
            }
        }

        return binding.root
    }

    /**
     * Stores the position in three places: the view model, the bundle and the global Config. A
     * null player stores 0, which playerSetup treats as no saved position.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val pos = this.player?.currentPosition ?: kotlin.run { 0L }
        viewModel?.currentPosition = pos
        outState.putLong(Companion.currentPosition,  pos)
        Config.ac_CurrentPosition = pos
    }

    /**
     * When shouldStartService is false, the player is only attached to the view and its position
     * restored; no new media item is set.
     */
    fun playerSetup(savedInstanceState: Bundle?, shouldStartService: Boolean) {
        var mediaUri: Uri? = null

        if (shouldStartService) {
            startService(viewModel.originalsBookParser!!)
        } else {
            // Binds only if the view model holds no connection yet, so a recreated fragment does
            // not bind a second time.
            if (this.viewModel.mediaServiceConnection == null) { // Binds to the media service without restarting playback
                this.viewModel.mediaServiceConnection = object : ServiceConnection {
                    override fun onServiceConnected(p0: ComponentName?, p1: IBinder?) {
                        mediaServiceBound = true
                    }

                    override fun onServiceDisconnected(p0: ComponentName?) {
                        mediaServiceBound = false
                    }
                }
                val serviceIntent = Intent(requireContext(), MediaService::class.java)

                this.requireContext().bindService(serviceIntent, this.viewModel.mediaServiceConnection!!, Context.BIND_AUTO_CREATE)
            }
        }

        binding.playerView.player = this.player
        if (shouldStartService) {
            // The media path joins the assets prefix with a FilesManager path built from the book
            // UUID and its bundled flag (isBundledInApp == 1). Books without audio content fall
            // back to a fixed bundled file name.
            if (viewModel.originalsBookParser!!.getHasAudioBookContentAvailable()) {
               mediaUri = viewModel.originalsBookParser?.let{
                    Uri.parse("${this.viewModel.assetsPrefix}${FilesManager.audioBookURLForBook(it.bookUUID, it.isBundledInApp == 1)}")
                }
            } else {
                mediaUri = Uri.parse("${this.viewModel.assetsPrefix}zooVet.mp3")
            }
            // Artwork and title go into the media metadata so the notification and session can
            // show them.
            this.imageString = "${this.viewModel.assetsPrefix}${FilesManager.thumbnailURLForBookAsString(viewModel.originalsBookParser!!.bookUUID, isInAppBundle = viewModel.originalsBookParser!!.isBundledInApp == 1)}"
            val imageURI = Uri.parse(this.imageString)
            val mediaItemData = MediaMetadata.Builder()
                .setArtworkUri(imageURI)
                .setTitle(originalsBookParser!!.bookName)
                .build()

            val mediaItem = MediaItem.Builder()
                .setUri(mediaUri)
                .setMediaId(originalsBookParser!!.bookUUID)
                .setMediaMetadata(mediaItemData)
                .build()
            // The order matters: set the item, prepare, then play; play before prepare would have
            // no media to run.
            this.player?.setMediaItem(mediaItem)
            this.player?.prepare()
            this.player?.play()
        }
        // The view model position takes priority when it is above zero; otherwise the bundle value
        // is used. Both paths seek after any new media item is set, so the seek applies to that
        // item.
        val savedPosition = savedInstanceState?.get(currentPosition) as Long?
        if (viewModel.currentPosition > 0) {
            this.player?.seekTo(viewModel.currentPosition)
        } else if (savedPosition != null) {
            this.player?.seekTo(savedPosition)
        }
    }

    /**
     * Binds the cover and title, enlarges controls on tablets, and wires the speed toggle and
     * speed list; it runs after playerSetup, so the player controls already exist in the view.
     */
    fun setup() {
        GlideImageLoaderByResourceID(this.binding.root, viewModel.originalsBookParser!!.getPreviewImageDrawableActual(), this.binding.mediaCover)
        binding.mediaTitle.text = viewModel.originalsBookParser!!.bookName
        // adjustSizeForTablets receives three candidate sizes and returns one width/height pair,
        // which is applied to the cover.
        if (Builder.Device.isTablet()) {
            val dimensions = adjustSizeForTablets(
                Pair(550.toFloat(),550.toFloat()),
                Pair(500.toFloat(), 500.toFloat()),
                Pair(400.toFloat(), 400.toFloat())
            )
            val layoutParams = binding.mediaCover.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = dimensions.first.toInt()
            layoutParams.height = dimensions.second.toInt()

            binding.mediaTitle.textSize = 40f
            binding.speedTitle.textSize = 32f

            val layoutParams2 = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }

        // The field and the local variable below point to the same view; later code uses both
        // names.
        this.speedControlTitle = binding.root.findViewById<View>(R.id.exo_playback_speed_custom)
        val speedControlTitle = binding.root.findViewById<View>(R.id.exo_playback_speed_custom)
        val rewindButton = binding.root.findViewById<ShapeableImageView>(R.id.exo_rew)
        val fastForwardButton = binding.root.findViewById<ShapeableImageView>(R.id.exo_ffwd)
        val playPauseButton = binding.root.findViewById<ShapeableImageView>(R.id.exo_play_pause)
        val positionTextView = binding.root.findViewById<MaterialTextView>(R.id.exo_position)
        val durationTextView = binding.root.findViewById<MaterialTextView>(R.id.exo_duration)

        if (Builder.Device.isTablet()) {
            (this.speedControlTitle as MaterialTextView)?.textSize = 32f
            positionTextView?.textSize = 26f
            durationTextView?.textSize = 26f
            (speedControlTitle as MaterialTextView)?.textSize = 40f

            // Rewind and fast-forward share one size and the play/pause button gets a larger one;
            // each layout-params object is changed in place.
            val plainButtons = adjustSizeForTablets (
                Pair(90.toFloat(),90.toFloat()),
                Pair(90.toFloat(), 90.toFloat()),
                Pair(90.toFloat(), 90.toFloat())
            )

            val midButton = adjustSizeForTablets (
                Pair(110.toFloat(),110.toFloat()),
                Pair(110.toFloat(), 110.toFloat()),
                Pair(110.toFloat(), 110.toFloat())
            )

            val layoutParams3 = rewindButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams3.width = plainButtons.first.toInt()
            layoutParams3.height = plainButtons.second.toInt()

            val layoutParams4 = fastForwardButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams4.width = plainButtons.first.toInt()
            layoutParams4.height = plainButtons.second.toInt()

            val layoutParams5 = playPauseButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams5.width = midButton.first.toInt()
            layoutParams5.height = midButton.second.toInt()
        }

        // Tapping the speed label shows or hides the speed list.
        speedControlTitle?.setOnClickListener {
            this.binding.speedLinearLayout.visibility = if (this.binding.speedLinearLayout.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        val recyclerView = this.binding.speedRecyclerView

        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = speedAdapter

        // Runs for each bound cell. It refreshes the labels from the last chosen speed and sizes
        // the cell so all speeds fit across the screen, or across half of it in landscape. For
        // example, on a 1080 px screen with six speeds, portrait gives 1080/6 = 180 and landscape
        // gives 540/6 = 90, each then reduced by 10 for spacing (integer division).
        this.speedAdapter.configure = { viewBinding, value ->
            val binding = viewBinding as SpeedDisplayableBinding
            val item = value as SpeedDisplayable

            viewModel.lastSelectedSpeed?.let {
                this.binding.speedTitle.text = "Speed ${it.displayableText}x"
                (this.speedControlTitle as MaterialTextView)?.text = "${it.displayableText}x"
            }

            val layoutParams = binding.rootLayoutSpeedCell.layoutParams
            val width = if (Builder.Device.isLandscape()) {
                (this.screenWidth / 2) / SpeedDisplayable.playbackSpeeds.size
            } else {
                this.screenWidth / SpeedDisplayable.playbackSpeeds.size
            }

            layoutParams.width = width - 10
            binding.speedTextView.text = item.displayableText
            if (Builder.Device.isTablet()) {
                binding.speedTextView.textSize = 28f
                val iconDimensions = adjustSizeForTablets (
                    Pair(65.toFloat(),65.toFloat()),
                    Pair(75.toFloat(), 75.toFloat()),
                    Pair(75.toFloat(), 75.toFloat())
                )
                val layoutParams6 = binding.colourImageView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams6.width = iconDimensions.first.toInt()
                layoutParams6.height = iconDimensions.second.toInt()
            }
        }

        // Giving the adapter the fixed list of speeds triggers configure for each cell.
        this.speedAdapter.submitList(SpeedDisplayable.playbackSpeeds)
    }

    /**
     * Makes a new connection and passes the book UUID, the child identifier and the current
     * position (as a string) as extras. It binds first and then starts the service in the
     * foreground. The bound and running flags are set right away, without waiting for the
     * callback.
     */
    fun startService(originalsBookParser: OriginalsBookParser) {
        this.viewModel.mediaServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(p0: ComponentName?, p1: IBinder?) {
                mediaServiceBound = true
            }

            override fun onServiceDisconnected(p0: ComponentName?) {
                mediaServiceBound = false
            }
        }

        val serviceIntent = Intent(requireContext(), MediaService::class.java)
        serviceIntent.putExtra(DBFieldIdentifiers.bookUUID.identifier, originalsBookParser.bookUUID)
        serviceIntent.putExtra(RealmIdentifiers.childManagedObjectID.getIdentifier(),
            this.childUserParceable!!.identifier
        )
        serviceIntent.putExtra(Companion.currentPosition, this.viewModel.currentPosition.toString())

        this.requireContext().bindService(serviceIntent, this.viewModel.mediaServiceConnection!!, Context.BIND_AUTO_CREATE)
        this.requireContext().startForegroundService(serviceIntent)
        this.viewModel.isServiceRunning = true
        this.mediaServiceBound = true
    }

    /**
     * complete runs synchronously in both branches, so callers can count on the teardown steps
     * having run before the method returns.
     */
    private fun stopMediaService(complete: () -> Unit) {
        if (this.mediaServiceBound) {
            // Needs the connection held by the view model; the bound flag is cleared below so a
            // second call skips unbinding.
            this.requireContext().unbindService(this.viewModel.mediaServiceConnection!!)
            this.requireContext().stopService(Intent(this.requireContext(), MediaService::class.java))
            this.mediaServiceBound = false
            complete()
        } else {
            complete()
        }
    }

    /**
     * Runs the same teardown as cleanUp, minus the callback, so leaving the screen by any route
     * stops the service and frees the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.stopMediaService {
            this.viewModel.mediaServiceConnection = null
            this.viewModel.isServiceRunning = false

            this.player?.release()
            // Clears the manager's reference so a later retrieveExoPlayer call does not hand back
            // this released instance.
            this.exoPlayerManager.exoPlayer = null
            this.player = null

            if (this::binding.isInitialized) {
                this.binding.playerView.player = null
            }

        }
    }

    /**
     * Used by the close button; complete runs only after the service is stopped and the player
     * released.
     */
    fun cleanUp(complete: () -> Unit) {
        this.stopMediaService {
            this.viewModel.mediaServiceConnection = null
            this.viewModel.isServiceRunning = false

            this.player?.release()
            this.exoPlayerManager.exoPlayer = null
            this.player = null

            if (this::binding.isInitialized) {
                this.binding.playerView.player = null
            }

            complete()
        }

    }

    /**
     * Stores the chosen speed in the view model so onCreateView and the adapter's configure
     * callback can reapply it, then updates both labels and the player's speed.
     */
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        val casted = binding as SpeedDisplayableBinding
        val item = value as SpeedDisplayable
        this.viewModel.lastSelectedSpeed = item
        this.binding.speedTitle.text = "Speed ${item.displayableText}x"
        (this.speedControlTitle as MaterialTextView)?.text = "${item.displayableText}x"
        this.player?.setPlaybackSpeed(item.speed)
    }

    /**
     * The value comes from the resources' display metrics width in pixels; setup's cell sizing
     * divides it among the speeds.
     */
    val screenWidth: Int get() {
        val displayMetrics = android.util.DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = resources.displayMetrics.widthPixels
        return width
    }
}
