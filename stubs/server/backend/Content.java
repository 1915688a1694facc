package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * /content/api/content_list and /shop/api/content_list: the news and the shop's items from the seed (`news`
 * {id, title, cover, source, ftime, show_style, url}; `shop` {id, title, cover, thumb, price, url}); a tap opens url.
 */
public class Content {

    static void register(Backend b) {
        b.route("/content/api/content_list", c -> list(c, "news"));
        b.route("/shop/api/content_list", c -> list(c, "shop"));
    }

    static Object list(Call c, String table) {
        JsonArray list = new JsonArray();
        for (JsonObject row : Common.page(c, c.store.rows(table))) {
            JsonObject item = row.deepCopy();
            item.addProperty("id", row.get("id").getAsString());
            item.add("schema", row.get("url"));
            list.add(item);
        }
        return list;
    }
}
