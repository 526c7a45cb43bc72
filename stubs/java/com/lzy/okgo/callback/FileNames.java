// Part of the replacement of OkGo (library not served): the file name of a download, as OkGo takes it
// from the Content-Disposition header or else from the last segment of the URL.
package com.lzy.okgo.callback;

import java.net.URLDecoder;
import java.util.List;

public final class FileNames {
    private FileNames() {
    }

    public static String fromResponse(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("filename=")) {
                    String name = p.substring(9).replace("\"", "").trim();
                    try {
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (Exception ignored) {
                    }
                    if (!name.isEmpty()) return new java.io.File(name).getName();
                }
            }
        }
        List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "nofilename" : last;
    }
}
