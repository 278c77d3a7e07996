/*
 * Shows a book's reading statistics in a fragment: a label with the last-read or completed date,
 * and a horizontal row of award icons. Each icon is drawn in its awarded or white form, depending
 * on completion flags in the user's book data. newInstance packs the data into the arguments
 * bundle, and onViewCreated unpacks it. setup then fills the label, and setupAdapter attaches the
 * list and calls configureRewards, which installs the per-cell drawing closure and submits the
 * awards. Tapping an award is throttled by canClick and passed to the parent
 * BookPreviewController; update refreshes only the label.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.views

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAward
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder.Device
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookPreviewStatisticsViewBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.OriginalsAwardCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.UserBookData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.BookPreviewController
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceID
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter
import androidx.fragment.app.Fragment

class BookPreviewStatisticsView : Fragment(), GenericSelectionAdapter.OnItemClickListener, ElapsedClick
{

    // MARK --> Data classes
    data class BookPreviewData(
        var avatarImage: Int,
        var themeColorHex: String,
        var userBookData: UserBookData?
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them: the avatar int, the colour
         * string, then a presence flag. Only a flag of 1 is followed by a UserBookData payload, so
         * changing either side's order corrupts every later field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else UserBookData.CREATOR.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(avatarImage)
            parcel.writeString(themeColorHex)
            // Writes the 0/1 presence flag that the parcel constructor checks before reading
            // UserBookData; a null userBookData therefore costs one int and no payload.
            if (userBookData == null) parcel.writeInt(0)
            else
            {
                parcel.writeInt(1)
                userBookData!!.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BookPreviewData> {
            override fun createFromParcel(parcel: Parcel): BookPreviewData {
                return BookPreviewData(parcel)
            }

            override fun newArray(size: Int): Array<BookPreviewData?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Assigned in onCreateView; any method that touches it before then throws.
    private lateinit var binding : BookPreviewStatisticsViewBinding
    private var bookPreviewData: BookPreviewData? = null

    // Comes only from the arguments bundle and decides whether awardsForAgeRange may include
    // colouring among the awards.
    private var _hasColouringContentAvailable: Boolean = false

    // Read and updated through ElapsedClick.canClick to drop taps that follow the previous
    // accepted one too closely.
    override var lastClickTime: Long = 0
    // ---

    // region : Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = BookPreviewStatisticsViewBinding.inflate(inflater)

        // Created here, before onViewCreated runs, because setupAdapter and configureRewards use
        // this lateinit field.
        awardsAdapter = GenericSelectionAdapter(OriginalsAward::class.java, this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // The !! throws if the bundle lacks the key; newInstance always puts it, so this holds
            // only for fragments built through newInstance.
            bookPreviewData = it.getParcelable<BookPreviewData>(BOOK_PREVIEW_DATA)!!
            _hasColouringContentAvailable = it.getBoolean(HAS_COLOURING_CONTENT_AVAILABLE)
        }

        // setup fills the label first, then setupAdapter attaches the adapter and fills the
        // awards; both read bookPreviewData, so they must follow the argument read above.
        setup()
        setupAdapter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves whatever data is current, including data passed in later through update rather
        // than only the original arguments.
        outState.putParcelable(BOOK_PREVIEW_DATA, bookPreviewData)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Replaces the data only when a saved copy exists; otherwise the value from the arguments
        // stays.
        savedInstanceState?.getParcelable<BookPreviewData>(BOOK_PREVIEW_DATA)?.let {
            this.bookPreviewData = it
        }
    }
    // endregion

    // region : Setup

    private fun setup()
    {
        loadData()
    }

    private fun configureDateLastReadLabel()
    {
        val dateLastRead: String? = bookPreviewData!!.userBookData?.dateLastRead
        // No user data or no date gives the plain prompt. Otherwise the date follows a prefix: a
        // completed book with date d shows "Book Completed d", an unfinished one "Book Last
        // Viewed: d".
        if (bookPreviewData!!.userBookData == null || dateLastRead == null)
        {
            binding.gainMoreAwardsTextView.text = GAIN_MORE_AWARDS_TITLE
        }
        else
        {
            val hasCompletedBook = bookPreviewData!!.userBookData?.hasCompletedBook ?: false
            val textPrefix: String = if (hasCompletedBook) BOOK_COMPLETED_TITLE_PREFIX else BOOK_LAST_VIEWED_TITLE_PREFIX
            binding.gainMoreAwardsTextView.text = "$textPrefix $dateLastRead"
        }

        // Only tablets override the size; other devices keep the layout's text size.
        if (Device.isTablet())
        {
            binding.gainMoreAwardsTextView.textSize = 16f
        }
    }

    private fun configureRewards()
    {
        // Without user data nothing is configured or submitted, so the awards list stays empty
        // apart from the printed message.
        val userBookData: UserBookData = bookPreviewData!!.userBookData
                ?: run {println("configureRewards: bookData null"); return}
        val context = requireContext()


        // Despite the name, this converts 60 dp to pixels; at a display density of 2.0 it yields
        // 120 px.
        val twentyFiveDps = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, context.resources.displayMetrics)
        val isSmallScreen = Device.isSmallScreenPhone()
        // The closure captures userBookData as it is now; update does not rerun configureRewards,
        // so icon states keep the data seen at setup.
        awardsAdapter.configure = { _binding: ViewBinding, item: Any ->

            val binding = _binding as OriginalsAwardCellBinding

            when
            {
                Device.isLandscape() ->
                {
                    // In landscape, tablets use the 100-based adjustSize result and other devices
                    // use the fixed 60 dp square.
                    when
                    {
                        Device.isTablet() ->
                        {
                            // Only the first value of the adjustSize pair is used for both sides,
                            // so the icon stays square.
                            binding.awardsImageView.layoutParams.apply {
                                this.width = adjustSize(100F, 100F).first.toInt()
                                this.height = adjustSize(100F, 100F).first.toInt()
                            }
                        }
                        else ->
                        {
                            binding.awardsImageView.layoutParams.apply {
                                this.width = twentyFiveDps.toInt()
                                this.height = this.width
                            }
                        }
                    }
                }
                else ->
                {
                    // In portrait, devices that are neither small-screen phones nor tablets fall
                    // through both branches and keep the cell layout's own icon size.
                    when
                    {
                        Device.isSmallScreenPhone() ->
                        {
                            binding.awardsImageView.layoutParams.apply {
                                this.width = adjustSize(60F, 60F).first.toInt()
                                this.height = adjustSize(60F, 60F).first.toInt()
                            }
                        }
                        Device.isTablet() ->
                        {
                            binding.awardsImageView.layoutParams.apply {
                                this.width = adjustSize(100F, 100F).first.toInt()
                                this.height = adjustSize(100F, 100F).first.toInt()
                            }
                        }
                    }
                }
            }

            when(item as OriginalsAward)
            {
                // Each award kind maps to one completion flag: the awarded icon when it is set,
                // the white icon when it is not.
                OriginalsAward.reading ->
                {
                    if (userBookData.hasCompletedBook)
                    GlideImageLoaderByResourceID(binding.root, item.awardediconImage, binding.awardsImageView)
                    else
                    GlideImageLoaderByResourceID(binding.root, item.whiteIconImage, binding.awardsImageView)
                }
                OriginalsAward.puzzle ->
                {

                    if (userBookData.hasCompletedPuzzle)
                    GlideImageLoaderByResourceID(binding.root, item.awardediconImage, binding.awardsImageView)
                    else
                    GlideImageLoaderByResourceID(binding.root, item.whiteIconImage, binding.awardsImageView)
                }
                OriginalsAward.wordsearch ->
                {
                    if (userBookData.hasCompletedWordSearch)
                    GlideImageLoaderByResourceID(binding.root, item.awardediconImage, binding.awardsImageView)
                    else
                    GlideImageLoaderByResourceID(binding.root, item.whiteIconImage, binding.awardsImageView)
                }
                OriginalsAward.quiz ->
                {
                    if (userBookData.hasCompletedQuiz)
                    GlideImageLoaderByResourceID(binding.root, item.awardediconImage, binding.awardsImageView)
                    else
                    GlideImageLoaderByResourceID(binding.root, item.whiteIconImage, binding.awardsImageView)

                }
                OriginalsAward.colouring ->
                {
                    if (userBookData.hasCompletedColouring)
                        GlideImageLoaderByResourceID(binding.root, item.awardediconImage, binding.awardsImageView)
                    else
                        GlideImageLoaderByResourceID(binding.root, item.whiteIconImage, binding.awardsImageView)
                }
            }

        }

        // The list depends on the book's age range, the user data and the colouring flag, so its
        // length varies between books.
        val awards = OriginalsAward.awardsForAgeRange(userBookData.bookAgeRange, userBookData, _hasColouringContentAvailable)

        println("awards.size ${awards.size}")

        awardsAdapter.submitList(awards)
    }

    private lateinit var awardsAdapter: GenericSelectionAdapter<OriginalsAward>

    private fun setupAdapter()
    {
        val awardsRecyclerView = binding.awardsRecyclerView

        val context = requireContext()
        // A horizontal LinearLayoutManager lays the award cells out in one row.
        awardsRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        awardsRecyclerView.adapter = awardsAdapter

        when
        {
            Device.isLandscape() ->
            {
                val params  = awardsRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                // Sets only the left margin, to 16 raw pixels because setMargins takes pixels, and
                // keeps the other three margins; portrait leaves all margins as laid out.
                params.setMargins(16, params.topMargin, params.rightMargin, params.bottomMargin)
            }
        }

        // Runs after the adapter is attached, so the submitted list goes straight into the
        // RecyclerView.
        configureRewards()
    }
    // endregion

    // region: Load data

    fun update(bookPreviewData: BookPreviewData)
    {
        // Stores the new data for onSaveInstanceState as well, but only reruns the date label, not
        // the awards.
        this.bookPreviewData = bookPreviewData
        loadData()
    }

    fun loadData()
    {
        configureDateLastReadLabel()
    }
    // endregion

    override fun <T> onItemClick(binding: ViewBinding, item: T, position: Int)
    {
        // A tap passes only when canClick accepts it with a threshold of 1000; rejected taps do
        // nothing.
        if (canClick(1000))
        {
            // The cast throws unless this fragment is hosted inside a BookPreviewController.
            val parent = parentFragment as BookPreviewController
            item as OriginalsAward
            parent.showHowToGain(item, parent.parentFragmentManager)
        }
    }

    companion object
    {
        private const val BOOK_PREVIEW_DATA = "bookPreviewData"
        private const val HAS_COLOURING_CONTENT_AVAILABLE = "hasColouringContentAvailable"

        // MARK --> New instance
        fun newInstance(bookPreviewData: BookPreviewData, hasColouringContentAvailable: Boolean): BookPreviewStatisticsView {
            // Both keys written here are the ones onViewCreated reads back, so a fragment built
            // this way always satisfies the !! there.
            val args = Bundle()
            args.putParcelable(BOOK_PREVIEW_DATA, bookPreviewData)
            args.putBoolean(HAS_COLOURING_CONTENT_AVAILABLE, hasColouringContentAvailable)

            val fragment = BookPreviewStatisticsView()
            fragment.arguments = args
            return fragment
        }

        // Labels
        private const val GAIN_MORE_AWARDS_TITLE = "Gain more awards:"
        private const val BOOK_COMPLETED_TITLE_PREFIX = "Book Completed"
        private const val BOOK_LAST_VIEWED_TITLE_PREFIX = "Book Last Viewed:"
        // ---
    }
}
