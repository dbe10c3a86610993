/*
 * Gives app-scoped view models: one store lives as long as the process, so every appViewModels
 * call for the same class gets the same instance.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** The app-wide view model store, for holders that are no ViewModelStoreOwner (the popups). */
object AppViewModelStore : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
}

/** A view model of the app-wide store, made on first use. */
inline fun <reified VM : ViewModel> appViewModels(): Lazy<VM> =
    lazy { ViewModelProvider(AppViewModelStore)[VM::class.java] }
