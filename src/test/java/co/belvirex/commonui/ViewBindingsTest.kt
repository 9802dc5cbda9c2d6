/*
 * Inflates view bindings from several modules through a single LayoutInflater themed with
 * AppTheme, so any layout that resolves theme attributes the theme lacks fails here. It also
 * checks that bind() on a view tree missing a required view throws a NullPointerException naming
 * that view's id.
 */
package co.belvirex.commonui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider

import co.belvirex.app.cart.databinding.ItemGwpBinding
import co.belvirex.app.cart.databinding.ItemProductBinding
import co.belvirex.app.main.databinding.ItemDashboardSingleCollectionCardItemBinding
import co.belvirex.app.productdetails.databinding.ItemBlockCustomBlockBinding
import co.belvirex.app.productdetails.databinding.ItemBlockGalleryBinding
import co.belvirex.app.productdetails.databinding.ItemBlockProductInfoBinding
import co.belvirex.commonui.databinding.ItemBaseProductCarouselItemBinding
import co.belvirex.commonui.databinding.ItemProductsGridBinding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {
    /**
     * The ContextThemeWrapper supplies the AppTheme attributes that the layouts resolve at
     * inflation.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))

    @Test
    fun everyBindingInflatesItsLayoutUnderTheAppTheme() {
        val bindings = listOf(
            ItemGwpBinding.inflate(inflater), ItemProductBinding.inflate(inflater),
            ItemDashboardSingleCollectionCardItemBinding.inflate(inflater),
            ItemBlockGalleryBinding.inflate(inflater), ItemBlockProductInfoBinding.inflate(inflater),
            ItemBlockCustomBlockBinding.inflate(inflater),
            ItemBaseProductCarouselItemBinding.inflate(inflater), ItemProductsGridBinding.inflate(inflater)
        )
        // 8 distinct roots shows that each inflate built its own view tree.
        assertEquals(8, bindings.map { it.root }.distinct().size)
        val grid = bindings.last() as ItemProductsGridBinding
        // The favourite button has a drawable once inflated, so its image resolved under the
        // theme.
        assertNotNull(grid.favoriteButton.drawable)
    }

    @Test
    fun bindNamesTheMissingView() {
        val binding = ItemProductsGridBinding.inflate(inflater)
        (binding.vendorLogo.parent as ViewGroup).removeView(binding.vendorLogo)

        // With vendorLogo detached, the generated bind cannot find it and throws a message ending
        // in its resource name.
        val error = assertThrows(NullPointerException::class.java) { ItemProductsGridBinding.bind(binding.root) }
        assertTrue(error.message!!.endsWith(":id/vendorLogo"))
    }
}
