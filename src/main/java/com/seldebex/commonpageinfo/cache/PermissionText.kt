/*
 * Removes the last separator from a StringBuilder and returns the result as a String, trimming the
 * trailing "/" after permission labels.
 */
package com.seldebex.commonpageinfo.cache

/**
 * 删除最后一个分割符号
 */
fun StringBuilder.removeLastSeparator(separator: String) = with(this) {
    this.removeLastOccurrence(separator)
}
private fun StringBuilder.removeLastOccurrence(separator: String) = with(this) {
    // 没有分割符号时原样返回
    if (lastIndexOf(separator) < 0) {
        this.toString()
    } else {
        // Deletes the single character where the last separator starts; for "/" that is the whole
        // separator, e.g. "a/b/" becomes "a/b".
        this.replaceRange(lastIndexOf(separator)..lastIndexOf(separator), "").toString()
    }
}
