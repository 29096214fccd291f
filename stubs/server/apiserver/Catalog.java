// Stand-in for the app's API server: the catalog (stubs/catalog.json) loaded and queried in memory.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Catalog {
    final List<JSONObject> ageBands;
    final JSONObject allSongs;
    final List<JSONObject> banners;
    final List<JSONObject> categories;
    final List<JSONObject> videos;
    final List<String> hotSearch;
    // Every picture path the catalog names (iconPath, logoPath, pictureUrl).
    final Set<String> pictures = new HashSet<>();

    Catalog(Path file) throws IOException {
        JSONObject root = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        ageBands = objects(root, "ageBands");
        allSongs = root.getJSONObject("allSongs");
        banners = objects(root, "banners");
        categories = objects(root, "categories");
        videos = objects(root, "videos");
        hotSearch = root.getJSONArray("hotSearch").toJavaList(String.class);
        if (allSongs == null || ageBand(1) == null || ageBand(2) == null || ageBand(3) == null) {
            throw new IllegalStateException("catalog: allSongs or an age band (1, 2, 3) missing");
        }
        // Light checks so a broken catalog fails at start, not in the middle of a test.
        for (JSONObject c : categories) {
            if (banner(c.getIntValue("bannerId")) == null) {
                throw new IllegalStateException("catalog: category " + c.get("id") + " has an unknown banner");
            }
        }
        for (JSONObject v : videos) {
            if (category(v.getIntValue("cateId")) == null || ageBand(v.getIntValue("ageType")) == null) {
                throw new IllegalStateException("catalog: video " + v.get("id") + " has an unknown category or age band");
            }
        }
        for (List<JSONObject> list : lists()) {
            for (JSONObject o : list) {
                for (String key : new String[] {"iconPath", "logoPath", "pictureUrl"}) {
                    if (o.getString(key) != null && !o.getString(key).isEmpty()) {
                        pictures.add(o.getString(key));
                    }
                }
            }
        }
        pictures.add(allSongs.getString("pictureUrl"));
    }

    private List<List<JSONObject>> lists() {
        List<List<JSONObject>> all = new ArrayList<>();
        all.add(ageBands);
        all.add(banners);
        all.add(categories);
        all.add(videos);
        return all;
    }

    private static List<JSONObject> objects(JSONObject root, String key) {
        JSONArray array = root.getJSONArray(key);
        if (array == null) {
            throw new IllegalStateException("catalog: " + key + " missing");
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject byInt(List<JSONObject> list, String key, int value) {
        for (JSONObject o : list) {
            if (o.getIntValue(key) == value) {
                return o;
            }
        }
        return null;
    }

    JSONObject ageBand(int band) {
        return byInt(ageBands, "ageBand", band);
    }

    JSONObject banner(int id) {
        return byInt(banners, "id", id);
    }

    JSONObject category(int id) {
        return byInt(categories, "id", id);
    }

    // The items whose int field equals value.
    private static List<JSONObject> where(List<JSONObject> list, String key, int value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (o.getIntValue(key) == value) {
                out.add(o);
            }
        }
        return out;
    }

    List<JSONObject> categoriesOf(int bannerId) {
        return where(categories, "bannerId", bannerId);
    }

    // Videos whose int field equals value (ageType, cateId).
    List<JSONObject> videosWhere(String key, int value) {
        return where(videos, key, value);
    }

    List<JSONObject> videosNamed(String keyword) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : videos) {
            if (v.getString("name").contains(keyword)) {
                out.add(v);
            }
        }
        return out;
    }

    JSONObject videoByFile(String filePath) {
        for (JSONObject v : videos) {
            if (filePath.equals(v.getString("filePath"))) {
                return v;
            }
        }
        return null;
    }

    static int countNew(List<JSONObject> videos) {
        int n = 0;
        for (JSONObject v : videos) {
            if (v.getBooleanValue("new")) {
                n++;
            }
        }
        return n;
    }
}
