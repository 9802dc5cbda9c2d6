package co.belvirex.commonandroid.extensions.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Makes the view's height its width times multiplier. The view must sit in a ConstraintLayout
 * with a height of match_constraint.
 */
fun View.setMultiplier(multiplier: Float) {
    val params = layoutParams as ConstraintLayout.LayoutParams
    params.dimensionRatio = "H,1:$multiplier"
    layoutParams = params
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
