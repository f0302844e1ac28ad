package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

/** A tile's action on the computer; the order matches the icon switch in RemoteUi.Tile. */
public enum KeyActionRequest {
    Previous("Prev", "Previous session", Kind.NAVIGATE, false),
    Next("Next", "Next session", Kind.NAVIGATE, false),
    Queue("Queue", "Show the queue", Kind.NAVIGATE, false),
    Launch("Launch", "Launch session", Kind.NAVIGATE, false),
    Stop("Stop", "Stop session", Kind.PAUSE, false),
    Highlight("Highlight", "Highlight pointer", Kind.NAVIGATE, true),
    Spotlight("Spotlight", "Spotlight", Kind.NAVIGATE, true),
    Blank("Blank", "Blank screen", Kind.PAUSE, true),
    Keys("Keys", "Show keystrokes", Kind.NAVIGATE, true),
    Theme("Theme", "Dark theme", Kind.NAVIGATE, true),
    NameTag("Name tag", "Name tag", Kind.NAVIGATE, true),
    Snapshot("Snap", "Take a snapshot", Kind.PENDING, false),
    Captions("Captions", "Captions", Kind.NAVIGATE, true),
    Timer("Timer", "Session timer", Kind.PENDING, true);

    /** Which colour the tile's icon takes: the theme highlight, PAUSED or PENDING. */
    public enum Kind { NAVIGATE, PAUSE, PENDING }

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public final String label;
    public final String title;
    /** The key of this toggle in the computer's state, or null for a plain action. */
    public final String toggle;
    /** Non-null when the tile shows an ON/OFF badge. */
    public final String badge;
    public final Kind kind;

    KeyActionRequest(String label, String title, Kind kind, boolean toggle) {
        this.label = label;
        this.title = title;
        this.kind = kind;
        this.toggle = toggle ? name() : null;
        this.badge = toggle ? "ON/OFF" : null;
    }

    /** The request this tile sends: {"v":1,"type":"action","action":NAME}. */
    public JsonObject request() {
        Map<String, JsonElement> fields = new LinkedHashMap<>();
        fields.put("v", JsonElementKt.JsonPrimitive(1));
        fields.put("type", JsonElementKt.JsonPrimitive("action"));
        fields.put("action", JsonElementKt.JsonPrimitive(name()));
        return new JsonObject(fields);
    }

    /** The request that focuses session index: {"v":1,"type":"focusSession","index":n}. */
    public static JsonObject focusSession(int index) {
        Map<String, JsonElement> fields = new LinkedHashMap<>();
        fields.put("v", JsonElementKt.JsonPrimitive(1));
        fields.put("type", JsonElementKt.JsonPrimitive("focusSession"));
        fields.put("index", JsonElementKt.JsonPrimitive(index));
        return new JsonObject(fields);
    }
}
