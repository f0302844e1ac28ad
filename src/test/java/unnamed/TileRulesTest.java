package unnamed;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TileRulesTest {
    @Test
    public void tileCountsResizeTheGrid() {
        assertEquals(4, TextPosition.SIXTEEN.columns);
        TileMapHolder tiles = new TileMapHolder(TextPosition.TWELVE);
        // A new twelve-tile grid already holds Theme at index 9.
        assertEquals(KeyActionRequest.Theme, tiles.at(9));
        tiles.resize(TextPosition.SIX);
        assertEquals(6, tiles.tiles.size());
        tiles.resize(TextPosition.NINE);
        // After shrinking to six tiles, growing to nine leaves index 8 empty.
        assertNull(tiles.at(8));
    }

    @Test
    public void placingAnActionOnTheGridMovesIt() {
        TileMapHolder tiles = new TileMapHolder(TextPosition.SIX);
        tiles.place(0, KeyActionRequest.Launch);
        assertEquals(KeyActionRequest.Launch, tiles.at(0));
        assertNull(tiles.at(3));
        tiles.move(0, 5);
        assertEquals(KeyActionRequest.Launch, tiles.at(5));
        // After the move, index 0 is not left empty but holds Highlight.
        assertEquals(KeyActionRequest.Highlight, tiles.at(0));
    }

    @Test
    public void editorShowsEachActionsStatus() {
        TileMapHolder tiles = new TileMapHolder(TextPosition.SIX);
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        ComposeUtils.renderEditor(root, new TileEditorContent(KeyActionRequest.Next, tiles, action -> null));
        List<String> text = ComposeUtils.screenText(root);
        // The first line is the editor's title. Each status is the text just after its upper-case
        // heading, found with indexOf plus one. Previous is elsewhere on the grid, Next is the
        // tile being replaced, Spotlight is a toggle and Snapshot is a plain action.
        assertEquals("Replace Next session", text.get(0));
        assertEquals("On grid", text.get(text.indexOf("PREVIOUS SESSION") + 1));
        assertEquals("Here now", text.get(text.indexOf("NEXT SESSION") + 1));
        assertEquals("On / off", text.get(text.indexOf("SPOTLIGHT") + 1));
        assertEquals("Action", text.get(text.indexOf("TAKE A SNAPSHOT") + 1));
    }

    @Test
    public void stateReplyIsRead() {
        // The profile becomes the active title, focused becomes the active index, and the toggles
        // map feeds tileSet.
        SessionState state = SessionState.parse((kotlinx.serialization.json.JsonObject) kotlinx.serialization.json.Json.Default
                .parseToJsonElement("{\"profile\":\"Show\",\"subtitle\":null,\"sessions\":[{\"title\":\"A\",\"color\":\"#FF0000\"},"
                        + "{\"title\":\"B\",\"color\":\"#00FF00\"}],\"focused\":1,\"toggles\":{\"Highlight\":true}}"));
        assertEquals("Show", state.activeSession.title);
        // A JSON null subtitle comes through as null rather than as text.
        assertNull(state.activeSession.subtitle);
        assertEquals(1, state.activeSession.index);
        assertEquals("B", state.sessions.get(1).title);
        assertEquals(true, state.tileSet.isActive(KeyActionRequest.Highlight));
        // Timer is missing from toggles and reads as inactive.
        assertEquals(false, state.tileSet.isActive(KeyActionRequest.Timer));
    }
}
