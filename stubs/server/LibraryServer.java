/*
 * Stand-in for the library's server (the app's OPAC API), for tests and the start under
 * Robolectric: a JDK HttpServer on 127.0.0.1 and a free port that keeps the libraries, patrons and
 * records in memory, loaded from seed.json beside this file, and changes them as the app asks.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LibraryServer {

    private static final String API = "/opac/api/v2";
    private static final long DAY = 24 * 3600 * 1000L;

    private final HttpServer http;
    private final JsonObject data;
    /** New loans, holds and suggestions are numbered above the seed's ids. */
    private int nextId = 1000;

    /** An answer: HTTP status and JSON body (null for none), or bytes of another content type. */
    private static final class Reply {
        final int status;
        final JsonElement body;
        byte[] bytes;
        String contentType;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        Reply(String contentType, byte[] bytes) {
            this(200, null);
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A request as the routes see it. */
    private static final class Request {
        final Matcher path;
        final Map<String, String> query;
        final String body;
        final String authorization;

        Request(Matcher path, Map<String, String> query, String body, String authorization) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
        }

        String group(int group) {
            return path.group(group);
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private interface Route {
        Reply answer(Request request);
    }

    private final Map<String, Map<Pattern, Route>> routes = new HashMap<>();

    public LibraryServer() throws IOException {
        try (Reader seed = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(seed).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        for (JsonElement library : data.getAsJsonArray("libraries")) {
            library.getAsJsonObject().addProperty("url", getUrl());
        }
        accountRoutes();
        patronRoutes();
        signUpRoutes();
        loanRoutes();
        recordRoutes();
        favoriteRoutes();
        suggestionRoutes();
        gamificationRoutes();
        catalogueRoutes();
        audiobookRoutes();
    }

    public static LibraryServer start() throws IOException {
        LibraryServer server = new LibraryServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The patron with this id as the server keeps it, for tests to see what the app stored. */
    public synchronized JsonObject patron(String id) {
        return find(data.getAsJsonArray("patrons"), "id", id);
    }

    /** The base URL the app points at, ending in "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void on(String method, String path, Route route) {
        routes.computeIfAbsent(method, m -> new HashMap<>()).put(Pattern.compile(path), route);
    }

    private void accountRoutes() {
        on("GET", API + "/libraries", r -> ok(data.getAsJsonArray("libraries")));
        on("GET", API + "/libraries/([^/]+)", r -> {
            JsonObject library = find(data.getAsJsonArray("libraries"), "clientId", r.group(1));
            return library == null ? error(404, "Unknown library code") : ok(library);
        });
        on("POST", API + "/auth/login", r -> {
            Map<String, String> form = form(r.body);
            JsonObject patron = signedIn(r);
            if (patron == null || !patron.get("library").getAsString().equals(form.get("clientId"))) {
                return error(401, "KRS-1");
            }
            JsonArray devices = patron.getAsJsonArray("devices");
            if (find(devices, "id", form.get("deviceId")) == null) {
                if (devices.size() >= patron.get("maxDevices").getAsInt()) {
                    JsonObject limit = new JsonObject();
                    limit.addProperty("message", "KRS-4");
                    limit.add("activations", devices);
                    return new Reply(409, limit);
                }
                JsonObject device = new JsonObject();
                device.addProperty("id", form.get("deviceId"));
                device.addProperty("deviceName", form.get("deviceName"));
                device.addProperty("status", "active");
                device.addProperty("activationDate", System.currentTimeMillis());
                devices.add(device);
            }
            JsonObject session = issueToken(patron);
            session.addProperty("patronId", patron.get("id").getAsString());
            return ok(session);
        });
        // The activation server, which keeps the devices each patron's account is activated on.
        on("DELETE", "/activation/v1/devices/([^/]+)", r -> {
            JsonObject patron = signedIn(r);
            if (patron == null) {
                return error(401, "KRS-1");
            }
            return remove(patron.getAsJsonArray("devices"), "id", r.group(1)) == null
                    ? error(404, "Unknown device") : ok(null);
        });
    }

    private void signUpRoutes() {
        on("GET", API + "/libraries/([^/]+)/promocodes/([^/]+)", r -> {
            JsonObject registration = data.getAsJsonObject("registration").getAsJsonObject(r.group(1));
            return registration != null && registration.getAsJsonArray("promoCodes").contains(new JsonPrimitive(r.group(2)))
                    ? ok(null) : error(404, "The code " + r.group(2) + " is not valid or has expired");
        });
        on("POST", API + "/libraries/([^/]+)/register", r -> {
            JsonObject configuration = data.getAsJsonObject("configurations").getAsJsonObject(r.group(1));
            JsonObject registration = data.getAsJsonObject("registration").getAsJsonObject(r.group(1));
            if (configuration == null || registration == null || !configuration.get("registrationEnabled").getAsBoolean()) {
                return error(403, "This library does not register patrons from the app");
            }
            if (configuration.has("promoCodeRequired") && configuration.get("promoCodeRequired").getAsBoolean()
                    && !registration.getAsJsonArray("promoCodes").contains(new JsonPrimitive(r.query.getOrDefault("promoCode", "")))) {
                return error(400, "A valid promotional code is required");
            }
            Map<String, String> fields = new HashMap<>();
            for (JsonElement field : JsonParser.parseString(r.body).getAsJsonArray()) {
                fields.put(field.getAsJsonObject().get("key").getAsString(), field.getAsJsonObject().get("value").getAsString());
            }
            JsonArray required = registration.getAsJsonObject("required").getAsJsonArray(fields.getOrDefault("CODIGO", ""));
            if (required == null) {
                return error(400, "Unknown register type");
            }
            for (JsonElement key : required) {
                if (fields.getOrDefault(key.getAsString(), "").isEmpty()) {
                    return error(400, "Missing mandatory field " + key.getAsString());
                }
            }
            // The identifier comes as "<identifier type>#_#<identifier>".
            String identifier = fields.get("IDENTIFICADOR_EXTERNO");
            String id = identifier.substring(identifier.indexOf("#_#") + 3);
            String email = fields.getOrDefault("CORREO_ELECTRONICO", "");
            for (JsonElement other : data.getAsJsonArray("patrons")) {
                JsonObject patron = other.getAsJsonObject();
                if (patron.get("id").getAsString().equalsIgnoreCase(id)
                        || (!email.isEmpty() && patron.has("email") && patron.get("email").getAsString().equalsIgnoreCase(email))) {
                    return error(409, "This patron is already registered");
                }
            }
            JsonObject patron = new JsonObject();
            patron.addProperty("id", id);
            patron.addProperty("library", r.group(1));
            patron.addProperty("password", fields.get("CONTRASENNA"));
            patron.addProperty("name", fields.getOrDefault("NOMBRE", id));
            patron.addProperty("email", email);
            patron.addProperty("patronType", fields.get("CODIGO"));
            patron.addProperty("status", fields.containsKey("VALIDATE_NEW_USER") ? "pending" : "active");
            patron.addProperty("maxDevices", 2);
            for (String list : new String[]{"devices", "tutors", "notifications", "holds", "history", "visualizations", "loans"}) {
                patron.add(list, new JsonArray());
            }
            data.getAsJsonArray("patrons").add(patron);
            JsonObject status = new JsonObject();
            status.addProperty("userId", id);
            status.addProperty("status", patron.get("status").getAsString());
            return ok(status);
        });
        on("POST", API + "/patrons/([^/]+)/onboarding", r -> withPatron(r, patron -> {
            patron.add("onboarding", JsonParser.parseString(r.body));
            return ok(null);
        }));
        on("POST", API + "/patrons/([^/]+)/onboarding/never", r -> withPatron(r, patron -> {
            patron.addProperty("onboarding", "never");
            return ok(null);
        }));
    }

    /** The patron whose id and password the request's Basic authorization gives, if they match. */
    private JsonObject signedIn(Request request) {
        if (request.authorization == null || !request.authorization.startsWith("Basic ")) {
            return null;
        }
        String credentials = new String(Base64.getMimeDecoder().decode(request.authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        JsonObject patron = colon < 0 ? null : find(data.getAsJsonArray("patrons"), "id", credentials.substring(0, colon));
        return patron != null && patron.get("password").getAsString().equals(credentials.substring(colon + 1)) ? patron : null;
    }

    private void patronRoutes() {
        on("GET", API + "/libraries/([^/]+)/configuration", r -> {
            JsonObject configuration = data.getAsJsonObject("configurations").getAsJsonObject(r.group(1));
            if (configuration == null) {
                return error(404, "Unknown library");
            }
            // A patron who answered the onboarding questions, or asked not to see them, is not asked again.
            JsonObject patron = r.authorization == null ? null
                    : find(data.getAsJsonArray("patrons"), "accessToken", r.authorization.replace("Bearer ", ""));
            if (patron != null && patron.has("onboarding")) {
                configuration = configuration.deepCopy();
                configuration.addProperty("onboardingEnabled", false);
            }
            return ok(configuration);
        });
        // The params link the library's own pages relative to this server.
        on("GET", API + "/libraries/([^/]+)/params", r -> {
            JsonObject params = data.getAsJsonObject("params").getAsJsonObject(r.group(1));
            return params == null ? error(404, "Unknown library")
                    : ok(JsonParser.parseString(params.toString().replace("\"pages/", "\"" + getUrl() + "pages/")));
        });
        // Those pages (book club, help), as plain HTML.
        on("GET", "/pages/([^/]+)", r -> {
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(r.group(1));
            return page == null ? error(404, "Unknown page") : new Reply(LoanFiles.contentType("page"),
                    LoanFiles.page(page.get("title").getAsString(), page.get("text").getAsString()));
        });
        on("POST", API + "/auth/token", r -> {
            Map<String, String> form = form(r.body);
            JsonObject patron = "authorization_code".equals(form.get("grant_type"))
                    ? find(data.getAsJsonArray("patrons"), "ssoCode", form.get("code"))
                    : find(data.getAsJsonArray("patrons"), "refreshToken", form.get("refresh_token"));
            if (patron == null) {
                return error(401, "KRS-1");
            }
            patron.remove("ssoCode");
            JsonObject session = issueToken(patron);
            session.addProperty("patronId", patron.get("id").getAsString());
            return ok(session);
        });
        // The library's web sign-in: on the right password it sends the browser back to the app
        // with a one-time code.
        on("POST", "/opac/sso/login", r -> {
            Map<String, String> form = form(r.body);
            JsonObject patron = find(data.getAsJsonArray("patrons"), "id", form.get("username"));
            if (patron == null || !patron.get("password").getAsString().equals(form.get("password"))) {
                return error(401, "KRS-1");
            }
            patron.addProperty("ssoCode", UUID.randomUUID().toString());
            JsonObject redirect = new JsonObject();
            redirect.addProperty("Location", form.get("redirect_url") + "?code=" + patron.get("ssoCode").getAsString());
            return new Reply(302, redirect);
        });
        on("GET", API + "/patrons/([^/]+)", r -> withPatron(r, patron -> ok(patronInfo(patron))));
        on("POST", API + "/patrons/([^/]+)/settings", r -> withPatron(r, patron -> {
            JsonObject settings = r.json();
            for (String key : new String[]{"locale", "showRecommendations"}) {
                if (settings.has(key)) {
                    patron.add(key, settings.get(key));
                }
            }
            return ok(null);
        }));
        on("POST", API + "/patrons/([^/]+)/autoAcceptHolds", r -> withPatron(r, patron -> {
            JsonObject settings = r.json();
            patron.addProperty("autoAcceptHolds", Boolean.parseBoolean(settings.get("autoAcceptHolds").getAsString()));
            return ok(null);
        }));
        // Sign-out: the session of the token the request carries ends (its tokens no longer work).
        on("DELETE", API + "/patrons/([^/]+)/session", r -> withPatron(r, patron -> {
            if (r.authorization == null || !patron.has("accessToken")
                    || !r.authorization.equals("Bearer " + patron.get("accessToken").getAsString())) {
                return error(401, "KRS-1");
            }
            patron.remove("accessToken");
            patron.remove("refreshToken");
            return ok(null);
        }));
        // The profile's own data, as {key, value} fields under the registration's keys: the name and
        // the password (the new one signs in from then on, the old one is refused).
        on("PUT", API + "/patrons/([^/]+)/data", r -> withPatron(r, patron -> {
            for (JsonElement element : JsonParser.parseString(r.body).getAsJsonArray()) {
                JsonObject field = element.getAsJsonObject();
                String key = field.get("key").getAsString();
                if (key.equals("NOMBRE") || key.equals("CONTRASENNA")) {
                    patron.add(key.equals("NOMBRE") ? "name" : "password", field.get("value"));
                }
            }
            return ok(null);
        }));
        on("PUT", API + "/patrons/([^/]+)/picture", r -> withPatron(r, patron -> {
            patron.addProperty("pictureBytes", r.body.length());
            return ok(null);
        }));
        on("GET", API + "/patrons/([^/]+)/otk", r -> withPatron(r, patron -> {
            JsonObject key = new JsonObject();
            key.addProperty("token", UUID.randomUUID().toString());
            key.addProperty("expiresIn", 300);
            return ok(key);
        }));
        on("GET", API + "/patrons/([^/]+)/tutors", r -> withPatron(r, patron -> ok(patron.getAsJsonArray("tutors"))));
        on("GET", API + "/patrons/([^/]+)/notifications", r -> withPatron(r, patron -> ok(page(patron.getAsJsonArray("notifications"), r.query))));
        on("GET", API + "/patrons/([^/]+)/notifications/unread", r -> withPatron(r, patron -> {
            JsonArray unread = new JsonArray();
            for (JsonElement n : patron.getAsJsonArray("notifications")) {
                if (!n.getAsJsonObject().get("read").getAsBoolean()) {
                    unread.add(n);
                }
            }
            return ok(unread);
        }));
        on("POST", API + "/patrons/([^/]+)/notifications/([^/]+)/read", r -> withPatron(r, patron -> {
            JsonObject notification = find(patron.getAsJsonArray("notifications"), "id", r.group(2));
            if (notification == null) {
                return error(404, "Unknown notification");
            }
            notification.addProperty("read", true);
            return ok(null);
        }));
        on("DELETE", API + "/patrons/([^/]+)/notifications/([^/]+)", r -> withPatron(r, patron ->
                remove(patron.getAsJsonArray("notifications"), "id", r.group(2)) == null ? error(404, "Unknown notification") : ok(null)));
        on("GET", API + "/patrons/([^/]+)/holds", r -> withPatron(r, patron -> ok(withRecords(page(patron.getAsJsonArray("holds"), r.query)))));
        on("DELETE", API + "/holds/([^/]+)", r -> {
            for (JsonElement patron : data.getAsJsonArray("patrons")) {
                JsonObject hold = remove(patron.getAsJsonObject().getAsJsonArray("holds"), "id", r.group(1));
                if (hold != null) {
                    return ok(withRecord(hold));
                }
            }
            return error(404, "Unknown hold");
        });
        on("GET", API + "/patrons/([^/]+)/history", r -> withPatron(r, patron -> ok(withRecords(page(patron.getAsJsonArray("history"), r.query)))));
        on("PUT", API + "/patrons/([^/]+)/history/([^/]+)/hide", r -> withPatron(r, patron -> {
            JsonObject loan = remove(patron.getAsJsonArray("history"), "checkoutId", r.group(2));
            return loan == null ? error(404, "Unknown loan") : ok(withRecord(loan));
        }));
        on("GET", API + "/patrons/([^/]+)/visualizations", r -> withPatron(r, patron -> {
            JsonObject visualizations = new JsonObject();
            visualizations.add("items", withRecords(page(patron.getAsJsonArray("visualizations"), r.query)));
            visualizations.addProperty("total", patron.getAsJsonArray("visualizations").size());
            return ok(visualizations);
        }));
        on("PUT", API + "/patrons/([^/]+)/visualizations/([^/]+)", r -> withPatron(r, patron -> {
            JsonObject visualization = remove(patron.getAsJsonArray("visualizations"), "recordId", r.group(2));
            return visualization == null ? error(404, "Unknown visualization") : ok(withRecord(visualization));
        }));
        on("POST", API + "/records/([^/]+)/checkout", r -> {
            JsonObject body = r.json();
            JsonObject patron = find(data.getAsJsonArray("patrons"), "id", body.get("patronId").getAsString());
            JsonObject record = find(data.getAsJsonArray("records"), "id", r.group(1));
            if (patron == null || record == null) {
                return error(404, "Unknown patron or record");
            }
            if (find(patron.getAsJsonArray("loans"), "recordId", r.group(1)) != null) {
                return error(409, "Already on loan");
            }
            if (patron.getAsJsonArray("loans").size() >= loanLimit(patron)) {
                return error(409, "Loan limit reached");
            }
            remove(patron.getAsJsonArray("holds"), "recordId", r.group(1));
            long now = System.currentTimeMillis();
            JsonObject loan = new JsonObject();
            loan.addProperty("checkoutId", "c" + nextId++);
            loan.addProperty("recordId", r.group(1));
            loan.addProperty("startTime", now);
            loan.addProperty("endTime", now + 21 * DAY);
            patron.getAsJsonArray("loans").add(loan);
            return ok(loan);
        });
    }

    /**
     * The library tab: the patron's loans as books (record, file and player URL), returning a
     * loan (it moves to the history), a loan's file (a free title's to any patron) and the web
     * player's page of a streaming title.
     */
    private void loanRoutes() {
        on("GET", API + "/patrons/([^/]+)/loans", r -> withPatron(r, patron -> {
            JsonArray books = new JsonArray();
            for (JsonElement loan : patron.getAsJsonArray("loans")) {
                books.add(book(loan.getAsJsonObject()));
            }
            return ok(books);
        }));
        on("DELETE", API + "/patrons/([^/]+)/loans/([^/]+)", r -> withPatron(r, patron -> {
            JsonObject loan = remove(patron.getAsJsonArray("loans"), "checkoutId", r.group(2));
            if (loan == null) {
                return error(404, "Unknown loan");
            }
            loan.addProperty("endTime", System.currentTimeMillis());
            patron.getAsJsonArray("history").add(loan);
            return ok(book(loan));
        }));
        on("GET", API + "/resources/([^/]+)/download", r -> {
            JsonObject record = find(data.getAsJsonArray("records"), "id", recordOf(r.group(1)));
            JsonObject patron = find(data.getAsJsonArray("patrons"), "id", r.query.get("patronId"));
            if (record == null || patron == null || find(patron.getAsJsonArray("loans"), "recordId", record.get("id").getAsString()) == null
                    && !recordDetail(record, null).has("freeDownload")) {
                // Like the library's web, a download it refuses is answered with a page to sign in.
                return new Reply(LoanFiles.contentType("page"), LoanFiles.page("Biblioteca", "Sign in to borrow this title."));
            }
            return new Reply(LoanFiles.contentType(record.get("format").getAsString()), file(record));
        });
        // Where the patron left each title in the players, by media id.
        on("GET", API + "/patrons/([^/]+)/playback/([^/]+)", r -> withPatron(r, patron -> {
            JsonObject progress = patron.has("playback") ? patron.getAsJsonObject("playback").getAsJsonObject(r.group(2)) : null;
            return progress == null ? error(404, "No progress") : ok(progress);
        }));
        on("PUT", API + "/patrons/([^/]+)/playback/([^/]+)", r -> withPatron(r, patron -> {
            if (!patron.has("playback")) {
                patron.add("playback", new JsonObject());
            }
            JsonObject progress = r.json();
            progress.addProperty("mediaId", r.group(2));
            patron.getAsJsonObject("playback").add(r.group(2), progress);
            return ok(progress);
        }));
        on("GET", "/player/([^/]+)", r -> {
            JsonObject record = find(data.getAsJsonArray("records"), "id", r.group(1));
            return record == null ? error(404, "Unknown record")
                    : new Reply(LoanFiles.contentType("page"), LoanFiles.page(record.get("title").getAsString(), text(record)));
        });
    }

    /**
     * The audiobook service (its API setting points here too): an audiobook's resources (the
     * seed's "audiobooks", by id at the service) and a session of a patron's account, refused for
     * an account it does not know.
     */
    private void audiobookRoutes() {
        on("GET", API + "/audiobooks/([^/]+)", r -> {
            JsonElement audiobook = data.getAsJsonObject("audiobooks").get(r.group(1));
            if (audiobook == null) {
                return error(404, "Unknown audiobook");
            }
            JsonObject resources = new JsonObject();
            JsonObject book = audiobook.getAsJsonObject().deepCopy();
            book.addProperty("id", r.group(1));
            resources.add("data", book);
            return ok(resources);
        });
        on("POST", "/v4/sessions", r -> {
            if (find(data.getAsJsonArray("patrons"), "id", r.json().get("accountId").getAsString()) == null) {
                return error(401, "Unknown account");
            }
            JsonObject session = new JsonObject();
            session.addProperty("sessionKey", UUID.randomUUID().toString());
            return ok(session);
        });
    }

    /**
     * The record screen: a record as a patron sees it (its detail, and whether it is on loan, held
     * or a favourite), its ratings and reviews, rating it, its copies, holding it, favourites and
     * visits. A patron's reviews and favourites are kept under the seed's "reviews" and
     * "favorites"; the loan limit is the seed's "loanLimits" (by patron, else "default").
     */
    private void recordRoutes() {
        on("GET", API + "/records/([^/]+)", r -> {
            JsonObject record = find(data.getAsJsonArray("records"), "id", r.group(1));
            return record == null ? error(404, "Unknown record") : ok(recordDetail(record, find(data.getAsJsonArray("patrons"), "id", r.query.get("patronId"))));
        });
        on("GET", API + "/records/([^/]+)/ratings", r -> ok(ratings(r.group(1), r.query.get("patronId"))));
        on("GET", API + "/records/([^/]+)/reviews", r -> {
            JsonArray reviews = new JsonArray();
            for (JsonElement review : reviewsOf(r.group(1))) {
                if (!review.getAsJsonObject().get("text").getAsString().isEmpty()) {
                    reviews.add(review);
                }
            }
            return ok(reviews);
        });
        on("POST", API + "/records/([^/]+)/reviews", r -> {
            JsonObject body = r.json();
            JsonObject patron = find(data.getAsJsonArray("patrons"), "id", body.get("patronId").getAsString());
            int rating = body.get("rating").getAsInt();
            if (patron == null || find(data.getAsJsonArray("records"), "id", r.group(1)) == null || rating < 1 || rating > 5) {
                return error(400, "Unknown patron or record, or a rating out of 1-5");
            }
            JsonArray reviews = reviewsOf(r.group(1));
            remove(reviews, "patronId", patron.get("id").getAsString());
            JsonObject review = new JsonObject();
            review.add("patronId", patron.get("id"));
            review.add("author", patron.get("name"));
            review.addProperty("rating", rating);
            review.addProperty("text", body.has("text") ? body.get("text").getAsString() : "");
            reviews.add(review);
            return ok(ratings(r.group(1), patron.get("id").getAsString()));
        });
        on("GET", API + "/records/([^/]+)/physical", r -> {
            JsonElement physical = data.getAsJsonObject("physical").get(r.group(1));
            return ok(physical == null ? new JsonObject() : physical);
        });
        on("POST", API + "/records/([^/]+)/holds", r -> {
            JsonObject patron = find(data.getAsJsonArray("patrons"), "id", r.json().get("patronId").getAsString());
            if (patron == null || find(data.getAsJsonArray("records"), "id", r.group(1)) == null) {
                return error(404, "Unknown patron or record");
            }
            if (find(patron.getAsJsonArray("holds"), "recordId", r.group(1)) != null
                    || find(patron.getAsJsonArray("loans"), "recordId", r.group(1)) != null) {
                return error(409, "Already held or on loan");
            }
            JsonObject hold = new JsonObject();
            hold.addProperty("id", "h" + nextId++);
            hold.addProperty("recordId", r.group(1));
            hold.addProperty("startTime", System.currentTimeMillis());
            patron.getAsJsonArray("holds").add(hold);
            return ok(hold);
        });
        on("POST", API + "/records/([^/]+)/visualizations", r -> {
            JsonObject patron = find(data.getAsJsonArray("patrons"), "id", r.json().get("patronId").getAsString());
            if (patron == null) {
                return error(404, "Unknown patron");
            }
            remove(patron.getAsJsonArray("visualizations"), "recordId", r.group(1));
            JsonObject visit = new JsonObject();
            visit.addProperty("recordId", r.group(1));
            visit.addProperty("date", System.currentTimeMillis());
            visit.add("origin", r.json().get("origin"));
            patron.getAsJsonArray("visualizations").add(visit);
            return ok(null);
        });
    }

    private int loanLimit(JsonObject patron) {
        JsonObject limits = data.getAsJsonObject("loanLimits");
        JsonElement limit = limits.get(patron.get("id").getAsString());
        return (limit != null ? limit : limits.get("default")).getAsInt();
    }

    private JsonArray reviewsOf(String recordId) {
        JsonObject reviews = data.getAsJsonObject("reviews");
        if (!reviews.has(recordId)) {
            reviews.add(recordId, new JsonArray());
        }
        return reviews.getAsJsonArray(recordId);
    }

    /** The mean, the count of each number of stars, and the patron's own rating (0 for none). */
    private JsonObject ratings(String recordId, String patronId) {
        JsonArray counts = new JsonArray();
        int[] stars = new int[5];
        float sum = 0;
        float own = 0;
        JsonArray reviews = reviewsOf(recordId);
        for (JsonElement review : reviews) {
            int rating = review.getAsJsonObject().get("rating").getAsInt();
            stars[rating - 1]++;
            sum += rating;
            if (review.getAsJsonObject().get("patronId").getAsString().equals(patronId)) {
                own = rating;
            }
        }
        for (int count : stars) {
            counts.add(count);
        }
        JsonObject result = new JsonObject();
        result.addProperty("average", reviews.size() == 0 ? 0 : sum / reviews.size());
        result.add("counts", counts);
        result.addProperty("userRating", own);
        return result;
    }

    /** The record with its detail, its file or player address, and where the patron stands with it. */
    private JsonObject recordDetail(JsonObject record, JsonObject patron) {
        JsonObject detail = record.deepCopy();
        JsonElement extra = data.getAsJsonObject("recordDetails").get(record.get("id").getAsString());
        if (extra != null) {
            for (Map.Entry<String, JsonElement> field : extra.getAsJsonObject().entrySet()) {
                detail.add(field.getKey(), field.getValue());
            }
        }
        String id = record.get("id").getAsString();
        String format = record.get("format").getAsString();
        detail.addProperty("format", format.toUpperCase());
        if (!detail.has("resource")) {
            detail.addProperty("resource", "streaming".equals(format) ? getUrl() + "player/" + id
                    : getUrl() + API.substring(1) + "/resources/r" + id + "/download"
                    + (patron == null ? "" : "?patronId=" + patron.get("id").getAsString()));
        }
        if (patron != null) {
            detail.addProperty("onLoan", find(patron.getAsJsonArray("loans"), "recordId", id) != null);
            JsonObject hold = find(patron.getAsJsonArray("holds"), "recordId", id);
            if (hold != null) {
                detail.add("holdId", hold.get("id"));
            }
            detail.addProperty("favorite", find(favorites(patron), "recordId", id) != null);
        }
        return detail;
    }

    /** The patron's favourites (by resource id), and loans and holds asked from them. */
    private void favoriteRoutes() {
        on("GET", API + "/patrons/([^/]+)/favorites", r -> withPatron(r, patron -> {
            JsonArray favorites = favorites(patron);
            int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(r.query.getOrDefault("limit", String.valueOf(favorites.size())));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(favorites.size(), offset + limit); i++) {
                page.add(favorite(favorites.get(i).getAsJsonObject()));
            }
            return ok(page);
        }));
        on("DELETE", API + "/patrons/([^/]+)/favorites", r -> withPatron(r, patron -> {
            JsonObject removed = remove(favorites(patron), "recordId", recordOf(r.query.getOrDefault("resourceId", "")));
            if (removed == null) {
                return error(404, "Unknown favourite");
            }
            JsonArray answer = new JsonArray();
            answer.add(favorite(removed));
            return ok(answer);
        }));
        on("POST", API + "/patrons/([^/]+)/favorites", r -> withPatron(r, patron -> {
            String recordId = recordOf(form(r.body).getOrDefault("resourceId", ""));
            if (find(data.getAsJsonArray("records"), "id", recordId) == null) {
                return error(404, "Unknown record");
            }
            JsonObject added = find(favorites(patron), "recordId", recordId);
            if (added == null) {
                added = new JsonObject();
                added.addProperty("resourceId", "r" + recordId);
                added.addProperty("recordId", recordId);
                added.addProperty("date", System.currentTimeMillis());
                favorites(patron).add(added);
            }
            return ok(favorite(added));
        }));
        on("POST", API + "/patrons/([^/]+)/favorites/loans", r -> withPatron(r, patron -> {
            String recordId = recordOf(form(r.body).getOrDefault("resourceId", ""));
            if (find(data.getAsJsonArray("records"), "id", recordId) == null) {
                return error(404, "Unknown record");
            }
            if (onLoan(recordId)) {
                return error(409, "409: the title is on loan");
            }
            if (patron.getAsJsonArray("loans").size() >= loanLimit(patron)) {
                return error(409, "409: loan limit reached");
            }
            JsonObject loan = new JsonObject();
            loan.addProperty("checkoutId", "c" + nextId++);
            loan.addProperty("recordId", recordId);
            loan.addProperty("startTime", System.currentTimeMillis());
            loan.addProperty("endTime", System.currentTimeMillis() + 21 * DAY);
            patron.getAsJsonArray("loans").add(loan);
            return ok(loan);
        }));
        on("POST", API + "/patrons/([^/]+)/favorites/holds", r -> withPatron(r, patron -> {
            String recordId = recordOf(form(r.body).getOrDefault("resourceId", ""));
            if (find(data.getAsJsonArray("records"), "id", recordId) == null) {
                return error(404, "Unknown record");
            }
            if (find(patron.getAsJsonArray("holds"), "recordId", recordId) != null) {
                return error(409, "409: already on hold");
            }
            JsonObject hold = new JsonObject();
            hold.addProperty("id", "h" + nextId++);
            hold.addProperty("recordId", recordId);
            hold.addProperty("available", false);
            hold.addProperty("startTime", System.currentTimeMillis());
            hold.addProperty("availableUntilTime", 0);
            hold.addProperty("notifiedTime", 0);
            hold.addProperty("status", "waiting");
            hold.addProperty("issueDate", "");
            patron.getAsJsonArray("holds").add(hold);
            return ok(hold);
        }));
    }

    /** Titles the library could buy, how many patrons asked for each, and each patron's suggestions. */
    private void suggestionRoutes() {
        on("GET", API + "/suggestions/search", r -> ok(suggestionPage(r.query, false)));
        on("GET", API + "/suggestions/search/checkout", r -> ok(suggestionPage(r.query, true)));
        on("GET", API + "/suggestions/records", r -> {
            JsonObject counts = new JsonObject();
            for (String recordNo : r.query.getOrDefault("recordNo", "").split(",")) {
                int count = 0;
                for (JsonElement suggestion : data.getAsJsonArray("suggestions")) {
                    count += recordNo.equals(suggestion.getAsJsonObject().get("nInf").getAsString()) ? 1 : 0;
                }
                if (!recordNo.isEmpty()) {
                    counts.addProperty(recordNo, String.valueOf(count));
                }
            }
            return ok(counts);
        });
        on("GET", API + "/suggestions/check", r -> {
            JsonObject inLibrary = new JsonObject();
            for (String isbn : r.query.getOrDefault("isbn", "").split(",")) {
                if (!isbn.isEmpty()) {
                    inLibrary.addProperty(isbn, data.getAsJsonObject("recordIsbns").entrySet().stream()
                            .anyMatch(e -> isbn.equals(e.getValue().getAsString())));
                }
            }
            return ok(inLibrary);
        });
        on("GET", API + "/patrons/([^/]+)/suggestions", r -> withPatron(r, patron -> {
            JsonArray own = new JsonArray();
            for (JsonElement suggestion : data.getAsJsonArray("suggestions")) {
                if (patron.get("id").getAsString().equals(suggestion.getAsJsonObject().get("userId").getAsString())) {
                    own.add(suggestion);
                }
            }
            return ok(own);
        }));
        on("POST", API + "/patrons/([^/]+)/suggestions", r -> withPatron(r, patron -> {
            JsonObject suggestion = r.json();
            if (!suggestion.has("title") || !suggestion.has("nInf")) {
                return error(400, "A suggestion needs a title");
            }
            suggestion.addProperty("id", 100 + nextId++);
            suggestion.addProperty("userId", patron.get("id").getAsString());
            suggestion.addProperty("status", "WAITING");
            data.getAsJsonArray("suggestions").add(suggestion);
            return ok(suggestion);
        }));
        on("DELETE", API + "/patrons/([^/]+)/suggestions/([^/]+)", r -> withPatron(r, patron -> {
            JsonObject suggestion = find(data.getAsJsonArray("suggestions"), "id", r.group(2));
            if (suggestion == null || !patron.get("id").getAsString().equals(suggestion.get("userId").getAsString())) {
                return error(404, "Unknown suggestion");
            }
            data.getAsJsonArray("suggestions").remove(suggestion);
            return ok(suggestion);
        }));
    }

    /**
     * The learning experience: points come from the patrons' activities (each kind worth the
     * points of gamificationPoints), counted over all time or over one yyyy-MM month; the ranking
     * orders the patrons of one library by them.
     */
    private void gamificationRoutes() {
        on("GET", API + "/patrons/([^/]+)/gamification/badges", r -> withPatron(r, patron ->
                ok(data.getAsJsonObject("badges").has(r.group(1)) ? data.getAsJsonObject("badges").get(r.group(1)) : new JsonArray())));
        on("GET", API + "/patrons/([^/]+)/gamification/points", r -> withPatron(r, patron -> ok(points(r.group(1), null))));
        on("GET", API + "/patrons/([^/]+)/gamification/points/(\\d{4}-\\d{2})", r -> withPatron(r, patron -> ok(points(r.group(1), r.group(2)))));
        on("GET", API + "/patrons/([^/]+)/gamification/ranking", r -> withPatron(r, patron -> {
            JsonObject ranking = new JsonObject();
            String library = patron.get("library").getAsString();
            ranking.add("allTime", ranking(library, null));
            ranking.add("monthly", ranking(library, new SimpleDateFormat("yyyy-MM").format(new Date())));
            return ok(ranking);
        }));
        on("GET", API + "/gamification/users/([^/]+)/colors", r -> data.getAsJsonObject("userColors").has(r.group(1))
                ? ok(data.getAsJsonObject("userColors").get(r.group(1))) : error(404, "No colours chosen"));
    }

    /** The patron's points, count and value per activity kind, in the month (yyyy-MM) or ever. */
    private JsonObject points(String patronId, String month) {
        JsonObject stats = new JsonObject();
        JsonObject values = data.getAsJsonObject("gamificationPoints");
        for (JsonElement element : data.getAsJsonArray("gamificationActivities")) {
            JsonObject activity = element.getAsJsonObject();
            String type = activity.get("type").getAsString();
            String when = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis() - activity.get("daysAgo").getAsLong() * DAY));
            if (patronId.equals(activity.get("userId").getAsString()) && (month == null || month.equals(when))) {
                if (!stats.has(type)) {
                    JsonObject stat = new JsonObject();
                    stat.addProperty("points", 0);
                    stat.addProperty("count", 0);
                    stat.addProperty("value", values.get(type).getAsInt());
                    stats.add(type, stat);
                }
                JsonObject stat = stats.getAsJsonObject(type);
                stat.addProperty("count", stat.get("count").getAsInt() + 1);
                stat.addProperty("points", stat.get("points").getAsInt() + values.get(type).getAsInt());
            }
        }
        return stats;
    }

    /** The library's patrons with points in the month (or ever), the most points first. */
    private JsonObject ranking(String library, String month) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("patrons")) {
            JsonObject patron = element.getAsJsonObject();
            if (!patron.has("library") || !library.equals(patron.get("library").getAsString())) {
                continue;
            }
            int total = 0;
            for (Map.Entry<String, JsonElement> stat : points(patron.get("id").getAsString(), month).entrySet()) {
                total += stat.getValue().getAsJsonObject().get("points").getAsInt();
            }
            if (total > 0) {
                JsonObject user = new JsonObject();
                user.addProperty("userId", patron.get("id").getAsString());
                user.addProperty("name", patron.has("name") ? patron.get("name").getAsString() : patron.get("id").getAsString());
                user.addProperty("points", total);
                users.add(user);
            }
        }
        users.sort((a, b) -> Integer.compare(b.get("points").getAsInt(), a.get("points").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject user : users) {
            user.addProperty("position", list.size() + 1);
            list.add(user);
        }
        JsonObject ranking = new JsonObject();
        ranking.add("users", list);
        ranking.addProperty("total", list.size());
        return ranking;
    }

    /**
     * A page of the titles whose title or author holds the query; "formatoDigital_ss:true" in the
     * query, or the checkout search, keeps the digital ones only.
     */
    private JsonObject suggestionPage(Map<String, String> query, boolean digitalOnly) {
        String text = query.getOrDefault("query", "").toLowerCase();
        boolean digital = digitalOnly || text.contains("formatodigital_ss:true");
        text = text.replace("formatodigital_ss:true", "").trim();
        JsonArray found = new JsonArray();
        for (JsonElement title : data.getAsJsonArray("suggestionCatalog")) {
            JsonObject item = title.getAsJsonObject();
            String words = (item.get("title").getAsString() + " " + item.get("author").getAsString()).toLowerCase();
            if (words.contains(text) && (!digital || item.get("digital").getAsBoolean())) {
                JsonObject record = item.deepCopy();
                record.add("id", item.get("recordNo"));
                record.addProperty("format", item.get("format").getAsString().toUpperCase());
                found.add(record);
            }
        }
        JsonObject page = new JsonObject();
        page.add("records", page(found, query));
        page.addProperty("total", found.size());
        return page;
    }

    private JsonArray favorites(JsonObject patron) {
        JsonObject all = data.getAsJsonObject("favorites");
        if (!all.has(patron.get("id").getAsString())) {
            all.add(patron.get("id").getAsString(), new JsonArray());
        }
        return all.getAsJsonArray(patron.get("id").getAsString());
    }

    private boolean onLoan(String recordId) {
        for (JsonElement patron : data.getAsJsonArray("patrons")) {
            if (find(patron.getAsJsonObject().getAsJsonArray("loans"), "recordId", recordId) != null) {
                return true;
            }
        }
        return false;
    }

    /** A favourite as the app lists it: its record, whether it is free, who waits for it. */
    private JsonObject favorite(JsonObject favorite) {
        String recordId = favorite.get("recordId").getAsString();
        JsonObject record = find(data.getAsJsonArray("records"), "id", recordId);
        JsonArray queue = new JsonArray();
        for (JsonElement patron : data.getAsJsonArray("patrons")) {
            if (find(patron.getAsJsonObject().getAsJsonArray("holds"), "recordId", recordId) != null) {
                queue.add(patron.getAsJsonObject().get("id"));
            }
        }
        JsonObject item = new JsonObject();
        item.add("id", favorite.get("resourceId"));
        item.addProperty("recordId", recordId);
        item.add("title", record.get("title"));
        item.add("author", record.get("author"));
        item.add("format", record.get("format"));
        item.add("thumbnail", record.get("cover"));
        item.addProperty("available", true);
        item.addProperty("loanable", !onLoan(recordId));
        item.add("date", favorite.get("date"));
        item.add("holdQueue", queue);
        return item;
    }

    private JsonObject book(JsonObject loan) {
        JsonObject record = find(data.getAsJsonArray("records"), "id", loan.get("recordId").getAsString());
        String id = record.get("id").getAsString();
        String format = record.get("format").getAsString();
        JsonObject summary = new JsonObject();
        summary.addProperty("id", id);
        summary.addProperty("title", record.get("title").getAsString());
        summary.addProperty("format", format.toUpperCase());
        JsonObject loanCopy = loan.deepCopy();
        loanCopy.add("record", summary);
        JsonObject info = new JsonObject();
        info.add("title", record.get("title"));
        info.add("author", record.get("author"));
        info.addProperty("size", file(record).length);
        JsonObject resource = new JsonObject();
        resource.addProperty("id", "r" + id);
        resource.add("info", info);
        JsonObject book = new JsonObject();
        book.add("id", loan.get("checkoutId"));
        book.addProperty("recordId", id);
        book.addProperty("resourceId", "r" + id);
        // A title of the audiobook service plays there, under its id at the service.
        book.addProperty("mediaId", record.has("findawayId") ? record.get("findawayId").getAsString() : "r" + id);
        book.addProperty("findaway", record.has("findawayId"));
        book.addProperty("format", format.toUpperCase());
        book.addProperty("mediaUrl", "streaming".equals(format) ? getUrl() + "player/" + id
                : getUrl() + API.substring(1) + "/resources/r" + id + "/download");
        book.add("loan", loanCopy);
        book.add("resource", resource);
        return book;
    }

    /** A loan's resource id is "r" and its record's id. */
    private static String recordOf(String resourceId) {
        // A record's screen names the record by its id, the favourites list by its resource id.
        return resourceId.startsWith("r") ? resourceId.substring(1) : resourceId;
    }

    private String text(JsonObject record) {
        JsonElement text = data.getAsJsonObject("recordTexts").get(record.get("id").getAsString());
        return text == null ? record.get("title").getAsString() : text.getAsString();
    }

    private byte[] file(JsonObject record) {
        return LoanFiles.file(record.get("format").getAsString(), record.get("title").getAsString(),
                record.get("author").getAsString(), text(record));
    }

    private interface PatronRoute {
        Reply answer(JsonObject patron);
    }

    private Reply withPatron(Request request, PatronRoute route) {
        JsonObject patron = find(data.getAsJsonArray("patrons"), "id", request.group(1));
        return patron == null ? error(404, "Unknown patron") : route.answer(patron);
    }

    private static JsonObject patronInfo(JsonObject patron) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "name", "patronType", "showRecommendations", "autoAcceptHolds", "locale"}) {
            if (patron.has(key)) {
                info.add(key, patron.get(key));
            }
        }
        return info;
    }

    private JsonObject issueToken(JsonObject patron) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", UUID.randomUUID().toString());
        token.addProperty("refresh_token", UUID.randomUUID().toString());
        token.addProperty("expires_in", 3600);
        patron.addProperty("refreshToken", token.get("refresh_token").getAsString());
        patron.addProperty("accessToken", token.get("access_token").getAsString());
        return token;
    }

    private JsonArray withRecords(JsonArray items) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            result.add(withRecord(item.getAsJsonObject()));
        }
        return result;
    }

    /** The item with its record summary in place of the record id. */
    private JsonObject withRecord(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.add("record", find(data.getAsJsonArray("records"), "id", item.get("recordId").getAsString()));
        return copy;
    }

    /**
     * The catalogue (the seeded records and the "catalogue" key's, which also open as records),
     * a search of it by words, subject, author and facet filters ("field:value", comma-joined),
     * its facets with their counts, and the records recommended to a patron who wants them.
     */
    private void catalogueRoutes() {
        data.getAsJsonArray("records").addAll(data.getAsJsonArray("catalogue"));
        on("GET", API + "/libraries/([^/]+)/catalogue", r -> ok(recordPage(data.getAsJsonArray("records"), r.query)));
        on("GET", API + "/libraries/([^/]+)/search", r -> ok(recordPage(searchRecords(r.query), r.query)));
        on("GET", API + "/libraries/([^/]+)/facets", r -> {
            JsonArray facets = new JsonArray();
            JsonArray found = searchRecords(r.query);
            facets.add(facet("Format", "format", found));
            facets.add(facet("Subject", "subjects", found));
            return ok(facets);
        });
        on("GET", API + "/patrons/([^/]+)/recommendations", r -> withPatron(r, patron -> {
            JsonArray records = new JsonArray();
            JsonElement ids = data.getAsJsonObject("recommendations").get(patron.get("id").getAsString());
            if (patron.get("showRecommendations").getAsBoolean() && ids != null) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    records.add(summary(find(data.getAsJsonArray("records"), "id", id.getAsString())));
                }
            }
            return ok(records);
        }));
    }

    /** The record as a list shows it, its format named as the app's formats are. */
    private static JsonObject summary(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.addProperty("format", record.get("format").getAsString().toUpperCase());
        return copy;
    }

    private static JsonObject recordPage(JsonArray found, Map<String, String> query) {
        JsonArray records = new JsonArray();
        for (JsonElement record : page(found, query)) {
            records.add(summary(record.getAsJsonObject()));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        return page;
    }

    /** The values of a record's field, one or a list ("subjects"), in lower case. */
    private static List<String> values(JsonObject record, String field) {
        List<String> values = new ArrayList<>();
        JsonElement value = record.get(field);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(v -> values.add(v.getAsString().toLowerCase()));
        } else if (value != null) {
            values.add(value.getAsString().toLowerCase());
        }
        return values;
    }

    private JsonArray searchRecords(Map<String, String> query) {
        String words = query.getOrDefault("query", "").toLowerCase().trim();
        // A subject comes quoted, as a phrase.
        String subject = query.getOrDefault("subject", "").toLowerCase().replace("\"", "");
        String author = query.getOrDefault("author", "").toLowerCase();
        String filters = query.getOrDefault("filters", "");
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            String text = (record.get("title").getAsString() + " " + record.get("author").getAsString()).toLowerCase();
            boolean match = text.contains(words) && (subject.isEmpty() || values(record, "subjects").contains(subject))
                    && (author.isEmpty() || record.get("author").getAsString().toLowerCase().contains(author));
            for (String filter : filters.isEmpty() ? new String[0] : filters.split(",")) {
                String[] pair = filter.split(":", 2);
                match &= pair.length == 2 && values(record, pair[0]).contains(pair[1].toLowerCase());
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    /** A facet over the field: each value the records have, how many have it and its filter. */
    private static JsonObject facet(String title, String field, JsonArray records) {
        Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonElement record : records) {
            for (String value : values(record.getAsJsonObject(), field)) {
                counts.merge(value, 1, Integer::sum);
            }
        }
        JsonArray options = new JsonArray();
        counts.forEach((value, count) -> {
            JsonObject option = new JsonObject();
            option.addProperty("name", value);
            option.addProperty("value", field + ":" + value);
            option.addProperty("count", count);
            options.add(option);
        });
        JsonObject facet = new JsonObject();
        facet.addProperty("title", title);
        facet.add("options", options);
        return facet;
    }

    private static JsonArray page(JsonArray items, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", String.valueOf(Math.max(items.size(), 1))));
        JsonArray result = new JsonArray();
        for (int i = page * size; i < Math.min(items.size(), (page + 1) * size); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (value != null && field != null && value.equals(field.getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject remove(JsonArray items, String key, String value) {
        JsonObject item = find(items, key, value);
        if (item != null) {
            items.remove(item);
        }
        return item;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Reply(status, body);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            body = text.toString();
        }
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = form(rawQuery == null ? "" : rawQuery);
        Reply reply = error(404, "No such route");
        synchronized (this) {
            for (Map.Entry<Pattern, Route> route : routes.getOrDefault(exchange.getRequestMethod(), new HashMap<>()).entrySet()) {
                Matcher path = route.getKey().matcher(exchange.getRequestURI().getPath());
                if (path.matches()) {
                    reply = route.getValue().answer(new Request(path, query, body,
                            exchange.getRequestHeaders().getFirst("Authorization")));
                    break;
                }
            }
        }
        if (reply.status == 302) {
            exchange.getResponseHeaders().set("Location", reply.body.getAsJsonObject().get("Location").getAsString());
        }
        byte[] out = reply.bytes != null ? reply.bytes
                : reply.body == null ? new byte[0] : new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
