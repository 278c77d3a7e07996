/*
 * Shows a full-screen dialog with a child's library panel that switches between three grids:
 * avatars, theme colours, and book progress cards with award icons. instantiate stores a parcel in
 * the arguments, onCreate loads the ChildUser from it, and the lazily built view model needs that
 * user, so nothing may touch the model before onCreate runs. onCreateView picks the first grid
 * from the model's action. The three header image views switch grids through setupAvatar,
 * setupThemeColours or setupAwards, each of which refreshes the model's displayables and resubmits
 * them to the matching adapter. Cell clicks return through onItemClick, which saves an avatar or
 * colour through the model or hands a chosen book to the ChildLibraryController held in
 * baseViewController.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAward
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarColourCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ChildLibraryPopUpBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ChildProgressCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.OriginalsAwardCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.UserBookData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseDialogFragment
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar.Avatar
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour.ProfileColour
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.ChildLibraryController
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoader
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceID
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceIDWithRoundedCorners
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.isContextInvalid

/**
 * Every GenericSelectionAdapter here is built with this fragment as its listener, so clicks from
 * any grid arrive in onItemClick. That includes the nested award rows, whose OriginalsAward values
 * match none of its branches.
 */
class ChildLibraryPopUp : BaseDialogFragment(), GenericSelectionAdapter.OnItemClickListener
{
    companion object
    {
        const val TAG = "ChildLibraryPopUp"

        // The bundle key must match the one read in onCreate. Because the parcel travels in the
        // fragment arguments, the framework restores it if the fragment is recreated.
        fun instantiate(childUserParceable: ChildUserParceable): ChildLibraryPopUp
        {
            val dialog = ChildLibraryPopUp()
            val bundle = Bundle()
            bundle.putParcelable("childUserParceable", childUserParceable)
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var binding: ChildLibraryPopUpBinding
    private lateinit var avatarAdapter: GenericSelectionAdapter<Avatar>
    private lateinit var themeColourAdapter: GenericSelectionAdapter<ProfileColour>

    // Feeds the progress grid, whose cells are BookProgressCellData. Its cell configuration is
    // assigned in setupAwards each time that grid is shown.
    private lateinit var backgroundAdapter: GenericSelectionAdapter<BookProgressCellData>

    // The close button checks dismissAction with isInitialized, so leaving it unset is allowed.
    // baseViewController is cast to ChildLibraryController when an award icon or a book cell is
    // clicked, so it must hold one before those clicks happen.
    lateinit var dismissAction: ChildPopUpDismiss
    lateinit var baseViewController: Fragment

    // Assigned only in onCreate, and only when the parcel is present and the stored user is found.
    // Otherwise it stays unset, and the first read, including the lazy view model below, throws
    // UninitializedPropertyAccessException.
    private lateinit var childUser: ChildUser
    // Built on first access, which is normally in onCreateView. One instance then serves every
    // grid switch for this fragment's lifetime.
    private val viewModel: ChildLibraryPopUpModel by lazy {
        ChildLibraryPopUpModel(childUser.identifier)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Passing FLAG_NOT_FOCUSABLE as both value and mask changes only that bit, so the dialog
        // window does not take key input focus.
        this.dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        binding = ChildLibraryPopUpBinding.inflate(inflater)
        // All three adapters are created before setup runs, because setup picks one of these
        // fields by the current action rather than using its parameter.
        avatarAdapter = GenericSelectionAdapter(Avatar::class.java, this)
        themeColourAdapter = GenericSelectionAdapter(ProfileColour::class.java, this)
        backgroundAdapter = GenericSelectionAdapter(BookProgressCellData::class.java, this)

        // When showsProgress is false, the award icon keeps whatever visibility the layout
        // inflated it with.
        if(viewModel.showsProgress)
        {
            binding.awardImageView.visibility = View.VISIBLE
        }

        // setup wires the shared header views and attaches an adapter while the model's
        // displayables are still in their initial state. The setupX call that follows then
        // refreshes the displayables and submits them again with the grid-specific cell
        // configuration.
        when(viewModel.childLibraryPopUpAction)
        {
            ChildLibraryPopUpAction.avatar -> {
                setup(avatarAdapter, binding)
                setupAvatar()
            }
            ChildLibraryPopUpAction.themeColour -> {
                setup(themeColourAdapter, binding)
                setupThemeColours()
            }
            ChildLibraryPopUpAction.awards -> {
                setup(backgroundAdapter, binding)
                setupAwards()
            }
        }

        // The header blur samples the root view and updates automatically, so it follows content
        // that changes behind it.
        binding.blurView.setupWith(binding.root)
        binding.blurView.setBlurEnabled(true)
        binding.blurView.setBlurAutoUpdate(true)

        // isShowingDialog is set to true when an award icon opens the how-to-gain dialog and back
        // to false in that dialog's callback. The full-screen blur receives this value together
        // with the view lifecycle owner.
        setupBlur(
            blurView = binding.blurViewFullScreen,
            rootView = binding.root,
            viewModel.isShowingDialog,
            viewLifecycleOwner)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Only the parcel's identifier is used. The ChildUser itself is looked up again from
        // storage, and a failed lookup leaves childUser unset.
        arguments?.getParcelable<ChildUserParceable>("childUserParceable")?.let { childParcel ->
            ChildUser.existingChildUser(childManagedObjectID = childParcel.identifier)?.let {
                childUser = it
            }
        }
    }

    override fun onStart()
    {
        super.onStart()
        // A transparent window background and MATCH_PARENT size replace the default dialog frame,
        // so the layout's own blur and background fill the screen.
        dialog?.let { dialog ->
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // A retained instance keeps this fragment object across configuration changes;
        // onDestroyView pairs with this setting.
        retainInstance = true
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView()
    {
        // When the old dialog is torn down during a configuration change, its dismiss listener
        // would otherwise dismiss the retained fragment. Clearing the listener first keeps the
        // pop-up open across rotation.
        if(dialog != null && retainInstance)
        {
            dialog?.setOnDismissListener(null)
        }
        super.onDestroyView()
    }

    // T only types the list cast at the end. Generics are erased, so the cast to MutableList<T> is
    // unchecked at runtime, and the adapter actually attached is chosen by the current action.
    private fun <T: Displayable> setup(selectionAdapter: GenericSelectionAdapter<T>, binding: ChildLibraryPopUpBinding)
    {
        binding.recyclerView.apply {
            background = BrivilorSwatchProvider.Gradient.blue
            // getRowItems supplies the grid's column count, and every grid switch rebuilds the
            // layout manager with a fresh value.
            layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())
            adapter = when(viewModel.childLibraryPopUpAction) {
                ChildLibraryPopUpAction.avatar -> avatarAdapter
                ChildLibraryPopUpAction.themeColour -> themeColourAdapter
                ChildLibraryPopUpAction.awards -> backgroundAdapter
            }
        }

        // The avatar sits on a white backing. The image is loaded only while the context is valid,
        // and the !! makes a null avatar from the model throw here.
        binding.profileImageView.let {
            it.background = ColorDrawable(Color.WHITE)

            if (!requireContext().isContextInvalid())
            {
                GlideImageLoader(
                    rootView = binding.root,
                    drawable = viewModel.getAvatarImage()!!,
                    imageView = it
                )
            }
            // Each header icon switches grids only when that grid is not already showing, which
            // avoids resubmitting the same list. The same pattern applies to the colour and award
            // icons below.
            it.setOnClickListener {
                if (viewModel.childLibraryPopUpAction != ChildLibraryPopUpAction.avatar)
                {
                    setupAvatar()
                }
            }
        }

        binding.colourImageView.let {
            it.setBackgroundColor(viewModel.getThemeColour())
            it.setOnClickListener {
                if (viewModel.childLibraryPopUpAction != ChildLibraryPopUpAction.themeColour)
                {
                    setupThemeColours()
                }
            }
        }

        binding.awardImageView.setOnClickListener {
            if (viewModel.childLibraryPopUpAction != ChildLibraryPopUpAction.awards)
            {
                setupAwards()
            }
        }

        // The optional callback runs before dismiss, so the caller can react while the dialog is
        // still attached.
        binding.closeButton.setOnClickListener {
            if (::dismissAction.isInitialized)
            {
                dismissAction.dismissAction.invoke()
            }

            dismiss()
        }

        selectionAdapter.submitList(viewModel.displayables as MutableList<T>)
    }

    // Runs on every bind of a progress cell, so each bind builds a new award adapter and layout
    // manager for that cell's horizontal row.
    private fun configureRewards(userBookData: UserBookData, awardsRecyclerView: RecyclerView, cellData: BookProgressCellData)
    {
        val context = requireContext()
        Builder.Device.isSmallScreenPhone()
        val adapter = GenericSelectionAdapter(OriginalsAward::class.java, this)
        // Converts 60 dp to pixels; at a density of 2.0 this gives 120 px. Only landscape phones
        // that are neither tablets nor small-screen phones use this size.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, context.resources.displayMetrics)

        // Icon size depends on orientation and device class. Landscape checks tablet before small
        // phone and falls back to the 60 dp size. Portrait checks small phone before tablet and
        // otherwise keeps the layout's own size.
        adapter.configure = { binding, value ->
            binding as OriginalsAwardCellBinding
            value as OriginalsAward

            if ((Builder.Device.isLandscape()))
            {
                if (Builder.Device.isTablet())
                {
                    binding.awardsImageView.layoutParams.apply {
                        width = adjustSize(70f, 70f).first.toInt()
                        height = adjustSize(70f, 70f).first.toInt()
                    }
                }
                else if (Builder.Device.isSmallScreenPhone())
                {
                    binding.awardsImageView.layoutParams.apply {
                        width = adjustSize(50f, 50f).first.toInt()
                        height = adjustSize(50f, 50f).first.toInt()
                    }
                }
                else {
                    binding.awardsImageView.layoutParams.apply {
                        width = size.toInt()
                        height = size.toInt()
                    }
                }
            }
            else {
                // portrait
                if (Builder.Device.isSmallScreenPhone()) {
                    binding.awardsImageView.layoutParams.apply {
                        width = adjustSize(50f, 50f).first.toInt()
                        height = adjustSize(50f, 50f).first.toInt()
                    }
                }
                else if (Builder.Device.isTablet()) {
                    binding.awardsImageView.layoutParams.apply {
                        width = adjustSize(70f, 70f).first.toInt()
                        height = adjustSize(70f, 70f).first.toInt()
                    }
                }
            }

            var hasCompletedBook = false

            when (value)
            {
                // Each award shows its awarded icon when that award's own completion flag is set,
                // and its white icon otherwise. hasCompletedBook records that per-award flag, not
                // only book completion, and is passed on to showHowToGain.
                OriginalsAward.reading ->
                {
                    if (userBookData.hasCompletedBook)
                    {
                        hasCompletedBook = true
                        GlideImageLoaderByResourceID(binding.root, value.awardediconImage, binding.awardsImageView)
                    }
                    else
                    {
                        GlideImageLoaderByResourceID(binding.root, value.whiteIconImage, binding.awardsImageView)
                    }
                }
                OriginalsAward.puzzle ->
                {
                    if (userBookData.hasCompletedPuzzle)
                    {
                        hasCompletedBook = true
                        GlideImageLoaderByResourceID(binding.root, value.awardediconImage, binding.awardsImageView)
                    }
                    else
                    {
                        GlideImageLoaderByResourceID(binding.root, value.whiteIconImage, binding.awardsImageView)
                    }
                }
                OriginalsAward.wordsearch ->
                {
                    if (userBookData.hasCompletedWordSearch)
                    {
                        hasCompletedBook = true
                        GlideImageLoaderByResourceID(binding.root, value.awardediconImage, binding.awardsImageView)
                    }
                    else
                    {
                        GlideImageLoaderByResourceID(binding.root, value.whiteIconImage, binding.awardsImageView)
                    }
                }
                OriginalsAward.quiz ->
                {
                    if (userBookData.hasCompletedQuiz)
                    {
                        hasCompletedBook = true
                        GlideImageLoaderByResourceID(binding.root, value.awardediconImage, binding.awardsImageView)
                    }
                    else
                    {
                        GlideImageLoaderByResourceID(binding.root, value.whiteIconImage, binding.awardsImageView)
                    }
                }
                OriginalsAward.colouring ->
                {
                    if (userBookData.hasCompletedColouring)
                    {
                        hasCompletedBook = true
                        GlideImageLoaderByResourceID(binding.root, value.awardediconImage, binding.awardsImageView)
                    }
                    else
                    {
                        GlideImageLoaderByResourceID(binding.root, value.whiteIconImage, binding.awardsImageView)
                    }
                }
            }

            binding.awardsImageView.setOnClickListener {
                // The flag stays true for the life of the how-to-gain dialog and is reset only by
                // that dialog's completion callback.
                viewModel.isShowingDialog.value = true
                (baseViewController as ChildLibraryController).showHowToGain(parentFragmentManager, hasCompletedBook, userBookData, value) {
                    viewModel.isShowingDialog.value = false
                }
            }
        }

        // The award list depends on the book's age range, so the number of icons can differ
        // between cells.
        val list = OriginalsAward.awardsForAgeRange(userBookData.bookAgeRange, userBookData, false)
        println(list.size)

        adapter.submitList(list)

        // Awards run horizontally inside the cell, independent of the outer grid's column count.
        awardsRecyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        awardsRecyclerView.adapter = adapter

        if (Builder.Device.isLandscape())
        {
            (awardsRecyclerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // setMargins takes pixels, so 16 here is raw pixels rather than dp. Only the start
                // margin changes; the other three are passed back unchanged.
                setMargins(16, topMargin, rightMargin, bottomMargin)
            }
        }
    }

    // The model is updated before the adapter and grid are replaced, because both getRowItems and
    // displayables read the new action.
    private fun setupAvatar()
    {
        binding.headerTextView.text = "My Avatar"
        viewModel.updateDisplayables(childLibraryPopUpAction = ChildLibraryPopUpAction.avatar)
        binding.recyclerView.apply {
            adapter = avatarAdapter
            layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())
        }
        avatarAdapter.submitList(viewModel.displayables as MutableList<Avatar>)

        // Only small-screen tablets in landscape get a 50 px start margin. Other devices keep the
        // layout's margin, although a margin set earlier is never reset on later calls.
        if (Builder.Device.isSmallScreenTablet())
        {
            (binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams)?.apply {

                if (Builder.Device.isLandscape())
                {
                    marginStart = 50
                }
            }
        }
    }

    // The cell configuration is assigned before the adapter is attached and the list submitted, so
    // even the first bind uses it. setupThemeColours follows the same order.
    private fun setupAwards()
    {
        binding.headerTextView.text = "My Progress"
        viewModel.updateDisplayables(childLibraryPopUpAction = ChildLibraryPopUpAction.awards)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())
        backgroundAdapter.configure = { binding, value ->
            value as BookProgressCellData
            binding as ChildProgressCellBinding

            val userBookData = value.userBookData

            var hasProgress = false
            binding.linearProgressIndicator.visibility = View.INVISIBLE
            userBookData.progressInBook?.let { progressInBook ->
                val progressToSet = (progressInBook * 100).toInt()
                // Progress is a fraction scaled to a whole percent: 0.374 becomes 37, while 0.004
                // becomes 0 and counts as no progress, as does any completed book. The bar is
                // colored and filled for every book type, but only KS1 picture books make it
                // visible. hasProgress later selects the cover's corner style.
                if (progressToSet > 0 && !userBookData.hasCompletedBook) {
                    if (value.bookContent.bookType == BookType.pictureBookKS1.type)
                    {
                        binding.linearProgressIndicator.visibility = View.VISIBLE
                    }
                    binding.linearProgressIndicator.setIndicatorColor(viewModel.getThemeColour())
                    binding.linearProgressIndicator.setProgressCompat(progressToSet, false)
                    hasProgress = true
                }
                else {
                    binding.linearProgressIndicator.visibility = View.INVISIBLE
                }
            }

            userBookData.dateLastRead?.let { dateLastRead ->
                binding.dateTextView.text =
                    if (userBookData.hasCompletedBook) "Book Completed: $dateLastRead"
                    else "Book Last Viewed: $dateLastRead"
            }
            
            configureRewards(userBookData, binding.awardsRecyclerView, value)

            if (Builder.Device.isSmallScreenPhone())
            {
                // Cover sizes are the same in both orientations: 90 for small-screen phones and
                // 120 for small-screen tablets, scaled through adjustSize. Other devices keep the
                // layout's size.
                if (Builder.Device.isLandscape())
                {
                    binding.bookCoverImageView.layoutParams.apply {
                        height = adjustSize(90f).first.toInt()
                        width = adjustSize(90f).first.toInt()
                    }
                }
                else {
                    binding.bookCoverImageView.layoutParams.apply {
                        height = adjustSize(90f).first.toInt()
                        width = adjustSize(90f).first.toInt()
                    }
                }
            }
            else if (Builder.Device.isSmallScreenTablet())
            {
                if (Builder.Device.isLandscape())
                {
                    binding.bookCoverImageView.layoutParams.apply {
                        height = adjustSize(120f).first.toInt()
                        width = adjustSize(120f).first.toInt()
                    }
                }
                else {
                    binding.bookCoverImageView.layoutParams.apply {
                        height = adjustSize(120f).first.toInt()
                        width = adjustSize(120f).first.toInt()
                    }
                }
            }
            
            GlideImageLoaderByResourceIDWithRoundedCorners(
                this@ChildLibraryPopUp.binding.root,
                drawable = value.bookContent.getPreviewImageDrawableActual(),
                imageView = binding.bookCoverImageView,
                cornerRadius = 25f,
                isStraight = hasProgress
            ) { drawable, imageView, visualisedDrawable ->
                imageView.setImageDrawable(drawable)
                println("width: ${visualisedDrawable.right.toInt()}")
            }

            val set = ConstraintSet()
            set.clone(binding.root)

            val pairToUse = if (value.bookContent.bookType == BookType.pictureBookKS2.type) Pair(10, 5) else Pair(6, 6)
            val end = if (value.bookContent.bookType == BookType.pictureBookKS2.type) Pair(0, 0) else Pair(6, 6)

            if (value.bookContent.bookType != BookType.pictureBookKS1.type)
            {
                // Inside this configure block, binding is the cell binding, which is why the cover
                // loader above reaches the fragment's root through this@ChildLibraryPopUp. Non-KS1
                // books have their progress bar re-anchored between the two guidelines, with the
                // first pair value used in portrait and the second in landscape. For a KS2 book
                // that means a start margin of 10 in portrait, 5 in landscape, and an end margin
                // of 0. Other types use 6 at both ends. The bar is then hidden, and the constraint
                // set cloned from the cell root is applied back to it.
                set.clear(R.id.linearProgressIndicator, ConstraintSet.START)
                set.clear(R.id.linearProgressIndicator, ConstraintSet.END)
                set.connect(
                    R.id.linearProgressIndicator,
                    ConstraintSet.START,
                    R.id.initial_constrain_guideline,
                    ConstraintSet.START,
                    if (Builder.Device.isLandscape()) pairToUse.second else pairToUse.first)
                set.connect(
                    R.id.linearProgressIndicator,
                    ConstraintSet.END,
                    R.id.end_constrain_guideline,
                    ConstraintSet.START,
                    if (Builder.Device.isLandscape()) end.second else end.first)

                binding.linearProgressIndicator.visibility = View.INVISIBLE
            }

            set.applyTo(binding.root)
        }
        binding.recyclerView.adapter = backgroundAdapter
        backgroundAdapter.submitList(viewModel.displayables as MutableList<BookProgressCellData>)
    }

    // Selection is marked during binding by comparing the stored hex colour with each cell's
    // colour, so only the matching cell shows the tick.
    private fun setupThemeColours()
    {
        binding.headerTextView.text = "Theme Colour"
        viewModel.updateDisplayables(childLibraryPopUpAction = ChildLibraryPopUpAction.themeColour)
        binding.recyclerView.adapter = themeColourAdapter
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())
        themeColourAdapter.configure = { binding, value ->
            binding as AvatarColourCellBinding
            value as ProfileColour

            val sizeToMatch = Pair(180f, 270f)
            val sizeToMatchTwo = Pair(350f, 440f)
            val smallestSize = Pair(150f, 200f)

            if (Builder.Device.isLandscape())
            {
                // Landscape tablets use adjustSizeForTablets with the larger pair first and the
                // smallest pair second. Landscape phones scale a 115 by 165 size, and portrait
                // phones a 135 by 165 size below.
                val sizeToUse = if (Builder.Device.isTablet())
                {
                    adjustSizeForTablets(sizeToMatchTwo, smallestSize, sizeToMatch)
                }
                else {
                    adjustSize(115f, 165f)
                }

                binding.colourImageView.apply {
                    layoutParams.width = sizeToUse.first.toInt()
                    layoutParams.height = sizeToUse.second.toInt()
                }

            }
            else {
                val sizeToUse = if (Builder.Device.isTablet())
                {
                    adjustSizeForTablets(sizeToMatchTwo, sizeToMatch,  sizeToMatch)
                }
                else {
                    adjustSize(135f, 165f)
                }

                binding.colourImageView.apply {
                    layoutParams.width = sizeToUse.first.toInt()
                    layoutParams.height = sizeToUse.second.toInt()
                }
            }

            if (childUser.themeColorHex == value.colour)
            {
                binding.selectedImageView.visibility = View.VISIBLE

                // The bound selected cell is remembered so that onItemClick can clear its tick
                // when another colour is picked.
                themeColourAdapter.selectedItemBinding = binding
            }
            else
            {
                binding.selectedImageView.visibility = View.INVISIBLE
            }
        }

        themeColourAdapter.submitList(viewModel.displayables as MutableList<ProfileColour>)
    }

    // T is erased, so the value's runtime type chooses the branch. Inside this method, binding is
    // the clicked cell's binding, and the fragment's binding is reached as this.binding.
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int)
    {
        if (value is Avatar)
        {
            // Choosing the avatar already stored returns early. Otherwise the new identifier is
            // saved and the header avatar reloads from the model, with the clicked cell's root
            // passed as the loader's rootView.
            if (viewModel.getChildUser()?.avatarIdentifier == value.indexIdentifier) { return }
            viewModel.saveAvatarIdentifier(value.indexIdentifier)
            this.binding?.let {
                it.profileImageView.background = ColorDrawable(Color.WHITE)

                if (!requireContext().isContextInvalid())
                {
                    GlideImageLoader(
                        rootView = binding.root,
                        drawable = viewModel.getAvatarImage()!!,
                        imageView = it.profileImageView
                    )
                }}
        }
        else if(value is BookProgressCellData)
        {
            // The pop-up is dismissed first. The controller's own dialog flag is then cleared
            // before the book is opened through processBookContent using the hosting MainActivity.
            dismiss()
            (baseViewController as ChildLibraryController).viewModel.isShowingDialog.value = false
            (baseViewController as ChildLibraryController).processBookContent(requireActivity() as MainActivity, value.bookContent,)
        }
        else if (value is ProfileColour)
        {
            // Choosing the current colour returns early. Otherwise the colour is saved, the header
            // swatch is repainted from the model, the clicked cell's tick is shown, and the
            // previously remembered cell's tick is hidden.
            if (viewModel.getChildUser()?.themeColorHex == value.colour) { return }
            viewModel.saveColour(value.colour)
            this.binding?.let {
                it.colourImageView.setBackgroundColor(viewModel.getThemeColour())
            }
            (binding as AvatarColourCellBinding).selectedImageView.visibility = View.VISIBLE

            themeColourAdapter.selectedItemBinding?.let {
                (it as? AvatarColourCellBinding)?.selectedImageView?.visibility = View.INVISIBLE
            }
        }
    }
}
