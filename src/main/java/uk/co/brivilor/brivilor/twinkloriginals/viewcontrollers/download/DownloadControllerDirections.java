/*
 * Builds the navigation actions that can leave the download screen. One local action goes to the
 * adult area and carries its own arguments. The rest pass straight through to the global actions
 * in NavGraphDirections. The local action keeps its arguments in a HashMap keyed by argument name,
 * and its setters overwrite entries and return the same object for chaining. getArguments turns
 * that map into the Bundle that navigation delivers, filling defaults for keys never set, and
 * getActionId names the graph action to follow.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

/**
 * Holds only static factories; the private constructor stops anyone creating an instance.
 */
public class DownloadControllerDirections {
  private DownloadControllerDirections() {
  }

  /**
   * isProcessingDownloadAll is the only argument the constructor takes; childUserParceable and
   * profileListingFunction are optional and added through the setters.
   */
  public static ActionDownloadControllerToAdultAreaController actionDownloadControllerToAdultAreaController(
      boolean isProcessingDownloadAll) {
    return new ActionDownloadControllerToAdultAreaController(isProcessingDownloadAll);
  }

  /**
   * Delegates to NavGraphDirections, so the global destinations can be reached from this screen's
   * directions class without importing the graph class.
   */
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      ChildUserParceable childUserParceable) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      String bookID, ChildUserParceable childUserParceable,
      OriginalsBookParser originalsBookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(bookID, childUserParceable, originalsBookParser);
  }

  public static class ActionDownloadControllerToAdultAreaController implements NavDirections {
    /**
     * Raw map keyed by argument name. Whether a key is present matters apart from its value,
     * because getArguments and equals both test containsKey.
     */
    private final HashMap arguments = new HashMap();

    private ActionDownloadControllerToAdultAreaController(boolean isProcessingDownloadAll) {
      // The boolean is autoboxed to Boolean here, and getIsProcessingDownloadAll unboxes it
      // through a cast.
      this.arguments.put("isProcessingDownloadAll", isProcessingDownloadAll);
    }

    @NonNull
    public ActionDownloadControllerToAdultAreaController setIsProcessingDownloadAll(
        boolean isProcessingDownloadAll) {
      this.arguments.put("isProcessingDownloadAll", isProcessingDownloadAll);
      return this;
    }

    @NonNull
    public ActionDownloadControllerToAdultAreaController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      // The value is stored as given; getArguments later picks Parcelable or Serializable from the
      // declared class, not from this instance.
      arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionDownloadControllerToAdultAreaController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      // A Java caller can pass null despite the annotation; this check turns that into an
      // IllegalArgumentException before the map is touched.
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The constructor always stores this key and nothing removes it, so this branch runs for
      // every instance.
      if (this.arguments.containsKey("isProcessingDownloadAll")) {
        boolean isProcessingDownloadAll = (boolean) this.arguments.get("isProcessingDownloadAll");
        __outArguments.putBoolean("isProcessingDownloadAll", isProcessingDownloadAll);
      }
      if (this.arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) this.arguments.get("childUserParceable");
        // isAssignableFrom tests the declared class, so the same branch is taken for every value
        // of this type. A null value also goes through putParcelable, because Class.cast(null)
        // returns null.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __outArguments.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __outArguments.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset child is still written, as an explicit null, so the receiving side finds the
        // key present.
        __outArguments.putSerializable("childUserParceable", null);
      }
      if (this.arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) this.arguments.get("profileListingFunction");
        __outArguments.putString("profileListingFunction", profileListingFunction);
      } else {
        // Default when setProfileListingFunction was never called. The getter returns null in that
        // case, while the Bundle carries this string.
        __outArguments.putString("profileListingFunction", "prepareForManageBooks");
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsProcessingDownloadAll() {
      // Casting the Object to boolean unboxes the stored Boolean; the constructor always sets the
      // key, so a value is there.
      return (boolean) this.arguments.get("isProcessingDownloadAll");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      // Returns null if setChildUserParceable was never called.
      return (ChildUserParceable) this.arguments.get("childUserParceable");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileListingFunction() {
      return (String) this.arguments.get("profileListingFunction");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionDownloadControllerToAdultAreaController that = (ActionDownloadControllerToAdultAreaController) object;
      // Equality checks key presence as well as value for each argument.
      if (arguments.containsKey("isProcessingDownloadAll") != that.arguments.containsKey("isProcessingDownloadAll")) {
        return false;
      }
      if (getIsProcessingDownloadAll() != that.getIsProcessingDownloadAll()) {
        return false;
      }
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
        return false;
      }
      // For example, an action with setProfileListingFunction("prepareForManageBooks") and one
      // without it are not equal, although both produce the same Bundle.
      if (arguments.containsKey("profileListingFunction") != that.arguments.containsKey("profileListingFunction")) {
        return false;
      }
      if (getProfileListingFunction() != null ? !getProfileListingFunction().equals(that.getProfileListingFunction()) : that.getProfileListingFunction() != null) {
        return false;
      }
      // getActionId returns one fixed resource id, so this check only matters against the same
      // class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines fields with the usual 31 multiplier in the same order equals checks them. Key
      // presence is not hashed, which still keeps equal objects hashing equally.
      result = 31 * result + (getIsProcessingDownloadAll() ? 1 : 0);
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDownloadControllerToAdultAreaController(actionId=" + getActionId() + "){"
          + "isProcessingDownloadAll=" + getIsProcessingDownloadAll()
          + ", childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + "}";
    }

    @Override
    public int getActionId() {
      // The id of the graph action that NavController looks up to find the adult area destination.
      return R.id.action_downloadController_to_adultAreaController;
    }
  }
}
