package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Container for a cart row's subscription option; only the inflation constructors exist. */
class SubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
