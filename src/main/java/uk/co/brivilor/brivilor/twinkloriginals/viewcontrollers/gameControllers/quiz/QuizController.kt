/*
 * Shows a multiple-choice quiz one question at a time, with four answer radio buttons, previous
 * and next arrows and a check button. onCreateView must set the quiz and child user from the
 * navigation arguments before configureUI and populateData run, because the lazily built view
 * model reads both when it is first touched. A tapped answer goes from the radio group listener
 * through didSelectAnswer into the view model's answer tracker. The arrows move the view model's
 * index and then redraw the question. The check button takes the quiz result, updates the reward
 * type and then reports a Quiz completion on the UI thread.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.QuizControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.ActivityCompletionType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.Quiz
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.setRadioColour

class QuizController : BaseViewController(), Scaler {

    lateinit var binding: QuizControllerBinding
    val quizDebug: Boolean = false
    lateinit var quiz: Quiz
    lateinit var childUser: ChildUser
    lateinit var childManagedObjectID: String
    /**
     * viewModels is lazy, so this factory runs on first access; that access has to come after
     * onCreateView assigns quiz and childUser, and themeColorHex must be non-null or the !!
     * throws.
     */
    private val viewModel: QuizViewModel by viewModels {
        QuizViewModelFactory(this.quiz, this.childUser.themeColorHex!!)
    }

    /**
     * Assigned at the end of configureUI, before populateData can check a saved answer and so fire
     * the radio group listener that calls it.
     */
    private lateinit var didSelectAnswer: (questionIndex: Int, userAnswer: String) -> Unit
    /**
     * List position matches answer position in populateData, so a question with more than four
     * answers would index past the end.
     */
    private val radioButtons = mutableListOf<AppCompatRadioButton>()
    val args: QuizControllerArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        this.binding = QuizControllerBinding.inflate(inflater)
        this.titleScaler(this.binding.textViewToolbar)

        this.quiz = Quiz(args.quizPayload)
        // existingChildUser must find the user; a null result throws here.
        this.childUser = args.childManagedObjectID.let { ChildUser.existingChildUser(it)!! }
        this.childManagedObjectID = args.childManagedObjectID

        this.configureUI()
        this.populateData()

        return this.binding.root
    }

    private fun configureUI() {

        // Cleared first so that a recreated view does not keep buttons from an earlier binding.
        this.radioButtons.clear()
        this.radioButtons.add(this.binding.radioButtonAnswer1)
        this.radioButtons.add(this.binding.radioButtonAnswer2)
        this.radioButtons.add(this.binding.radioButtonAnswer3)
        this.radioButtons.add(this.binding.radioButtonAnswer4)

        this.binding.quizTitleTextView.setSelected(true)
        // Runs after the buttons are collected because it tints each one; it is also the first
        // read of viewModel.
        this.applyThemeThroughout()

        this.binding.imageButtonToolbar.setOnClickListener {
            // Returns to the book preview screen and keeps that screen on the back stack.
            findNavController().popBackStack(R.id.bookPreviewController, false)
        }

        this.binding.previousImageView.setOnClickListener {
            observeNavigation(Alignment.left)
        }

        this.binding.nextImageView.setOnClickListener {
            observeNavigation(Alignment.right)
        }

        this.setCheckedChangeListener()

        this.binding.checkButton.setOnClickListener {
            if (quizDebug) {
                binding.textViewToolbar.text = viewModel.getQuizResult()?.scoreString
            }
            this.processQuizCompletion()
        }

        // Modify UI for tablet
        if (Builder.Device.isTablet() && Builder.Device.isLandscape()) {
            binding.mascotImageView.isVisible = true
            val set = ConstraintSet()
            val root = binding.root
            set.clone(root)
            set.clear(R.id.checkButton, ConstraintSet.TOP)
            set.connect(R.id.checkButton, ConstraintSet.TOP, R.id.mascot_imageView, ConstraintSet.BOTTOM)
            set.applyTo(root)
        }

        // Observe current index and modify ui based on conditions
        viewModel.currentIndex.observe(viewLifecycleOwner) {
            // 4 is View.INVISIBLE, which hides the arrow but keeps its space: at index 0 the
            // previous arrow is hidden, and at getEndIndex() the next arrow is hidden.
            binding.previousImageView.visibility =
                if (it == 0) 4 else View.VISIBLE
            binding.nextImageView.visibility =
                if (it == viewModel.getEndIndex()) 4 else View.VISIBLE
        }
        viewModel.completionButtonShown.observe(viewLifecycleOwner) {
            binding.checkButton.visibility =
                if (it) View.VISIBLE else 4
        }

        // Stores the chosen answer text under the question index it was picked for.
        didSelectAnswer = { questionIndex, userAnswer ->
            viewModel.updateUserAnswerTracker(questionIndex, userAnswer)
            println(viewModel.userAnswerTracker)
        }
    }

    private fun applyThemeThroughout() {

        val themeColorInt = Color.parseColor(this.viewModel.themeColour)
        this.binding.toolbar.background = ColorDrawable(themeColorInt)
        this.binding.titleTextContainer.background = ColorDrawable(themeColorInt)

        for (radioButton in radioButtons) {
            radioButton.setRadioColour(themeColorInt)
        }
    }

    private fun setCheckedChangeListener() {
        this.binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = group.findViewById(checkedId)
            radioButton
                ?.let {
                    val answerText = it.text.toString()
                    // Relies on currentIndex already holding a value; a null value makes the !!
                    // throw.
                    didSelectAnswer(viewModel.currentIndex.value!!, answerText)
                }
        }
    }

    private fun populateData() {

        val currentIndex = this.viewModel.currentIndex.value!!
        // Guards the list lookup, so an index outside the question list, including an empty list,
        // leaves the screen unchanged.
        val hasIndexBounds = (0 <= currentIndex) && (currentIndex < this.viewModel.quizQuestions.size)
        if (hasIndexBounds) {
            val question = this.viewModel.quizQuestions[currentIndex]

            this.binding.quizTitleTextView.text = question.question
            val existingAnswer = this.viewModel.existingAnswerAt(currentIndex)

            for ((index, answer) in this.viewModel.quizQuestions[currentIndex].answers.withIndex()) {
                this.radioButtons[index].text = answer
                // Called on every pass, so a saved answer is checked once its button's text has
                // been set; checking it fires the listener, which records the same answer again.
                if (existingAnswer != null) {
                    this.setCheckMarksFor(existingAnswer)
                }
            }
        }
    }

    private fun setCheckMarksFor(answer: String) {

        for (radioButton in this.radioButtons) {
            if (radioButton.text == answer) {
                radioButton.isChecked = true
            }
        }
    }

    private fun observeNavigation(location: Alignment) {
        if (location == Alignment.left) {
            this.viewModel.decrementCurrentIndex()
        } else if (location == Alignment.right) {
            this.viewModel.incrementCurrentIndex()
        }

        // The listener is removed while the old selection is cleared and added back before
        // populateData, so the new question's saved answer is checked through it.
        this.binding.radioGroup.setOnCheckedChangeListener(null)
        this.binding.radioGroup.clearCheck()
        this.setCheckedChangeListener()
        this.populateData()
    }

    fun processQuizCompletion() {

        // A null result ends the method with no reward update and no completion.
        val quizReference = viewModel.getQuizResult()

        if (quizReference != null) {
            arrayOf(quizReference).filterNotNull().let {
                val _activity = requireActivity() as MainActivity
                // Uses the activity's book first and falls back to the activity view model's
                // currentBook; if both are null, nothing further happens.
                var originalsBookParser = _activity.book
                if (originalsBookParser == null) {
                    originalsBookParser = (requireActivity() as MainActivity).viewModel.currentBook
                }
                if (quizReference != null && originalsBookParser != null) {
                    this.viewModel.updateRewardType(
                        quizReference.didGetAllCorrect,
                        _activity,
                        this.childManagedObjectID,
                        originalsBookParser
                    ) {
                        // processCompletion is sent to the UI thread because the view model
                        // invokes this callback after the reward update.
                        requireActivity().runOnUiThread {
                             this.processCompletion(
                                (requireActivity() as MainActivity).viewModel,
                                ActivityCompletionType.Quiz(
                                    quizReference.scoreString,
                                    quizReference.didGetAllCorrect
                                ),
                                null, this.childManagedObjectID
                            )
                        }
                    }
                }
            }
        }
    }

    fun restartGame() {
        // Resets only the view model's state; this method does not redraw the current views.
        this.viewModel.reset()
    }
}
