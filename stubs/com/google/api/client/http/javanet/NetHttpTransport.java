/*
 * Stand-in for the HTTP transport of the Google API client, since the Google Drive server can't
 * be had here: it answers the Drive v3 calls the app makes (files create, list, get, get with
 * alt=media, delete, and update with a resumable upload) from a local folder instead of the
 * network. Each Drive file is two files in drive/ under the folder the system property
 * "drive.folder" names, by default java.io.tmpdir (the app's cache folder on Android): ID.json
 * holds its metadata and ID its content.
 */
package com.google.api.client.http.javanet;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;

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
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

/**
 * Serves every request itself instead of sending it over the network: execute gathers the body,
 * unpacks it when gzip-encoded, takes the verb from an X-HTTP-Method-Override header when one is
 * present, and serve answers from the drive folder, which keeps one metadata JSON file and one
 * content file per ID. New IDs are "f" plus a counter seeded from the clock when the class loads.
 */
public final class NetHttpTransport extends HttpTransport {
    static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    static final String UPLOAD_AT = "https://local.drive/upload/";

    @Override
    public boolean supportsMethod(String method) {
        // Accepts every method, unlike the library's NetHttpTransport, which accepts only DELETE,
        // GET, HEAD, OPTIONS, POST, PUT and TRACE.
        return true;
    }

    @Override
    protected LowLevelHttpRequest buildRequest(final String method, final String url) {
        return new LowLevelHttpRequest() {
            final List<String[]> headers = new ArrayList<>();

            @Override
            public void addHeader(String name, String value) {
                headers.add(new String[]{name, value});
            }

            @Override
            public LowLevelHttpResponse execute() throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (getStreamingContent() != null) getStreamingContent().writeTo(body);
                if ("gzip".equals(getContentEncoding())) {
                    InputStream in = new GZIPInputStream(new ByteArrayInputStream(body.toByteArray()));
                    body.reset();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
                String verb = method;
                for (String[] header : headers) {
                    if (header[0].equalsIgnoreCase("X-HTTP-Method-Override")) verb = header[1];
                }
                try {
                    return serve(verb, url, body.toByteArray());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        };
    }

    static File folder() {
        File folder = new File(System.getProperty("drive.folder", System.getProperty("java.io.tmpdir")), "drive");
        folder.mkdirs();
        return folder;
    }

    static Response serve(String method, String url, byte[] body) throws IOException, JSONException {
        URI uri = URI.create(url);
        // Wrapping the query in ampersands lets a plain contains match a whole parameter:
        // "?fields=id&alt=media" becomes "&fields=id&alt=media&", which holds "&alt=media&".
        String query = uri.getRawQuery() == null ? "" : "&" + uri.getRawQuery() + "&";
        // a resumable upload sends the content to the address the first step handed out
        if (url.startsWith(UPLOAD_AT)) {
            String id = url.substring(UPLOAD_AT.length());
            write(new File(folder(), id), body);
            JSONObject meta = read(id);
            meta.put("size", String.valueOf(body.length));
            write(new File(folder(), id + ".json"), meta.toString().getBytes(StandardCharsets.UTF_8));
            return json(200, meta);
        }
        String[] path = uri.getPath().split("/");
        String id = path[path.length - 1].equals("files") ? null : path[path.length - 1];
        // An upload-path request that names an ID opens a resumable session: its JSON body is
        // merged into the metadata, and the Location header points at UPLOAD_AT plus the ID, where
        // the content is then sent.
        if (uri.getPath().startsWith("/upload/") && id != null) {
            JSONObject meta = read(id);
            if (meta == null) return notFound();
            merge(meta, body);
            write(new File(folder(), id + ".json"), meta.toString().getBytes(StandardCharsets.UTF_8));
            Response started = new Response(200, new byte[0], "application/json");
            started.headers.add(new String[]{"Location", UPLOAD_AT + id});
            return started;
        }
        switch (method) {
            case "POST": {
                JSONObject meta = new JSONObject().put("kind", "drive#file").put("id", "f" + ids.incrementAndGet());
                merge(meta, body);
                write(new File(folder(), meta.getString("id") + ".json"), meta.toString().getBytes(StandardCharsets.UTF_8));
                return json(200, meta);
            }
            case "GET": {
                if (id == null) {
                    JSONArray files = new JSONArray();
                    String[] names = folder().list();
                    Arrays.sort(names);
                    for (String name : names) {
                        if (name.endsWith(".json")) files.put(read(name.substring(0, name.length() - 5)));
                    }
                    return json(200, new JSONObject().put("kind", "drive#fileList").put("files", files));
                }
                JSONObject meta = read(id);
                if (meta == null) return notFound();
                if (query.contains("&alt=media&")) {
                    File content = new File(folder(), id);
                    byte[] bytes = new byte[(int) content.length()];
                    try (InputStream in = new FileInputStream(content)) {
                        for (int at = 0, n; at < bytes.length && (n = in.read(bytes, at, bytes.length - at)) > 0; ) at += n;
                    }
                    return new Response(200, bytes, "text/plain");
                }
                return json(200, meta);
            }
            case "DELETE": {
                if (read(id) == null) return notFound();
                new File(folder(), id).delete();
                new File(folder(), id + ".json").delete();
                return new Response(204, new byte[0], null);
            }
            default:
                return new Response(400, ("Unsupported " + method + " " + url).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** Copies the fields of a JSON request body into the metadata. */
    static void merge(JSONObject meta, byte[] body) throws JSONException {
        if (body.length == 0) return;
        JSONObject given = new JSONObject(new String(body, StandardCharsets.UTF_8));
        for (java.util.Iterator<String> keys = given.keys(); keys.hasNext(); ) {
            String key = keys.next();
            meta.put(key, given.get(key));
        }
    }

    static JSONObject read(String id) throws IOException, JSONException {
        File file = new File(folder(), id + ".json");
        if (!file.isFile()) return null;
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            for (int at = 0, n; at < bytes.length && (n = in.read(bytes, at, bytes.length - at)) > 0; ) at += n;
        }
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    static void write(File file, byte[] bytes) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    static Response json(int status, JSONObject body) {
        return new Response(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    static Response notFound() {
        return new Response(404, "{\"error\": {\"code\": 404, \"message\": \"File not found\"}}"
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    static final class Response extends LowLevelHttpResponse {
        final int status;
        final byte[] body;
        final String type;
        final List<String[]> headers = new ArrayList<>();

        Response(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        @Override
        public InputStream getContent() {
            return new ByteArrayInputStream(body);
        }

        @Override
        public String getContentEncoding() {
            return null;
        }

        @Override
        public long getContentLength() {
            return body.length;
        }

        @Override
        public String getContentType() {
            return type;
        }

        @Override
        public String getStatusLine() {
            return "HTTP/1.1 " + status;
        }

        @Override
        public int getStatusCode() {
            return status;
        }

        @Override
        public String getReasonPhrase() {
            return null;
        }

        @Override
        public int getHeaderCount() {
            return headers.size();
        }

        @Override
        public String getHeaderName(int index) {
            return headers.get(index)[0];
        }

        @Override
        public String getHeaderValue(int index) {
            return headers.get(index)[1];
        }
    }
}
