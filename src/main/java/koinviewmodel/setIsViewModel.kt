/*
 * Marks a Koin bean definition as a view model through Koin's extension.
 */
package koinviewmodel

import org.koin.core.definition.BeanDefinition
import org.koin.androidx.viewmodel.dsl.setIsViewModel as koinSetIsViewModel

fun BeanDefinition<*>.setIsViewModel() = koinSetIsViewModel()
