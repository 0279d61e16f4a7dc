// Stand-in for the Firebase realtime database client: the database at the code's fixed address
// can't be reached, so values are kept in memory, one per URL.
package com.firebase.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Firebase {

    private static final Map<String, Object> values = new HashMap<>();
    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private final String url;

    public Firebase(String url) {
        this.url = url;
    }

    /** The listener gets the current value now and again on every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
        listener.onDataChange(new DataSnapshot(values.get(url)));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** How a value arrives, as from the database's console. */
    public void setValue(Object value) {
        values.put(url, value);
        List<ValueEventListener> list = listeners.get(url);
        if (list != null) {
            for (ValueEventListener listener : new ArrayList<>(list)) {
                listener.onDataChange(new DataSnapshot(value));
            }
        }
    }
}
