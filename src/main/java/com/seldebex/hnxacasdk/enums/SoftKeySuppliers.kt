/*
 * Each constant carries an integer typeValues. ZY, the only constant, maps to 1.
 */
package com.seldebex.hnxacasdk.enums

//    soft密钥存储介质提供商分类
enum class SoftKeySuppliers(val typeValues: Int) {
    ZY(1),
}
