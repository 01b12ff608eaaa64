package com.galrelor.domain

/**
 * Payment status of the user for a class (Connect REST response).
 */
class ClassPaymentStatus
