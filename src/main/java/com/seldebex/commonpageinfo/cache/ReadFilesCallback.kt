/*
 * Receives file contents keyed by name, one entry for each file that was successfully read.
 */
package com.seldebex.commonpageinfo.cache

interface ReadFilesCallback {

    fun onFilesRead(fileBytesMap: Map<String, ByteArray>)
}
