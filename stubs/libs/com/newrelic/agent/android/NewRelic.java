// Stand-in for the New Relic Android agent, which the registry doesn't serve.
// The agent's breadcrumbs are kept in memory, in the order they were recorded.
package com.newrelic.agent.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewRelic {
    private static final List<Map<String, Object>> breadcrumbs = new ArrayList<>();

    private NewRelic() {
    }

    public static synchronized boolean recordBreadcrumb(String name, Map<String, ?> attributes) {
        if (name == null || name.isEmpty()) return false;
        Map<String, Object> event = new LinkedHashMap<>(attributes);
        event.put("name", name);
        breadcrumbs.add(event);
        return true;
    }

    public static synchronized List<Map<String, Object>> getBreadcrumbs() {
        return Collections.unmodifiableList(new ArrayList<>(breadcrumbs));
    }
}
