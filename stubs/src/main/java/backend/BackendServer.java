// Stand-in for the app's backend server: answers the App.* services over HTTP on 127.0.0.1.
package backend;

import backend.Store.Account;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {

    private final HttpServer http;
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    public synchronized void markOrderPaid(String orderNo) {
        JsonObject order = store.orders.get(orderNo);
        if (order != null) order.addProperty("paid", true);
    }

    /** Test hook: an order App.Pay.CreateOrder made (goods_id, user_id, pay_type, paid), or null. */
    public synchronized JsonObject order(String orderNo) {
        return store.orders.get(orderNo);
    }

    /** Test hook: the start config App.Start.Config answers, to change for this server. */
    public synchronized JsonObject config() {
        return store.seed.getAsJsonObject("config");
    }

    /** Test hook: the reports received (App.Pay.PayError and the like), each with its arguments. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(store.reports);
    }

    public synchronized long readMinutes(String userId) {
        return store.account(userId).readMinutes;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        int code = 200;
        String body;
        try {
            JsonElement answer = answer(service, data(ex.getRequestHeaders().getFirst("data")));
            if (answer == null) {
                code = 404;
                body = "unknown service " + service;
            } else {
                body = gson.toJson(answer);
            }
        } catch (Store.NotFound e) {
            code = 404;
            body = "not found: " + e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> data(String header) {
        Map<String, String> args = new HashMap<>();
        if (header == null || header.isEmpty()) return args;
        JsonObject o = JsonParser.parseString(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8)).getAsJsonObject();
        o.entrySet().forEach(e -> args.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
        return args;
    }

    private static String s(Map<String, String> a, String key) {
        String v = a.get(key);
        return v == null ? "" : v.trim();
    }

    private static int n(Map<String, String> a, String key) {
        try {
            return Integer.parseInt(s(a, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Integer> ids(Map<String, String> a, String key) {
        return Arrays.stream(s(a, key).split(",")).map(String::trim).filter(v -> v.matches("\\d+")).map(Integer::valueOf).collect(Collectors.toList());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject page(List<? extends JsonElement> all, Map<String, String> a) {
        List<? extends JsonElement> items = all;
        if (a.containsKey("page")) {
            int size = n(a, "size") > 0 ? n(a, "size") : 10;
            int from = Math.min(all.size(), Math.max(0, n(a, "page") - 1) * size);
            items = all.subList(from, Math.min(all.size(), from + size));
        }
        JsonObject o = new JsonObject();
        o.add("items", Store.array(items));
        o.addProperty("count", all.size());
        o.addProperty("page", Math.max(1, n(a, "page")));
        return o;
    }

    private static JsonObject status(String status, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("desc", desc);
        return o;
    }

    private static JsonObject ok() {
        return status("success", "ok");
    }

    private static JsonObject strip(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("chapters");
        return c;
    }

    private JsonObject user(Account me) {
        JsonObject u = me.user.deepCopy();
        u.addProperty("coins", String.valueOf(me.coins));
        u.addProperty("isVip", vip(me, "vip_expires_time"));
        u.addProperty("isSVip", vip(me, "svip_expires_time"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        u.addProperty("vipTime", vip(me, "vip_expires_time") ? day.format(new Date(me.user.get("vip_expires_time").getAsLong() * 1000)) : "");
        u.addProperty("sVipTime", vip(me, "svip_expires_time") ? day.format(new Date(me.user.get("svip_expires_time").getAsLong() * 1000)) : "");
        return u;
    }

    private static boolean vip(Account me, String field) {
        return me.user.get(field).getAsLong() > now();
    }

    private static boolean vipFree(Account me, JsonObject work) {
        int level = work.get("is_vip").getAsInt();
        return level == 1 && vip(me, "vip_expires_time") || level > 0 && vip(me, "svip_expires_time");
    }

    private List<JsonObject> books(Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        return works("books", keep, order);
    }

    private List<JsonObject> videos(Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        return works("videos", keep, order);
    }

    private List<JsonObject> works(String key, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> out = store.list(key).stream().filter(keep).map(BackendServer::strip).collect(Collectors.toList());
        if (order != null) out.sort(order);
        return out;
    }

    private static Comparator<JsonObject> desc(String field) {
        return Comparator.comparingDouble((JsonObject o) -> o.get(field).getAsDouble()).reversed();
    }

    private static Predicate<JsonObject> forSex(int sex) {
        return o -> sex == 0 || o.get("sex").getAsInt() == sex;
    }

    private static Predicate<JsonObject> named(String keyword) {
        String k = keyword.toLowerCase();
        return o -> !k.isEmpty() && (o.get("name").getAsString().toLowerCase().contains(k) || o.has("author") && o.get("author").getAsString().toLowerCase().contains(k));
    }

    private List<JsonObject> byIds(String key, List<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) out.add(strip(store.find(key, id)));
        return out;
    }

    private static Predicate<JsonObject> in(String field, int id) {
        return o -> o.get(field).getAsInt() == id;
    }

    private static List<JsonObject> chapters(JsonObject work) {
        List<JsonObject> out = new ArrayList<>();
        work.getAsJsonArray("chapters").forEach(c -> out.add(c.getAsJsonObject()));
        return out;
    }

    /** The chapter of the book that the user read last, else its first. */
    private static int readChapter(Account me, JsonObject book) {
        int id = book.get("id").getAsInt();
        return me.history.stream().filter(h -> h.get("book_id").getAsInt() == id).map(h -> h.get("chapter_id").getAsInt()).findFirst().orElse(chapters(book).get(0).get("id").getAsInt());
    }

    private static boolean locked(JsonObject chapter) {
        return chapter.get("coins").getAsInt() > 0;
    }

    private boolean readable(JsonObject c, Account me) {
        JsonObject book = store.find("books", c.get("book_id").getAsInt());
        return !locked(c) || book.get("is_free").getAsInt() == 1 || bookBought(c, me);
    }

    private boolean bookBought(JsonObject c, Account me) {
        return me.bought.contains(c.get("id").getAsInt()) || vipFree(me, store.find("books", c.get("book_id").getAsInt()));
    }

    private JsonObject bookChapter(JsonObject c, Account me, boolean withContent) {
        JsonObject o = c.deepCopy();
        o.addProperty("is_buy", bookBought(c, me) ? 1 : 0);
        int id = c.get("id").getAsInt();
        me.bookmarks.stream().filter(in("chapter_id", id)).findFirst().ifPresent(m -> {
            o.addProperty("is_bookmark", 1);
            o.add("progress", m.get("position"));
        });
        if (!withContent || !readable(c, me)) o.remove("content");
        return o;
    }

    private JsonObject record(JsonObject work, String idField, int workId, int chapterId, String chapterName) {
        JsonObject r = strip(work);
        r.addProperty("id", store.newId());
        r.addProperty(idField, workId);
        r.addProperty("chapter_id", chapterId);
        r.addProperty("chapter_name", chapterName);
        r.addProperty("created", now());
        return r;
    }

    private JsonObject log(List<JsonObject> to, String title, int coins) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.newId());
        r.addProperty("title", title);
        r.addProperty("coins", coins);
        r.addProperty("created", now());
        to.add(0, r);
        return r;
    }

    private JsonObject spend(Account me, int cost) {
        if (me.coins < cost) return status("fail", "Not enough coins: " + cost + " needed, " + me.coins + " left");
        me.coins -= cost;
        JsonObject o = ok();
        o.addProperty("coins", String.valueOf(me.coins));
        return o;
    }

    private JsonObject comment(JsonObject c, Account me) {
        JsonObject o = c.deepCopy();
        o.addProperty("is_agree", me.agreed.contains(c.get("id").getAsInt()) ? 1 : 0);
        return o;
    }

    private List<JsonObject> comments(Predicate<JsonObject> keep, Map<String, String> a, Account me) {
        List<JsonObject> out = store.comments.stream().filter(keep.and(c -> !me.hidden.contains(c.get("id").getAsInt()))).map(c -> comment(c, me)).collect(Collectors.toList());
        out.sort(n(a, "type") == 1 ? desc("agree_num") : desc("created"));
        return out;
    }

    private JsonObject findComment(int id) {
        return store.comments.stream().filter(c -> c.get("id").getAsInt() == id).findFirst().orElseThrow(() -> new Store.NotFound("comment " + id));
    }

    private JsonObject verify(Map<String, String> a) {
        JsonObject order = store.orders.get(s(a, "order_no"));
        if (order == null) return status("no", "No such order");
        if (!order.get("paid").getAsBoolean()) return status("unpaid", "The order is not paid");
        JsonObject goods = store.find("goods", order.get("goods_id").getAsString());
        Account buyer = store.account(order.get("user_id").getAsString());
        if (!order.get("credited").getAsBoolean()) {
            order.addProperty("credited", true);
            if (goods.get("type").getAsInt() == 1) {
                buyer.coins += goods.get("coins").getAsInt();
                buyer.user.addProperty("isFirstRecharge", false);
                log(buyer.recharges, goods.get("name").getAsString(), goods.get("coins").getAsInt()).addProperty("price", goods.get("price").getAsString());
            } else {
                String field = goods.get("type").getAsInt() == 2 ? "vip_expires_time" : "svip_expires_time";
                long from = Math.max(now(), buyer.user.get(field).getAsLong());
                buyer.user.addProperty(field, from + goods.get("days").getAsLong() * 86400);
                log(buyer.vips, goods.get("name").getAsString(), 0).addProperty("price", goods.get("price").getAsString());
            }
        }
        JsonObject o = ok();
        o.addProperty("coins", goods.get("coins").getAsString());
        return o;
    }

    private JsonElement answer(String service, Map<String, String> a) {
        Account me = store.account(s(a, "user_id"));
        switch (service) {
            case "App.Start.Config": return store.seed.get("config");
            case "App.Home.Email": return store.seed.get("email");
            case "App.Home.Banner": return page(store.list("home_banners"), a);
            case "App.Home.Click":
            case "App.VideoHome.Click": return ok();
            case "App.BookChapter.ReadLog":
                readBook(me, n(a, "chapter_id"));
                return ok();

            case "App.Home.ForYourChoice":
            case "App.Home.FirstInMustRead": return page(books(b -> true, null), a);
            case "App.Home.MustRead": return page(books(forSex(n(a, "sex")), null), a);
            case "App.Book.HotSearch":
            case "App.Book.HotSearchBookName": return page(books(b -> true, desc("total_views")), a);
            case "App.Book.Search": return page(books(named(s(a, "keyword")), null), a);
            case "App.Book.Rank":
            case "App.Video.Rank": {
                // type: the rank tab, 1 must-read, 2 popular, 3 collected, 4 best rated, 5 new, 6 finished
                int type = n(a, "type");
                String field = type == 3 ? "total_favors" : type == 4 ? "score" : type == 5 ? "id" : "total_views";
                return page(works(service.equals("App.Book.Rank") ? "books" : "videos", forSex(n(a, "sex")).and(o -> type != 6 || o.get("finish").getAsInt() == 2), desc(field)), a);
            }
            case "App.Book.Author": {
                JsonObject o = store.find("authors", s(a, "author_id")).deepCopy();
                o.addProperty("book_num", books(in("author_id", n(a, "author_id")), null).size());
                return o;
            }
            case "App.Book.AuthorBook": return page(books(in("author_id", n(a, "author_id")), null), a);
            case "App.BookCategory.ChapterOver": {
                JsonObject book = store.find("books", n(a, "book_id"));
                int id = book.get("id").getAsInt();
                JsonObject over = new JsonObject();
                over.add("finish", book.get("finish"));
                over.addProperty("bookshelf", me.shelf.contains(id) ? 1 : 0);
                JsonObject o = new JsonObject();
                o.add("over_info", over);
                o.add("relevant_book", Store.array(books(in("category_id", book.get("category_id").getAsInt()).and(b -> b.get("id").getAsInt() != id), null)));
                return o;
            }
            case "App.Book.Detail": {
                JsonObject book = store.find("books", n(a, "book_id"));
                int id = book.get("id").getAsInt();
                List<JsonObject> list = chapters(book);
                JsonObject o = strip(book);
                o.addProperty("chapter_id", readChapter(me, book));
                o.addProperty("isAddBookshelf", me.shelf.contains(id));
                o.addProperty("intScore", Math.round(book.get("score").getAsFloat() / 2));
                o.add("newest_chapter", bookChapter(list.get(list.size() - 1), me, false));
                o.add("guess_like", Store.array(books(b -> b.get("id").getAsInt() != id, null)));
                JsonObject b = new JsonObject();
                b.add("id", book.get("id"));
                b.add("name", book.get("name"));
                b.add("lang_type", book.get("lang_type"));
                o.add("book", b);
                return o;
            }
            case "App.Book.IsFree": {
                JsonObject o = new JsonObject();
                o.add("is_free", store.find("books", n(a, "book_id")).get("is_free"));
                return o;
            }
            case "App.Book.Chapter": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : chapters(store.find("books", n(a, "book_id")))) out.add(bookChapter(c, me, false));
                return page(out, a);
            }
            case "App.BookChapter.Detail": return bookChapter(store.chapter("books", n(a, "chapter_id")), me, true);
            case "App.BookChapter.CanBuy": {
                List<JsonObject> todo = chapters(store.find("books", n(a, "book_id"))).stream().filter(c -> !readable(c, me)).collect(Collectors.toList());
                JsonObject o = new JsonObject();
                o.addProperty("can_buy_num", todo.size());
                o.addProperty("unit_price", todo.isEmpty() ? 0 : todo.get(0).get("coins").getAsInt());
                o.add("buy_percent", store.seed.get("buy_percent"));
                return o;
            }
            case "App.BookChapter.SingleBuy": {
                JsonObject c = store.chapter("books", n(a, "chapter_id"));
                if (readable(c, me)) return ok();
                JsonObject r = spend(me, c.get("coins").getAsInt());
                if (r.get("status").getAsString().equals("success")) me.bought.add(c.get("id").getAsInt());
                return r;
            }
            case "App.BookChapter.BatchBuy": {
                JsonObject book = store.find("books", n(a, "book_id"));
                int from = n(a, "chapter_id");
                int num = n(a, "num");
                List<JsonObject> todo = chapters(book).stream().filter(c -> c.get("id").getAsInt() >= from && !readable(c, me)).collect(Collectors.toList());
                if (num > 0 && num < todo.size()) todo = todo.subList(0, num);
                if (todo.isEmpty()) return ok();
                int percent = 100;
                for (JsonElement p : store.seed.getAsJsonArray("buy_percent"))
                    if (p.getAsJsonObject().get("chapter_num").getAsInt() <= todo.size()) percent = Math.min(percent, p.getAsJsonObject().get("percent").getAsInt());
                int cost = todo.stream().mapToInt(c -> c.get("coins").getAsInt()).sum() * percent / 100;
                JsonObject r = spend(me, cost);
                if (r.get("status").getAsString().equals("success")) todo.forEach(c -> me.bought.add(c.get("id").getAsInt()));
                return r;
            }
            case "App.Book.BuyLastChapter": {
                JsonObject o = new JsonObject();
                o.addProperty("last_buy_chapter_id", chapters(store.find("books", n(a, "book_id"))).stream().mapToInt(c -> c.get("id").getAsInt()).filter(me.bought::contains).max().orElse(0));
                return o;
            }
            case "App.BookChapter.ReadTime":
                me.readMinutes += n(a, "duration");
                return ok();
            case "App.Book.AddBookshelf": {
                int id = store.find("books", n(a, "book_id")).get("id").getAsInt();
                if (!me.shelf.contains(id)) me.shelf.add(0, id);
                return ok();
            }
            case "App.Book.DelBookshelf":
                me.shelf.removeAll(ids(a, "book_id"));
                return ok();
            case "App.Book.BookshelfList": {
                List<JsonObject> shelf = byIds("books", me.shelf);
                shelf.forEach(b -> b.addProperty("chapter_id", readChapter(me, store.find("books", b.get("id").getAsInt()))));
                return page(shelf, a);
            }
            case "App.Book.History": return page(me.history, a);
            case "App.Book.DelHistory": {
                List<Integer> ids = ids(a, "ids"), bookIds = ids(a, "book_ids");
                me.history.removeIf(h -> ids.contains(h.get("id").getAsInt()) || bookIds.contains(h.get("book_id").getAsInt()));
                return ok();
            }
            case "App.BookChapter.AddBookmark": {
                JsonObject m = new JsonObject();
                m.add("chapter_id", store.chapter("books", n(a, "chapter_id")).get("id"));
                m.addProperty("position", n(a, "position"));
                me.bookmarks.add(0, m);
                return ok();
            }

            case "App.BookComment.CommentList": {
                int book = n(a, "book_id");
                return page(comments(c -> c.get("book_id").getAsInt() == book, a, me), a);
            }
            case "App.BookComment.MyCommentList": return page(comments(c -> c.get("user_id").getAsString().equals(me.user.get("id").getAsString()), a, me), a);
            case "App.BookComment.AddComment": {
                JsonObject book = store.find("books", n(a, "book_id"));
                if (s(a, "content").isEmpty()) return status("fail", "Empty comment");
                JsonObject c = new JsonObject();
                c.addProperty("id", store.newId());
                c.add("book_id", book.get("id"));
                c.add("book_name", book.get("name"));
                c.add("user_id", me.user.get("id"));
                c.add("user_name", me.user.get("user_name"));
                c.add("avatar", me.user.get("avatar"));
                c.addProperty("content", s(a, "content"));
                c.addProperty("score", n(a, "score"));
                c.addProperty("reply_id", n(a, "comment_id"));
                c.addProperty("agree_num", 0);
                c.addProperty("created", now());
                store.comments.add(c);
                return ok();
            }
            case "App.BookComment.AgreeComment":
            case "App.BookComment.UnAgreeComment": {
                JsonObject c = findComment(n(a, "comment_id"));
                boolean agree = service.endsWith(".AgreeComment");
                if (agree ? me.agreed.add(n(a, "comment_id")) : me.agreed.remove(n(a, "comment_id")))
                    c.addProperty("agree_num", c.get("agree_num").getAsInt() + (agree ? 1 : -1));
                return ok();
            }
            case "App.BookComment.DelComment": {
                JsonObject c = findComment(n(a, "comment_id"));
                if (!c.get("user_id").getAsString().equals(me.user.get("id").getAsString())) return status("fail", "Not your comment");
                store.comments.remove(c);
                return ok();
            }
            case "App.BookComment.AddCommentWarn":
            case "App.Pay.PayError":
                if (service.endsWith("Warn") && n(a, "type") == 2 && n(a, "identify_type") == 1 && s(a, "content").isEmpty()) me.hidden.add(n(a, "comment_id"));
                report(a);
                return ok();

            case "App.Video.Detail": {
                JsonObject video = store.find("videos", n(a, "video_id"));
                int id = video.get("id").getAsInt();
                JsonObject o = strip(video);
                o.addProperty("chapter_id", me.videoHistory.stream().filter(h -> h.get("video_id").getAsInt() == id).map(h -> h.get("chapter_id").getAsInt()).findFirst().orElse(chapters(video).get(0).get("id").getAsInt()));
                o.add("guess_like", Store.array(videos(v -> v.get("id").getAsInt() != id, null)));
                return o;
            }
            case "App.VideoHome.ForYourChoice": return page(videos(v -> true, null), a);
            case "App.Video.HotSearch":
            case "App.Video.HotSearchVideoName": return page(videos(v -> true, desc("total_views")), a);
            case "App.Video.Search": return page(videos(named(s(a, "keyword")), null), a);
            case "App.Video.History": return page(me.videoHistory, a);
            case "App.Video.DelHistory": {
                List<Integer> ids = ids(a, "ids"), videoIds = ids(a, "video_ids");
                me.videoHistory.removeIf(h -> ids.contains(h.get("id").getAsInt()) || videoIds.contains(h.get("video_id").getAsInt()));
                return ok();
            }

            case "App.User.AutoBuy":
                store.find("books", n(a, "book_id"));
                return ok();

            case "App.Login.Oauth": return user(store.createUser(s(a, "openid"), s(a, "user_name"), s(a, "avatar"), s(a, "email")));
            case "App.User.GetUserInfo": return user(me);
            case "App.User.Edit":
                for (String key : new String[]{"user_name", "avatar", "email", "sex", "frequency"})
                    if (a.containsKey(key)) me.user.addProperty(key, s(a, key));
                return user(me);
            case "App.User.Cancel":
                store.accounts.remove(me.user.get("id").getAsString());
                store.openIds.values().remove(me.user.get("id").getAsString());
                return store.seed.get("guest");

            case "App.Goods.Index": {
                int type = n(a, "type") == 0 ? 1 : n(a, "type");
                return page(store.list("goods").stream().filter(g -> g.get("type").getAsInt() == type).collect(Collectors.toList()), a);
            }
            case "App.Channel.Index": return store.seed.get("payment");
            case "App.Pay.CreateOrder": {
                JsonObject goods = store.find("goods", s(a, "goods_id"));
                String no = "NO" + store.newId();
                JsonObject order = new JsonObject();
                order.addProperty("order_no", no);
                order.add("goods_id", goods.get("id"));
                order.add("user_id", me.user.get("id"));
                order.addProperty("pay_type", n(a, "pay_type"));
                order.addProperty("paid", false);
                order.addProperty("credited", false);
                store.orders.put(no, order);
                JsonObject o = new JsonObject();
                o.addProperty("order_no", no);
                o.add("price", goods.get("price"));
                o.addProperty("pay_url", baseUrl() + "pay/" + no);
                return o;
            }
            case "App.Pay.VerifyOrder":
            case "App.Pay.VerifyOrderByPaypal":
            case "App.Pay.VerifyOrderByLianlian": return verify(a);
            case "App.Pay.VipLog": return page(me.vips, a);
            case "App.User.RechargeLog": return page(me.recharges, a);
            default: return null;
        }
    }

    private void report(Map<String, String> a) {
        JsonObject r = new JsonObject();
        a.forEach(r::addProperty);
        store.reports.add(r);
    }

    private void readBook(Account me, int chapterId) {
        JsonObject c = store.chapter("books", chapterId);
        int book = c.get("book_id").getAsInt();
        me.history.removeIf(h -> h.get("book_id").getAsInt() == book);
        me.history.add(0, record(store.find("books", book), "book_id", book, chapterId, c.get("name").getAsString()));
    }
}
