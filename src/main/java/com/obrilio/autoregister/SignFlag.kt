/*
 * Declares the SignFlag enum, which has no constants.
 */
package com.obrilio.autoregister

enum class SignFlag
