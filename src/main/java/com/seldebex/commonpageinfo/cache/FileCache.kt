/*
 * Stores byte arrays as files in a fixed directory on external storage and reads them back,
 * deleting each file once it has been read. Every public method hands its work to a one-shot
 * AsyncTask: doInBackground does the file I/O and onPostExecute passes the result to the caller's
 * callback. The lambda overloads replace a null argument with an empty default and wrap the lambda
 * in a small adapter that implements the callback interface. Each task creates the cache directory
 * if it is missing. Name-based tasks pass every name through resolveInCache so that it cannot
 * point outside that directory. I/O errors are printed and shrink the result rather than being
 * thrown.
 */
package com.seldebex.commonpageinfo.cache

import android.os.AsyncTask
import android.os.Environment
import android.util.ArrayMap
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class FileCache {

    /**
     * Caches the given bytes under a timestamp file name and passes that name to the callback.
     */
    fun writeFile(file: ByteArray, callback: StringCallback2) {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once.
        WriteFileTask(file, callback).execute()
    }

    fun writeFile(file: ByteArray?, callback: (String) -> Unit) {
        // A null array becomes an empty one, which still creates a zero-length cache file and
        // reports its name.
        writeFile(file ?: ByteArray(0), WriteFileCallbackWrapper(callback))
    }

    /**
     * Reads the given file from the cache, and returns its contents in the callback.
     * Note: The file is deleted after reading.
     */
    fun readFile(fileToReadPath: String, callback: ReadFileCallback) {
        ReadFileTask(fileToReadPath, callback).execute()
    }

    fun readFile(fileToReadPath: String?, callback: (ByteArray) -> Unit) {
        readFile(fileToReadPath ?: "", ReadFileCallbackWrapper(callback))
    }

    /**
     * Caches the given files by name and passes the names written to the callback.
     */
    fun writeFiles(files: Map<String, ByteArray>, callback: StringListCallback) {
        WriteFilesTask(files, callback).execute()
    }

    fun writeFiles(files: Map<String, ByteArray>?, callback: (List<String>) -> Unit) {
        // A null map becomes empty, so the task still runs and the callback receives an empty
        // list; the readFiles overload below does the same for a null list.
        writeFiles(files ?: emptyMap(), WriteFilesCallbackWrapper(callback))
    }

    /**
     * Reads the given files from the cache and returns them as a map in the callback.
     * Note: The files are deleted after reading.
     */
    fun readFiles(filesToReadPaths: List<String>, callback: ReadFilesCallback) {
        ReadFilesTask(filesToReadPaths, callback).execute()
    }

    fun readFiles(filesToReadPaths: List<String>?, callback: (Map<String, ByteArray>) -> Unit) {
        readFiles(filesToReadPaths ?: emptyList(), ReadFilesCallbackWrapper(callback))
    }

    companion object {
        /**
         * Built once when the companion is first used. Every task calls mkdirs when the directory
         * is absent but ignores whether it succeeded, so a failure shows up later as an
         * IOException for each file.
         */
        private val cacheDir = "${Environment.getExternalStorageDirectory()}/com.seldebex.hnxacacertservicemodule/cache/"

        /**
         * Canonicalises both paths, resolving ".." and symbolic links, and accepts the result only
         * if it lies strictly below the directory. A name such as "../x" resolves beside the
         * directory and yields null. So does a name resolving to the directory itself, because its
         * path lacks the trailing separator. Callers treat null as "skip this name".
         */
        private fun resolveInCache(dir: File, name: String): File? {
            return try {
                val base = dir.canonicalFile
                val file = File(base, name).canonicalFile
                if (file.path.startsWith(base.path + File.separator)) file else null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Each wrapper below adapts a Kotlin lambda to its callback interface by forwarding the single
     * argument unchanged.
     */
    private class WriteFilesCallbackWrapper(
        private val callback: (List<String>) -> Unit
    ) : StringListCallback {

        override fun onResults(pathList: List<String>) {
            callback.invoke(pathList)
        }
    }

    private class WriteFileCallbackWrapper(
        private val callback: (String) -> Unit
    ) : StringCallback2 {

        override fun onResult(path: String) {
            callback.invoke(path)
        }
    }

    private class ReadFilesCallbackWrapper(
        private val callback: (Map<String, ByteArray>) -> Unit
    ) : ReadFilesCallback {

        override fun onFilesRead(fileBytesMap: Map<String, ByteArray>) {
            callback.invoke(fileBytesMap)
        }
    }

    private class ReadFileCallbackWrapper(
        private val callback: (ByteArray) -> Unit
    ) : ReadFileCallback {

        override fun onBytesRead(fileBytes: ByteArray) {
            callback.invoke(fileBytes)
        }
    }

    /**
     * Writes each map entry to a file named by its key and reports, in map iteration order, the
     * keys whose contents were written completely.
     */
    private class WriteFilesTask(
        private val files: Map<String, ByteArray>,
        private val callback: StringListCallback
    ) : AsyncTask<Void, Void, List<String>>() {

        override fun doInBackground(vararg params: Void?): List<String> {
            return writeAllToCache(*params)
        }

        override fun onPostExecute(result: List<String>) {
            onWritten(result)
        }

        private fun writeAllToCache(vararg params: Void?): List<String> {

            // Capacity matches the input, but the list can end up shorter because rejected or
            // failing entries are left out.
            val paths = ArrayList<String>(files.size)
            val dir = File(cacheDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            files.forEach {

                val filePath = it.key
                val fileBytes = it.value
                // A name that escapes the cache directory is skipped without being reported.
                val writeTo = resolveInCache(dir, filePath) ?: return@forEach

                var stream: FileOutputStream? = null

                try {

                    // FileOutputStream truncates an existing file with the same name, so writing a
                    // key again overwrites its earlier content.
                    stream = FileOutputStream(writeTo)
                    val outputStream = ByteArrayInputStream(fileBytes)

                    // Copies in 1024-byte chunks: a 2500-byte array takes reads of 1024, 1024 and
                    // 452 bytes, then read returns -1 and the loop ends.
                    val buffer = ByteArray(1024)
                    var length: Int = outputStream.read(buffer)
                    while (length != -1) {
                        stream!!.write(buffer, 0, length)
                        length = outputStream.read(buffer)
                    }

                    // Added only after the whole copy succeeds; an IOException skips this step,
                    // leaving the name out even if a partial file remains on disk.
                    paths.add(filePath)

                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // Closing sits in finally so the descriptor is released on both the success
                    // and failure paths; a close failure is only printed.
                    try {
                        stream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            return paths
        }

        private fun onWritten(writtenFilePaths: List<String>) {
            callback.onResults(writtenFilePaths)
        }
    }

    /**
     * Reads each named file into memory, keyed by the name exactly as passed, and deletes the file
     * afterwards.
     */
    private class ReadFilesTask(
        private val fileNames: List<String>,
        private val callback: ReadFilesCallback
    ) : AsyncTask<Void, Void, Map<String, ByteArray>>() {

        override fun doInBackground(vararg params: Void?): Map<String, ByteArray> {
            return readAllFromCache(*params)
        }

        override fun onPostExecute(result: Map<String, ByteArray>) {
            onRead(result)
        }

        private fun readAllFromCache(vararg params: Void?): Map<String, ByteArray> {
            // Repeated names share one ArrayMap key. The second read finds the file already
            // deleted, fails, and leaves the first entry untouched.
            val files = ArrayMap<String, ByteArray>(fileNames.size)
            val dir = File(cacheDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            fileNames
                .forEach {fileName ->

                    val file = resolveInCache(dir, fileName) ?: return@forEach
                    var stream: FileInputStream? = null

                    try {
                        // A missing file throws FileNotFoundException, which is an IOException, so
                        // that name is simply absent from the result map.
                        stream = FileInputStream(file)
                        val outputStream = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        var length: Int = stream.read(buffer)
                        while (length != -1) {
                            outputStream.write(buffer, 0, length)
                            length = stream.read(buffer)
                        }
                        files.put(fileName, outputStream.toByteArray())
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        // Deletion runs in finally, so a file is removed even when reading it
                        // failed partway and its bytes are lost.
                        file.delete()
                        try {
                            stream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

            return files
        }

        private fun onRead(stringMap: Map<String, ByteArray>) {
            callback.onFilesRead(stringMap)
        }
    }

    /**
     * Single-file form of the read. It returns the bytes, or an empty array when the name is
     * rejected or reading fails, so callers cannot tell those cases apart from an empty file.
     */
    private class ReadFileTask(
        private val fileToReadPath: String,
        private val callback: ReadFileCallback
    ) : AsyncTask<Void, Void, ByteArray>() {

        override fun doInBackground(vararg params: Void?): ByteArray {
            return readFromCache(*params)
        }

        override fun onPostExecute(result: ByteArray) {
            onRead(result)
        }

        private fun readFromCache(vararg params: Void?): ByteArray {

            val outputStream = ByteArrayOutputStream()
            var stream: FileInputStream? = null
            val buffer = ByteArray(1024)

            val dir = File(cacheDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // This return comes before the try, so a rejected name deletes nothing.
            val file = resolveInCache(dir, fileToReadPath) ?: return ByteArray(0)

            try {

                stream = FileInputStream(file)

                var length: Int = stream.read(buffer)
                while (length != -1) {
                    outputStream.write(buffer, 0, length)
                    length = stream.read(buffer)
                }

                // The finally block still runs after this return, deleting the file and closing
                // the stream before the bytes reach onPostExecute.
                return outputStream.toByteArray()

            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                file.delete()
                try {
                    stream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return ByteArray(0)
        }

        private fun onRead(fileBytes: ByteArray) {
            callback.onBytesRead(fileBytes)
        }
    }

    /**
     * Writes the bytes to a new file named after the current time in milliseconds and reports that
     * name.
     */
    private class WriteFileTask(
        private val data: ByteArray,
        private val callback: StringCallback2
    ) : AsyncTask<Void, Void, String?>() {

        override fun doInBackground(vararg params: Void?): String? {
            return writeToCache(*params)
        }

        override fun onPostExecute(result: String?) {
            onWritten(result!!)
        }

        private fun writeToCache(vararg params: Void?): String? {

            val outputStream = ByteArrayInputStream(data)
            val buffer = ByteArray(1024)

            val dir = File(cacheDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // Two calls within the same millisecond get the same name, and the later write
            // truncates and replaces the earlier file. The name contains only digits, so it is
            // used directly without resolveInCache.
            val fileName = System.currentTimeMillis().toString()
            val writeTo = File(dir, fileName)

            var stream: FileOutputStream? = null

            try {

                stream = FileOutputStream(writeTo)

                var length = outputStream.read(buffer)
                while (length != -1) {
                    stream!!.write(buffer, 0, length)
                    length = outputStream.read(buffer)
                }


                // finally closes the stream before this name is returned; on an IOException the
                // method falls through to the null return below.
                return fileName

            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    stream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return null
        }

        private fun onWritten(writtenFilePath: String) {
            callback.onResult(writtenFilePath)
        }
    }
}
