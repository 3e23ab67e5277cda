// Stand-in for the app's HTTP backend, which can't be had: a MockWebServer on 127.0.0.1 that answers
// each request path with the JSON a test gives it (or stubs/backend/answers/<path>.json), answers
// {"code":0,"msg":"..."} where it has none, and records every request so a test can check what the
// app sent. Point the app at it with UrlContainer.ServiceUrl = backend.url(). It also answers a Qiniu
// form upload (a multipart POST to "/" with token, key and file) as Qiniu does, with
// {"key":<the key sent>,"hash":<SHA-1 of the file's bytes, in hex>}; point the uploads at it with
// QiniuUpload.zone = new FixedZone(new String[]{backend.host()}) and QiniuUpload.useHttps = false.
package com.study.backend;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public class Backend implements Closeable {
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final File ANSWERS = new File(System.getProperty("user.dir"), "stubs/backend/answers");

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public Backend() throws IOException {
        LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                String type = request.getHeader("Content-Type");
                if (path.equals("/") && type != null && type.startsWith("multipart/form-data")) return qiniuUpload(request);
                String body = answers.get(path);
                if (body == null) body = fromFile(path);
                if (body == null) body = "{\"code\":0,\"msg\":\"no answer for " + path + "\"}";
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    /** The base URL, without a trailing slash, as UrlContainer.ServiceUrl wants it. */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** Host and port, as a Qiniu zone's upload host wants it. */
    public String host() {
        return server.getHostName() + ":" + server.getPort();
    }

    /** Answers the path (e.g. "/api/login/login") with this whole JSON body. */
    public void answer(String path, String json) {
        answers.put(path, json);
    }

    /** Answers the path with {"code":1,"msg":"成功","data":dataJson}. */
    public void answerData(String path, String dataJson) {
        answer(path, "{\"code\":1,\"msg\":\"成功\",\"data\":" + dataJson + "}");
    }

    /** Requests received so far for the path, oldest first. */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) found.add(request);
        }
        return found;
    }

    /** The form's fields (a part's bytes by its name), and Qiniu's answer: the key and the file's hash. */
    private static MockResponse qiniuUpload(RecordedRequest request) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(request.getHeader("Content-Type"));
        boundary.find();
        String body = new String(request.getBody().clone().readByteArray(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> fields = new HashMap<>();
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int start = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (start < 0 || name < 0 || name > start) continue;
            String content = part.substring(start + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (!fields.containsKey("token") || !fields.containsKey("file")) {
            return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json").setBody("{\"error\":\"token and file are needed\"}");
        }
        Map<String, String> answer = new HashMap<>();
        // Qiniu itself answers with its etag, a URL-safe Base64 value, not a plain SHA-1 in hex.
        answer.put("hash", ByteString.of(fields.get("file")).sha1().hex());
        // without a key, Qiniu stores the file under its hash
        answer.put("key", fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : answer.get("hash"));
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(answer));
    }

    private static String fromFile(String path) {
        File file = new File(ANSWERS, path + ".json");
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
