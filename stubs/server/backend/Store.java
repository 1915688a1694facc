package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's data: seed.json as read at start (settings, lines, places, topics, ...), then whatever the
 * requests add or change. Top-level arrays are tables of JSON rows; top-level objects are settings and tables by key.
 */
public class Store {
    public final JsonObject root;

    public Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** The rows of a table (a live list of the store's objects; add rows with {@link #add}). */
    public List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : array(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The rows whose field reads as value. */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (String.valueOf(value).equals(str(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field reads as value, or null. */
    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> found = value == null ? new ArrayList<>() : where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row; a row without an "id" gets the next one of its table. */
    public JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table, "id"));
        }
        array(table).add(row);
        return row;
    }

    public void remove(String table, JsonObject row) {
        array(table).remove(row);
    }

    /** One more than the largest numeric field of the table's rows. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Integer.parseInt(str(row, field)));
            } catch (NumberFormatException ignored) {
                // a non-numeric id
            }
        }
        return max + 1;
    }

    /** A top-level object (settings, or a table by key), created empty when the seed has none. */
    public JsonObject object(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    private JsonArray array(String table) {
        if (!root.has(table)) {
            root.add(table, new JsonArray());
        }
        return root.getAsJsonArray(table);
    }

    /** A field as a string ("" when absent or null). */
    public static String str(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A numeric field (0 when absent or not a number). */
    public static double num(JsonObject row, String field) {
        try {
            return Double.parseDouble(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
