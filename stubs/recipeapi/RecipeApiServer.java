/*
 * Stand-in for the app's recipe API server (ApiImplementation.baseURL), which cannot be reached
 * here. A small HTTP server on loopback that serves the categories and recipes of recipes.json
 * beside it, pages them, and keeps each device's saved recipes, the push registrations and the
 * notification tracking it is sent. Every endpoint takes a POST form, as the app sends it.
 */
package recipeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeApiServer {

    public static final int PAGE_SIZE = 5;

    private final HttpServer server;
    private final String baseUrl;
    private final JSONArray categories;
    private final JSONArray recipes;
    private final byte[] placeholderPng;
    private final Map<String, Set<String>> savedByDevice = new HashMap<String, Set<String>>();
    /** deviceID to the push token it registered. */
    public final Map<String, String> registrations = Collections.synchronizedMap(new HashMap<String, String>());
    /** One "deviceID newsID option" entry per tracking request. */
    public final List<String> tracking = Collections.synchronizedList(new ArrayList<String>());
    /** Every request, as its action and form fields. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public RecipeApiServer() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(read(RecipeApiServer.class.getResourceAsStream("recipes.json")), "UTF-8"));
        categories = data.getJSONArray("categories");
        recipes = data.getJSONArray("recipes");
        placeholderPng = read(RecipeApiServer.class.getResourceAsStream("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** The address to give ApiImplementation.baseURL. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            if (action.startsWith("images/")) {
                body = placeholderPng;
                type = "image/png";
            } else {
                Map<String, String> form = parseForm(new String(read(exchange.getRequestBody()), "UTF-8"));
                form.put("action", action);
                requests.add(form);
                JSONObject reply = answer(action, form);
                if (reply == null) {
                    status = 404;
                    reply = new JSONObject().put("success", 0);
                }
                body = reply.toString().getBytes("UTF-8");
            }
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e).getBytes("UTF-8");
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONObject answer(String action, Map<String, String> form) throws JSONException {
        String deviceID = form.get("deviceID");
        if (action.equals("categorylist")) {
            JSONArray results = new JSONArray();
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = new JSONObject(categories.getJSONObject(i).toString());
                results.put(category.put("image", baseUrl + category.getString("image")));
            }
            return new JSONObject().put("results", results);
        } else if (action.equals("allnews")) {
            return page(recipesWhere(null, null, deviceID), form);
        } else if (action.equals("newsbycategory")) {
            return page(recipesWhere(form.get("categoryID"), null, deviceID), form);
        } else if (action.equals("showsavednews")) {
            return page(recipesWhere(null, saved(deviceID), deviceID), form);
        } else if (action.equals("newsdetails")) {
            JSONArray results = new JSONArray();
            for (JSONObject item : recipesWhere(null, null, deviceID)) {
                if (item.getString("newsID").equals(form.get("newsID"))) {
                    results.put(item);
                }
            }
            return new JSONObject().put("success", results.length() > 0 ? 1 : 0).put("results", results);
        } else if (action.equals("savenews") || action.equals("removesavednews")) {
            boolean known = false;
            for (int i = 0; i < recipes.length(); i++) {
                known |= recipes.getJSONObject(i).getString("newsID").equals(form.get("newsID"));
            }
            if (known && action.equals("savenews")) {
                saved(deviceID).add(form.get("newsID"));
            } else if (known) {
                saved(deviceID).remove(form.get("newsID"));
            }
            return new JSONObject().put("success", known ? 1 : 0);
        } else if (action.equals("Registration")) {
            registrations.put(deviceID, form.get("deviceToken"));
            return new JSONObject().put("success", 1);
        } else if (action.equals("notificationtrack")) {
            tracking.add(deviceID + " " + form.get("newsID") + " " + form.get("option"));
            return new JSONObject().put("success", 1);
        }
        return null;
    }

    /** The ids this device saved, in the order it saved them. */
    public synchronized Set<String> saved(String deviceID) {
        Set<String> ids = savedByDevice.get(deviceID);
        if (ids == null) {
            ids = new LinkedHashSet<String>();
            savedByDevice.put(deviceID, ids);
        }
        return ids;
    }

    /**
     * The recipes as the app reads them (category name, full image addresses, isSaved for this
     * device), keeping those of categoryID and those in ids where either is given.
     */
    private List<JSONObject> recipesWhere(String categoryID, Set<String> ids, String deviceID) throws JSONException {
        Map<String, String> categoryNames = new HashMap<String, String>();
        for (int i = 0; i < categories.length(); i++) {
            categoryNames.put(categories.getJSONObject(i).getString("categoryID"), categories.getJSONObject(i).getString("categoryName"));
        }
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < recipes.length(); i++) {
            JSONObject item = new JSONObject(recipes.getJSONObject(i).toString());
            String newsID = item.getString("newsID");
            if ((categoryID == null || categoryID.equals(item.getString("categoryID"))) && (ids == null || ids.contains(newsID))) {
                item.put("categoryName", categoryNames.get(item.getString("categoryID")));
                item.put("imageThumb", baseUrl + item.getString("imageThumb"));
                item.put("imageBanner", baseUrl + item.getString("imageBanner"));
                item.put("isSaved", saved(deviceID).contains(newsID) ? "1" : "0");
                items.add(item);
            }
        }
        return items;
    }

    /** The page starting at the form's offset; success 0 when it is empty. */
    private static JSONObject page(List<JSONObject> items, Map<String, String> form) throws JSONException {
        int offset = Integer.parseInt(form.get("offset"));
        JSONArray results = new JSONArray();
        for (int i = offset; i < items.size() && i < offset + PAGE_SIZE; i++) {
            results.put(items.get(i));
        }
        return new JSONObject().put("success", results.length() > 0 ? 1 : 0)
                .put("totoalNews", items.size()).put("results", results);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
