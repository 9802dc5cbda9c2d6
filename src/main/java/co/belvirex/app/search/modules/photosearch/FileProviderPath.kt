/*
 * Supplies a fixed file provider authority string as a no-argument function.
 */
package co.belvirex.app.search.modules.photosearch

object FileProviderPath : () -> String {
    override fun invoke(): String {
        return "co.belvirex.app.id_1D8AOMXjGj.android.fileprovider"
    }
}
