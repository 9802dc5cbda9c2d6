package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem

/**
 * A product page block's holder; viewItem is the item last bound, null before the first bind.
 */
abstract class PDPBlockViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    var viewItem: PDPBlockViewItem? = null
        private set

    fun bind(item: PDPBlockViewItem) {
        viewItem = item
        onItemChanged(item)
    }

    abstract fun onItemChanged(block: PDPBlockViewItem)
}
