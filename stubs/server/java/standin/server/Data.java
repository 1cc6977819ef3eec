// Stand-in server's store: the JSON data files under stubs/server/data, kept in memory, where
// what the app writes (accounts, favourites, comments) is stored too.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Data {

    private final File dir;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** While true, every path answers 503, as a server that is down. */
    public volatile boolean down;

    Data(File dir) {
        this.dir = dir;
    }

    /** The rows of one data file (stubs/server/data/NAME.json, a JSON array), loaded once. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            File file = new File(dir, name + ".json");
            if (file.exists()) {
                try {
                    JSONArray array = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    for (int i = 0; i < array.size(); i++) {
                        rows.add(array.getJSONObject(i));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(file + ": " + e, e);
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** Forgets what was changed: the next read loads the data files again. */
    public synchronized void reset() {
        tables.clear();
        down = false;
    }
}
