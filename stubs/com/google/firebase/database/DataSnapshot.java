// Stand-in for the realtime-database SDK's snapshot: one node of the JSON tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** The child nodes in the file's order; none for a leaf or a missing node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node.isJsonObject())
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet())
                children.add(new DataSnapshot(entry.getValue()));
        else if (node.isJsonArray())
            for (JsonElement element : node.getAsJsonArray())
                children.add(new DataSnapshot(element));
        return children;
    }

    /** The node mapped onto the class's fields by their names; null for a missing node. */
    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(node, valueType);
    }
}
