// Stand-in for the app's back-end server and Baidu's web services (place search, street-panorama lookup).
package com.norneren.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

public class StubServer {
    private static StubServer instance;
    private final Gson gson = new Gson();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Set<String>> grants = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, String> configs;
    private final JsonArray spots, panoramas, places;
    private final NanoHTTPD http = new NanoHTTPD("127.0.0.1", 8911) {
        @Override
        public Response serve(IHTTPSession session) {
            return handle(session);
        }
    };

    private StubServer() throws IOException {
        configs = gson.fromJson(read("configs.json"), new TypeToken<Map<String, String>>() {}.getType());
        spots = gson.fromJson(read("spots.json"), JsonArray.class);
        panoramas = gson.fromJson(read("panoramas.json"), JsonArray.class);
        places = gson.fromJson(read("places.json"), JsonArray.class);
    }

    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                StubServer server = new StubServer();
                server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                instance = server;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Stops listening, as a lost connection would; the next start() serves again. */
    public static synchronized void stop() {
        if (instance != null) instance.http.stop();
        instance = null;
    }

    public synchronized void grant(String userName, String feature) {
        grants.computeIfAbsent(userName, k -> new LinkedHashSet<>()).add(feature);
    }

    public synchronized void reset() {
        users.clear();
        grants.clear();
        feedback.clear();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), StandardCharsets.UTF_8);
    }

    private synchronized Response handle(IHTTPSession s) {
        try {
            String uri = s.getUri();
            // Read every body, else a kept-alive connection takes its rest for the next request.
            JsonObject body = body(s);
            if (uri.endsWith("/api/configs")) return ok(configs);
            if (uri.endsWith("/api/register")) return register(body);
            if (uri.endsWith("/api/login")) return login(body);
            if (uri.endsWith("/api/user/delete")) return deleteUser(body);
            if (uri.endsWith("/api/feedback")) return feedback(body);
            if (uri.endsWith("/api/scenicspot/search")) return searchSpots(body);
            if (uri.endsWith("/place/v2/search")) return searchPlaces(s, false);
            if (uri.endsWith("/place_abroad/v1/search")) return searchPlaces(s, true);
            if ("qsdata".equals(param(s, "qt"))) return qsdata(s);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "");
        } catch (Exception e) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private Response register(JsonObject b) {
        String name = str(b, "userName");
        if (name == null || str(b, "password") == null) return fail("用户名或密码不能为空");
        if (users.containsKey(name)) return fail("用户名已存在");
        users.put(name, str(b, "password"));
        return ok(null);
    }

    private boolean matches(JsonObject b) {
        String name = str(b, "userName");
        return name != null && users.containsKey(name) && Objects.equals(users.get(name), str(b, "password"));
    }

    private Response login(JsonObject b) {
        String name = str(b, "userName");
        if (!matches(b)) return fail("用户名或密码错误");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userName", name);
        data.put("configs", configs);
        data.put("features", new ArrayList<>(grants.getOrDefault(name, new LinkedHashSet<>())));
        return ok(data);
    }

    private Response deleteUser(JsonObject b) {
        if (!matches(b)) return fail("用户名或密码错误");
        String name = str(b, "userName");
        users.remove(name);
        grants.remove(name);
        return ok(null);
    }

    private Response feedback(JsonObject b) {
        feedback.add(b);
        return ok(null);
    }

    private Response searchSpots(JsonObject b) {
        String keyword = str(b, "keyword");
        String type = str(b, "type");
        String intl = str(b, "international");
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : spots) {
            JsonObject spot = e.getAsJsonObject();
            if (keyword != null && !spot.get("title").getAsString().contains(keyword)) continue;
            if (type != null && !type.isEmpty() && !type.equals(spot.get("tags").getAsString())) continue;
            if (intl != null && !intl.equals(spot.get("international").getAsString())) continue;
            hits.add(spot);
        }
        int page = b.has("page") ? b.get("page").getAsInt() : 0;
        int totalPages = (hits.size() + 5) / 6;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", new ArrayList<>(hits.subList(Math.min(page * 6, hits.size()), Math.min(page * 6 + 6, hits.size()))));
        data.put("totalPages", totalPages);
        data.put("last", page >= totalPages - 1);
        return ok(data);
    }

    /**
     * Unlike the Baidu Place API, this checks no ak key or output format, a missing query matches
     * every place instead of giving an error status, and the reply has no message field.
     */
    private Response searchPlaces(IHTTPSession s, boolean abroad) {
        String query = param(s, "query");
        String region = param(s, "region");
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            if (!place.get("name").getAsString().contains(query)) continue;
            // The abroad search keeps every name match, domestic places included, while Baidu's
            // place_abroad serves only places outside China; the domestic search needs an exact
            // city name, and an empty region matches all cities.
            if (!abroad && (place.has("international") || !region.isEmpty() && !region.equals(place.get("city").getAsString()))) continue;
            hits.add(place);
        }
        int pageNum = param(s, "page_num").isEmpty() ? 0 : Integer.parseInt(param(s, "page_num"));
        int pageSize = param(s, "page_size").isEmpty() ? 10 : Integer.parseInt(param(s, "page_size"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", 0);
        result.put("total", hits.size());
        int from = Math.min(pageNum * pageSize, hits.size());
        result.put("results", new ArrayList<>(hits.subList(from, Math.min(from + pageSize, hits.size()))));
        return json(result);
    }

    private Response qsdata(IHTTPSession s) {
        double x = Double.parseDouble(param(s, "x"));
        double y = Double.parseDouble(param(s, "y"));
        JsonObject best = null;
        double bestDistance = 2000;
        for (JsonElement e : panoramas) {
            JsonObject p = e.getAsJsonObject();
            double d = Math.hypot(p.get("x").getAsDouble() - x, p.get("y").getAsDouble() - y);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        if (best == null) return json(Map.of("content", List.of()));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ID", best.get("id").getAsString());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("content", new ArrayList<>(List.of(item)));
        return json(result);
    }

    private JsonObject body(IHTTPSession s) throws Exception {
        Map<String, String> files = new HashMap<>();
        s.parseBody(files);
        JsonObject o = files.get("postData") == null ? null : gson.fromJson(files.get("postData"), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String param(IHTTPSession s, String key) {
        List<String> values = s.getParameters().get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private Response ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", true);
        r.put("code", 0);
        r.put("msg", "ok");
        r.put("data", data);
        return json(r);
    }

    private Response fail(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", false);
        r.put("code", 1);
        r.put("msg", msg);
        return json(r);
    }

    private Response json(Object o) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(o));
    }
}
