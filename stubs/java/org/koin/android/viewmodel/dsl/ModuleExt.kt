// Stand-in for Koin's viewModel DSL (org.koin.android.viewmodel.dsl), absent from koin-android 2.1.6: declares a view
// model in a module {} as a factory definition; the viewModel()/getViewModel() extensions keep the instance in the
// owner's ViewModelStore.
package org.koin.android.viewmodel.dsl

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

inline fun <reified T : ViewModel> Module.viewModel(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
): BeanDefinition<T> = factory(qualifier, override, definition)
