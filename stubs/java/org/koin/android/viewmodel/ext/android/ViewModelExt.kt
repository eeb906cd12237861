// Stand-in for Koin's koin-android-viewmodel extensions (org.koin.android.viewmodel.ext.android), whose served builds are
// made for the pre-AndroidX android.arch.lifecycle classes: the same calls for androidx activities and fragments, on Koin 2.1.6.
package org.koin.android.viewmodel.ext.android

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoin as getComponentKoin

inline fun <reified T : ViewModel> ComponentActivity.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { getViewModel<T>(qualifier, parameters) }

inline fun <reified T : ViewModel> Fragment.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { getViewModel<T>(qualifier, parameters) }

inline fun <reified T : ViewModel> ComponentActivity.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = getComponentKoin().getViewModel(this, T::class, qualifier, parameters)

inline fun <reified T : ViewModel> Fragment.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = getComponentKoin().getViewModel(this, T::class, qualifier, parameters)

/**
 * The instance is kept in the owner's ViewModelStore: Koin is asked for the class only when the store has none yet.
 * A qualifier is part of the store key, so differently qualified view models of one class live side by side.
 */
fun <T : ViewModel> Koin.getViewModel(
    owner: ViewModelStoreOwner,
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): T {
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            get(modelClass.kotlin, qualifier, parameters)
    }
    val provider = ViewModelProvider(owner, factory)
    return if (qualifier != null) {
        provider.get(qualifier.toString() + ":" + clazz.java.name, clazz.java)
    } else {
        provider.get(clazz.java)
    }
}
