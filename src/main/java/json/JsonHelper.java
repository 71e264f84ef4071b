package json;

import com.google.gson.Gson;

/**
 * Objects to JSON text and back, with Gson.
 */
public class JsonHelper {

    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
