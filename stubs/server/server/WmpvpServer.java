// Stand-in for the two web servers the app calls (appactivity.wmpvp.com and appengine.wmpvp.com):
// one local HTTP server answering the paths of both from the data file wmpvp.json; README.md describes it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class WmpvpServer {
    /** An unknown path, an id the data does not hold or a missing parameter: answered with HTTP 404. */
    static class NotFound extends RuntimeException {
    }

    /** A time in the data file: day offset from today and local time, e.g. "+0 20:00", "-3 18:30". */
    private static final Pattern TIME = Pattern.compile("([+-]\\d+) (\\d{1,2}):(\\d{2})");
    private static final String[] CENSUS = {"Rating", "KAST", "ADR", "击杀"};
    private static final int[] CENSUS_FIELD = {1, 0, 2, 3};

    private final JsonObject d;
    private final String base;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/wmpvp.json");
        System.out.println(start(port, data));
        Thread.currentThread().join();
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its base URL. */
    public static String start(int port, File data) {
        try {
            JsonObject d;
            try (Reader r = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8)) {
                d = times(JsonParser.parseReader(r)).getAsJsonObject();
            }
            HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            WmpvpServer s = new WmpvpServer(d, "http://127.0.0.1:" + hs.getAddress().getPort());
            hs.createContext("/", s::handle);
            hs.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "wmpvp");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread, so the dispatcher it creates does not keep a test JVM alive
            Thread t = new Thread(hs::start);
            t.setDaemon(true);
            t.start();
            t.join();
            return s.base;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                body = png(path.substring(5));
                type = "image/png";
            } else {
                Function<Map<String, String>, Object> r = routes.get(path);
                if (r == null) throw new NotFound();
                JsonObject o = o("code", 0, "message", "success", "result", abs(j(r.apply(query(ex.getRequestURI().getRawQuery())))));
                body = o.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (NotFound e) {
            code = 404;
            body = "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = o("code", 500, "message", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private WmpvpServer(JsonObject d, String base) {
        this.d = d;
        this.base = base;
        String ev = "/steamcn/app/csgo/event/";
        routes.put(ev + "getMatchCountByPeriod", q -> {
            JsonArray days = new JsonArray();
            for (LocalDate x = day(p(q, "startTime")), to = day(p(q, "endTime")); !x.isAfter(to); x = x.plusDays(1)) {
                long s = ms(x), e = ms(x.plusDays(1));
                days.add(o("matchTime", s, "matchCount", all("matches").filter(m -> L(m, "t") >= s && L(m, "t") < e).count()));
            }
            return o("matchCountList", days);
        });
        routes.put(ev + "getMatchList", q -> {
            LocalDate x = day(p(q, "matchTime"));
            long s = ms(x), e = ms(x.plusDays(1));
            return o("matchResponse", o("dtoList", a(all("matches").filter(m -> L(m, "t") >= s && L(m, "t") < e)
                    .sorted(Comparator.comparingLong(m -> L(m, "t"))).map(m -> match(m, false)))));
        });
        routes.put(ev + "getMatchDetail", q -> o("match", match(byId("matches", n(q, "matchId")), true)));
        routes.put(ev + "new/eventCensusData", q -> {
            JsonObject m = byId("matches", n(q, "matchId"));
            if (!m.has("p")) throw new NotFound();
            JsonArray p = m.getAsJsonArray("p");
            List<JsonArray> who = Stream.concat(players(team(L(m, "a"))), players(team(L(m, "b")))).collect(Collectors.toList());
            JsonArray cats = new JsonArray();
            for (int c = 0; c < CENSUS.length; c++) {
                int f = CENSUS_FIELD[c];
                cats.add(o("name", CENSUS[c], "detail", a(IntStream.range(0, who.size()).boxed()
                        .sorted(Comparator.comparingDouble(i -> -p.get(i).getAsJsonArray().get(f).getAsDouble()))
                        .map(i -> o("id", who.get(i).get(0), "score", p.get(i).getAsJsonArray().get(f))))));
            }
            return o("players", o("personalDetail", a(who.stream().map(x -> o("id", x.get(0), "name", x.get(1), "logoUrl", x.get(2)))),
                    "scoreDetails", cats));
        });
        routes.put(ev + "new/eventList", q -> {
            long pid = L(player(n(q, "playerId")), 0);
            return a(all("playerStats").filter(s -> L(s, "p") == pid).map(s -> byId("events", L(s, "e")))
                    .map(e -> o("id", L(e, "id"), "nameZh", S(e, "nameZh"))));
        });
        routes.put(ev + "new/playerDetail", q -> {
            long e = n(q, "eventId");
            JsonArray pl = player(n(q, "playerId"));
            JsonObject s = all("playerStats").filter(x -> L(x, "e") == e && L(x, "p") == L(pl, 0)).findFirst().orElseThrow(NotFound::new);
            return o("playerId", pl.get(0), "playerName", pl.get(1), "logoUrl", pl.get(2), "basicDataDTO", basic(s),
                    "weaponDataDTO", a(rows(s, "w").map(w -> {
                        JsonArray wd = d.getAsJsonObject("weapons").getAsJsonArray(w.get(0).getAsString());
                        return o("name", wd.get(0), "logoUrl", wd.get(1), "killNum", w.get(1), "killRate", w.get(2));
                    })),
                    "mapBehaviorDTO", a(rows(s, "m").map(v -> o("mapNameZh", map(v).get(0), "winRate", v.get(1), "count", v.get(2),
                            "kd", v.get(3), "rating", v.get(4)))));
        });
        routes.put(ev + "new/teamsRankList", q -> a(all("teams").sorted(Comparator.comparingLong(t -> -L(t, "points")))
                .map(t -> o("teamId", L(t, "id"), "teamName", S(t, "name"), "score", L(t, "points"), "teamLogo", S(t, "logo")))));
        routes.put(ev + "new/teamDetail", q -> {
            long e = n(q, "eventId");
            JsonObject t = team(n(q, "teamId"));
            JsonObject s = all("teamStats").filter(x -> L(x, "e") == e && L(x, "t") == L(t, "id")).findFirst().orElseThrow(NotFound::new);
            double score = Double.parseDouble(S(s, "score"));
            long rank = 1 + all("teamStats").filter(x -> L(x, "e") == e && Double.parseDouble(S(x, "score")) > score).count();
            return o("teamId", L(t, "id"), "teamName", S(t, "name"), "logoUrl", S(t, "logo"), "score", S(s, "score"), "rank", rank,
                    "playersDTO", a(players(t).map(x -> o("playerId", x.get(0), "name", x.get(1), "logoUrl", x.get(2)))),
                    "basicDataDTO", basic(s),
                    "mapBehaviorDTOS", a(rows(s, "m").map(v -> {
                        long win = v.get(2).getAsLong(), fail = v.get(3).getAsLong();
                        return o("mapNameZh", map(v).get(0), "mapUrl", map(v).get(1), "roundNum", v.get(1), "winTimes", win,
                                "failTimes", fail, "winRate", Math.round(100.0 * win / (win + fail)) + "%");
                    })));
        });
        routes.put(ev + "getEventList", q -> {
            List<JsonObject> l = all("events").sorted(Comparator.comparingLong(e -> -L(e, "start"))).collect(Collectors.toList());
            return o("eventResponse", o("dtoList", page(l.stream().map(this::event), q), "total", l.size()));
        });
        routes.put(ev + "getEventDetail", q -> {
            JsonObject e = byId("events", n(q, "eventId")), r = event(e);
            r.add("thumbnail", e.get("thumb"));
            r.add("teamDTOList", a(vals(e, "teams").map(id -> teamDto(team(id.getAsLong())))));
            return r;
        });
        routes.put("/app/roll/list", q -> {
            long st = n(q, "status");
            return rolls(all("rolls").filter(r -> L(r, "status") == st).sorted(Comparator.comparingLong(r -> -L(r, "top"))), q);
        });
        routes.put("/app/roll/detail", q -> roll(byId("rolls", n(q, "rollId")), true));
        routes.put("/app/roll/personalList", q -> {
            String steam = p(q, "steamId");
            JsonObject u = all("users").filter(x -> S(x, "steam").equals(steam)).findFirst().orElseThrow(NotFound::new);
            return rolls(all("rolls").filter(r -> L(r, "uid") == L(u, "id")).sorted(Comparator.comparingLong(r -> -L(r, "start"))), q);
        });
        routes.put("/steamcn/app/activity/getActivityList", q -> {
            long g = n(q, "gameType");
            List<JsonObject> l = all("activities").filter(x -> L(x, "game") == g).collect(Collectors.toList());
            return o("activityResponse", o("activityDTOList", page(l.stream().map(x -> o("id", L(x, "id"), "gameType", g,
                    "status", L(x, "status"), "name", S(x, "name"), "picUrl", S(x, "pic"), "redirectUrl", S(x, "url"))), q), "total", l.size()));
        });

        String cm = "/steamcn/community/";
        routes.put(cm + "moments/getSquareMoments", q -> {
            Set<Long> g = games(q);
            return page(newest(all("posts").filter(x -> g.contains(L(x, "game")))).map(x -> o("post", post(x))), q);
        });
        routes.put(cm + "post/getPostById", q -> o("post", post(byId("posts", n(q, "postId")))));
        routes.put(cm + "homepage/getHomeInformation", q -> {
            Set<Long> g = games(q);
            return page(newest(all("news").filter(x -> g.contains(L(x, "game")))).map(x -> o("news", o("newsId", L(x, "id"),
                    "gameType", L(x, "game"), "title", S(x, "title"), "tagDTOList", a(vals(x, "tags").map(t -> o("name", t))),
                    "publishTime", L(x, "t"), "pageViewCount", L(x, "views"), "thumbnail", S(x, "thumb"),
                    "recommendNewsDTO", x.has("rec") ? o("id", L(x, "rec"), "title", S(byId("posts", L(x, "rec")), "title")) : null))), q);
        });
        routes.put(cm + "moments/getVideoMoments", q -> {
            Set<Long> g = games(q);
            return o("momentsResponse", o("momentsPostDTOList",
                    page(newest(all("posts").filter(x -> L(x, "type") == 3 && g.contains(L(x, "game")))).map(this::post), q)));
        });
        routes.put("/steamcn/videotopic/getPlainVideoList", q -> {
            Set<Long> g = games(q);
            return o("videoPostList", page(all("videos").filter(x -> g.contains(L(x, "game")))
                    .map(x -> o("title", S(x, "title"), "gameType", L(x, "game"), "videoInfo", video(x.getAsJsonArray("video")))), q));
        });
        routes.put(cm + "user/getUserBasicInfo", q -> {
            JsonObject u = byId("users", n(q, "toUserId"));
            long id = L(u, "id");
            return o("communityUser", o("userId", id, "steamId", S(u, "steam"), "grade", L(u, "grade"), "signature", u.get("sig"),
                    "followCount", follows(0, id).count(), "fansCount", follows(1, id).count(), "communityUserItem", item(u)));
        });
        routes.put(cm + "moments/getPersonalMoments", q -> {
            long id = L(byId("users", n(q, "toUserId")), "id"), type = n(q, "type");
            return o("momentsResponse", o("momentsPostDTOList",
                    page(newest(all("posts").filter(x -> L(x, "uid") == id && L(x, "type") == type)).map(this::post), q)));
        });
        routes.put("/steamcn/app/common/getMyTabConfigs", q -> o("activity", a(all("activities").filter(x -> L(x, "status") == 1)
                .map(x -> o("background", S(x, "pic"), "url", S(x, "url"))))));
        routes.put(cm + "follow/getRecommendFollowList", q -> people(all("users").filter(u -> u.get("rec").getAsBoolean()), q));
        routes.put(cm + "follow/getUserFollowList", q -> people(follows(0, L(byId("users", n(q, "toUserId")), "id"))
                .map(f -> byId("users", f.get(1).getAsLong())), q));
        routes.put(cm + "follow/getUserFansList", q -> people(follows(1, L(byId("users", n(q, "toUserId")), "id"))
                .map(f -> byId("users", f.get(0).getAsLong())), q));
    }

    private JsonObject match(JsonObject m, boolean detail) {
        JsonObject t1 = team(L(m, "a")), t2 = team(L(m, "b")), e = byId("events", L(m, "e"));
        boolean played = m.has("maps");
        List<JsonArray> maps = played ? rows(m, "maps").collect(Collectors.toList()) : List.of();
        JsonObject r = o("matchId", L(m, "id"), "startTime", L(m, "t"), "status", L(m, "st"), "bo", S(m, "bo"),
                "score1", played ? maps.stream().filter(v -> v.get(1).getAsInt() > v.get(2).getAsInt()).count() : null,
                "score2", played ? maps.stream().filter(v -> v.get(2).getAsInt() > v.get(1).getAsInt()).count() : null,
                "team1DTO", teamDto(t1), "team2DTO", teamDto(t2),
                "csgoEventDTO", o("eventId", L(e, "id"), "nameZh", S(e, "nameZh"), "logo", S(e, "logo"), "startTime", L(e, "start")));
        if (detail && played) {
            JsonArray p = m.getAsJsonArray("p"), stats = new JsonArray();
            stats.add(o("team1PlayerStatsDTOList", playerStats(t1, p, 0), "team2PlayerStatsDTOList", playerStats(t2, p, 5)));
            for (JsonArray v : maps) {
                stats.add(o("mapDTO", o("nameZh", map(v).get(0), "image", map(v).get(1)), "score1", v.get(1), "score2", v.get(2),
                        "team1rating", v.get(3), "team2rating", v.get(4), "team1firstkills", v.get(5), "team2firstkills", v.get(6),
                        "team1clutcheswon", v.get(7), "team2clutcheswon", v.get(8)));
            }
            r.add("statsDTOList", stats);
        }
        return r;
    }

    private JsonArray playerStats(JsonObject team, JsonArray p, int from) {
        List<JsonArray> who = players(team).collect(Collectors.toList());
        return a(IntStream.range(0, who.size()).mapToObj(i -> {
            JsonArray s = p.get(from + i).getAsJsonArray();
            return o("kast", s.get(0), "rating", s.get(1), "adr", s.get(2), "kills", s.get(3), "deaths", s.get(4),
                    "playerDTO", o("playerId", who.get(i).get(0), "name", who.get(i).get(1), "image", who.get(i).get(2)));
        }));
    }

    private JsonObject event(JsonObject e) {
        return o("eventId", L(e, "id"), "name", S(e, "name"), "nameZh", S(e, "nameZh"), "logo", S(e, "logo"), "prize", S(e, "prize"),
                "startTime", L(e, "start"), "endTime", L(e, "end"), "regionDTO", o("location", S(e, "loc")));
    }

    private static JsonObject teamDto(JsonObject t) {
        return o("teamId", L(t, "id"), "name", S(t, "name"), "logoWhite", S(t, "logo"), "logoBlack", S(t, "logo"));
    }

    private JsonObject team(long id) {
        return byId("teams", id);
    }

    private static Stream<JsonArray> players(JsonObject team) {
        return rows(team, "players");
    }

    /** A player as [id, name, image], from the teams' rosters. */
    private JsonArray player(long id) {
        return all("teams").flatMap(WmpvpServer::players).filter(x -> L(x, 0) == id).findFirst().orElseThrow(NotFound::new);
    }

    private JsonArray map(JsonArray v) {
        return d.getAsJsonObject("maps").getAsJsonArray(v.get(0).getAsString());
    }

    private static JsonArray basic(JsonObject s) {
        return a(rows(s, "b").map(b -> o("name", b.get(0), "score", b.get(1), "rank", b.get(2))));
    }

    private JsonObject rolls(Stream<JsonObject> l, Map<String, String> q) {
        List<JsonObject> all = l.collect(Collectors.toList());
        return o("list", page(all.stream().map(r -> roll(r, false)), q), "total", all.size());
    }

    private JsonObject roll(JsonObject r, boolean detail) {
        JsonObject u = byId("users", L(r, "uid")), items = d.getAsJsonObject("items");
        List<JsonArray> awards = vals(r, "awards").map(k -> items.getAsJsonArray(k.getAsString())).collect(Collectors.toList());
        long people = r.getAsJsonArray("joined").size() + L(r, "guests");
        JsonObject o = o("id", L(r, "id"), "status", L(r, "status"), "title", S(r, "title"), "prizeImg", awards.get(0).get(2),
                "totalPrize", String.format(Locale.ROOT, "%.2f", awards.stream().mapToDouble(i -> i.get(3).getAsDouble()).sum()),
                "participantRelationNum", people, "avatar", S(u, "avatar"), "nickName", S(u, "nick"), "isTop", L(r, "top"),
                "startTime", L(r, "start"), "endTime", L(r, "end"));
        if (detail) {
            o.add("limitNum", r.has("limit") ? r.get("limit") : JsonNull.INSTANCE);
            o.addProperty("rollParticipantRelationNum", people);
            o.add("rollAwardRelationVOList", a(awards.stream().map(i -> o("item", i.get(0), "itemType", i.get(1), "itemImg", i.get(2),
                    "itemPrice", i.get(3)))));
            // the list holds at most 40 participants; those beyond the data's users show a guest avatar
            o.add("rollParticipantRelationVOList", a(Stream.concat(
                    vals(r, "joined").map(id -> byId("users", id.getAsLong())).map(x -> o("userId", L(x, "id"), "avatar", S(x, "avatar"))),
                    Stream.generate(() -> o("avatar", "/img/guest.png")).limit(L(r, "guests"))).limit(40)));
        }
        return o;
    }

    private JsonObject post(JsonObject x) {
        long id = L(x, "id");
        JsonObject r = o("postId", id, "userId", L(x, "uid"), "type", L(x, "type"), "gameType", L(x, "game"), "title", S(x, "title"),
                "summary", S(x, "sum"), "gmtCreate", L(x, "t"), "communityUserItem", item(byId("users", L(x, "uid"))),
                "communityCircle", x.has("circle") ? o("name", x.get("circle")) : null, "postUrl", "/page/post" + id + ".html");
        if (x.has("video")) r.add("videoInfo", video(x.getAsJsonArray("video")));
        if (x.has("img")) r.add("imageList", x.get("img"));
        return r;
    }

    /** [cover, play url, duration in seconds] as the app's videoInfo. */
    private static JsonObject video(JsonArray v) {
        return o("playInfoList", a(Stream.of(o("playURL", v.get(1)))), "videoBase", o("coverURL", v.get(0), "duration", v.get(2)));
    }

    private static JsonObject item(JsonObject u) {
        return o("userId", L(u, "id"), "steamId", S(u, "steam"), "nickname", S(u, "nick"), "avatar", S(u, "avatar"), "grade", L(u, "grade"));
    }

    /** The follow relation [follower, followed] whose side (0 follower, 1 followed) is the user. */
    private Stream<JsonArray> follows(int side, long id) {
        return rows(d, "follows").filter(f -> L(f, side) == id);
    }

    private JsonObject people(Stream<JsonObject> users, Map<String, String> q) {
        List<JsonObject> l = users.collect(Collectors.toList());
        return o("followResponse", o("itemCount", l.size(), "followDTOList", page(l.stream().map(u -> o("userId", L(u, "id"),
                "nickname", S(u, "nick"), "avatar", S(u, "avatar"), "description", u.get("desc"), "grade", L(u, "grade"))), q)));
    }

    // ---- data and parameter helpers

    private Stream<JsonObject> all(String k) {
        return StreamSupport.stream(d.getAsJsonArray(k).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static Stream<JsonArray> rows(JsonObject o, String k) {
        return vals(o, k).map(JsonElement::getAsJsonArray);
    }

    private static Stream<JsonElement> vals(JsonObject o, String k) {
        return StreamSupport.stream(o.getAsJsonArray(k).spliterator(), false);
    }

    private JsonObject byId(String k, long id) {
        return all(k).filter(x -> L(x, "id") == id).findFirst().orElseThrow(NotFound::new);
    }

    private static Stream<JsonObject> newest(Stream<JsonObject> s) {
        return s.sorted(Comparator.comparingLong(x -> -L(x, "t")));
    }

    private static long L(JsonObject o, String k) {
        return o.get(k).getAsLong();
    }

    private static long L(JsonArray a, int i) {
        return a.get(i).getAsLong();
    }

    private static String S(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static String p(Map<String, String> q, String k) {
        String v = q.get(k);
        if (v == null || v.trim().isEmpty()) throw new NotFound();
        return v.trim();
    }

    private static long n(Map<String, String> q, String k) {
        try {
            return Long.parseLong(p(q, k));
        } catch (NumberFormatException e) {
            throw new NotFound();
        }
    }

    private static Set<Long> games(Map<String, String> q) {
        Set<Long> g = new HashSet<>();
        try {
            for (String s : p(q, "gameTypeStr").split(",")) if (!s.trim().isEmpty()) g.add(Long.parseLong(s.trim()));
        } catch (NumberFormatException e) {
            throw new NotFound();
        }
        return g;
    }

    /** Page pageNum (from 1) of pageSize items; a page past the end is empty. */
    private static JsonArray page(Stream<?> s, Map<String, String> q) {
        long num = n(q, "pageNum"), size = n(q, "pageSize");
        if (num < 1 || size < 1) throw new NotFound();
        return a(s.skip((num - 1) * size).limit(size));
    }

    /** The day of a "yyyy-MM-dd HH:mm:ss" parameter. */
    private static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            throw new NotFound();
        }
    }

    private static long ms(LocalDate x) {
        return x.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        try {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new NotFound();
        }
        return q;
    }

    // ---- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonArray a(Stream<?> s) {
        JsonArray a = new JsonArray();
        s.forEach(x -> a.add(j(x)));
        return a;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** Turns the data file's times into epoch milliseconds, in place. */
    private static JsonElement times(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(times(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, times(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TIME.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(m.group(1)))
                        .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        return e;
    }

    /** A copy of the answer in which every path on this server ("/img/a.png") becomes an absolute URL. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), abs(x.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/") && !e.getAsString().startsWith("//")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** A 32x32 PNG of one colour taken from the name's hash. */
    static byte[] png(String name) throws IOException {
        int c = name.hashCode(), w = 32;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + 3 * w) + 1 + 3 * x;
                raw[i] = (byte) (c >> 16);
                raw[i + 1] = (byte) (c >> 8);
                raw[i + 2] = (byte) c;
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = z.deflate(buf);
        z.end();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
