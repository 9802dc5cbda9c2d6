/*
 * Gives typed access to the twelve child views of the item_gwp layout, plus its ConstraintLayout
 * root, so callers never look views up by ID themselves. Both inflate overloads inflate
 * R.layout.item_gwp and pass the new root to bind. bind finds every required child by ID and
 * builds an instance only when all of them are present; otherwise it throws. All references are
 * final, so one binding stays tied to the single view tree it was built from.
 */
package co.belvirex.app.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.cart.R;
import co.belvirex.app.utils.customviews.SubscriptionView;

public final class ItemGwpBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout controlItems;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView itemDiscount;

  @NonNull
  public final TextView itemFreeGift;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemVariant;

  @NonNull
  public final TextView promoBannerTitleText;

  /**
   * Declared as the app's SubscriptionView, so if the view carrying this ID has another class,
   * bind fails with a ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final SubscriptionView subscriptionView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemGwpBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout controlItems,
      @NonNull TextView count, @NonNull ImageView image, @NonNull CardView imageCard,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemDiscount,
      @NonNull TextView itemFreeGift, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull TextView itemVariant, @NonNull TextView promoBannerTitleText,
      @NonNull SubscriptionView subscriptionView) {
    this.rootView = rootView;
    this.controlItems = controlItems;
    this.count = count;
    this.image = image;
    this.imageCard = imageCard;
    this.infoLayout = infoLayout;
    this.itemDiscount = itemDiscount;
    this.itemFreeGift = itemFreeGift;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemVariant = itemVariant;
    this.promoBannerTitleText = promoBannerTitleText;
    this.subscriptionView = subscriptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGwpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout_ attributes have no container to build LayoutParams
    // from until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGwpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. The parent, if any, only supplies LayoutParams, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_gwp, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGwpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the exception below and skips the rest.
    // Reaching the end of the block means every view was found, and the method returns from inside
    // it.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed.
      // For example, if itemFreeGift is absent, the itemName through subscriptionView lookups
      // never run and the message names itemFreeGift.
      id = R.id.controlItems;
      LinearLayout controlItems = ViewBindings.findChildViewById(rootView, id);
      if (controlItems == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.itemDiscount;
      TextView itemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscount == null) {
        break missingId;
      }

      id = R.id.itemFreeGift;
      TextView itemFreeGift = ViewBindings.findChildViewById(rootView, id);
      if (itemFreeGift == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.itemVariant;
      TextView itemVariant = ViewBindings.findChildViewById(rootView, id);
      if (itemVariant == null) {
        break missingId;
      }

      id = R.id.promoBannerTitleText;
      TextView promoBannerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerTitleText == null) {
        break missingId;
      }

      id = R.id.subscriptionView;
      SubscriptionView subscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionView == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a ConstraintLayout, even when every
      // child was found.
      return new ItemGwpBinding((ConstraintLayout) rootView, controlItems, count, image, imageCard,
          infoLayout, itemDiscount, itemFreeGift, itemName, itemPrice, itemVariant,
          promoBannerTitleText, subscriptionView);
    }
    // Converts the integer ID into its full resource name, so the error names the view instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
