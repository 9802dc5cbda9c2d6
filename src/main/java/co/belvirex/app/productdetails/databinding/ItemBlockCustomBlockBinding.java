/*
 * Binds the item_block_custom_block layout to typed fields. inflate builds the view tree and
 * passes it to bind. bind looks up the three child views by ID and wraps them, with the root, in a
 * binding, so the root must itself be a ConstraintLayout. A missing view fails at once with the
 * resource name of the first absent ID, so this class and the layout must change together.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views with IDs in item_block_custom_block; bind requires all three.
 */
public final class ItemBlockCustomBlockBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customBlock;

  @NonNull
  public final FrameLayout customView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private ItemBlockCustomBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customBlock, @NonNull FrameLayout customView,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.customBlock = customBlock;
    this.customView = customView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against any container.
   */
  @NonNull
  public static ItemBlockCustomBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockCustomBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the new root, not the parent, is returned. Attaching is
    // then done by hand below.
    View root = inflater.inflate(R.layout.item_block_custom_block, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockCustomBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before checking the result, so a break leaves id naming the
    // first missing view. For example, if customView is absent, id holds R.id.customView and the
    // loadingProgressBar lookup never runs.
    missingId: {
      id = R.id.customBlock;
      ConstraintLayout customBlock = ViewBindings.findChildViewById(rootView, id);
      if (customBlock == null) {
        break missingId;
      }

      id = R.id.customView;
      FrameLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemBlockCustomBlockBinding((ConstraintLayout) rootView, customBlock, customView,
          loadingProgressBar);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
