/*
 * Keeps a static map from session ID to a Session counter object, shared by all callers. All
 * methods are synchronized on the class. initSessions fills the map once from descriptor IDs.
 * getSession counts each lookup, and resetSession clears a session's count and marks it inactive.
 */
package com.huawei.saott.measure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SessionCache {
    public static Map sessions = new HashMap();

    public static synchronized void initSessions(List sessionDescriptors) {
        // Only the first non-null list that reaches an empty map fills it. Later calls do nothing
        // until the map is empty again.
        if (!sessions.isEmpty() || sessionDescriptors == null) return;

        Iterator iter = sessionDescriptors.iterator();
        while (iter.hasNext()) {
            SessionDescriptor desc = (SessionDescriptor) iter.next();
            // Only the descriptor's ID is used. A duplicate ID replaces the earlier entry with a
            // fresh Session.
            Session session = new Session();
            sessions.put(Integer.valueOf(desc.getSessionId()), session);
        }
    }

    public static synchronized Session getSession(int sessionId) {
        Session session;
        if (sessions.size() == 0) return null;

        if (sessions.containsKey(Integer.valueOf(sessionId))) {
            session = (Session) sessions.get(Integer.valueOf(sessionId));
            if (session == null) return null;
            // Every successful lookup raises refCount by one, so three calls give 3.
            session.refCount++;
        } else {
            session = null;
        }
        return session;
    }

    public static synchronized boolean hasSession(int sessionId) {
        return sessions.containsKey(Integer.valueOf(sessionId));
    }

    public static synchronized void resetSession(int sessionId) {
        if (sessions.containsKey(Integer.valueOf(sessionId))) {
            Session session = (Session) sessions.get(Integer.valueOf(sessionId));
            if (session != null) {
                session.refCount = 0;
                // Stamps the reset time in milliseconds and sets the count back to 0.
                session.lastUpdated = System.currentTimeMillis();
                session.active = false;
            }
        }
    }

    public static class Session {
        /**
         * Every new Session starts with 600, refCount 0, lastUpdated 0 and active true.
         */
        public int timeoutSeconds = 600;
        public int refCount = 0;
        public long lastUpdated = 0L;
        public boolean active = true;

        public int getTimeoutSeconds() {
            return timeoutSeconds;
        }

        public int getRefCount() {
            return refCount;
        }

        public long getLastUpdated() {
            return lastUpdated;
        }

        public boolean isActive() {
            return active;
        }
    }
}
