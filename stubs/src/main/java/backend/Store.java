// Stand-in for the app's backend server: the seed data and the state it keeps in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    static class NotFound extends RuntimeException {
        NotFound(String what) {
            super(what);
        }
    }

    static class Account {
        final JsonObject user;
        int coins;
        final List<Integer> shelf = new ArrayList<>();
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> videoHistory = new ArrayList<>();
        final List<JsonObject> bookmarks = new ArrayList<>();
        final List<JsonObject> recharges = new ArrayList<>();
        final List<JsonObject> vips = new ArrayList<>();
        final Set<Integer> bought = new LinkedHashSet<>();
        final Set<Integer> agreed = new LinkedHashSet<>();
        final Set<Integer> hidden = new LinkedHashSet<>();
        long readMinutes;

        Account(JsonObject user) {
            this.user = user;
        }
    }

    final JsonObject seed;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> openIds = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    private int nextId = 1000;

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        JsonObject user = seed.getAsJsonObject("user").deepCopy();
        Account a = new Account(user);
        a.coins = user.get("coins").getAsInt();
        accounts.put(user.get("id").getAsString(), a);
        for (JsonElement c : seed.getAsJsonArray("comments")) comments.add(c.getAsJsonObject().deepCopy());
        for (JsonElement h : seed.getAsJsonArray("video_history")) a.videoHistory.add(h.getAsJsonObject().deepCopy());
    }

    int newId() {
        return ++nextId;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String key, Object id) {
        for (JsonObject o : list(key)) if (o.get("id").getAsString().equals(String.valueOf(id))) return o;
        throw new NotFound(key + " " + id);
    }

    JsonObject chapter(String key, int chapterId) {
        for (JsonObject o : list(key))
            for (JsonElement c : o.getAsJsonArray("chapters"))
                if (c.getAsJsonObject().get("id").getAsInt() == chapterId) return c.getAsJsonObject();
        throw new NotFound("chapter " + chapterId);
    }

    Account account(String userId) {
        return accounts.computeIfAbsent(userId == null ? "" : userId, id -> {
            JsonObject u = seed.getAsJsonObject("guest").deepCopy();
            u.addProperty("id", id);
            return new Account(u);
        });
    }

    Account createUser(String openId, String name, String avatar, String email) {
        String known = openIds.get(openId);
        if (known != null) return accounts.get(known);
        String id = String.valueOf(newId());
        JsonObject u = seed.getAsJsonObject("guest").deepCopy();
        u.addProperty("id", id);
        u.addProperty("token", "token-" + id);
        u.addProperty("user_name", name.isEmpty() ? "Reader " + id : name);
        u.addProperty("avatar", avatar);
        u.addProperty("email", email);
        Account a = new Account(u);
        accounts.put(id, a);
        if (!openId.isEmpty()) openIds.put(openId, id);
        return a;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
