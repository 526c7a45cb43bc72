package com.fentador.qcdzhapp.ad

/**
 * 签名位置：左下(x0, y0)、右上(x1, y1)，index 为页码（从1开始）
 */
data class SignPosition(val x0: Int, val y0: Int, val x1: Int, val y1: Int, val index: Int)
