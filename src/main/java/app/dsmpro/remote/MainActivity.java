/*
 * The app's only screen. It sets up the pairing store in the "remote" preferences, an IO coroutine
 * scope and RemotePairing, then draws RemoteUi.RemoteScreen again from scratch whenever state
 * changes. Connection states and replies arrive on IO threads and are posted to the main handler,
 * so fields and views change only on the main thread. Each Function field is a screen handler that
 * changes tiles, settings or the session and then calls render.
 */
package app.dsmpro.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.json.JsonObject;
import okhttp3.OkHttpClient;
import unnamed.ComposeUtils;
import unnamed.ConnectionState;
import unnamed.Connected;
import unnamed.KeyActionRequest;
import unnamed.PairingStore;
import unnamed.Paused;
import unnamed.RemoteCalls;
import unnamed.RemotePairing;
import unnamed.RemoteUi;
import unnamed.SessionItem;
import unnamed.SessionState;
import unnamed.SettingsState;
import unnamed.TextPosition;
import unnamed.TileEditorContent;
import unnamed.TileMapHolder;
import unnamed.Composer;

/** The start: shows RemoteScreen and joins its handlers to RemotePairing. */
public class MainActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Ten seconds, given to RemoteCalls.send by both requestState and send.
     */
    static final long REQUEST_TIMEOUT_MS = 10_000L;

    /**
     * IO-side callbacks are posted here so fields and views are touched on the main thread only.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    public OkHttpClient httpClient;
    public PairingStore pairingStore;
    public RemotePairing pairing;
    public CoroutineScope scope;
    public FrameLayout root;
    /**
     * The state last shown; onConnection compares against it to spot a fresh Connected.
     */
    public ConnectionState state;
    /**
     * Null until the first reply is parsed; onChooseSession does nothing while it is null.
     */
    public SessionState session;
    public final TileMapHolder tiles = new TileMapHolder(TextPosition.NINE);
    public final SettingsState settings = new SettingsState();
    /** The last failure's message, also shown as a toast. */
    public String message;
    public AlertDialog dialog;
    /**
     * Set by onStop only when a pairing exists; while set, onConnection drops updates.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        httpClient = new OkHttpClient();
        pairingStore = new PairingStore(getSharedPreferences("remote", MODE_PRIVATE));
        // SupervisorJob keeps one failed child coroutine from cancelling the others; work runs on
        // the IO dispatcher.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        pairing = new RemotePairing(httpClient, pairingStore, scope);
        pairing.reconnect();
        // Read once here so the first render has a state before the watcher's first value arrives.
        state = pairing.getConnectionState().getValue();
        RemoteCalls.watch(scope, pairing.getConnectionState(), next -> main.post(() -> onConnection(next)));
        render();
    }

    /** Stopped: the connection is closed and the screen shows Paused until the app starts again. */
    @Override
    protected void onStop() {
        super.onStop();
        // With no pairing state value nothing is disconnected and paused stays false, so onStart
        // also does nothing.
        if (pairing.getPairingState().getValue() == null) return;
        paused = true;
        pairing.disconnect();
        // Set directly because onConnection ignores updates once paused is true.
        state = Paused.INSTANCE;
        render();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!paused) return;
        paused = false;
        pairing.reconnect();
        // state is still Paused here, so a current Connected counts as newly joined and requests
        // the session state.
        onConnection(pairing.getConnectionState().getValue());
    }

    @Override
    protected void onDestroy() {
        pairing.disconnect();
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    private void onConnection(ConnectionState next) {
        if (paused) return;
        // True only on a change into Connected: Connecting then Connected requests state once,
        // while Connected emitted again does not.
        boolean joined = next.equals(Connected.INSTANCE) && !next.equals(state);
        state = next;
        if (joined) requestState();
        render();
    }

    /** Draws RemoteScreen again from the current state. */
    public void render() {
        // Every render drops the old view tree and builds a new ScrollView with a vertical
        // LinearLayout.
        root.removeAllViews();
        ScrollView scroll = new ScrollView(this);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(screen);
        root.addView(scroll);
        RemoteUi.RemoteScreen(state, session, tiles, settings, settings.hapticsEnabled, onTileTap, onChooseSession,
                onPrimaryAction, onDoneEditing, onTileAction, onTileHold, onMoveTile, onTileCountChange, onTileCountAction,
                onSecondaryAction, new Composer(screen, null), 0);
    }

    public void requestState() {
        RemoteCalls.send(scope, pairing, RemoteCalls.stateRequest(pairing), REQUEST_TIMEOUT_MS,
                (next, error) -> main.post(() -> onReply(next, error)));
    }

    private void onReply(JsonObject next, String error) {
        // On error the previous session stays; the screen is redrawn either way.
        if (next != null) session = SessionState.parse(next);
        if (error != null) fail(error);
        render();
    }

    private void fail(String error) {
        message = error;
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    /** Sends a request; the reply's state is shown and the state is asked for again. */
    public void send(JsonObject request, KeyActionRequest action) {
        // A tile action is marked loading and drawn before the request leaves; a null action, as
        // for session focus, skips the loading and confirmed marks.
        if (action != null) settings.loading.add(action);
        render();
        RemoteCalls.send(scope, pairing, request, REQUEST_TIMEOUT_MS, (next, error) -> main.post(() -> {
            if (action != null) {
                settings.loading.remove(action);
                if (error == null) {
                    // On success the tile shows as confirmed for 1200 ms, then is cleared and
                    // redrawn.
                    settings.confirmed.add(action);
                    main.postDelayed(() -> {
                        settings.confirmed.remove(action);
                        render();
                    }, 1200L);
                }
            }
            onReply(next, error);
            // A successful send is followed by a fresh state request, so the screen is drawn from
            // the reply and again from the new state.
            if (error == null) requestState();
        }));
    }

    /** Redeems a pairing code; done gets the failure's message, or null once paired. */
    public void redeem(String code, java.util.function.Consumer<String> done) {
        // The code is trimmed first; a failure shows a toast, success clears message, and done
        // receives the error or null.
        RemoteCalls.redeem(scope, pairing, code.trim(), (ignored, error) -> main.post(() -> {
            if (error != null) fail(error);
            else message = null;
            render();
            if (done != null) done.accept(error);
        }));
    }

    final Function1 onTileTap = slot -> {
        int index = (Integer) slot;
        // In edit mode any slot, empty or not, opens the picker; otherwise only a filled slot
        // sends its action, with the tile as its loading key.
        if (settings.editMode) {
            openEditor(index);
        } else if (tiles.at(index) != null) {
            send(tiles.at(index).request(), tiles.at(index));
        }
        return null;
    };

    final Function0 onChooseSession = () -> {
        if (session == null || session.sessions.isEmpty()) return null;
        String[] titles = new String[session.sessions.size()];
        for (int i = 0; i < titles.length; i++) {
            SessionItem item = session.sessions.get(i);
            // Untitled sessions get a 1-based label: the third item with no title shows as
            // "Session 3".
            titles[i] = item.title != null ? item.title : "Session " + (i + 1);
        }
        dialog = new AlertDialog.Builder(this).setTitle("Choose a session")
                .setItems(titles, (d, which) -> send(KeyActionRequest.focusSession(which), null)).show();
        return null;
    };

    final Function0 onPrimaryAction = () -> {
        settings.editMode = true;
        render();
        return null;
    };

    final Function0 onDoneEditing = () -> {
        settings.editMode = false;
        settings.editingSlot = null;
        render();
        return null;
    };

    /** The ✕ of a slot. */
    final Function1 onTileAction = slot -> {
        tiles.remove((Integer) slot);
        render();
        return null;
    };

    final Function1 onTileHold = slot -> {
        settings.editMode = true;
        render();
        return null;
    };

    final Function2 onMoveTile = (from, to) -> {
        tiles.move((Integer) from, (Integer) to);
        render();
        return null;
    };

    final Function1 onTileCountChange = count -> {
        tiles.resize((TextPosition) count);
        render();
        return null;
    };

    final Function0 onTileCountAction = () -> {
        tiles.reset(tiles.tileCount);
        render();
        return null;
    };

    final Function0 onSecondaryAction = () -> {
        EditText field = new EditText(this);
        field.setHint("Pairing code");
        dialog = new AlertDialog.Builder(this).setTitle("Pair with your computer").setView(field)
                .setPositiveButton("Pair", (d, which) -> redeem(field.getText().toString(), null))
                .setNegativeButton("Cancel", null).show();
        return null;
    };

    /** The tile picker for a slot: choosing an action puts it there. */
    public void openEditor(int slot) {
        // The slot is marked and drawn as being edited before the picker opens.
        settings.editingSlot = slot;
        render();
        FrameLayout content = new FrameLayout(this);
        ComposeUtils.renderEditor(content, new TileEditorContent(tiles.at(slot), tiles, action -> {
            tiles.place(slot, (KeyActionRequest) action);
            // dialog holds this picker by the time a pick happens, because it is assigned as soon
            // as show returns.
            dialog.dismiss();
            return null;
        }));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        dialog = new AlertDialog.Builder(this).setView(scroll).setOnDismissListener(d -> {
            // Runs after a pick and after a cancel alike, clearing the edit mark.
            settings.editingSlot = null;
            render();
        }).show();
    }
}
