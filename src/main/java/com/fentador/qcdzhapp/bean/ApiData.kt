/*
 * Holds a constant key plus mutable service path and host settings.
 */
package com.fentador.qcdzhapp.bean

object ApiData {

    const val CONFIG = "hqpzxkey"
    var name = "/ICPSP"
    var host = "https://192.168.3.135:9081"

}
