/*
 * Read-only snapshot of the computer's state, built from a STATE reply's JSON. parse collects the
 * sessions, the boolean toggles and the focused index into an ActiveSession, an unmodifiable
 * session list and a TileSet. Malformed parts are skipped rather than failing the parse, so an
 * empty object yields no sessions, no toggles, index -1 and null texts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/** The computer's state as its STATE reply gives it. */
public final class SessionState {
    public final ActiveSession activeSession;
    public final List<SessionItem> sessions;
    public final TileSet tileSet;

    public SessionState(ActiveSession activeSession, List<SessionItem> sessions, TileSet tileSet) {
        this.activeSession = activeSession;
        this.sessions = sessions;
        this.tileSet = tileSet;
    }

    /** Reads {"profile","subtitle","sessions":[{"title","color"}],"focused","toggles":{NAME:bool}}. */
    public static SessionState parse(JsonObject state) {
        List<SessionItem> sessions = new ArrayList<>();
        // A missing or non-array "sessions" leaves the list empty. Non-object entries are skipped,
        // and an absent title or colour becomes null.
        if (state.get("sessions") instanceof JsonArray items) {
            for (JsonElement item : items) {
                if (item instanceof JsonObject session) sessions.add(new SessionItem(text(session, "title"), text(session, "color")));
            }
        }
        // A LinkedHashMap keeps the toggles in the order the reply lists them.
        Map<String, Boolean> toggles = new LinkedHashMap<>();
        if (state.get("toggles") instanceof JsonObject values) {
            for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                // Only values that read as booleans are kept; for example,
                // {"mute":true,"x":"maybe"} keeps mute only.
                Boolean on = entry.getValue() instanceof JsonPrimitive p ? JsonElementKt.getBooleanOrNull(p) : null;
                if (on != null) toggles.put(entry.getKey(), on);
            }
        }
        Integer focused = state.get("focused") instanceof JsonPrimitive p && !(p instanceof JsonNull)
                ? JsonElementKt.getIntOrNull(p) : null;
        // A missing or out-of-range focus becomes -1. With 3 sessions, focused 3 or -2 gives -1,
        // while focused 2 stays 2.
        int index = focused != null && focused >= 0 && focused < sessions.size() ? focused : -1;
        return new SessionState(new ActiveSession(index, text(state, "profile"), text(state, "subtitle")),
                Collections.unmodifiableList(sessions), new TileSet(toggles));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // JsonNull is a JsonPrimitive whose content is "null", so it is excluded to give null
        // rather than that text.
        return value instanceof JsonPrimitive p && !(p instanceof JsonNull) ? p.getContent() : null;
    }
}
