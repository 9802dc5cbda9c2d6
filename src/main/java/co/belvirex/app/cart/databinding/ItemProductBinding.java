/*
 * Gives typed access to the thirteen child views of the item_product layout, plus its
 * ConstraintLayout root. These include the addItemCount and decreaseItemCount image views next to
 * the count text. Both inflate overloads inflate R.layout.item_product and hand the root to bind.
 * bind resolves each required child by ID, in field order, and constructs the binding only if none
 * is missing. getRoot returns the top ConstraintLayout, and the public final fields point straight
 * at its descendants.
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

public final class ItemProductBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout type instead of a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addItemCount;

  @NonNull
  public final LinearLayout controlItems;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView decreaseItemCount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView itemDiscount;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemVariant;

  @NonNull
  public final TextView promoBannerTitleText;

  /**
   * The lookup result is cast to SubscriptionView on assignment, so a view of another class under
   * this ID raises ClassCastException inside bind.
   */
  @NonNull
  public final SubscriptionView subscriptionView;

  /**
   * Only bind calls this, after confirming all thirteen views exist, so none of the public fields
   * is ever null.
   */
  private ItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addItemCount,
      @NonNull LinearLayout controlItems, @NonNull TextView count,
      @NonNull ImageView decreaseItemCount, @NonNull ImageView image, @NonNull CardView imageCard,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemDiscount,
      @NonNull TextView itemName, @NonNull TextView itemPrice, @NonNull TextView itemVariant,
      @NonNull TextView promoBannerTitleText, @NonNull SubscriptionView subscriptionView) {
    this.rootView = rootView;
    this.addItemCount = addItemCount;
    this.controlItems = controlItems;
    this.count = count;
    this.decreaseItemCount = decreaseItemCount;
    this.image = image;
    this.imageCard = imageCard;
    this.infoLayout = infoLayout;
    this.itemDiscount = itemDiscount;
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
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root's layout_ attributes are not turned into
    // LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root that bind needs. If it were
    // true, the parent would be returned and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view exits this labeled block early and falls through to the throw after it. A
    // full pass returns the new binding from inside the block.
    missingId: {
      // id is updated before every lookup, so after a break it names the first missing view. For
      // example, if addItemCount exists but decreaseItemCount does not, the lookups from image
      // onward are skipped and the exception reports decreaseItemCount.
      id = R.id.addItemCount;
      ImageView addItemCount = ViewBindings.findChildViewById(rootView, id);
      if (addItemCount == null) {
        break missingId;
      }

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

      id = R.id.decreaseItemCount;
      ImageView decreaseItemCount = ViewBindings.findChildViewById(rootView, id);
      if (decreaseItemCount == null) {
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

      // The root is cast without a check, so binding a view whose root is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ItemProductBinding((ConstraintLayout) rootView, addItemCount, controlItems, count,
          decreaseItemCount, image, imageCard, infoLayout, itemDiscount, itemName, itemPrice,
          itemVariant, promoBannerTitleText, subscriptionView);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that resource name, not as
    // null returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
