package co.belvirex.utilities.customviews

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/** Favourite toggle; layouts give it the favorite_button selector, drawn filled while isSelected. */
class FavoriteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        if (contentDescription == null) contentDescription = "Favorite"
    }
}
