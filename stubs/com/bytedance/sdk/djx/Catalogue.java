/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. The service over dramas.json. */
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Catalogue implements IDJXService {
    private final List<DJXDrama> dramas = new ArrayList<>();
    private final Map<Long, String> categories = new HashMap<>();

    static Catalogue load() throws Exception {
        Catalogue c = new Catalogue();
        try (InputStream in = Catalogue.class.getResourceAsStream("dramas.json")) {
            if (in == null) throw new IllegalStateException("dramas.json not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DJXDrama d = new DJXDrama();
                d.id = o.getLong("id");
                d.title = o.getString("title");
                d.total = o.getInt("total");
                d.status = o.getInt("status");
                d.desc = o.getString("desc");
                d.coverImage = o.getString("cover");
                d.createTime = o.getLong("createTime");
                d.scriptName = "";
                c.dramas.add(d);
                c.categories.put(d.id, o.getString("category"));
            }
        }
        return c;
    }

    /** the dramas in the file's order (the draw widget's feed) */
    List<DJXDrama> all() {
        return new ArrayList<>(dramas);
    }

    /** a copy for the caller, at the episode the user last reached (1 before any) */
    DJXDrama find(long id) {
        for (DJXDrama d : dramas) {
            if (d.id != id) continue;
            DJXDrama c = new DJXDrama();
            c.id = d.id;
            c.title = d.title;
            c.total = d.total;
            c.status = d.status;
            c.desc = d.desc;
            c.coverImage = d.coverImage;
            c.createTime = d.createTime;
            c.scriptName = d.scriptName;
            Integer progress = DJXSdk.PROGRESS.get(id);
            c.index = progress == null ? 1 : progress;
            return c;
        }
        return null;
    }

    @Override
    public void requestAllDrama(int page, int count, boolean newestFirst, IDJXDramaCallback callback) {
        List<DJXDrama> all = new ArrayList<>(dramas);
        if (newestFirst) all.sort(Comparator.comparingLong((DJXDrama d) -> d.createTime).reversed());
        answer(page(all, page, count), callback);
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXDramaCallback callback) {
        List<DJXDrama> found = new ArrayList<>();
        for (Long id : ids) {
            DJXDrama d = id == null ? null : find(id);
            if (d != null) found.add(d);
        }
        DJXSdk.MAIN.post(() -> callback.onSuccess(found, new HashMap<>()));
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, IDJXDramaCallback callback) {
        List<DJXDrama> matching = new ArrayList<>();
        for (DJXDrama d : dramas) if (categories.get(d.id).equals(category)) matching.add(d);
        answer(page(matching, page, count), callback);
    }

    @Override
    public void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXDramaCallback callback) {
        if (query == null || query.trim().isEmpty()) {
            DJXSdk.MAIN.post(() -> callback.onError(-1, "empty query"));
            return;
        }
        String q = query.trim();
        List<DJXDrama> matching = new ArrayList<>();
        for (DJXDrama d : dramas) if (isFuzzy ? d.title.contains(q) : d.title.equals(q)) matching.add(d);
        answer(page(matching, page, count), callback);
    }

    private static List<DJXDrama> page(List<DJXDrama> list, int page, int count) {
        int from = Math.min(list.size(), Math.max(0, (page - 1) * count));
        return list.subList(from, Math.min(list.size(), from + count));
    }

    private void answer(List<DJXDrama> page, IDJXDramaCallback callback) {
        List<DJXDrama> copies = new ArrayList<>();
        for (DJXDrama d : page) copies.add(find(d.id));
        DJXSdk.MAIN.post(() -> callback.onSuccess(copies, new HashMap<>()));
    }
}
