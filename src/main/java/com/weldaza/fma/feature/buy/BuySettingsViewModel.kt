/*
 * Gives the buy settings screen AddPaymentCardViewModel under a second name.
 */
package com.weldaza.fma.feature.buy

typealias BuySettingsViewModel = AddPaymentCardViewModel
