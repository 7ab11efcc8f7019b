// Stand-in for the two outside services of the lookups: the lookup service (captcha and submit
// JSON API, RTONewFragment) and the transport site's search page (RTOFragment). One small HTTP
// server on 127.0.0.1 over a records file, by default stubs/records.json; its port is the system
// property "lookup.port", by default 8089.
package localservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class LookupServer {
    public static final String SEARCH_PAGE = "/APCFSTONLINE/Reports/VehicleRegistrationSearch.aspx";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    // The search page's cells (element id suffix) and the record field each one shows.
    private static final String[][] CELLS = {{"tdOwner", "ownerName"}, {"tdRegnNo", "registraionNumber"},
            {"tdFuelType", "fuelType"}, {"tdVehClass", "classOfVehicle"}, {"tdMkrClass", "makerClass"},
            {"tdMkrName", "makerName"}, {"tdColor", "color"}, {"tdMfgYear", "monthAndYear"},
            {"tdEngNo", "engineNumber"}, {"tdChassisno", "chassisnumber"}, {"tdDOR", "dateOfRegistration"},
            {"tdFin", "financierName"}, {"tdPrevRegn", "trNo"}, {"tdAuthority", "registrationAuthority"},
            {"tdStatus", "status"}, {"tdAadharNo", "aadharNo"}};

    private final List<Map<String, String>> records;
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().create(); // a record's nulls are answered as null

    public static int port() {
        return Integer.getInteger("lookup.port", 8089);
    }

    /** Reads the records file and serves on 127.0.0.1 at port(). */
    public static LookupServer start() throws IOException {
        System.setProperty("java.awt.headless", "true"); // the captcha is drawn with no display
        LookupServer lookupServer = new LookupServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/captcha", lookupServer::captcha);
        server.createContext("/submit", lookupServer::submit);
        server.createContext(SEARCH_PAGE, lookupServer::searchPage);
        server.start();
        return lookupServer;
    }

    private LookupServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(
                Paths.get(System.getProperty("lookup.records", "stubs/records.json")), StandardCharsets.UTF_8)) {
            records = gson.fromJson(reader, new TypeToken<List<Map<String, String>>>() {}.getType());
        }
    }

    /** The code of a captcha that is still unused, or null. */
    public String captchaCode(String captchaId) {
        return captchas.get(captchaId);
    }

    private void captcha(HttpExchange exchange) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 5; i++)
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        String id = UUID.randomUUID().toString();
        captchas.put(id, code.toString());

        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code.toString(), 12, 29);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        JsonObject result = new JsonObject();
        result.addProperty("capchaId", id);
        result.addProperty("capchaEncodedImg", Base64.getEncoder().encodeToString(png.toByteArray()));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("result", result);
        send(exchange, "application/json", answer.toString());
    }

    private void submit(HttpExchange exchange) throws IOException {
        Map<String, String> form = gson.fromJson(body(exchange), new TypeToken<Map<String, String>>() {}.getType());
        JsonObject answer = new JsonObject();
        // A captcha is good for one submit, right or wrong.
        String code = form.get("captchaId") == null ? null : captchas.remove(form.get("captchaId"));
        Map<String, String> record = find(form.get("prNo"));
        String chassisNo = String.valueOf(form.get("chassisNo")).toUpperCase();
        if (code == null || !code.equalsIgnoreCase(form.get("captchaValue"))) {
            answer.addProperty("status", false);
            answer.addProperty("message", "Invalid captcha, please try again");
        } else if (record == null || chassisNo.isEmpty()
                || !record.get("chassisnumber").toUpperCase().endsWith(chassisNo)) {
            answer.addProperty("status", false);
            answer.addProperty("message", "No record found for the given details");
        } else {
            answer.addProperty("status", true);
            answer.add("result", gson.toJsonTree(record));
        }
        send(exchange, "application/json", answer.toString());
    }

    private void searchPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body(exchange).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2)
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        Map<String, String> record = find(form.get("ctl00$OnlineContent$txtInput"));
        StringBuilder page = new StringBuilder("<html><body><span id=\"ctl00_OnlineContent_lblMsg\">")
                .append(record == null ? "No record found for this registration number" : "")
                .append("</span>\n<table>\n");
        for (String[] cell : CELLS) {
            String value = record == null || record.get(cell[1]) == null ? "" : record.get(cell[1]);
            page.append("<tr><td>").append(cell[1]).append("</td><td id=\"ctl00_OnlineContent_").append(cell[0])
                    .append("\">").append(value.replace("&", "&amp;").replace("<", "&lt;")).append("</td></tr>\n");
        }
        send(exchange, "text/html; charset=utf-8", page.append("</table></body></html>\n").toString());
    }

    private Map<String, String> find(String registrationNumber) {
        for (Map<String, String> record : records)
            if (record.get("registraionNumber").equalsIgnoreCase(registrationNumber))
                return record;
        return null;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
