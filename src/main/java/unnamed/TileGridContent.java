/*
 * Composes a grid of square tiles inside a BoxWithConstraints and lets the user rearrange them by
 * dragging in edit mode. Cell size comes from the box width minus the gaps. Each slot's rectangle
 * is written into bounds on every pass. RemoteUi.hoveredTileIndex combines those rectangles with
 * dragged and dragOffset to find the slot under a dragged tile. The inner Drag listener writes
 * those same two states from touch events, so composition and touch handling share them. On
 * release over a different slot, Drag calls onMoveTile(from, to).
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.Objects;

/** The grid inside BoxWithConstraints: columns times rows slots, a Tile each, and dragging in edit mode. */
public final class TileGridContent implements Function3 {
    /**
     * A single spacing value, used between cells, under each row and in the bounds arithmetic.
     */
    private static final float GAP = 10.0F;
    private final int columns, rows;
    /**
     * dragged holds the index of the slot being dragged, or null. dragOffset holds the drag
     * distance in dp as a packed Offset.
     */
    private final MutableState dragged, dragOffset;
    private final TileMapHolder tiles;
    private final TileSet tileSet;
    private final SettingsState settings;
    private final boolean connected;
    private final TransitionAnimationState wiggle;
    private final Function2 onMoveTile;
    private final Function1 onTileAction, onTileTap, onTileHold;
    private final Function0 onPrimaryAction;
    /**
     * Maps each slot index to its rectangle in grid coordinates. It is rewritten on every pass and
     * read by hoveredTileIndex, both here and in Drag.
     */
    private final SnapshotStateMap bounds;

    public TileGridContent(byte columns, int rows, MutableState dragged, TileMapHolder tiles, TileSet tileSet,
            SettingsState settings, boolean connected, TransitionAnimationState wiggle, Function2 onMoveTile, Function1 onTileAction, Function1 onTileTap,
            Function0 onPrimaryAction, Function1 onTileHold, SnapshotStateMap bounds, MutableState dragOffset) {
        this.columns = columns;
        this.rows = rows;
        this.dragged = dragged;
        this.tiles = tiles;
        this.tileSet = tileSet;
        this.settings = settings;
        this.connected = connected;
        this.wiggle = wiggle;
        this.onMoveTile = onMoveTile;
        this.onTileAction = onTileAction;
        this.onTileTap = onTileTap;
        this.onPrimaryAction = onPrimaryAction;
        this.onTileHold = onTileHold;
        this.bounds = bounds;
        this.dragOffset = dragOffset;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        BoxWithConstraintsScope box = (BoxWithConstraintsScope) scope;
        Composer c = (Composer) composer;
        boolean editing = settings.editMode;
        // Cell side is the width left after columns − 1 gaps, split evenly. For example, maxWidth
        // 340 with 4 columns gives (340 − 30) / 4 = 77.5.
        float cell = (box.maxWidth - GAP * (columns - 1)) / columns;
        // The current wiggle angle. Below, even slots use it as is and odd slots use its negative.
        float angle = ((Number) wiggle.h.getValue()).floatValue();
        // This is computed before the loop rewrites bounds, so it uses the rectangles already
        // stored for the slots.
        Integer hovered = RemoteUi.hoveredTileIndex(bounds, dragged, dragOffset);
        // The outer column node. c.p(true) is called once after each row's loop and once after the
        // outer loop, pairing with the ComposeUtils.node calls.
        ComposeUtils.node(c, ColumnKt.columnMeasurePolicy(new SpacedAligned(GAP, null), Alignments.Start, c, 0), EmptyModifier.INSTANCE);
        for (int row = 0; row < rows; row++) {
            ComposeUtils.node(c, RowKt.rowMeasurePolicy(new SpacedAligned(GAP, null), Alignments.Top, c, 0), PaddingKt.padding(EmptyModifier.INSTANCE, 0.0F, 0.0F, 0.0F, GAP, 7));
            for (int column = 0; column < columns; column++) {
                // Slots are numbered row by row: with 4 columns, row 1, column 2 is slot 6.
                int index = row * columns + column;
                // at returns null both for an empty slot and for an index beyond the tile list, so
                // Tile then gets no action.
                KeyActionRequest action = tiles.at(index);
                // A slot's left and top are its column and row times (cell + gap). With cell 77.5
                // and gap 10, column 1 of row 0 spans x from 87.5 to 165.
                bounds.put(index, new Rect(column * (cell + GAP), row * (cell + GAP), column * (cell + GAP) + cell,
                        row * (cell + GAP) + cell));
                // In edit mode a slot is highlighted if it is the slot being edited, or if a
                // dragged tile hovers over it. The dragged tile's own slot is not highlighted by
                // hovering.
                boolean selected = editing && (Objects.equals(settings.editingSlot, index)
                        || Objects.equals(hovered, index) && !Objects.equals(dragged.getValue(), index));
                Modifier modifier = SizeKt.size(EmptyModifier.INSTANCE, cell);
                // Only occupied slots in edit mode wiggle and accept drags. Empty slots still have
                // their bounds written, so they can be drop targets.
                if (editing && action != null) {
                    // Even and odd indices rotate in opposite directions, so neighbours within a
                    // row swing against each other. The touch listener Modifier is added after the
                    // rotation.
                    modifier = GraphicsLayerKt.rotate(modifier, index % 2 == 0 ? angle : -angle).c(new Modifier(v -> v.setOnTouchListener(new Drag(index))));
                }
                // A tile is active only when a tile set exists and reports the action's toggle as
                // on. Loading and confirmed are always false for an empty slot. The three lambdas
                // capture index, so the callbacks receive the slot, not the action.
                RemoteUi.Tile(action, tileSet != null && tileSet.isActive(action),
                        action != null && settings.loading.contains(action), action != null && settings.confirmed.contains(action),
                        connected, editing, selected, cell, modifier, () -> onTileTap.invoke(index), () -> onTileHold.invoke(index),
                        () -> onTileAction.invoke(index), c, 0);
            }
            c.p(true);
        }
        c.p(true);
        return Unit.INSTANCE;
    }

    /** Drags a tile: on release over another slot the tile moves there. */
    private final class Drag implements View.OnTouchListener {
        /**
         * The slot this listener was created for; it is the source of any move.
         */
        private final int index;
        /**
         * Raw screen coordinates at ACTION_DOWN. Later moves are measured from this point.
         */
        private float startX, startY;

        Drag(int index) { this.index = index; }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Pixels per dp, used to turn raw pixel distances into dp for dragOffset.
            float density = view.getResources().getDisplayMetrics().density;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    // Marking this slot as dragged lets hoveredTileIndex and the highlight logic
                    // in invoke see the drag.
                    dragged.setValue(index);
                    dragOffset.setValue(new Offset(0L));
                    // The drag keeps its gesture: a scrolling parent must not take the moves.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false hands the down event on to the view's own touch handling.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // The offset is stored in dp: a 30 px move to the right at density 2 stores x
                    // = 15.
                    dragOffset.setValue(new Offset(Offset.of((event.getRawX() - startX) / density, (event.getRawY() - startY) / density)));
                    return true;
                case MotionEvent.ACTION_UP:
                    // The target is read before dragged and dragOffset are cleared, because
                    // hoveredTileIndex needs both.
                    Integer target = RemoteUi.hoveredTileIndex(bounds, dragged, dragOffset);
                    dragged.setValue(null);
                    dragOffset.setValue(new Offset(0L));
                    // The null check comes before target != index, which unboxes target to compare
                    // it with the int.
                    if (target != null && target != index) {
                        onMoveTile.invoke(index, target);
                        return true;
                    }
                    // A release over the tile's own slot, or outside every slot, moves nothing.
                    return false;
                default:
                    // Any other action, such as a cancel, ends the drag without a move; dragOffset
                    // keeps its last value.
                    dragged.setValue(null);
                    return false;
            }
        }
    }
}
