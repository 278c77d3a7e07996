/*
 * Builds typed navigation requests for the moves the book preview screen can make: to reading,
 * quiz, jigsaw, word search, parental gate, audio book, child library and colouring, plus four
 * global actions passed through to NavGraphDirections. Callers obtain each request only through a
 * static factory, because every nested constructor is private. Each nested class keeps its
 * arguments in a private map keyed by argument name; the constructor checks and stores required
 * values, chained setters replace values, and getArguments copies the map into a fresh Bundle,
 * filling defaults for optional keys. getActionId supplies the navigation action resource that
 * pairs with that Bundle.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzlePayload;
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem;

/**
 * Holds only static factories and nested request types; the private constructor below stops anyone
 * from creating an instance, so every request starts from one of these methods.
 */
public class BookPreviewControllerDirections {
    private BookPreviewControllerDirections() {}

    /**
     * Each argument goes straight to the private constructor, which throws
     * IllegalArgumentException if book or childManagedObjectID is null. parentalGateDestination is
     * not a parameter here, so the Bundle carries the "tryMode" default until
     * setParentalGateDestination is called on the result.
     */
    @NonNull
    public static ActionBookPreviewControllerToReadingController actionBookPreviewControllerToReadingController(@NonNull Book book, @NonNull String childManagedObjectID, boolean allowsAudio, boolean allowsAutoPlay) {
        return new ActionBookPreviewControllerToReadingController(book, childManagedObjectID, allowsAudio, allowsAutoPlay);
    }

    /**
     * Both strings are required; a null for either makes the constructor throw before any request
     * is returned.
     */
    @NonNull
    public static ActionBookPreviewControllerToQuizController actionBookPreviewControllerToQuizController(@NonNull String childManagedObjectID, @NonNull String quizPayload) {
        return new ActionBookPreviewControllerToQuizController(childManagedObjectID, quizPayload);
    }

    /**
     * puzzlePayload must be non-null here. How it enters the Bundle (parcel or serializable) is
     * decided later in getArguments from the PuzzlePayload class itself.
     */
    @NonNull
    public static ActionBookPreviewControllerToJigsawGameController actionBookPreviewControllerToJigsawGameController(@NonNull String childManagedObjectID, @NonNull PuzzlePayload puzzlePayload) {
        return new ActionBookPreviewControllerToJigsawGameController(childManagedObjectID, puzzlePayload);
    }

    /**
     * All four strings are required and are stored as given; no check is made on their content, so
     * an empty gridSize or difficulty passes through unchanged.
     */
    @NonNull
    public static ActionBookPreviewControllerToWordSearchController actionBookPreviewControllerToWordSearchController(@NonNull String childManagedObjectID, @NonNull String wordSearchString, @NonNull String gridSize, @NonNull String difficulty) {
        return new ActionBookPreviewControllerToWordSearchController(childManagedObjectID, wordSearchString, gridSize, difficulty);
    }

    /**
     * Takes no arguments because the only argument of this action is optional; without a setter
     * call the Bundle gets "tryMode" for parentalGateDestination.
     */
    @NonNull
    public static ActionBookPreviewControllerToParentalGateController actionBookPreviewControllerToParentalGateController() {
        return new ActionBookPreviewControllerToParentalGateController();
    }

    /**
     * Parameter order here is parser, starting point, child, and all three are required. The
     * global audio book action further down takes starting point first and accepts a null parser,
     * so swapping one call for the other means reordering arguments.
     */
    @NonNull
    public static ActionBookPreviewControllerToAudioBookController actionBookPreviewControllerToAudioBookController(@NonNull OriginalsBookParser originalsBookParser, @NonNull String startingPoint, @NonNull ChildUserParceable childUserParceable) {
        return new ActionBookPreviewControllerToAudioBookController(originalsBookParser, startingPoint, childUserParceable);
    }

    /**
     * Every argument of this action is optional, so the request starts empty and getArguments
     * fills each missing key with a null or string default.
     */
    @NonNull
    public static ActionBookPreviewControllerToChildLibraryController actionBookPreviewControllerToChildLibraryController() {
        return new ActionBookPreviewControllerToChildLibraryController();
    }

    /**
     * Both identifiers are required strings and go into the Bundle under the same key names they
     * have here.
     */
    @NonNull
    public static ActionBookPreviewControllerToColouringViewController actionBookPreviewControllerToColouringViewController(@NonNull String childManagedObjectID, @NonNull String bookUUID) {
        return new ActionBookPreviewControllerToColouringViewController(childManagedObjectID, bookUUID);
    }

    /**
     * Returns whatever NavGraphDirections builds for the global parental gate action, typed only
     * as NavDirections, so callers get no typed setters from this method.
     */
    @NonNull
    public static NavDirections actionGlobalParentalGateController() {
        return NavGraphDirections.actionGlobalParentalGateController();
    }

    /**
     * Unlike the local child library action, this one takes the child as a parameter and allows it
     * to be null; the request itself is built by NavGraphDirections.
     */
    @NonNull
    public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(@Nullable ChildUserParceable childUserParceable) {
        return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
        return NavGraphDirections.actionGlobalLoginFragment();
    }

    /**
     * Arguments are forwarded in this order: starting point, child, then a parser that may be
     * null, which differs from the local audio book factory above.
     */
    @NonNull
    public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(@NonNull String startingPoint, @NonNull ChildUserParceable childUserParceable, @Nullable OriginalsBookParser originalsBookParser) {
        return NavGraphDirections.actionGlobalAudioBookController(startingPoint, childUserParceable, originalsBookParser);
    }

    /**
     * Request for the word search action; all four of its arguments are required strings, so after
     * construction every key is present in the map.
     */
    public static class ActionBookPreviewControllerToWordSearchController implements NavDirections {
        /**
         * Untyped map from argument name to value. The same names are the Bundle keys in
         * getArguments, and equals compares whether each key is present, so a key that is never
         * set and a key set to a value are different states.
         */
        private final HashMap arguments = new HashMap();
        /**
         * Checks run in argument order and the first null throws; the values already put are lost
         * with the half-built object, so no partly filled request escapes.
         */
        private ActionBookPreviewControllerToWordSearchController(@NonNull String childManagedObjectID, @NonNull String wordSearchString, @NonNull String gridSize, @NonNull String difficulty) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                if(wordSearchString == null) {
                    throw new IllegalArgumentException("Argument \"wordSearchString\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("wordSearchString", wordSearchString);
                    if(gridSize == null) {
                        throw new IllegalArgumentException("Argument \"gridSize\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("gridSize", gridSize);
                        if(difficulty == null) {
                            throw new IllegalArgumentException("Argument \"difficulty\" is marked as non-null but was passed a null value.");
                        } else {
                            this.arguments.put("difficulty", difficulty);
                        }
                    }
                }
            }
        }

        /**
         * Replaces the stored value and returns this same object so calls can be chained; null is
         * rejected, so the key can never end up holding null.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToWordSearchController setChildManagedObjectID(@NonNull String childManagedObjectID) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                return this;
            }
        }

        /**
         * Same replace-and-return-this pattern; the puzzle text is held as one string with no
         * parsing at this point.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToWordSearchController setWordSearchString(@NonNull String wordSearchString) {
            if(wordSearchString == null) {
                throw new IllegalArgumentException("Argument \"wordSearchString\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("wordSearchString", wordSearchString);
                return this;
            }
        }

        /**
         * Replaces the grid size string; no numeric check is made, so any non-null text reaches
         * the destination.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToWordSearchController setGridSize(@NonNull String gridSize) {
            if(gridSize == null) {
                throw new IllegalArgumentException("Argument \"gridSize\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("gridSize", gridSize);
                return this;
            }
        }

        /**
         * Replaces the difficulty string; like the other setters it throws on null and leaves the
         * old value in place when it does.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToWordSearchController setDifficulty(@NonNull String difficulty) {
            if(difficulty == null) {
                throw new IllegalArgumentException("Argument \"difficulty\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("difficulty", difficulty);
                return this;
            }
        }

        /**
         * Builds a new Bundle on each call by copying every present key as a string. Because the
         * constructor stores all four and no method removes a key, the result always holds all
         * four entries.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("childManagedObjectID")) {
                __result.putString("childManagedObjectID", (String)this.arguments.get("childManagedObjectID"));
            }

            if(this.arguments.containsKey("wordSearchString")) {
                __result.putString("wordSearchString", (String)this.arguments.get("wordSearchString"));
            }

            if(this.arguments.containsKey("gridSize")) {
                __result.putString("gridSize", (String)this.arguments.get("gridSize"));
            }

            if(this.arguments.containsKey("difficulty")) {
                __result.putString("difficulty", (String)this.arguments.get("difficulty"));
            }

            return __result;
        }

        /**
         * Casts the stored value back to String; the constructor guarantees the key exists, so
         * this returns the value given at construction or by the last setter.
         */
        @NonNull
        public String getChildManagedObjectID() {
            return (String)this.arguments.get("childManagedObjectID");
        }

        @NonNull
        public String getWordSearchString() {
            return (String)this.arguments.get("wordSearchString");
        }

        @NonNull
        public String getGridSize() {
            return (String)this.arguments.get("gridSize");
        }

        @NonNull
        public String getDifficulty() {
            return (String)this.arguments.get("difficulty");
        }

        /**
         * Two requests are equal only if they are the same class, agree on which keys are present,
         * hold equal values for each key, and carry the same action id. A null value on one side
         * matches only a null on the other.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                // getClass comparison rather than instanceof, so a subclass instance never equals
                // an instance of this class.
                if(object != null && this.getClass() == object.getClass()) {
                    BookPreviewControllerDirections.ActionBookPreviewControllerToWordSearchController that = (BookPreviewControllerDirections.ActionBookPreviewControllerToWordSearchController)object;
                    if(this.arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
                        return false;
                    } else if(this.getChildManagedObjectID() != null) {
                        if(!this.getChildManagedObjectID().equals(that.getChildManagedObjectID())) {
                            return false;
                        }
                    } else if(that.getChildManagedObjectID() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("wordSearchString") != that.arguments.containsKey("wordSearchString")) {
                        return false;
                    } else if(this.getWordSearchString() != null) {
                        if(!this.getWordSearchString().equals(that.getWordSearchString())) {
                            return false;
                        }
                    } else if(that.getWordSearchString() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("gridSize") != that.arguments.containsKey("gridSize")) {
                        return false;
                    } else if(this.getGridSize() != null) {
                        if(!this.getGridSize().equals(that.getGridSize())) {
                            return false;
                        }
                    } else if(that.getGridSize() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("difficulty") != that.arguments.containsKey("difficulty")) {
                        return false;
                    } else if(this.getDifficulty() != null) {
                        if(!this.getDifficulty().equals(that.getDifficulty())) {
                            return false;
                        }
                    } else if(that.getDifficulty() != null) {
                        return false;
                    }

                    // The action id comes from a fixed resource, so for two instances of this
                    // class this check always passes once every argument has matched.
                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            }
        }

        /**
         * Starts at 1 and for each argument multiplies by 31 and adds that value's hash, using 0
         * for null, then folds in the action id last. Example with one string of hash h: 31*1 + h.
         * Equal requests hold equal values in the same order, so they get the same result.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getChildManagedObjectID() != null?this.getChildManagedObjectID().hashCode():0);
            result = 31 * result + (this.getWordSearchString() != null?this.getWordSearchString().hashCode():0);
            result = 31 * result + (this.getGridSize() != null?this.getGridSize().hashCode():0);
            result = 31 * result + (this.getDifficulty() != null?this.getDifficulty().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Prints the action id followed by every argument through the getters; the full word
         * search string is included as stored.
         */
        public String toString() {
            return "ActionBookPreviewControllerToWordSearchController(actionId=" + this.getActionId() + "){childManagedObjectID=" + this.getChildManagedObjectID() + ", wordSearchString=" + this.getWordSearchString() + ", gridSize=" + this.getGridSize() + ", difficulty=" + this.getDifficulty() + "}";
        }

        /**
         * Resource id of the action leading from the book preview to the word search screen;
         * navigation looks this up to find the destination that receives getArguments.
         */
        @IdRes
        public int getActionId() {
            return R.id.action_bookPreviewController_to_wordSearchController;
        }
    }

    /**
     * Request for the reading action: book and child id are required, the two flags are set in the
     * constructor, and the parental gate destination is optional with a "tryMode" default.
     */
    public static class ActionBookPreviewControllerToReadingController implements NavDirections {
        private final HashMap arguments = new HashMap();
        private ActionBookPreviewControllerToReadingController(@NonNull Book book, @NonNull String childManagedObjectID, boolean allowsAudio, boolean allowsAutoPlay) {
            if(book == null) {
                throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("book", book);
                if(childManagedObjectID == null) {
                    throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("childManagedObjectID", childManagedObjectID);
                    // The booleans are boxed so they fit in the untyped map; since the constructor
                    // always stores both, the getters that unbox them never meet a missing key.
                    this.arguments.put("allowsAudio", Boolean.valueOf(allowsAudio));
                    this.arguments.put("allowsAutoPlay", Boolean.valueOf(allowsAutoPlay));
                }
            }
        }

        /**
         * Replaces the book and returns this for chaining; null is rejected, so getArguments never
         * sees a null book.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToReadingController setBook(@NonNull Book book) {
            if(book == null) {
                throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("book", book);
                return this;
            }
        }

        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToReadingController setChildManagedObjectID(@NonNull String childManagedObjectID) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                return this;
            }
        }

        /**
         * Primitive booleans cannot be null, so this setter needs no check and always overwrites
         * the stored flag.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToReadingController setAllowsAudio(boolean allowsAudio) {
            this.arguments.put("allowsAudio", Boolean.valueOf(allowsAudio));
            return this;
        }

        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToReadingController setAllowsAutoPlay(boolean allowsAutoPlay) {
            this.arguments.put("allowsAutoPlay", Boolean.valueOf(allowsAutoPlay));
            return this;
        }

        /**
         * The only optional argument of this action. Until this is called the key is absent from
         * the map, and only the Bundle carries the default.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToReadingController setParentalGateDestination(@NonNull String parentalGateDestination) {
            if(parentalGateDestination == null) {
                throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("parentalGateDestination", parentalGateDestination);
                return this;
            }
        }

        /**
         * Copies each present argument into a new Bundle with the matching typed put call, then
         * adds the destination default if needed. The book is the only argument whose storage
         * format depends on its class.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("book")) {
                Book book = (Book)this.arguments.get("book");
                // The test is on the Book class, not on the object, so the branch taken is the
                // same for every call. A Parcelable class goes in with putParcelable; otherwise
                // Serializable is required, and if Book is neither, getArguments throws
                // UnsupportedOperationException when navigation runs, not when the request is
                // built.
                if(Parcelable.class.isAssignableFrom(Book.class) || book == null) {
                    __result.putParcelable("book", (Parcelable)Parcelable.class.cast(book));
                } else {
                    if(!Serializable.class.isAssignableFrom(Book.class)) {
                        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("book", (Serializable)Serializable.class.cast(book));
                }
            }

            if(this.arguments.containsKey("childManagedObjectID")) {
                __result.putString("childManagedObjectID", (String)this.arguments.get("childManagedObjectID"));
            }

            if(this.arguments.containsKey("allowsAudio")) {
                __result.putBoolean("allowsAudio", ((Boolean)this.arguments.get("allowsAudio")).booleanValue());
            }

            if(this.arguments.containsKey("allowsAutoPlay")) {
                __result.putBoolean("allowsAutoPlay", ((Boolean)this.arguments.get("allowsAutoPlay")).booleanValue());
            }

            // The default is written only into the Bundle; the map is left unchanged, so
            // getParentalGateDestination and equals still see no entry until the setter is called.
            if(this.arguments.containsKey("parentalGateDestination")) {
                __result.putString("parentalGateDestination", (String)this.arguments.get("parentalGateDestination"));
            } else {
                __result.putString("parentalGateDestination", "tryMode");
            }

            return __result;
        }

        /**
         * Returns the stored Book reference itself, so changes made to that object are visible
         * through this request.
         */
        @NonNull
        public Book getBook() {
            return (Book)this.arguments.get("book");
        }

        @NonNull
        public String getChildManagedObjectID() {
            return (String)this.arguments.get("childManagedObjectID");
        }

        /**
         * Unboxes the stored flag; safe from a missing key because the constructor stores both
         * flags.
         */
        public boolean getAllowsAudio() {
            return ((Boolean)this.arguments.get("allowsAudio")).booleanValue();
        }

        public boolean getAllowsAutoPlay() {
            return ((Boolean)this.arguments.get("allowsAutoPlay")).booleanValue();
        }

        /**
         * Reads the map directly, so when the setter was never called this returns null even
         * though the Bundle would carry "tryMode".
         */
        @NonNull
        public String getParentalGateDestination() {
            return (String)this.arguments.get("parentalGateDestination");
        }

        /**
         * Compares book, child id, both flags and the destination, then the action id. Presence
         * matters: a request with the destination set to "tryMode" and one never set are unequal,
         * although both produce the same Bundle.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    BookPreviewControllerDirections.ActionBookPreviewControllerToReadingController that = (BookPreviewControllerDirections.ActionBookPreviewControllerToReadingController)object;
                    if(this.arguments.containsKey("book") != that.arguments.containsKey("book")) {
                        return false;
                    } else if(this.getBook() != null) {
                        if(!this.getBook().equals(that.getBook())) {
                            return false;
                        }
                    } else if(that.getBook() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
                        return false;
                    } else if(this.getChildManagedObjectID() != null) {
                        if(!this.getChildManagedObjectID().equals(that.getChildManagedObjectID())) {
                            return false;
                        }
                    } else if(that.getChildManagedObjectID() != null) {
                        return false;
                    }

                    // Both flags are always present after construction, so the presence checks
                    // pass and only the boolean values decide these branches.
                    if(this.arguments.containsKey("allowsAudio") != that.arguments.containsKey("allowsAudio")) {
                        return false;
                    } else if(this.getAllowsAudio() != that.getAllowsAudio()) {
                        return false;
                    } else if(this.arguments.containsKey("allowsAutoPlay") != that.arguments.containsKey("allowsAutoPlay")) {
                        return false;
                    } else if(this.getAllowsAutoPlay() != that.getAllowsAutoPlay()) {
                        return false;
                    } else if(this.arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
                        return false;
                    } else if(this.getParentalGateDestination() != null) {
                        if(!this.getParentalGateDestination().equals(that.getParentalGateDestination())) {
                            return false;
                        }
                    } else if(that.getParentalGateDestination() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            }
        }

        /**
         * Booleans add 1 for true and 0 for false. Example: with book hash b and child hash c, the
         * steps give 31+b, then 31*(31+b)+c, then that times 31 plus 1 if audio is allowed, and so
         * on through the destination, which adds 0 when unset.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getBook() != null?this.getBook().hashCode():0);
            result = 31 * result + (this.getChildManagedObjectID() != null?this.getChildManagedObjectID().hashCode():0);
            result = 31 * result + (this.getAllowsAudio()?1:0);
            result = 31 * result + (this.getAllowsAutoPlay()?1:0);
            result = 31 * result + (this.getParentalGateDestination() != null?this.getParentalGateDestination().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Lists every argument; the destination prints as null when unset, since it is read from
         * the map and not from the Bundle default.
         */
        public String toString() {
            return "ActionBookPreviewControllerToReadingController(actionId=" + this.getActionId() + "){book=" + this.getBook() + ", childManagedObjectID=" + this.getChildManagedObjectID() + ", allowsAudio=" + this.getAllowsAudio() + ", allowsAutoPlay=" + this.getAllowsAutoPlay() + ", parentalGateDestination=" + this.getParentalGateDestination() + "}";
        }

        /**
         * Resource id of the action from the book preview to the reading screen.
         */
        @IdRes
        public int getActionId() {
            return R.id.action_bookPreviewController_to_readingController;
        }
    }

    /**
     * Request for the quiz action; both arguments are required strings and there are no optional
     * ones, so its Bundle has exactly two entries.
     */
    public static class ActionBookPreviewControllerToQuizController implements NavDirections {
        private final HashMap arguments = new HashMap();
        /**
         * childManagedObjectID is checked and stored first; a null quizPayload then throws and
         * discards the object.
         */
        private ActionBookPreviewControllerToQuizController(@NonNull String childManagedObjectID, @NonNull String quizPayload) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                if(quizPayload == null) {
                    throw new IllegalArgumentException("Argument \"quizPayload\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("quizPayload", quizPayload);
                }
            }
        }

        /**
         * Replaces the child id and returns this; a null throws and leaves the previous value.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToQuizController setChildManagedObjectID(@NonNull String childManagedObjectID) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                return this;
            }
        }

        /**
         * The quiz payload is carried as one opaque string; this setter only checks that it is
         * non-null.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToQuizController setQuizPayload(@NonNull String quizPayload) {
            if(quizPayload == null) {
                throw new IllegalArgumentException("Argument \"quizPayload\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("quizPayload", quizPayload);
                return this;
            }
        }

        /**
         * Copies both strings into a new Bundle; with no optional arguments there are no defaults
         * to add.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("childManagedObjectID")) {
                __result.putString("childManagedObjectID", (String)this.arguments.get("childManagedObjectID"));
            }

            if(this.arguments.containsKey("quizPayload")) {
                __result.putString("quizPayload", (String)this.arguments.get("quizPayload"));
            }

            return __result;
        }

        /**
         * Never null in practice, because the constructor and setter both refuse null for this
         * key.
         */
        @NonNull
        public String getChildManagedObjectID() {
            return (String)this.arguments.get("childManagedObjectID");
        }

        @NonNull
        public String getQuizPayload() {
            return (String)this.arguments.get("quizPayload");
        }

        /**
         * Equal when both requests hold equal child ids and equal payload strings and share the
         * action id; comparison is by string content, not reference.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    BookPreviewControllerDirections.ActionBookPreviewControllerToQuizController that = (BookPreviewControllerDirections.ActionBookPreviewControllerToQuizController)object;
                    if(this.arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
                        return false;
                    } else if(this.getChildManagedObjectID() != null) {
                        if(!this.getChildManagedObjectID().equals(that.getChildManagedObjectID())) {
                            return false;
                        }
                    } else if(that.getChildManagedObjectID() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("quizPayload") != that.arguments.containsKey("quizPayload")) {
                        return false;
                    } else if(this.getQuizPayload() != null) {
                        if(!this.getQuizPayload().equals(that.getQuizPayload())) {
                            return false;
                        }
                    } else if(that.getQuizPayload() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            }
        }

        /**
         * Two fields plus the action id: 31*(31*1 + hash of child id) + hash of payload, then
         * times 31 plus the action id.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getChildManagedObjectID() != null?this.getChildManagedObjectID().hashCode():0);
            result = 31 * result + (this.getQuizPayload() != null?this.getQuizPayload().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Includes the whole quiz payload text in the output.
         */
        public String toString() {
            return "ActionBookPreviewControllerToQuizController(actionId=" + this.getActionId() + "){childManagedObjectID=" + this.getChildManagedObjectID() + ", quizPayload=" + this.getQuizPayload() + "}";
        }

        /**
         * Resource id of the action from the book preview to the quiz screen.
         */
        @IdRes
        public int getActionId() {
            return R.id.action_bookPreviewController_to_quizController;
        }
    }

    /**
     * Request for the parental gate action; the map starts empty and holds at most the one
     * optional destination argument.
     */
    public static class ActionBookPreviewControllerToParentalGateController implements NavDirections {
        private final HashMap arguments = new HashMap();
        /**
         * Takes nothing because the single argument is optional and gets its default in
         * getArguments.
         */
        private ActionBookPreviewControllerToParentalGateController() { }

        /**
         * Stores the destination and returns this; null throws, so the key, once present, always
         * holds a string.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToParentalGateController setParentalGateDestination(@NonNull String parentalGateDestination) {
            if(parentalGateDestination == null) {
                throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("parentalGateDestination", parentalGateDestination);
                return this;
            }
        }

        /**
         * Produces a one-entry Bundle: the stored destination if the setter was called, otherwise
         * "tryMode".
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("parentalGateDestination")) {
                __result.putString("parentalGateDestination", (String)this.arguments.get("parentalGateDestination"));
            } else {
                __result.putString("parentalGateDestination", "tryMode");
            }

            return __result;
        }

        /**
         * Returns null when the setter has not been called; the "tryMode" default exists only in
         * the Bundle.
         */
        @NonNull
        public String getParentalGateDestination() {
            return (String)this.arguments.get("parentalGateDestination");
        }

        /**
         * Two fresh requests are equal: neither has the key, both getters return null, and the
         * action ids match.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    BookPreviewControllerDirections.ActionBookPreviewControllerToParentalGateController that = (BookPreviewControllerDirections.ActionBookPreviewControllerToParentalGateController)object;
                    if(this.arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
                        return false;
                    } else if(this.getParentalGateDestination() != null) {
                        if(!this.getParentalGateDestination().equals(that.getParentalGateDestination())) {
                            return false;
                        }
                    } else if(that.getParentalGateDestination() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            }
        }

        /**
         * For a fresh request the destination adds 0, so the result is 31*(31*1 + 0) + action id,
         * which is 961 plus the action id.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getParentalGateDestination() != null?this.getParentalGateDestination().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Prints the destination as stored, so null when unset.
         */
        public String toString() {
            return "ActionBookPreviewControllerToParentalGateController(actionId=" + this.getActionId() + "){parentalGateDestination=" + this.getParentalGateDestination() + "}";
        }

        /**
         * Resource id of the action from the book preview to the parental gate screen.
         */
        @IdRes
        public int getActionId() {
            return R.id.action_bookPreviewController_to_parentalGateController;
        }
    }

    /**
     * Request for the jigsaw action; it carries the child id as a string and the puzzle payload as
     * an object that getArguments must parcel or serialize.
     */
    public static class ActionBookPreviewControllerToJigsawGameController implements NavDirections {
        private final HashMap arguments = new HashMap();
        /**
         * Both arguments are required; the child id is stored before the payload is checked.
         */
        private ActionBookPreviewControllerToJigsawGameController(@NonNull String childManagedObjectID, @NonNull PuzzlePayload puzzlePayload) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                if(puzzlePayload == null) {
                    throw new IllegalArgumentException("Argument \"puzzlePayload\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("puzzlePayload", puzzlePayload);
                }
            }
        }

        /**
         * Replaces the child id and returns this; null throws.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToJigsawGameController setChildManagedObjectID(@NonNull String childManagedObjectID) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                return this;
            }
        }

        /**
         * Replaces the payload reference and returns this; the object is stored as given, with no
         * copy made here.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToJigsawGameController setPuzzlePayload(@NonNull PuzzlePayload puzzlePayload) {
            if(puzzlePayload == null) {
                throw new IllegalArgumentException("Argument \"puzzlePayload\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("puzzlePayload", puzzlePayload);
                return this;
            }
        }

        /**
         * The child id is copied as a string; the payload's format is chosen by its class below.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("childManagedObjectID")) {
                __result.putString("childManagedObjectID", (String)this.arguments.get("childManagedObjectID"));
            }

            if(this.arguments.containsKey("puzzlePayload")) {
                PuzzlePayload puzzlePayload = (PuzzlePayload)this.arguments.get("puzzlePayload");
                // The check is on the PuzzlePayload class, so every call takes the same branch. A
                // stored null would also go through putParcelable, but the constructor and setter
                // never store null here. If the class is neither Parcelable nor Serializable, this
                // throws UnsupportedOperationException when navigating.
                if(Parcelable.class.isAssignableFrom(PuzzlePayload.class) || puzzlePayload == null) {
                    __result.putParcelable("puzzlePayload", (Parcelable)Parcelable.class.cast(puzzlePayload));
                } else {
                    if(!Serializable.class.isAssignableFrom(PuzzlePayload.class)) {
                        throw new UnsupportedOperationException(PuzzlePayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("puzzlePayload", (Serializable)Serializable.class.cast(puzzlePayload));
                }
            }

            return __result;
        }

        @NonNull
        public String getChildManagedObjectID() {
            return (String)this.arguments.get("childManagedObjectID");
        }

        /**
         * Returns the stored payload reference, the same object passed to the constructor or to
         * the last setter call.
         */
        @NonNull
        public PuzzlePayload getPuzzlePayload() {
            return (PuzzlePayload)this.arguments.get("puzzlePayload");
        }

        /**
         * Payloads are compared with PuzzlePayload's own equals, so whether two requests match
         * depends on how that class defines equality.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    BookPreviewControllerDirections.ActionBookPreviewControllerToJigsawGameController that = (BookPreviewControllerDirections.ActionBookPreviewControllerToJigsawGameController)object;
                    if(this.arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
                        return false;
                    } else if(this.getChildManagedObjectID() != null) {
                        if(!this.getChildManagedObjectID().equals(that.getChildManagedObjectID())) {
                            return false;
                        }
                    } else if(that.getChildManagedObjectID() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("puzzlePayload") != that.arguments.containsKey("puzzlePayload")) {
                        return false;
                    } else if(this.getPuzzlePayload() != null) {
                        if(!this.getPuzzlePayload().equals(that.getPuzzlePayload())) {
                            return false;
                        }
                    } else if(that.getPuzzlePayload() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            }
        }

        /**
         * Uses PuzzlePayload's hashCode for the second step; the result agrees with equals only as
         * far as that class keeps the two consistent.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getChildManagedObjectID() != null?this.getChildManagedObjectID().hashCode():0);
            result = 31 * result + (this.getPuzzlePayload() != null?this.getPuzzlePayload().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Relies on PuzzlePayload's toString for the payload part of the text.
         */
        public String toString() {
            return "ActionBookPreviewControllerToJigsawGameController(actionId=" + this.getActionId() + "){childManagedObjectID=" + this.getChildManagedObjectID() + ", puzzlePayload=" + this.getPuzzlePayload() + "}";
        }

        /**
         * Resource id of the action from the book preview to the jigsaw game screen.
         */
        @IdRes
        public int getActionId() {
            return R.id.action_bookPreviewController_to_jigsawGameController;
        }
    }

    /**
     * Request for the colouring action; both arguments are required strings and none are optional.
     */
    public static class ActionBookPreviewControllerToColouringViewController implements NavDirections {
        private final HashMap arguments = new HashMap();
        /**
         * The child id is stored first, then the book identifier; a null in either throws
         * IllegalArgumentException.
         */
        private ActionBookPreviewControllerToColouringViewController(@NonNull String childManagedObjectID, @NonNull String bookUUID) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                if(bookUUID == null) {
                    throw new IllegalArgumentException("Argument \"bookUUID\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("bookUUID", bookUUID);
                }
            }
        }

        /**
         * Replaces the child id and returns this for chaining.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToColouringViewController setChildManagedObjectID(@NonNull String childManagedObjectID) {
            if(childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                return this;
            }
        }

        /**
         * Replaces the book identifier; no format check is made on the string.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToColouringViewController setBookUUID(@NonNull String bookUUID) {
            if(bookUUID == null) {
                throw new IllegalArgumentException("Argument \"bookUUID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("bookUUID", bookUUID);
                return this;
            }
        }

        /**
         * Copies both strings into a new Bundle; both keys are always present after construction.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("childManagedObjectID")) {
                __result.putString("childManagedObjectID", (String)this.arguments.get("childManagedObjectID"));
            }

            if(this.arguments.containsKey("bookUUID")) {
                __result.putString("bookUUID", (String)this.arguments.get("bookUUID"));
            }

            return __result;
        }

        @NonNull
        public String getChildManagedObjectID() {
            return (String)this.arguments.get("childManagedObjectID");
        }

        @NonNull
        public String getBookUUID() {
            return (String)this.arguments.get("bookUUID");
        }

        /**
         * Equal when child id, book identifier and action id all match by value.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    BookPreviewControllerDirections.ActionBookPreviewControllerToColouringViewController that = (BookPreviewControllerDirections.ActionBookPreviewControllerToColouringViewController)object;
                    if(this.arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
                        return false;
                    } else if(this.getChildManagedObjectID() != null) {
                        if(!this.getChildManagedObjectID().equals(that.getChildManagedObjectID())) {
                            return false;
                        }
                    } else if(that.getChildManagedObjectID() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("bookUUID") != that.arguments.containsKey("bookUUID")) {
                        return false;
                    } else if(this.getBookUUID() != null) {
                        if(!this.getBookUUID().equals(that.getBookUUID())) {
                            return false;
                        }
                    } else if(that.getBookUUID() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            }
        }

        /**
         * Follows the same 31-multiplier pattern over the two strings and the action id, with 0
         * standing in for null.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getChildManagedObjectID() != null?this.getChildManagedObjectID().hashCode():0);
            result = 31 * result + (this.getBookUUID() != null?this.getBookUUID().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionBookPreviewControllerToColouringViewController(actionId=" + this.getActionId() + "){childManagedObjectID=" + this.getChildManagedObjectID() + ", bookUUID=" + this.getBookUUID() + "}";
        }

        /**
         * Resource id of the action from the book preview to the colouring screen.
         */
        @IdRes
        public int getActionId() {
            return R.id.action_bookPreviewController_to_colouringViewController;
        }
    }

    /**
     * Request for the child library action; all four arguments are optional, so the map can hold
     * any subset and getArguments fills the rest.
     */
    public static class ActionBookPreviewControllerToChildLibraryController implements NavDirections {
        private final HashMap arguments = new HashMap();
        private ActionBookPreviewControllerToChildLibraryController() { }

        /**
         * Accepts null and stores it, which creates the key. That changes equals: a request with
         * setChildUserParceable(null) is unequal to one never set, although both give a null entry
         * in the Bundle.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToChildLibraryController setChildUserParceable(@Nullable ChildUserParceable childUserParceable) {
            this.arguments.put("childUserParceable", childUserParceable);
            return this;
        }

        /**
         * The one string argument here that refuses null; unset, it defaults to
         * "prepareForManageBooks" in the Bundle.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToChildLibraryController setProfileListingFunction(@NonNull String profileListingFunction) {
            if(profileListingFunction == null) {
                throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("profileListingFunction", profileListingFunction);
                return this;
            }
        }

        /**
         * Like the child setter, a null is stored as a present key with a null value.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToChildLibraryController setOriginalsBookParser(@Nullable OriginalsBookParser originalsBookParser) {
            this.arguments.put("originalsBookParser", originalsBookParser);
            return this;
        }

        /**
         * Stores the category item, null included, and returns this.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToChildLibraryController setLibraryCategoryItem(@Nullable LibraryCategoryMenuItem libraryCategoryItem) {
            this.arguments.put("libraryCategoryItem", libraryCategoryItem);
            return this;
        }

        /**
         * Every key ends up in the Bundle: present values go in through the Parcelable or
         * Serializable branch, absent object arguments become null entries, and an absent profile
         * listing function becomes "prepareForManageBooks".
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("childUserParceable")) {
                ChildUserParceable childUserParceable = (ChildUserParceable)this.arguments.get("childUserParceable");
                // A null stored by the setter takes this branch, since the null test
                // short-circuits the class check, and goes into the Bundle as a null parcelable.
                if(Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
                    __result.putParcelable("childUserParceable", (Parcelable)Parcelable.class.cast(childUserParceable));
                } else {
                    if(!Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
                        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("childUserParceable", (Serializable)Serializable.class.cast(childUserParceable));
                }
            } else {
                // Puts an explicit null so the key exists in the Bundle even when the setter was
                // never called.
                __result.putSerializable("childUserParceable", null);
            }

            if(this.arguments.containsKey("profileListingFunction")) {
                __result.putString("profileListingFunction", (String)this.arguments.get("profileListingFunction"));
            } else {
                // Default used only in the Bundle; getProfileListingFunction still returns null
                // until the setter is called.
                __result.putString("profileListingFunction", "prepareForManageBooks");
            }

            if(this.arguments.containsKey("originalsBookParser")) {
                OriginalsBookParser originalsBookParser = (OriginalsBookParser)this.arguments.get("originalsBookParser");
                // The decision rests on the OriginalsBookParser class; if it is neither Parcelable
                // nor Serializable, any non-null parser makes this throw
                // UnsupportedOperationException.
                if(Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
                    __result.putParcelable("originalsBookParser", (Parcelable)Parcelable.class.cast(originalsBookParser));
                } else {
                    if(!Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
                        throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("originalsBookParser", (Serializable)Serializable.class.cast(originalsBookParser));
                }
            } else {
                __result.putSerializable("originalsBookParser", null);
            }

            if(this.arguments.containsKey("libraryCategoryItem")) {
                LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem)this.arguments.get("libraryCategoryItem");
                // Same class-based choice for the category item; a null value always takes the
                // Parcelable branch.
                if(Parcelable.class.isAssignableFrom(LibraryCategoryMenuItem.class) || libraryCategoryItem == null) {
                    __result.putParcelable("libraryCategoryItem", (Parcelable)Parcelable.class.cast(libraryCategoryItem));
                } else {
                    if(!Serializable.class.isAssignableFrom(LibraryCategoryMenuItem.class)) {
                        throw new UnsupportedOperationException(LibraryCategoryMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("libraryCategoryItem", (Serializable)Serializable.class.cast(libraryCategoryItem));
                }
            } else {
                __result.putSerializable("libraryCategoryItem", null);
            }

            return __result;
        }

        /**
         * Returns null both when unset and when set to null; only equals can tell those two cases
         * apart, through key presence.
         */
        @Nullable
        public ChildUserParceable getChildUserParceable() {
            return (ChildUserParceable)this.arguments.get("childUserParceable");
        }

        /**
         * Reads the map only, so it returns null when unset even though the Bundle carries
         * "prepareForManageBooks".
         */
        @NonNull
        public String getProfileListingFunction() {
            return (String)this.arguments.get("profileListingFunction");
        }

        @Nullable
        public OriginalsBookParser getOriginalsBookParser() {
            return (OriginalsBookParser)this.arguments.get("originalsBookParser");
        }

        @Nullable
        public LibraryCategoryMenuItem getLibraryCategoryItem() {
            return (LibraryCategoryMenuItem)this.arguments.get("libraryCategoryItem");
        }

        /**
         * Compares the four arguments by presence and then value, then the action id. Example: two
         * fresh requests are equal, but calling setLibraryCategoryItem(null) on one of them makes
         * the pair unequal.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    BookPreviewControllerDirections.ActionBookPreviewControllerToChildLibraryController that = (BookPreviewControllerDirections.ActionBookPreviewControllerToChildLibraryController)object;
                    if(this.arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
                        return false;
                    } else if(this.getChildUserParceable() != null) {
                        if(!this.getChildUserParceable().equals(that.getChildUserParceable())) {
                            return false;
                        }
                    } else if(that.getChildUserParceable() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("profileListingFunction") != that.arguments.containsKey("profileListingFunction")) {
                        return false;
                    } else if(this.getProfileListingFunction() != null) {
                        if(!this.getProfileListingFunction().equals(that.getProfileListingFunction())) {
                            return false;
                        }
                    } else if(that.getProfileListingFunction() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("originalsBookParser") != that.arguments.containsKey("originalsBookParser")) {
                        return false;
                    } else if(this.getOriginalsBookParser() != null) {
                        if(!this.getOriginalsBookParser().equals(that.getOriginalsBookParser())) {
                            return false;
                        }
                    } else if(that.getOriginalsBookParser() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("libraryCategoryItem") != that.arguments.containsKey("libraryCategoryItem")) {
                        return false;
                    } else if(this.getLibraryCategoryItem() != null) {
                        if(!this.getLibraryCategoryItem().equals(that.getLibraryCategoryItem())) {
                            return false;
                        }
                    } else if(that.getLibraryCategoryItem() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            }
        }

        /**
         * Null and unset both add 0, so the two requests in the equals example share a hash code
         * while being unequal, which the hash code contract allows.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getChildUserParceable() != null?this.getChildUserParceable().hashCode():0);
            result = 31 * result + (this.getProfileListingFunction() != null?this.getProfileListingFunction().hashCode():0);
            result = 31 * result + (this.getOriginalsBookParser() != null?this.getOriginalsBookParser().hashCode():0);
            result = 31 * result + (this.getLibraryCategoryItem() != null?this.getLibraryCategoryItem().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Prints each argument through its getter, so unset ones show as null and not as the
         * Bundle defaults.
         */
        public String toString() {
            return "ActionBookPreviewControllerToChildLibraryController(actionId=" + this.getActionId() + "){childUserParceable=" + this.getChildUserParceable() + ", profileListingFunction=" + this.getProfileListingFunction() + ", originalsBookParser=" + this.getOriginalsBookParser() + ", libraryCategoryItem=" + this.getLibraryCategoryItem() + "}";
        }

        /**
         * Resource id of the action from the book preview to the child library screen.
         */
        @IdRes
        public int getActionId() {
            return R.id.action_bookPreviewController_to_childLibraryController;
        }
    }

    /**
     * Request for the audio book action; the parser, starting point and child are all required and
     * there are no optional arguments.
     */
    public static class ActionBookPreviewControllerToAudioBookController implements NavDirections {
        private final HashMap arguments = new HashMap();
        /**
         * Checks follow parameter order, so a null parser throws before the other two are looked
         * at.
         */
        private ActionBookPreviewControllerToAudioBookController(@NonNull OriginalsBookParser originalsBookParser, @NonNull String startingPoint, @NonNull ChildUserParceable childUserParceable) {
            if(originalsBookParser == null) {
                throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("originalsBookParser", originalsBookParser);
                if(startingPoint == null) {
                    throw new IllegalArgumentException("Argument \"startingPoint\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("startingPoint", startingPoint);
                    if(childUserParceable == null) {
                        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("childUserParceable", childUserParceable);
                    }
                }
            }
        }

        /**
         * Replaces the parser and returns this; null throws, which keeps getArguments away from
         * the null branch.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToAudioBookController setOriginalsBookParser(@NonNull OriginalsBookParser originalsBookParser) {
            if(originalsBookParser == null) {
                throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("originalsBookParser", originalsBookParser);
                return this;
            }
        }

        /**
         * Replaces the starting point string; its content is not checked.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToAudioBookController setStartingPoint(@NonNull String startingPoint) {
            if(startingPoint == null) {
                throw new IllegalArgumentException("Argument \"startingPoint\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("startingPoint", startingPoint);
                return this;
            }
        }

        /**
         * Replaces the child and returns this; null is rejected, unlike the child setter of the
         * library action.
         */
        @NonNull
        public BookPreviewControllerDirections.ActionBookPreviewControllerToAudioBookController setChildUserParceable(@NonNull ChildUserParceable childUserParceable) {
            if(childUserParceable == null) {
                throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childUserParceable", childUserParceable);
                return this;
            }
        }

        /**
         * All three keys are always present here, so the Bundle has three entries; the two object
         * arguments choose their format from their declared classes.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("originalsBookParser")) {
                OriginalsBookParser originalsBookParser = (OriginalsBookParser)this.arguments.get("originalsBookParser");
                // Branch fixed by the OriginalsBookParser class; if it implements neither
                // interface this throws UnsupportedOperationException at navigation time.
                if(Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
                    __result.putParcelable("originalsBookParser", (Parcelable)Parcelable.class.cast(originalsBookParser));
                } else {
                    if(!Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
                        throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("originalsBookParser", (Serializable)Serializable.class.cast(originalsBookParser));
                }
            }

            if(this.arguments.containsKey("startingPoint")) {
                __result.putString("startingPoint", (String)this.arguments.get("startingPoint"));
            }

            if(this.arguments.containsKey("childUserParceable")) {
                ChildUserParceable childUserParceable = (ChildUserParceable)this.arguments.get("childUserParceable");
                // Same class-based choice for the child; a class that is neither Parcelable nor
                // Serializable makes getArguments throw.
                if(Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
                    __result.putParcelable("childUserParceable", (Parcelable)Parcelable.class.cast(childUserParceable));
                } else {
                    if(!Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
                        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("childUserParceable", (Serializable)Serializable.class.cast(childUserParceable));
                }
            }

            return __result;
        }

        /**
         * Returns the stored parser reference; never null here, because the constructor and setter
         * both reject null.
         */
        @NonNull
        public OriginalsBookParser getOriginalsBookParser() {
            return (OriginalsBookParser)this.arguments.get("originalsBookParser");
        }

        @NonNull
        public String getStartingPoint() {
            return (String)this.arguments.get("startingPoint");
        }

        @NonNull
        public ChildUserParceable getChildUserParceable() {
            return (ChildUserParceable)this.arguments.get("childUserParceable");
        }

        /**
         * Compares parser, starting point and child with their own equals methods, then the action
         * id; any mismatch returns false at once.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    BookPreviewControllerDirections.ActionBookPreviewControllerToAudioBookController that = (BookPreviewControllerDirections.ActionBookPreviewControllerToAudioBookController)object;
                    if(this.arguments.containsKey("originalsBookParser") != that.arguments.containsKey("originalsBookParser")) {
                        return false;
                    } else if(this.getOriginalsBookParser() != null) {
                        if(!this.getOriginalsBookParser().equals(that.getOriginalsBookParser())) {
                            return false;
                        }
                    } else if(that.getOriginalsBookParser() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("startingPoint") != that.arguments.containsKey("startingPoint")) {
                        return false;
                    } else if(this.getStartingPoint() != null) {
                        if(!this.getStartingPoint().equals(that.getStartingPoint())) {
                            return false;
                        }
                    } else if(that.getStartingPoint() != null) {
                        return false;
                    }

                    if(this.arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
                        return false;
                    } else if(this.getChildUserParceable() != null) {
                        if(!this.getChildUserParceable().equals(that.getChildUserParceable())) {
                            return false;
                        }
                    } else if(that.getChildUserParceable() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            }
        }

        /**
         * Three fields and the action id, each step multiplying the running value by 31 before
         * adding the next hash.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getOriginalsBookParser() != null?this.getOriginalsBookParser().hashCode():0);
            result = 31 * result + (this.getStartingPoint() != null?this.getStartingPoint().hashCode():0);
            result = 31 * result + (this.getChildUserParceable() != null?this.getChildUserParceable().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * The output includes each object's own toString text.
         */
        public String toString() {
            return "ActionBookPreviewControllerToAudioBookController(actionId=" + this.getActionId() + "){originalsBookParser=" + this.getOriginalsBookParser() + ", startingPoint=" + this.getStartingPoint() + ", childUserParceable=" + this.getChildUserParceable() + "}";
        }

        /**
         * Resource id of the action from the book preview to the audio book screen.
         */
        @IdRes
        public int getActionId() {
            return R.id.action_bookPreviewController_to_audioBookController;
        }
    }
}
