// Stand-in for the Firebase Realtime Database client: the server can't be had here, so this is one
// in-memory tree for the process, seeded from server-data.json beside this file. Listener callbacks
// are posted to the main looper, as on a phone.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private long lastPushTime;
    private int pushCount;

    private static class Listener {
        final List<String> path;
        final ValueEventListener callback;
        final boolean persistent;

        Listener(List<String> path, ValueEventListener callback, boolean persistent) {
            this.path = path;
            this.callback = callback;
            this.persistent = persistent;
        }
    }

    private FirebaseDatabase() {
        JsonElement seed = JsonParser.parseReader(new InputStreamReader(
                FirebaseDatabase.class.getResourceAsStream("server-data.json")));
        root.putAll((Map<String, Object>) toTree(seed));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(new ArrayList<String>(), path));
    }

    static List<String> split(List<String> parent, String path) {
        List<String> out = new ArrayList<>(parent);
        for (String part : path.split("/")) {
            if (!part.isEmpty()) out.add(part);
        }
        return out;
    }

    /** Model objects become maps by their field names; whole numbers are stored as Long. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        JsonElement json = value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
        if (json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (!p.isNumber()) return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) p.getAsLong() : (Object) d;
        }
        Map<String, Object> map = new TreeMap<>();
        if (json.isJsonArray()) {
            for (int i = 0; i < json.getAsJsonArray().size(); i++) {
                Object child = toTree(json.getAsJsonArray().get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) map.put(e.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return copy(node);
    }

    /**
     * Every write here is accepted and applied at once; Firebase can reject a write by its
     * security rules and reports that through the write's Task.
     */
    synchronized void write(List<String> path, Object value) {
        Object tree = toTree(value);
        List<Object> before = new ArrayList<>();
        for (Listener l : listeners) before.add(read(l.path));
        if (path.isEmpty()) {
            root.clear();
            if (tree instanceof Map) root.putAll((Map<String, Object>) tree);
        } else {
            put(root, path, 0, tree);
        }
        for (int i = 0; i < listeners.size(); i++) {
            if (!Objects.equals(before.get(i), read(listeners.get(i).path))) deliver(listeners.get(i));
        }
    }

    /** Sets the value at path below node; a null or emptied node is removed. */
    private static void put(Map<String, Object> node, List<String> path, int depth, Object value) {
        String key = path.get(depth);
        if (depth == path.size() - 1) {
            if (value == null) node.remove(key); else node.put(key, value);
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) return;
            child = new TreeMap<String, Object>();
            node.put(key, child);
        }
        put((Map<String, Object>) child, path, depth + 1, value);
        if (((Map<?, ?>) child).isEmpty()) node.remove(key);
    }

    synchronized void listen(List<String> path, ValueEventListener callback, boolean persistent) {
        Listener listener = new Listener(path, callback, persistent);
        if (persistent) listeners.add(listener);
        deliver(listener);
    }

    /** Ends the persistent listening of callback at path; what was posted for it is dropped too. */
    synchronized void unlisten(List<String> path, ValueEventListener callback) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).path.equals(path) && listeners.get(i).callback == callback) listeners.remove(i);
        }
    }

    private void deliver(final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener.persistent && !listeners.contains(listener)) return;
                List<String> p = listener.path;
                listener.callback.onDataChange(new DataSnapshot(p.isEmpty() ? null : p.get(p.size() - 1), read(p)));
            }
        });
    }

    /** A unique key that sorts after every key pushed before it. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now > lastPushTime) {
            lastPushTime = now;
            pushCount = 0;
        }
        // Keys here are "-" plus the 13-digit millisecond clock and a 4-digit counter, 18
        // characters with no random part; Firebase push IDs are 20 characters and end in random
        // characters.
        return String.format("-%013d%04d", lastPushTime, pushCount++);
    }
}
