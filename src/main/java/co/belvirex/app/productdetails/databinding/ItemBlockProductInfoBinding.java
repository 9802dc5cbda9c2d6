/*
 * Binds the product info block layout and exposes its eight named children, among them the title,
 * price, vendor logo, rating bar and rating count, as typed non-null fields. inflate builds the
 * view tree and then calls bind. bind resolves each ID in order and throws at the first one that
 * is missing, so a partly built binding never exists.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

import com.google.android.material.card.MaterialCardView;

/**
 * The root is private behind getRoot, and each of the eight children is a public final field set
 * once in the constructor.
 */
public final class ItemBlockProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView badgeBelow;

  @NonNull
  public final TextView badgeBelowTitle;

  @NonNull
  public final ImageView pdpVendorLogo;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView productTitleTextView;

  @NonNull
  public final TextView promoBannerTitleText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingCountTextView;

  private ItemBlockProductInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView badgeBelow, @NonNull TextView badgeBelowTitle,
      @NonNull ImageView pdpVendorLogo, @NonNull TextView priceTextView,
      @NonNull TextView productTitleTextView, @NonNull TextView promoBannerTitleText,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingCountTextView) {
    this.rootView = rootView;
    this.badgeBelow = badgeBelow;
    this.badgeBelowTitle = badgeBelowTitle;
    this.pdpVendorLogo = pdpVendorLogo;
    this.priceTextView = priceTextView;
    this.productTitleTextView = productTitleTextView;
    this.promoBannerTitleText = promoBannerTitleText;
    this.ratingBar = ratingBar;
    this.ratingCountTextView = ratingCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root whose XML layout params are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root, which bind needs;
    // parent affects only the layout params.
    View root = inflater.inflate(R.layout.item_block_product_info, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockProductInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, so the message after it
    // always names the first missing view.
    missingId: {
      id = R.id.badgeBelow;
      MaterialCardView badgeBelow = ViewBindings.findChildViewById(rootView, id);
      if (badgeBelow == null) {
        break missingId;
      }

      id = R.id.badgeBelowTitle;
      TextView badgeBelowTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeBelowTitle == null) {
        break missingId;
      }

      id = R.id.pdpVendorLogo;
      ImageView pdpVendorLogo = ViewBindings.findChildViewById(rootView, id);
      if (pdpVendorLogo == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.productTitleTextView;
      TextView productTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleTextView == null) {
        break missingId;
      }

      id = R.id.promoBannerTitleText;
      TextView promoBannerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerTitleText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // The view at this ID must be a RatingBar or a subclass, or assigning the generic lookup's
      // result throws ClassCastException.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingCountTextView;
      TextView ratingCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingCountTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast needs the inflated root to be a
      // ConstraintLayout.
      return new ItemBlockProductInfoBinding((ConstraintLayout) rootView, badgeBelow,
          badgeBelowTitle, pdpVendorLogo, priceTextView, productTitleTextView, promoBannerTitleText,
          ratingBar, ratingCountTextView);
    }
    // Example: if ratingBar is absent, seven lookups run, the seventh breaks out, and the message
    // ends with the ratingBar resource name in the form package:id/ratingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
