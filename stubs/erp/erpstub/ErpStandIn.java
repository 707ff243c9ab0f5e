// Stand-in for the company ERP web service used by the app, for tests and the start example.
//
// An in-memory H2 database (schema.sql: tables and seed rows) behind a small HTTP server. Each
// service method is a section of endpoints.sql; posted form fields are bound as parameters and
// the rows of the last result set are answered as {"Summary":[{...}, ...]}.
package erpstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ErpStandIn {

    private static final AtomicInteger DATABASES = new AtomicInteger();

    /** One statement of an endpoint: SQL with '?' and the form field bound to each '?'. */
    private static final class Step {
        final String sql;
        final List<String> fields;

        Step(String sql, List<String> fields) {
            this.sql = sql;
            this.fields = fields;
        }
    }

    private final Connection db;
    private final Map<String, List<Step>> endpoints;
    private final HttpServer server;
    private final ExecutorService workers;
    /** Dates go out in a form java.util.Date(String) parses, as the app does new Date(text). */
    private volatile String dateFormat = "MM/dd/yyyy hh:mm:ss a";

    private ErpStandIn(Connection db, Map<String, List<Step>> endpoints, HttpServer server,
                       ExecutorService workers) {
        this.db = db;
        this.endpoints = endpoints;
        this.server = server;
        this.workers = workers;
    }

    /** Creates a new seeded database and serves it on 127.0.0.1 at a free port. */
    public static ErpStandIn start() throws Exception {
        String url = "jdbc:h2:mem:erp" + DATABASES.incrementAndGet() + ";DB_CLOSE_DELAY=-1";
        // The driver is used directly, so no DriverManager registration is needed.
        Connection db = new org.h2.Driver().connect(url, new Properties());
        try (Statement st = db.createStatement()) {
            for (String sql : statements(resource("/schema.sql"))) {
                st.execute(sql);
            }
        }
        Map<String, List<Step>> endpoints = new HashMap<>();
        for (Map.Entry<String, String> e : sections(resource("/endpoints.sql")).entrySet()) {
            List<Step> steps = new ArrayList<>();
            for (String sql : statements(e.getValue())) {
                List<String> fields = new ArrayList<>();
                steps.add(new Step(bindable(sql, fields), fields));
            }
            endpoints.put(e.getKey(), steps);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService workers = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "erp-stand-in");
            t.setDaemon(true);
            return t;
        });
        ErpStandIn erp = new ErpStandIn(db, endpoints, server, workers);
        server.createContext("/", erp::handle);
        server.setExecutor(workers);
        server.start();
        return erp;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** From now on answers dates in pattern, as a service that writes another date form does. */
    public void answerDatesAs(String pattern) {
        dateFormat = pattern;
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
        try (Statement st = db.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException ignored) {
            // already closed
        }
        try {
            db.close();
        } catch (SQLException ignored) {
            // already closed
        }
    }

    // ------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Requests come through the proxy settings in absolute form
            // (http://erp.example/service.asmx/<method>); the method is the last path segment.
            String path = ex.getRequestURI().getPath();
            String method = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> form = new HashMap<>();
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            List<Step> steps = endpoints.get(method);
            if (steps == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Unknown method: " + method);
                return;
            }
            String json;
            try {
                json = run(steps, form);
            } catch (SQLException e) {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e.getMessage()));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", json);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------------------- SQL

    /** Runs an endpoint's statements in one transaction; answers the last result set. */
    private String run(List<Step> steps, Map<String, String> form) throws SQLException {
        synchronized (db) {
            db.setAutoCommit(false);
            try {
                String answer = null;
                for (Step step : steps) {
                    try (PreparedStatement ps = db.prepareStatement(step.sql)) {
                        for (int i = 0; i < step.fields.size(); i++) {
                            // Absent field -> NULL; a posted value (also "") is bound as it came.
                            ps.setString(i + 1, form.get(step.fields.get(i)));
                        }
                        if (ps.execute()) {
                            try (ResultSet rs = ps.getResultSet()) {
                                answer = toJson(rs, dateFormat);
                            }
                        }
                    }
                }
                db.commit();
                return answer == null ? "{\"Summary\":[]}" : answer;
            } catch (SQLException | RuntimeException e) {
                db.rollback();
                throw e;
            } finally {
                db.setAutoCommit(true);
            }
        }
    }

    private static String toJson(ResultSet rs, String dateFormat) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        SimpleDateFormat dates = new SimpleDateFormat(dateFormat, Locale.US);
        StringBuilder out = new StringBuilder("{\"Summary\":[");
        boolean firstRow = true;
        while (rs.next()) {
            out.append(firstRow ? "{" : ",{");
            firstRow = false;
            for (int i = 1; i <= n; i++) {
                String value;
                switch (md.getColumnType(i)) {
                    case Types.DATE:
                    case Types.TIMESTAMP:
                    case Types.TIMESTAMP_WITH_TIMEZONE: {
                        java.sql.Timestamp t = rs.getTimestamp(i);
                        value = t == null ? null : dates.format(t);
                        break;
                    }
                    default:
                        value = rs.getString(i);
                }
                if (i > 1) {
                    out.append(',');
                }
                quote(out, md.getColumnLabel(i));
                out.append(':');
                quote(out, value == null ? "" : value);
            }
            out.append('}');
        }
        return out.append("]}").toString();
    }

    private static void quote(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    /**
     * Rewrites each :field to ? and records the field names in order. Text in quotes, comments
     * and H2 '::' casts are left alone.
     */
    static String bindable(String sql, List<String> fields) {
        StringBuilder out = new StringBuilder(sql.length());
        int i = 0;
        int n = sql.length();
        while (i < n) {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"') {
                int end = i + 1;
                while (end < n) {
                    if (sql.charAt(end) == c) {
                        if (end + 1 < n && sql.charAt(end + 1) == c) {
                            end += 2; // doubled quote inside the literal
                            continue;
                        }
                        break;
                    }
                    end++;
                }
                end = Math.min(end + 1, n);
                out.append(sql, i, end);
                i = end;
            } else if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
                int end = sql.indexOf('\n', i);
                end = end < 0 ? n : end;
                out.append(sql, i, end);
                i = end;
            } else if (c == ':' && i + 1 < n && sql.charAt(i + 1) == ':') {
                out.append("::");
                i += 2;
            } else if (c == ':' && i + 1 < n && (Character.isLetter(sql.charAt(i + 1)) || sql.charAt(i + 1) == '_')) {
                int end = i + 1;
                while (end < n && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_')) {
                    end++;
                }
                fields.add(sql.substring(i + 1, end));
                out.append('?');
                i = end;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /** Splits "-- name: <method>" sections. */
    private static Map<String, String> sections(String text) {
        Map<String, String> sections = new LinkedHashMap<>();
        String name = null;
        StringBuilder body = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            String t = line.trim();
            if (t.startsWith("--") && t.substring(2).trim().startsWith("name:")) {
                if (name != null) {
                    sections.put(name, body.toString());
                }
                name = t.substring(2).trim().substring("name:".length()).trim();
                body.setLength(0);
            } else if (name != null) {
                body.append(line).append('\n');
            }
        }
        if (name != null) {
            sections.put(name, body.toString());
        }
        return sections;
    }

    /** Statements end with ';' at the end of a line; whole-line '--' comments are dropped. */
    private static List<String> statements(String text) {
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("--")) {
                continue;
            }
            if (t.endsWith(";")) {
                current.append(t, 0, t.length() - 1);
                String sql = current.toString().trim();
                if (!sql.isEmpty()) {
                    list.add(sql);
                }
                current.setLength(0);
            } else {
                current.append(line).append('\n');
            }
        }
        String rest = current.toString().trim();
        if (!rest.isEmpty()) {
            list.add(rest);
        }
        return list;
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = ErpStandIn.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("Missing resource " + name + " (stubs/erp/*.sql on the class path)");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
