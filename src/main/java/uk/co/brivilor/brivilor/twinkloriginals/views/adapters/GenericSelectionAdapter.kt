/*
 * Drives a RecyclerView list of any of the item types handled in onCreateViewHolder from one
 * adapter class. The Class passed as type picks which cell layout binding to inflate, and
 * BaseViewHolder.bind checks the runtime type of each item to fill that binding. Fixed setup such
 * as images, texts and switch visibility is done here, and most branches then hand the binding and
 * item to the caller-supplied configure lambda. Taps are forwarded to the OnItemClickListener with
 * the item looked up at tap time, and the tapped binding is kept in selectedItemBinding. The type,
 * altView and the items' runtime type must agree, because bind casts the binding to the layout
 * that onCreateViewHolder chose, and a mismatch throws ClassCastException.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.adapters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.ChapterData
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAward
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorHeaderBlue
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AdultAreaSettingCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarAgeCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarBackgroundCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarColourCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookActionCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ChapterCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ChildProgressCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.DownloadedBookCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FilterButtonBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.OptionsCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.OriginalsAwardCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.PaletteColourCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ProfileListingCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.PuzzlePieceCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ReadingPageCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.SideMenuCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.SpeedDisplayableBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.StickerCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ToolCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController.AdultAreaSetting
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.PaletteColour
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.Sticker
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.ToolCell
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzlePiece
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.backgroundSelector.BackgroundDisplayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.ChildUserDisplayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar.Avatar
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge.AgeRepresentable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour.ProfileColour
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController.SpeedDisplayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp.BookProgressCellData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.ReadDisplayable
import uk.co.brivilor.brivilor.twinkloriginals.views.DiffCallback
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoader
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceID
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.ReadingSideMenuItem

/**
 * type must be the exact Class of one of the cases in onCreateViewHolder, since it is compared
 * with equality rather than by subtype. altView only matters for OriginalsBookParser, where 0
 * selects the downloaded-book layout and null or any other value selects the normal book cell.
 */
class GenericSelectionAdapter<T : Any>(private var type: Class<T>, private val listener: OnItemClickListener, private val altView: Int? = null): ListAdapter<T, GenericSelectionAdapter<T>.BaseViewHolder>(DiffCallback<T>()) {
    /**
     * Implemented by the owning screen to receive taps and switch changes from the cells. Both
     * methods are generic in the item type, so implementations cast the value themselves.
     */
    interface OnItemClickListener {
        /**
         * position stays at -1 when the caller omits it, which happens on the
         * ChildProgressCellBinding path and the generic root-click path in bind, so
         * implementations cannot rely on it there.
         */
        fun <T> onItemClick(binding: ViewBinding, value: T, position: Int = -1)

        /**
         * Only fired by the ReadingSideMenuItem switch; the empty default body lets listeners that
         * never show switches leave it out.
         */
        fun <T> onChange(
                compoundButton: CompoundButton, checked: Boolean, binding: ViewBinding, value: T
        ) {}
    }

    /**
     * Updated to the tapped cell's binding after onItemClick returns, so inside the callback it
     * still holds the previously tapped binding. It stays null until the first tap, and nothing in
     * this class clears it.
     */
    var selectedItemBinding: ViewBinding? = null

    /**
     * Caller hook run at the end of most bind branches, after the built-in setup, receiving the
     * binding already cast to that type's layout plus the item; the Avatar and BookLanguage
     * branches never call it. Assign it before items are submitted, since holders already bound
     * keep whatever the old lambda did until they are bound again.
     */
    var configure: (ViewBinding, Any) -> Unit = { _, _ -> Unit }
    var configureWithPos: ((ViewBinding, Any, Int) -> Unit) = { _, _, _ -> Unit }

    /**
     * Taken from the app-wide context once at construction; isLandscape below is likewise a
     * one-time snapshot, whereas bind asks Builder.Device again on every call.
     */
    val resources = globalContext.resources
    val isLandscape = Builder.Device.isLandscape()
    /**
     * Uses heightPixels in landscape and widthPixels in portrait, giving the short side of the
     * display either way, and is re-read on each access: a 1080 by 2340 phone yields 1080 in both
     * orientations.
     */
    val screenWidth: Int
        get() = when (Builder.Device.isLandscape()) {
            true -> resources.displayMetrics.heightPixels
            false -> resources.displayMetrics.widthPixels
        }

    /**
     * Binds using the holder's adapterPosition instead of the position argument, so the item
     * fetched and the position handed to bind (stored in root.tag by some branches) come from the
     * same index.
     */
    override fun onBindViewHolder(holder: GenericSelectionAdapter<T>.BaseViewHolder, position: Int) {
        // The adapterPosition can be -1, which would make getItem crash as there is no
        // item at that index, so such holders are not bound.
        if (holder.adapterPosition != -1) {
            holder.bind(getItem(holder.adapterPosition), holder.adapterPosition)
        }
    }


    /**
     * The viewType argument is never read; the layout depends only on the adapter's type and, for
     * books, on altView. Any class without its own case, Avatar included, falls to
     * AvatarCellBinding in the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding: ViewBinding = when (this.type) {
            ChildUserDisplayable::class.java -> ProfileListingCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            ProfileColour::class.java -> AvatarColourCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            AgeRepresentable::class.java -> AvatarAgeCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            BackgroundDisplayable::class.java -> AvatarBackgroundCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            LibraryCategoryMenuItem::class.java -> FilterButtonBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            // Must use the same altView test as the OriginalsBookParser branch in bind, which
            // casts to DownloadedBookCellBinding for 0 and to BookCellBinding otherwise.
            OriginalsBookParser::class.java -> when (this.altView) {
                0    -> DownloadedBookCellBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                else -> BookCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            BookLanguage::class.java -> OptionsCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            BookProperties::class.java -> BookActionCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            OriginalsAward::class.java -> OriginalsAwardCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            ReadingSideMenuItem::class.java -> SideMenuCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            ReadDisplayable::class.java -> ReadingPageCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            ChapterData::class.java -> ChapterCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            AdultAreaSetting::class.java -> AdultAreaSettingCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            PuzzlePiece::class.java -> PuzzlePieceCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            BookProgressCellData::class.java -> ChildProgressCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            SpeedDisplayable::class.java -> SpeedDisplayableBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            PaletteColour::class.java -> PaletteColourCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            ToolCell::class.java -> ToolCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            Sticker::class.java -> StickerCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            else                               -> AvatarCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        }
        return BaseViewHolder(binding)
    }

    /**
     * The id is the index, so it follows the slot rather than the item and changes when items move
     * or are removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * RecyclerView pools recycled holders per view type, so with this mapping a holder is only
     * reused for the same index.
     */
    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type.
        return position
    }

    /**
     * Holds the binding created in onCreateViewHolder. bind first fills it according to the item's
     * runtime type, then attaches click handling according to the binding's own type, so both
     * steps run on every rebind and replace the listeners set for the previous item.
     */
    inner class BaseViewHolder(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This method's T is separate from the adapter's T. Items are matched with is checks, so
         * subtypes match too, unlike the exact Class comparison used to pick the layout. An item
         * matching none of the branches is left unfilled but still gets click handling below.
         */
        fun <T> bind(itemToBind: T, position: Int) {
            when (itemToBind) {
                is Avatar               -> {
                    (binding as AvatarCellBinding).apply {
                        profileImageView.background =
                            ColorDrawable(Color.WHITE) // Keep background as white despite night mode.
                        GlideImageLoader(root, itemToBind.imageURL, profileImageView)
                        // In landscape the width comes from adjustSize applied to 115; in portrait
                        // it is a third of screenWidth less 50 pixels, e.g. 1080 / 3 - 50 = 310.
                        val imageWidth: Float = when (Builder.Device.isLandscape()) {
                            true  -> adjustSize(115F).first.toFloat()
                            false -> (screenWidth / 3 - 50).toFloat()
                        }

                        // Make the imageView self-sizing.
                        if (Builder.Device.isSmallScreenPhone()) {
                            // Only small phones and small tablets get the computed size; on other
                            // devices the layout file's size is kept and imageWidth goes unused.
                            // Height is copied from the width just assigned, keeping the image
                            // square.
                            with(profileImageView.layoutParams) {
                                width = imageWidth.toInt()
                                height = this.width
                            }
                        } else if (Builder.Device.isSmallScreenTablet()) {
                            with(this.profileImageView.layoutParams) {
                                width = imageWidth.toInt()
                                height = this.width
                            }
                        }
                    }
                }

                is ProfileColour        -> {
                    (binding as AvatarColourCellBinding).apply {
                        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB plus a set
                        // of colour names, and throws IllegalArgumentException for anything else,
                        // which aborts the whole bind.
                        val colour = Color.parseColor(itemToBind.colour)
                        colourImageView.setBackgroundColor(colour)
                        configure(this, itemToBind)
                    }
                }

                is AgeRepresentable     -> {
                    (binding as AvatarAgeCellBinding).apply {
                        ageTextView.text = itemToBind.displayable
                        // In landscape the parent's layout params are replaced by plain
                        // wrap-content ConstraintLayout params, dropping any constraints or
                        // margins from the layout file, and 5 pixels of padding are added on each
                        // side; portrait binds leave the params as they are.
                        if (Builder.Device.isLandscape()) {
                            val marginParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                            ((ageTextView.parent) as ViewGroup).layoutParams = marginParams
                            (ageTextView.parent as ViewGroup).setPadding(5, 5, 5, 5)
                        }
                        configure(this, itemToBind)
                    }
                }

                is BackgroundDisplayable -> {
                    (binding as AvatarBackgroundCellBinding).apply {
                        // identifier and drawableInt both being -1 marks the no-image choice: the
                        // placeholder text is shown over a header-blue background instead of
                        // loading a drawable.
                        if (itemToBind.identifier == -1 && itemToBind.drawableInt == -1) {
                            noImageTextView.visibility = View.VISIBLE
                            colourImageView.background =
                                ColorDrawable(Builder.ColorScheme.brivilorHeaderBlue)
                        }
                        else {
                            GlideImageLoaderByResourceID(root, itemToBind.drawableInt, colourImageView)
                            // INVISIBLE rather than GONE keeps the text's space in the layout, so
                            // the cell keeps the same size in both cases.
                            noImageTextView.visibility = View.INVISIBLE
                        }
                        configure(this, itemToBind)
                    }
                }

                is ChildUserDisplayable -> {
                    (binding as ProfileListingCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is LibraryCategoryMenuItem -> {
                    (binding as FilterButtonBinding).apply {
                        // The bound position is stored on the root view so configure and click
                        // handlers can read which index the cell showed; it is only refreshed on
                        // the next bind.
                        root.tag = position
                        configure(this, itemToBind)
                    }
                }

                is OriginalsBookParser -> {
                    // altView is read from the adapter, the same value onCreateViewHolder used, so
                    // each cast below fits the layout that was inflated.
                    when (this@GenericSelectionAdapter.altView) {
                        0 -> {
                            (binding as DownloadedBookCellBinding).apply {
                                root.tag = position
                                configure(this, itemToBind)
                            }
                        }

                        else -> {
                            (binding as BookCellBinding).apply {
                                root.tag = position
                                configure(this, itemToBind)
                            }
                        }
                    }
                }

                is BookLanguage -> {
                    (binding as OptionsCellBinding).apply {
                        // Only the image is set here; this branch never calls configure.
                        GlideImageLoaderByResourceID(root, itemToBind.circularImage, optionImageView)
                    }
                }

                is BookProperties -> {
                    (binding as BookActionCellBinding).apply {
                        actionTextView.text = itemToBind.cellText
                        GlideImageLoaderByResourceID(root, itemToBind.image, actionImageView)
                        configure(this, itemToBind)
                    }
                }

                is OriginalsAward -> {
                    (binding as OriginalsAwardCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is ReadingSideMenuItem -> {
                    (binding as SideMenuCellBinding).apply {
                        sideMenuTextView.text = itemToBind.text
                        GlideImageLoaderByResourceID(root, itemToBind.iconPath, sideMenuImageView)
                        // GONE removes the switch from the layout entirely when the item needs
                        // none.
                        sideMenuSwitch.visibility =
                            if (itemToBind.requiresSwitch) View.VISIBLE else View.GONE

                        // Set on every bind, replacing the listener left by the previous item.
                        // Because configure runs after this, any checked state it sets that
                        // differs from the current one already reaches listener.onChange.
                        sideMenuSwitch.setOnCheckedChangeListener { button, isChecked ->
                            listener.onChange(
                                button, isChecked, binding, itemToBind
                            )
                        }
                        configure(this, itemToBind)
                    }
                }

                is ReadDisplayable -> {
                    (binding as ReadingPageCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is ChapterData -> {
                    (binding as ChapterCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is AdultAreaSetting -> {
                    (binding as AdultAreaSettingCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is PuzzlePiece -> {
                    (binding as PuzzlePieceCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is BookProgressCellData -> {
                    (binding as ChildProgressCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is SpeedDisplayable -> {
                    (binding as SpeedDisplayableBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is PaletteColour -> {
                    (binding as PaletteColourCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is ToolCell -> {
                    (binding as ToolCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }

                is Sticker -> {
                    (binding as StickerCellBinding).apply {
                        configure(this, itemToBind)
                    }
                }
            }


            (binding as ViewBinding).apply {
                // This second pass keys off the binding type, so it covers every item using that
                // layout. Each handler reads adapterPosition when tapped rather than capturing the
                // bind-time position, which keeps the item current after inserts or removals, and
                // skips NO_POSITION while the holder is being removed so getItem is never called
                // with -1.
                when (this) {
                    is FilterButtonBinding -> {
                        // Filter buttons react to both the icon and the label, and pass the
                        // position so the listener knows which filter was chosen.
                        filterImageView.setOnClickListener {
                            val currentPosition = this@BaseViewHolder.adapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                val currentItem = getItem(currentPosition)
                                listener.onItemClick(binding, currentItem, currentPosition)
                                selectedItemBinding = binding
                            }
                        }
                        filterTextView.setOnClickListener {
                            val currentPosition = this@BaseViewHolder.adapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                val currentItem = getItem(currentPosition)
                                listener.onItemClick(binding, currentItem, currentPosition)
                                selectedItemBinding = binding
                            }
                        }
                    }

                    is ChildProgressCellBinding -> {
                        // Only the cover image gets a click listener for progress cells, and no
                        // position is passed, so the listener receives -1.
                        this.bookCoverImageView.setOnClickListener {
                            val currentPosition = this@BaseViewHolder.adapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                val currentItem = getItem(currentPosition)
                                listener.onItemClick(binding, currentItem)
                                selectedItemBinding = binding
                            }
                        }
                    }

                    is DownloadedBookCellBinding -> {
                        // For downloaded books only the delete icon is wired here, with the
                        // position passed; this adapter attaches nothing to the rest of the cell.
                        this.deleteImageView.setOnClickListener {
                            val currentPosition = this@BaseViewHolder.adapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                val currentItem = getItem(currentPosition)
                                listener.onItemClick(binding, currentItem, this@BaseViewHolder.adapterPosition)
                                selectedItemBinding = binding
                            }
                        }
                    }

                    else                        -> {
                        // Every other layout makes the whole cell tappable and omits the position,
                        // leaving it at -1; the item comes from getItem at tap time.
                        this.root.setOnClickListener {
                            val currentPosition = adapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                val currentItem = getItem(currentPosition)
                                listener.onItemClick(binding, currentItem)
                                selectedItemBinding = binding
                            }
                        }
                    }
                }
            }
        }
    }
}
