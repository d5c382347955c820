/*
 * Stand-in for the Dropbox SDK's network requestor, since the Dropbox API server can't be had
 * here: it answers the SDK's file calls that the app makes (list_folder, upload, download,
 * delete_v2) from a local folder instead of the network. A Dropbox path such as /Backup/a.txt is
 * the file dropbox/Backup/a.txt under the folder the system property "dropbox.folder" names, by
 * default java.io.tmpdir (the app's cache folder on Android); names match without case.
 */
package com.dropbox.core.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

public class OkHttp3Requestor extends HttpRequestor {

    /**
     * The client is ignored and nothing goes over the network, whereas the SDK's requestor sends
     * each call through it.
     */
    public OkHttp3Requestor(OkHttpClient client) {
    }

    public static OkHttpClient defaultOkHttpClient() {
        return new OkHttpClient();
    }

    static File root() {
        File root = new File(System.getProperty("dropbox.folder", System.getProperty("java.io.tmpdir")), "dropbox");
        root.mkdirs();
        return root;
    }

    @Override
    public Response doGet(String url, Iterable<Header> headers) throws IOException {
        // Every GET gets a 404 with an empty JSON body here instead of a real request.
        return answer(404, "{}", null);
    }

    @Override
    public Uploader startPost(final String url, final Iterable<Header> headers) {
        return new Uploader() {
            final ByteArrayOutputStream body = new ByteArrayOutputStream();

            @Override
            public OutputStream getBody() {
                return body;
            }

            @Override
            public void close() {
            }

            @Override
            public void abort() {
            }

            @Override
            public Response finish() throws IOException {
                try {
                    // The call name is the URL after "/2/", so …/2/files/upload gives
                    // files/upload, which is answered from the local folder rather than sent.
                    return serve(url.substring(url.indexOf("/2/") + 3), headers, body.toByteArray());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        };
    }

    @Override
    public Uploader startPut(String url, Iterable<Header> headers) {
        return startPost(url, headers);
    }

    static Response serve(String call, Iterable<Header> headers, byte[] body) throws JSONException, IOException {
        String argHeader = null;
        for (Header header : headers) {
            if (header.getKey().equalsIgnoreCase("Dropbox-API-Arg")) argHeader = header.getValue();
        }
        JSONObject arg = new JSONObject(argHeader != null ? argHeader : new String(body, StandardCharsets.UTF_8));
        File file = resolve(arg.optString("path"));
        switch (call) {
            case "files/list_folder": {
                JSONArray entries = new JSONArray();
                File[] files = file.listFiles();
                List<File> sorted = new ArrayList<>();
                if (files != null) Collections.addAll(sorted, files);
                Collections.sort(sorted);
                for (File f : sorted) entries.put(metadata(arg.optString("path") + "/" + f.getName(), f));
                // A listing always reports has_more false with a fixed cursor, so the SDK never
                // pages further.
                return answer(200, new JSONObject().put("entries", entries).put("cursor", "local")
                        .put("has_more", false).toString(), null);
            }
            case "files/upload": {
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(body);
                }
                return answer(200, metadata(arg.getString("path"), file).toString(), null);
            }
            case "files/download": {
                if (!file.isFile()) return notFound();
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) content.write(buffer, 0, n);
                }
                Map<String, List<String>> resultHeader = new HashMap<>();
                resultHeader.put("Dropbox-API-Result",
                        Collections.singletonList(metadata(arg.getString("path"), file).toString()));
                return new Response(200, new ByteArrayInputStream(content.toByteArray()), resultHeader);
            }
            case "files/delete_v2": {
                if (!file.exists()) return notFound();
                JSONObject removed = metadata(arg.getString("path"), file);
                file.delete();
                return answer(200, new JSONObject().put("metadata", removed).toString(), null);
            }
            default:
                return answer(400, "Unsupported call " + call, null);
        }
    }

    /** The local file of a Dropbox path; as on Dropbox, names match without case. */
    static File resolve(String path) {
        File file = root();
        for (String name : path.split("/")) {
            if (name.isEmpty()) continue;
            File next = new File(file, name);
            String[] children = file.list();
            if (children != null) {
                for (String child : children) {
                    if (child.equalsIgnoreCase(name)) next = new File(file, child);
                }
            }
            file = next;
        }
        return file;
    }

    /** A file's or folder's metadata as the API gives it. */
    static JSONObject metadata(String path, File file) throws JSONException {
        JSONObject m = new JSONObject()
                .put(".tag", file.isDirectory() ? "folder" : "file")
                .put("name", file.getName())
                .put("id", "id:" + Integer.toHexString(path.toLowerCase(Locale.ROOT).hashCode()))
                .put("path_lower", path.toLowerCase(Locale.ROOT))
                .put("path_display", path);
        if (file.isFile()) {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            time.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = time.format(new Date(file.lastModified()));
            m.put("client_modified", modified).put("server_modified", modified)
                    .put("rev", String.format(Locale.ROOT, "%016x", file.lastModified()))
                    .put("size", file.length());
        }
        return m;
    }

    static Response notFound() {
        return answer(409, "{\"error_summary\": \"path/not_found/\", \"error\": {\".tag\": \"path\", \"path\": {\".tag\": \"not_found\"}}}", null);
    }

    static Response answer(int status, String body, Map<String, List<String>> headers) {
        return new Response(status, new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)),
                headers == null ? new HashMap<String, List<String>>() : headers);
    }
}
