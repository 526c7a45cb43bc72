/*
 * Stores byte arrays as files in one fixed directory on external storage and reads them back. All
 * file work runs on AsyncTask background threads, and results go to the supplied callback on the
 * main thread. A single write picks a file name from the current time and reports it; a batch
 * write uses the map keys as names. Every read deletes the file it touched afterwards, so each
 * stored file can be read back only once. Failures never throw to the caller: they show up as an
 * empty name, an empty array, or entries left out of the returned list or map.
 */
package com.seldebex.hnxacasdk.storage;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.ArrayMap;

import com.seldebex.hnxacasdk.interfaces.ReadFileTodo;
import com.seldebex.hnxacasdk.interfaces.ReadFilesTodo;
import com.seldebex.hnxacasdk.interfaces.WriteFileTodo;
import com.seldebex.hnxacasdk.interfaces.WriteFilesTodo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileCache {
    /**
     * Resolved once when the class loads; every task creates the directory on demand with mkdirs
     * before touching files.
     */
    private static final String CACHE_DIR = Environment.getExternalStorageDirectory()
            + "/com.seldebex.hnxacacertservicemodule/cache/";

    /**
     * Returns immediately; the generated file name arrives later through the callback, or an empty
     * string if the write failed.
     */
    public void writeFile(byte[] data, WriteFileTodo callback) {
        new WriteFileTask(data, callback).execute();
    }

    /**
     * The file is deleted after the read, whether or not the read succeeded.
     */
    public void readFile(String fileName, ReadFileTodo callback) {
        new ReadFileTask(fileName, callback).execute();
    }

    public void writeFiles(Map<String, byte[]> filesBytes, WriteFilesTodo callback) {
        new WriteFilesTask(filesBytes, callback).execute();
    }

    public void readFiles(List<String> filesNames, ReadFilesTodo callback) {
        new ReadFilesTask(filesNames, callback).execute();
    }

    private static class WriteFileTask extends AsyncTask<Void, Void, String> {
        private byte[] data;
        private WriteFileTodo callback;

        public WriteFileTask(byte[] data, WriteFileTodo callback) {
            this.data = data;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            ByteArrayInputStream is = null;
            FileOutputStream os = null;

            try {
                is = new ByteArrayInputStream(data);
                byte[] bytes = new byte[1024];

                int length;
                File rootDir = new File(CACHE_DIR);
                if (!rootDir.exists()) {
                    // The mkdirs result is not checked; if the directory still does not exist,
                    // opening the stream below throws FileNotFoundException and the task reports
                    // failure.
                    rootDir.mkdirs();
                }
                // Names are millisecond timestamps, so two writes started in the same millisecond
                // get the same file name and the later write replaces the file's contents.
                String fileName = String.valueOf(System.currentTimeMillis());
                File file = new File(rootDir, fileName);
                os = new FileOutputStream(file);
                // Copies in 1024-byte chunks; a 2500-byte array is written as 1024, 1024 and 452
                // bytes before read returns -1.
                while ((length = is.read(bytes)) != -1) {
                    os.write(bytes, 0, length);
                }
                return fileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Only the output stream needs closing; the byte array stream holds no system
                // resources.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String fileName) {
            // Null from a failed write is mapped to an empty string, so the callback never
            // receives null and must treat an empty name as failure.
            deliverFileName(fileName != null ? fileName : "");
        }

        protected void deliverFileName(String fileName) {
            callback.fileName(fileName);
        }
    }

    private static class ReadFileTask extends AsyncTask<Void, Void, byte[]> {
        private String fileName;
        private ReadFileTodo callback;

        public ReadFileTask(String fileName, ReadFileTodo callback) {
            this.fileName = fileName;
            this.callback = callback;
        }

        @Override
        protected byte[] doInBackground(Void... voids) {
            FileInputStream is = null;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int length;
            byte[] bytes = new byte[1024];
            File rootDir = new File(CACHE_DIR);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            // fileName is resolved relative to the cache directory, so it is expected to be a name
            // reported by writeFile or a key passed to writeFiles.
            File file = new File(rootDir, fileName);

            try {
                is = new FileInputStream(file);
                while ((length = is.read(bytes)) != -1) {
                    os.write(bytes, 0, length);
                }
                return os.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (file != null) {
                    // The file is deleted on success and on failure alike.
                    file.delete();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return new byte[0];
        }

        @Override
        protected void onPostExecute(byte[] fileBytes) {
            deliverFileBytes(fileBytes);
        }

        protected void deliverFileBytes(byte[] bytes) {
            callback.fileBytes(bytes);
        }
    }

    private static class WriteFilesTask extends AsyncTask<Void, Void, List<String>> {
        Map<String, byte[]> filesBytes;
        WriteFilesTodo callback;

        public WriteFilesTask(Map<String, byte[]> filesBytes, WriteFilesTodo callback) {
            this.filesBytes = filesBytes;
            this.callback = callback;
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> filesNames = new ArrayList<>(filesBytes.size());
            File rootDir = new File(CACHE_DIR);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            for (Map.Entry<String, byte[]> entry : filesBytes.entrySet()) {
                FileOutputStream os = null;
                try {
                    // Map keys are used directly as file names in the cache directory, and an
                    // existing file with the same name is overwritten.
                    File file = new File(rootDir, entry.getKey());
                    os = new FileOutputStream(file);
                    byte[] result = new byte[1024];
                    int length;
                    ByteArrayInputStream is = new ByteArrayInputStream(entry.getValue());
                    while ((length = is.read(result)) != -1) {
                        os.write(result, 0, length);
                    }
                    // A key is added only after its bytes are fully written. A failed entry is
                    // logged and skipped while the loop continues, so the result lists the
                    // successful keys in map iteration order.
                    filesNames.add(entry.getKey());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return filesNames;
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            deliverFileNames(strings);
        }

        protected void deliverFileNames(List<String> fileNames) {
            callback.fileNames(fileNames);
        }
    }

    private static class ReadFilesTask extends AsyncTask<Void, Void, Map<String, byte[]>> {
        List<String> fileNames;
        ReadFilesTodo callback;

        public ReadFilesTask(List<String> fileNames, ReadFilesTodo callback) {
            this.fileNames = fileNames;
            this.callback = callback;
        }

        @Override
        protected Map<String, byte[]> doInBackground(Void... voids) {
            // Only files read without error end up as keys; a missing file is simply absent from
            // the result.
            Map<String, byte[]> filesBytes = new ArrayMap<>(fileNames.size());
            File rootDir = new File(CACHE_DIR);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            for (String fileName : fileNames) {
                File file = new File(rootDir, fileName);
                FileInputStream is = null;

                try {
                    is = new FileInputStream(file);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    int length;
                    byte[] bytes = new byte[1024];
                    while ((length = is.read(bytes)) != -1) {
                        os.write(bytes, 0, length);
                    }
                    filesBytes.put(fileName, os.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (file != null) {
                        // Each listed file is deleted after its attempt, so a name listed twice
                        // yields its bytes once: the second attempt finds no file and leaves the
                        // first entry in place.
                        file.delete();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return filesBytes;
        }

        @Override
        protected void onPostExecute(Map<String, byte[]> stringMap) {
            deliverFiles(stringMap);
        }

        protected void deliverFiles(Map<String, byte[]> files) {
            callback.filesBytes(files);
        }
    }
}
