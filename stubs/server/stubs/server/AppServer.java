/*
 * Stand-in for the app's backend (not reachable here): a loopback HTTP server answering NetApi calls from a JSON data
 * tree. Default data: the file stubs/server/data.json, read from the file system relative to the working directory
 * (the project directory under Maven); start(Path) reads another file. Layout: "start" (the StartRet fields),
 * "texts" (HTML by tag), "adv" (the ads of getInfoByCateTag, each with its slot's "CateTag"); list items may carry a window "startTime"/"endTime" (epoch seconds, absent = open).
 * "novelList": the book sources of getNovelList (old flat format, URLs relative to this server); "site": the books of
 * the book site under /site/ that these sources read (search?q=, book/{i}, book/{i}/{chapter}). "bookLists": the book
 * lists (channelId, YousuuId, Name, Description, RecNums, UpdateTime, Views, Books = indexes into "bookListBooks", the
 * list books as BookListDetailRet.ListDetailBean fields).
 * "problems": the help center's questions; "feedback" and "pushRegs" receive the posted questions and push
 * registrations; "files": paths served as files (such as the update's apk), each mapped to a file to read.
 * "library": the stack room's books (with ChannelId, CateId, Score, Popularity, Recommend) and categories, from which
 * (with "bookLists") the Novel/Index answers are computed by channel and page.
 * "categories" (YousuuId, Name, channelId 0 boy / 1 girl) and "catalog" (the books of the categories and rankings:
 * ListBean fields, CateId, UpdatedDaysAgo, AddedDaysAgo and the ranking figures) answer Novel/Category/* and Novel/Ranking/*.
 * "dictionary": getDicInfoByKey's entries ({Key, Value}) by key.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer {
    private final JsonObject data;
    private final HttpServer http;
    /** popupInfo: the library's most recommended books of the asked channel, at most seven batches of three. */
    private static final int POPUP_BOOKS = 21;
    private static final Pattern BOOK = Pattern.compile("/site/book/(\\d+)(?:/(\\d+))?");

    private AppServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start() throws IOException {
        return start(Paths.get("stubs", "server", "data.json"));
    }

    public static AppServer start(Path dataFile) throws IOException {
        return new AppServer(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The live data tree; requests read it under its lock, so change it inside synchronized (data()) while running. */
    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        parse(ex.getRequestURI().getRawQuery(), params);
        if (ex.getRequestURI().getPath().startsWith("/site/")) {
            String html;
            synchronized (data) {
                html = site(ex.getRequestURI().getPath(), params.get("q"));
            }
            send(ex, "text/html", html);
            return;
        }
        String file;
        synchronized (data) {
            file = data.has("files") && data.getAsJsonObject("files").has(ex.getRequestURI().getPath())
                    ? data.getAsJsonObject("files").get(ex.getRequestURI().getPath()).getAsString() : null;
        }
        if (file != null) {
            sendBytes(ex, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get(file)));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject res = new JsonObject();
        res.addProperty("Status", 200);
        res.addProperty("ErrorMsg", "");
        synchronized (data) {
            JsonObject start = data.getAsJsonObject("start");
            switch (ex.getRequestURI().getPath()) {
                case "/Common/Init/start":
                    JsonObject ret = startRet(start, now);
                    if (ret.has("Update")) ret.add("Update", update(ret.getAsJsonObject("Update")));
                    res.add("Result", ret);
                    break;
                case "/Common/Init/checkVersion":
                    res.add("Result", update(start.getAsJsonObject("Update")));
                    break;
                case "/App/Currency/problem":
                    JsonObject problems = new JsonObject();
                    problems.add("list", data.getAsJsonArray("problems").deepCopy());
                    res.add("Result", problems);
                    break;
                case "/Novel/Feedback/question":
                    if (params.getOrDefault("Content", "").isEmpty() || params.getOrDefault("Mobile", "").isEmpty()) {
                        res.addProperty("Status", 400);
                        res.addProperty("ErrorMsg", "内容和手机号不能为空");
                        break;
                    }
                    JsonObject question = new JsonObject();
                    question.addProperty("Content", params.get("Content"));
                    question.addProperty("Mobile", params.get("Mobile"));
                    question.addProperty("time", now);
                    data.getAsJsonArray("feedback").add(question);
                    res.add("Result", new JsonObject());
                    break;
                case "/Novel/Push/register":
                    // one entry per registration id, the latest device and tag kept
                    JsonArray regs = data.getAsJsonArray("pushRegs");
                    for (int i = regs.size() - 1; i >= 0; i--) {
                        if (str(regs.get(i).getAsJsonObject(), "RegId").equals(params.get("RegId"))) regs.remove(i);
                    }
                    JsonObject reg = new JsonObject();
                    for (String k : new String[]{"RegId", "DeviceId", "Tag"}) reg.addProperty(k, params.getOrDefault(k, ""));
                    regs.add(reg);
                    res.add("Result", new JsonObject());
                    break;
                case "/App/Currency/getInfoByTag":
                    JsonElement text = data.getAsJsonObject("texts").get(String.valueOf(params.get("tag")));
                    if (text == null) {
                        res.addProperty("Status", 404);
                        res.addProperty("ErrorMsg", "内容不存在");
                    } else {
                        JsonObject web = new JsonObject();
                        web.add("Content", text.deepCopy());
                        res.add("Result", web);
                    }
                    break;
                case "/App/Adv/getInfoByCateTag":
                    JsonArray slot = new JsonArray();
                    for (JsonElement item : data.getAsJsonArray("adv")) {
                        JsonObject o = item.getAsJsonObject();
                        if (o.get("CateTag").getAsString().equals(params.get("cateTag")) && open(o, now)) slot.add(o.deepCopy());
                    }
                    JsonObject ads = new JsonObject();
                    ads.add("list", slot);
                    res.add("Result", ads);
                    break;
                case "/Novel/Category/getList":
                case "/Novel/Ranking/listMsg":
                case "/Novel/Category/leaderboardList":
                case "/Novel/Ranking/getList":
                    catalog(ex.getRequestURI().getPath(), params, res);
                    break;
                case "/Common/Common/getDicInfoByKey":
                    JsonElement entries = data.has("dictionary") ? data.getAsJsonObject("dictionary").get(String.valueOf(params.get("key"))) : null;
                    if (entries == null) {
                        res.addProperty("Status", 404);
                        res.addProperty("ErrorMsg", "配置不存在");
                    } else {
                        JsonObject dic = new JsonObject();
                        dic.add("list", entries.deepCopy());
                        res.add("Result", dic);
                    }
                    break;
                case "/Novel/Index/popupInfo":
                    JsonObject popup = new JsonObject();
                    popup.add("list", top(books(params.get("channelId"), "Recommend"), POPUP_BOOKS));
                    res.add("Result", popup);
                    break;
                case "/Common/Common/getNovelList":
                    if (data.has("novelList")) {
                        JsonArray sources = data.getAsJsonArray("novelList").deepCopy();
                        for (JsonElement s : sources) {
                            for (String k : new String[]{"bookSourceUrl", "ruleSearchUrl"}) s.getAsJsonObject().addProperty(k, baseUrl() + s.getAsJsonObject().get(k).getAsString());
                        }
                        res.add("Result", sources);
                        break;
                    }
                    // no list: 404, as for an unknown path
                case "/Novel/BookLists/getlist":
                case "/Novel/BookLists/search":
                    JsonArray found = new JsonArray();
                    String key = params.get("search");
                    for (JsonElement l : data.getAsJsonArray("bookLists")) {
                        JsonObject o = l.getAsJsonObject();
                        if (!str(o, "channelId").equals(String.valueOf(params.get("channelId")))) continue;
                        if (key != null && !str(o, "Name").contains(key)) continue;
                        found.add(o);
                    }
                    if (key != null && found.size() == 0) {
                        res.addProperty("Status", 201);
                        res.addProperty("ErrorMsg", "暂无数据");
                        break;
                    }
                    String by = SORTS.get(params.getOrDefault("sort", "common"));
                    List<JsonElement> sorted = new ArrayList<>(found.asList());
                    if (by != null) sorted.sort(Comparator.comparingLong((JsonElement e) -> e.getAsJsonObject().get(by).getAsLong()).reversed());
                    JsonArray lists = new JsonArray();
                    for (JsonElement l : page(sorted, params)) lists.add(listBean(l.getAsJsonObject()));
                    res.add("Result", result(lists, sorted.size()));
                    break;
                case "/Novel/BookLists/getInfo":
                    JsonObject list = null;
                    for (JsonElement l : data.getAsJsonArray("bookLists")) {
                        if (str(l.getAsJsonObject(), "YousuuId").equals(params.get("yousuuId"))) list = l.getAsJsonObject();
                    }
                    if (list == null) {
                        res.addProperty("Status", 201);
                        res.addProperty("ErrorMsg", "书单不存在");
                        break;
                    }
                    List<JsonElement> books = books(list);
                    JsonObject info = new JsonObject();
                    for (String k : new String[]{"Name", "Description", "RecNums"}) info.add(k, list.get(k));
                    info.add("Tag", tags(books));
                    JsonArray items = new JsonArray();
                    for (JsonElement b : page(books, params)) items.add(b.deepCopy());
                    JsonObject detail = result(items, books.size());
                    detail.add("info", info);
                    res.add("Result", detail);
                    break;
                case "/Novel/Index/newgetInfo":
                    res.add("Result", stackRoom(params.get("channelId"), params.get("cateId")));
                    break;
                case "/Novel/Index/likeList":
                    res.add("Result", likeList(params.get("classIds"), params.get("channelId"), Integer.parseInt(params.get("page"))));
                    break;
                case "/Novel/Index/bookcase":
                    JsonArray shelf = new JsonArray();
                    for (JsonElement b : top(books(params.get("channelId"), "Recommend"), library().get("bookcaseSize").getAsInt())) {
                        JsonObject item = new JsonObject();
                        item.add("Name", b.getAsJsonObject().get("Name"));
                        item.add("Author", b.getAsJsonObject().get("Author"));
                        shelf.add(item);
                    }
                    JsonObject bookcase = new JsonObject();
                    bookcase.add("list", shelf);
                    res.add("Result", bookcase);
                    break;
                case "/Novel/Index/searchInfo":
                    JsonObject search = new JsonObject();
                    search.add("hot", top(books(params.get("channelId"), "Score"), 6));
                    search.add("everyone", top(books(params.get("channelId"), "Popularity"), 8));
                    res.add("Result", search);
                    break;
                default:
                    send(ex, null, null);
                    return;
            }
        }
        res.addProperty("ServerTime", now);
        send(ex, "application/json", res.toString());
    }

    /** 404 when body is null. */
    private static void send(HttpExchange ex, String type, String body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        sendBytes(ex, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A page of the book site: search results (name or author containing q), a book with its chapters, a chapter; else null. */
    private String site(String path, String q) {
        JsonArray books = data.getAsJsonArray("site");
        StringBuilder html = new StringBuilder("<html><body>");
        Matcher m = BOOK.matcher(path);
        if (path.equals("/site/search")) {
            html.append("<ul>");
            for (int i = 0; i < books.size(); i++) {
                JsonObject b = books.get(i).getAsJsonObject();
                if (q != null && !str(b, "name").contains(q) && !str(b, "author").contains(q)) continue;
                html.append(String.format("<li class='result-item'><a href='/site/book/%d'><span class='title'>%s</span></a><span class='author'>%s</span><img src='%s'></li>",
                        i, str(b, "name"), str(b, "author"), str(b, "cover")));
            }
            html.append("</ul>");
        } else if (m.matches() && Integer.parseInt(m.group(1)) < books.size()) {
            int i = Integer.parseInt(m.group(1));
            JsonObject b = books.get(i).getAsJsonObject();
            JsonArray chapters = b.getAsJsonArray("chapters");
            if (m.group(2) == null) {
                html.append(String.format("<h1>%s</h1><p class='author'>%s</p><img src='%s'><div id='intro'>%s</div><ul id='chapters'>",
                        str(b, "name"), str(b, "author"), str(b, "cover"), str(b, "intro")));
                for (int n = 0; n < chapters.size(); n++) html.append(String.format("<li><a href='/site/book/%d/%d'>%s</a></li>", i, n, str(chapters.get(n).getAsJsonObject(), "title")));
                html.append("</ul>");
            } else if (Integer.parseInt(m.group(2)) < chapters.size()) {
                JsonObject c = chapters.get(Integer.parseInt(m.group(2))).getAsJsonObject();
                html.append(String.format("<h1>%s</h1><div id='content'>%s</div>", str(c, "title"), str(c, "content")));
            } else return null;
        } else return null;
        return html.append("</body></html>").toString();
    }

    /** Sort of the book lists: the data field ranked from high to low; "common" keeps the data order. */
    private static final Map<String, String> SORTS = Map.of("new", "UpdateTime", "best", "RecNums", "hot", "Views");

    /** The items of page "page" (from 1), "limit" per page (20 when not given). */
    private static List<JsonElement> page(List<JsonElement> all, Map<String, String> params) {
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
        int from = Math.min(all.size(), (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private static JsonObject result(JsonArray list, int total) {
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("total", total);
        return r;
    }

    /** The books of a book list, from "bookListBooks" by their index in its "Books". */
    private List<JsonElement> books(JsonObject list) {
        List<JsonElement> books = new ArrayList<>();
        for (JsonElement i : list.getAsJsonArray("Books")) books.add(data.getAsJsonArray("bookListBooks").get(i.getAsInt()));
        return books;
    }

    /** Each category of the books with its number of books, in order of first appearance. */
    private static JsonArray tags(List<JsonElement> books) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement b : books) counts.merge(str(b.getAsJsonObject(), "CateName"), 1, Integer::sum);
        JsonArray tags = new JsonArray();
        counts.forEach((name, n) -> {
            JsonObject t = new JsonObject();
            t.addProperty("className", name);
            t.addProperty("count", n);
            tags.add(t);
        });
        return tags;
    }

    /** A row of the lists: name and id, the book count, the first three books' covers and the category tags. */
    private JsonObject listBean(JsonObject list) {
        List<JsonElement> books = books(list);
        JsonObject bean = new JsonObject();
        bean.add("YousuuId", list.get("YousuuId"));
        bean.add("Name", list.get("Name"));
        bean.addProperty("BookCount", String.valueOf(books.size()));
        JsonArray covers = new JsonArray();
        for (JsonElement b : books.subList(0, Math.min(3, books.size()))) {
            JsonObject c = new JsonObject();
            for (String k : new String[]{"Cover", "Name", "Author"}) c.add(k, b.getAsJsonObject().get(k));
            covers.add(c);
        }
        bean.add("BookCovers", covers);
        bean.add("Tag", tags(books));
        return bean;
    }

    /** A copy of the update info, its DownUrl made absolute when it is a path on this server. */
    private JsonObject update(JsonObject update) {
        JsonObject u = update.deepCopy();
        if (!str(u, "DownUrl").contains("://")) u.addProperty("DownUrl", baseUrl() + str(u, "DownUrl"));
        return u;
    }

    private JsonObject library() {
        return data.getAsJsonObject("library");
    }

    /** The library's books of a channel ("0" boy, "1" girl) with their CateName, highest [sortBy] first. */
    private List<JsonObject> books(String channel, String sortBy) {
        Map<String, String> names = new HashMap<>();
        for (JsonElement c : library().getAsJsonArray("categories")) names.put(str(c.getAsJsonObject(), "CateId"), str(c.getAsJsonObject(), "Name"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : library().getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (!str(b, "ChannelId").equals(channel)) continue;
            b.addProperty("CateName", names.get(str(b, "CateId")));
            out.add(b);
        }
        out.sort(Comparator.comparingDouble((JsonObject b) -> b.get(sortBy).getAsDouble()).reversed());
        return out;
    }

    private static JsonArray top(List<JsonObject> books, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, books.size()); i++) out.add(books.get(i));
        return out;
    }

    /** The stack room of a channel: three rankings (popularity, recommendation, finished), high scores, the categories
     *  (only cateId's when given) with their most popular books, and the channel's book lists (those of the book-list tab). */
    private JsonObject stackRoom(String channel, String cateId) {
        JsonObject r = new JsonObject();
        r.add("rankingRQ", top(books(channel, "Popularity"), 8));
        r.add("rankingTJ", top(books(channel, "Recommend"), 8));
        List<JsonObject> finished = books(channel, "Popularity");
        finished.removeIf(b -> !str(b, "Status").equals("1"));
        r.add("rankingWJ", top(finished, 8));
        r.add("highMarks", top(books(channel, "Score"), 5));
        JsonArray categories = new JsonArray(), categoryBooks = new JsonArray();
        for (JsonElement e : library().getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "ChannelId").equals(channel) || (cateId != null && !cateId.isEmpty() && !cateId.equals(str(c, "CateId")))) continue;
            categories.add(c.deepCopy());
            List<JsonObject> inCategory = books(channel, "Popularity");
            inCategory.removeIf(b -> !str(b, "CateId").equals(str(c, "CateId")));
            categoryBooks.addAll(top(inCategory, 4));
        }
        r.add("category", categories);
        r.add("categoryList", categoryBooks);
        JsonArray lists = new JsonArray();
        for (JsonElement l : data.getAsJsonArray("bookLists")) if (str(l.getAsJsonObject(), "channelId").equals(channel)) lists.add(listBean(l.getAsJsonObject()));
        r.add("bookList", lists);
        return r;
    }

    /** "Guess you like": the channel's books by score, those of the categories in classIds first, a page at a time. */
    private JsonObject likeList(String classIds, String channel, int page) {
        List<String> preferred = Arrays.asList(String.valueOf(classIds).split(","));
        List<JsonObject> books = books(channel, "Score");
        books.sort(Comparator.comparing((JsonObject b) -> !preferred.contains(str(b, "CateId"))));
        int size = library().get("pageSize").getAsInt(), from = Math.min((page - 1) * size, books.size());
        JsonObject r = new JsonObject();
        r.add("List", top(books.subList(from, books.size()), size));
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The StartRet of this moment: list items outside their time window left out, a new DeviceId unless the data sets one. */
    private static JsonObject startRet(JsonObject start, long now) {
        JsonObject ret = start.deepCopy();
        for (String key : new String[]{"AppScreen", "BookList", "StackList"}) {
            if (!ret.has(key)) continue;
            JsonArray open = new JsonArray();
            for (JsonElement item : ret.getAsJsonArray(key)) {
                JsonObject o = item.getAsJsonObject();
                if (open(o, now)) open.add(o);
            }
            ret.add(key, open);
        }
        if (!ret.has("DeviceId")) ret.addProperty("DeviceId", UUID.randomUUID().toString().replace("-", ""));
        return ret;
    }

    /** Inside its window: "startTime" <= now < "endTime", an absent bound is open. */
    private static boolean open(JsonObject o, long now) {
        return (!o.has("startTime") || o.get("startTime").getAsLong() <= now) && (!o.has("endTime") || now < o.get("endTime").getAsLong());
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final String[] RANKINGS = {"recommend", "popularity", "number", "collection"};

    /**
     * The categories with their book count and most popular book, the ranking covers (each ranking's first book), and
     * the book lists: filtered by category, status, word-count band and update time (comma lists; empty = all), sorted,
     * one page ("page" from 1, "limit" 15 when not given).
     */
    private void catalog(String path, Map<String, String> params, JsonObject res) {
        Map<String, JsonObject> cates = new HashMap<>();
        for (JsonElement c : data.getAsJsonArray("categories")) cates.put(str(c.getAsJsonObject(), "YousuuId"), c.getAsJsonObject());
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement b : data.getAsJsonArray("catalog")) books.add(b.getAsJsonObject());
        JsonObject result = new JsonObject();
        if (path.equals("/Novel/Category/getList")) {
            JsonArray[] channels = {new JsonArray(), new JsonArray()};
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject(), bean = new JsonObject();
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject b : books) if (str(b, "CateId").equals(str(c, "YousuuId"))) in.add(b);
                in.sort(byDesc("Popularity"));
                bean.add("Name", c.get("Name"));
                bean.add("YousuuId", c.get("YousuuId"));
                bean.addProperty("Count", String.valueOf(in.size()));
                if (!in.isEmpty()) {
                    bean.add("Cover", in.get(0).get("Cover"));
                    bean.add("BookName", in.get(0).get("Name"));
                    bean.add("BookAuthor", in.get(0).get("Author"));
                }
                channels[c.get("channelId").getAsInt()].add(bean);
            }
            result.add("man", channels[0]);
            result.add("woman", channels[1]);
        } else if (path.equals("/Novel/Ranking/listMsg")) {
            for (int ch = 0; ch < 2; ch++) {
                JsonArray covers = new JsonArray();
                for (String key : RANKINGS) {
                    List<JsonObject> ranked = ranking(key, inChannel(books, cates, String.valueOf(ch)));
                    if (ranked.isEmpty()) continue;
                    JsonObject cover = new JsonObject();
                    cover.add("Cover", ranked.get(0).get("Cover"));
                    cover.add("BookName", ranked.get(0).get("Name"));
                    cover.add("Author", ranked.get(0).get("Author"));
                    cover.addProperty("Key", key);
                    covers.add(cover);
                }
                result.add(ch == 0 ? "man" : "woman", covers);
            }
        } else {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : books) {
                long nums = b.get("Nums").getAsLong();
                String band = nums < 20000 ? "1" : nums < 100000 ? "2" : nums < 1000000 ? "3" : "4";
                int days = b.get("UpdatedDaysAgo").getAsInt();
                String time = params.getOrDefault("updatetime", "");
                if (in(params.get("cateid"), str(b, "CateId")) && in(params.get("status"), str(b, "Status")) && in(params.get("nums"), band)
                        && !(time.equals("2") && days > 30 || time.equals("3") && days > 180 || time.equals("4") && days <= 180)) found.add(b);
            }
            if (path.equals("/Novel/Ranking/getList")) {
                String channel = params.getOrDefault("channelId", "");
                found = ranking(params.getOrDefault("type", ""), channel.isEmpty() ? found : inChannel(found, cates, channel));
                if (found == null) {
                    res.addProperty("Status", 404);
                    res.addProperty("ErrorMsg", "榜单不存在");
                    return;
                }
            } else {
                String sort = params.getOrDefault("sort", "");
                found.sort(byDesc(sort.equals("num") ? "Nums" : sort.equals("score") ? "Score" : sort.equals("scorecount") ? "ScoreCount" : "Popularity"));
            }
            int limit = Integer.parseInt(params.getOrDefault("limit", "15"));
            int from = Math.min(found.size(), (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * limit);
            JsonArray list = new JsonArray();
            for (JsonObject b : found.subList(from, Math.min(found.size(), from + limit))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"Nums", "Name", "Description", "Author", "Cover", "Status"}) row.add(k, b.get(k));
                JsonObject cate = cates.get(str(b, "CateId"));
                row.add("CateName", cate == null ? null : cate.get("Name"));
                list.add(row);
            }
            result.add("list", list);
        }
        res.add("Result", result);
    }

    /** Whether value is one of the comma list's items; an absent or empty list takes every value. */
    private static boolean in(String list, String value) {
        return list == null || list.isEmpty() || List.of(list.split(",")).contains(value);
    }

    private static List<JsonObject> inChannel(List<JsonObject> books, Map<String, JsonObject> cates, String channel) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject b : books) {
            JsonObject cate = cates.get(str(b, "CateId"));
            if (cate != null && str(cate, "channelId").equals(channel)) in.add(b);
        }
        return in;
    }

    /** The books in the order of a ranking: one of RANKINGS, "new" (added in the last 90 days) or "finish"; null for others. */
    private static List<JsonObject> ranking(String type, List<JsonObject> books) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject b : books) {
            if (type.equals("new") && b.get("AddedDaysAgo").getAsInt() > 90 || type.equals("finish") && !str(b, "Status").equals("1")) continue;
            ranked.add(b);
        }
        switch (type) {
            case "recommend": ranked.sort(byDesc("Recommend")); break;
            case "popularity": case "finish": ranked.sort(byDesc("Popularity")); break;
            case "number": ranked.sort(byDesc("Nums")); break;
            case "collection": ranked.sort(byDesc("Collection")); break;
            case "new": ranked.sort(Comparator.comparingInt(b -> b.get("AddedDaysAgo").getAsInt())); break;
            default: return null;
        }
        return ranked;
    }

    private static Comparator<JsonObject> byDesc(String field) {
        return Comparator.comparingDouble((JsonObject b) -> b.get(field).getAsDouble()).reversed();
    }
}
