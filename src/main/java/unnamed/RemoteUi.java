/*
 * Draws a phone remote screen as composable functions, and provides byte-stream helpers for
 * little-endian numbers and zlib compression. RemoteScreen takes the connection state, session
 * data, tile map, settings and every callback, and hands them down to Header, SessionCard, the
 * connection card, TileGrid and, while editing, TileCountPicker. Each composable follows one
 * pattern. It folds each argument's check result into a bit set, and composer.N with a mask picks
 * between emitting content and calling composer.Q. At the end it stores a restart object built
 * from its own arguments on the scope returned by composer.r. Objects kept between calls are read
 * with composer.K and are rebuilt and passed to composer.e0 only when their input bits say so or
 * the slot holds ComposerCompanion.Empty. The stream helpers share no state with the UI and may be
 * called in any order.
 */
package unnamed;

import android.view.View;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * Holds only static functions apart from the empty instance method noOp, so no per-instance state
 * lives here; the composables keep what they remember through the composer they receive.
 */
public abstract class RemoteUi {

    /** Card shown while the remote cannot reach the computer, with a hint on what to do next. */
    public static final void ConnectionBanner(ConnectionState state, Modifier modifier, Composer composer, int changed) {
        composer.W(-1561648523);
        // Bit 2 (value 4) or bit 1 (value 2) records the result of composer.f(state). The mask
        // 0x13 on the next line keeps bits 0, 1 and 4, and its result equals 18 only when bits 1
        // and 4 are set and bit 0 is clear. That is the only case in which the content is skipped.
        int dirty = changed | (composer.f(state) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            ComputerOffline offline = ComputerOffline.INSTANCE;
            Pair texts;
            // ComputerOffline gets the open-the-computer-app hint and Paused gets its own pair.
            // Every other state value, whatever it is, falls through to the relay reconnect texts.
            if (Intrinsics.areEqual(state, offline)) {
                texts = new Pair("Open DSM Pro on your computer", "The remote picks it up again on its own.");
            } else if (Intrinsics.areEqual(state, Paused.INSTANCE)) {
                texts = new Pair("Paused", "Reconnecting\u2026");
            } else {
                texts = new Pair("Reconnecting to the relay\u2026", "Check this phone's internet connection.");
            }
            String title = (String) texts.getFirst();
            String detail = (String) texts.getSecond();
            // The width fill comes first and the 12dp clip second, so the tinted background drawn
            // next is cut to the rounded shape. The border shares that shape. The 14dp padding is
            // applied last, so the content sits inside the border.
            Modifier clipped = ClipKt.clip(modifier.c(SizeKt.FillWholeMaxWidth), RoundedCornerShapes.RoundedCornerShape(12.0F));
            long subtle = ThemeColors.SUBTLE;
            // Background and border both derive from SUBTLE, at 12% and 35% alpha, so the card
            // keeps one hue and only its opacity differs between fill and outline.
            Modifier tinted = BackgroundKt.background(clipped, Color.copy(0.12F, subtle), RectangleShapeKt.RectangleShape);
            Modifier padded = PaddingKt.padding(BorderKt.border(1.0F, Color.copy(0.35F, subtle), tinted, RoundedCornerShapes.RoundedCornerShape(12.0F)), 14.0F);
            VerticalAlignment centerVertically = Alignments.CenterVertically;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            fc1 locals = composer.l();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            wo setMeasurePolicy = zx2.k;
            l2.c(setMeasurePolicy, composer, rowPolicy);
            wo setLocals = zx2.j;
            l2.c(setLocals, composer, locals);
            Integer keyHashBoxed = keyHash;
            wo setKeyHash = zx2.l;
            l2.c(setKeyHash, composer, keyHashBoxed);
            l2.b(composer);
            wo setModifier = zx2.i;
            l2.c(setModifier, composer, materialized);
            // The icon repeats the ComputerOffline test used for the texts, so the desktop icon
            // always appears with the open-the-app hint. Paused and every other state show the
            // wifi-off icon.
            Icon.icon(Intrinsics.areEqual(state, offline) ? "desktop_windows" : "wifi_off", null, null, subtle, 0.0F, composer, 48, 20);
            SpacerKt.Spacer(composer, SizeKt.width(12.0F));
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignments.Start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            fc1 columnLocals = composer.l();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, EmptyModifier.INSTANCE);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(setMeasurePolicy, composer, columnPolicy);
            l2.c(setLocals, composer, columnLocals);
            ComposeUtils.updateHash(columnKeyHash, composer, setKeyHash, composer);
            l2.c(setModifier, composer, columnModifier);
            CompositionLocal localTypography = TypographyKt.LocalTypography;
            // The title uses typography slot h with its default colour. The detail below uses slot
            // k with the theme text colour, so the two lines differ in both size and tint.
            TextKt.Text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.j(localTypography)).h, composer, 0, 0,
                    131070);
            TextStyle bodyStyle = ((Typography) composer.j(localTypography)).k;
            TextKt.Text(detail, null, ThemeColors.textColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0,
                    0, 131066);
            composer.p(true);
            composer.p(true);
        } else {
            composer.Q();
        }
        RecomposeScope scope = composer.r();
        if (scope != null) {
            // The restart captures the caller's original changed value rather than the computed
            // dirty bits. A restart therefore recomputes every argument check from scratch.
            scope.d = new ConnectionBannerRestart((byte) 16, changed, state, modifier);
        }
    }

    /** Segmented picker for the number of tiles in the grid, shown while editing. */
    public static final void TileCountPicker(TextPosition selected, Function1 onSelect, Function0 onAction, Composer composer, int changed) {
        wo setModifier = zx2.i;
        wo setKeyHash = zx2.l;
        wo setLocals = zx2.j;
        wo setMeasurePolicy = zx2.k;
        composer.W(-2101052215);
        int dirty;
        // Each argument's bits are computed only when the caller left its slot at zero: selected
        // uses bits 1 and 2 through its ordinal, onSelect uses bits 4 and 5, and onAction uses
        // bits 7 and 8. A nonzero slot passed in by the caller is kept as it is.
        if ((changed & 6) == 0) {
            dirty = (composer.d(selected.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(onSelect) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onAction) ? 256 : 128;
        }
        // Mask 0x93 keeps bits 0, 1, 4 and 7. The content is skipped only when the result is 146,
        // meaning each of the three slots holds its low value (2, 16, 128) and bit 0 is clear.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            Modifier padded = PaddingKt.padding(SizeKt.FillWholeMaxWidth, 0.0F, 16.0F, 0.0F, 0.0F, 13);
            VerticalAlignment centerVertically = Alignments.CenterVertically;
            HorizontalArrangement start = Arrangement.Start;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            fc1 locals = composer.l();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(setMeasurePolicy, composer, rowPolicy);
            l2.c(setLocals, composer, locals);
            ComposeUtils.updateHash(keyHash, composer, setKeyHash, composer);
            l2.c(setModifier, composer, materialized);
            TextStyle labelStyle = ((Typography) composer.j(TypographyKt.LocalTypography)).n;
            TextKt.Text("TILES", null, ThemeColors.textColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6,
                    0, 131066);
            SpacerKt.Spacer(composer, SizeKt.width(12.0F));
            RoundedCornerShape segmentShape = RoundedCornerShapes.RoundedCornerShape(10.0F);
            EmptyModifier modifierCompanion = EmptyModifier.INSTANCE;
            Modifier segmentClip = ClipKt.clip(modifierCompanion, segmentShape);
            long surface = ThemeColors.surfaceColor(composer);
            NamedShape rectangle = RectangleShapeKt.RectangleShape;
            // The segmented control is a rounded, surface-coloured row with 3dp inner padding.
            // Each option's own 8dp rounded highlight therefore sits 3dp inside the outer 10dp
            // shape.
            Modifier segmentModifier = PaddingKt.padding(BackgroundKt.background(segmentClip, surface, rectangle), 3.0F);
            RowMeasurePolicy segmentPolicy = RowKt.rowMeasurePolicy(start, Alignments.Top, composer, 0);
            int segmentKeyHash = Long.hashCode(composer.T);
            fc1 segmentLocals = composer.l();
            Modifier segmentMaterialized = ComposedModifierKt.materializeModifier(composer, segmentModifier);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(setMeasurePolicy, composer, segmentPolicy);
            l2.c(setLocals, composer, segmentLocals);
            ComposeUtils.updateHash(segmentKeyHash, composer, setKeyHash, composer);
            l2.c(setModifier, composer, segmentMaterialized);
            composer.V(-1940958607);
            // One segment is built per TextPosition entry, in declaration order. The number of
            // segments always equals the number of entries.
            EnumEntries entries = TextPosition.VALUES;
            EntriesIterator iterator = new EntriesIterator(entries, (byte) 0);
            while (iterator.hasNext()) {
                TextPosition option = (TextPosition) iterator.next();
                // Identity comparison is enough because enum entries are singletons. Exactly one
                // segment matches a non-null selected value.
                boolean isSelected = option == selected;
                Modifier optionClip = ClipKt.clip(modifierCompanion, RoundedCornerShapes.RoundedCornerShape(8.0F));
                Modifier optionBackground;
                if (isSelected) {
                    composer.V(-1129393742);
                    // Only the selected option gets a background, in the theme's selected colour.
                    // Unselected options use the empty modifier, so the control's surface colour
                    // shows through.
                    optionBackground = BackgroundKt.background(modifierCompanion, ThemeColors.selectedColor(composer), rectangle);
                    composer.p(false);
                } else {
                    composer.V(-1129392705);
                    composer.p(false);
                    optionBackground = modifierCompanion;
                }
                Modifier optionModifier = optionClip.c(optionBackground);
                // The accessibility click label comes from the entry's total. For example, an
                // entry whose total is 12 gives "12 tiles".
                String clickLabel = (int) option.total + " tiles";
                // The stored click is rebuilt when onSelect's slot (bits 4 to 6) equals 32, or
                // when composer.d returns true for this option's ordinal. Otherwise the
                // TileCountClick stored for this loop position is reused.
                boolean invalid = (dirty & 0x70) == 32 | composer.d(option.ordinal());
                Object remembered = composer.K();
                if (invalid || remembered == ComposerCompanion.Empty) {
                    remembered = new TileCountClick(onSelect, option, (byte) 27);
                    composer.e0(remembered);
                }
                // clickable wraps the clipped and tinted modifier before the 18dp by 8dp padding
                // is added. The touch area therefore covers the whole padded segment, not only its
                // label.
                Modifier clickable = PaddingKt.padding(ClickableKt.clickable(optionModifier, false, clickLabel, null, (Function0) remembered, 13), 18.0F, 8.0F);
                BoxMeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(Alignments.Center, false);
                int boxKeyHash = Long.hashCode(composer.T);
                fc1 boxLocals = composer.l();
                Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, clickable);
                composer.Y();
                if (composer.S) {
                    composer.k();
                } else {
                    composer.h0();
                }
                l2.c(setMeasurePolicy, composer, boxPolicy);
                l2.c(setLocals, composer, boxLocals);
                ComposeUtils.updateHash(boxKeyHash, composer, setKeyHash, composer);
                l2.c(setModifier, composer, boxMaterialized);
                String label = option.label;
                TextStyle buttonStyle = ((Typography) composer.j(TypographyKt.LocalTypography)).m;
                long labelColor;
                // The selected label takes the theme highlight colour and the others take the
                // theme text colour. Both branches end at the shared composer.p(false) after the
                // if.
                if (isSelected) {
                    composer.V(-340813065);
                    labelColor = ((ThemeTokens) composer.j(ThemeLocals.THEME)).highlightColor;
                } else {
                    composer.V(-340812426);
                    labelColor = ThemeColors.textColor(composer);
                }
                composer.p(false);
                TextKt.Text(label, null, labelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, buttonStyle, composer, 0, 0, 131066);
                composer.p(true);
            }
            composer.p(false);
            composer.p(true);
            // The weight-1 spacer takes all remaining width, which pushes the TextButton to the
            // row's far end after the segmented control.
            SpacerKt.Spacer(composer, new LayoutWeightModifier(1.0F, true));
            // dirty >> 6 & 0xe moves onAction's bits 7 and 8 (values 128 and 256) down to bits 1
            // and 2. Those are the bits of TextButton's first argument, which receives onAction.
            ButtonKt.TextButton(onAction, null, false, null, null, null, RemoteLambdas.tileCountButtonContent, composer,
                    dirty >> 6 & 0xe | 0x30000000, 510);
            composer.p(true);
        } else {
            composer.Q();
        }
        RecomposeScope scope = composer.r();
        if (scope != null) {
            scope.d = new TileCountPickerRestart(selected, onSelect, onAction, changed, (byte) 10);
        }
    }

    /** The whole remote screen: header, session card or edit hint, connection card, tile grid and tile-count picker. */
    public static final void RemoteScreen(ConnectionState state, SessionState session, TileMapHolder tiles,
            SettingsState settings, boolean hapticsEnabled, Function1 onTileTap, Function0 onChooseSession, Function0 onPrimaryAction,
            Function0 onDoneEditing, Function1 onTileAction, Function1 onTileHold, Function2 onMoveTile, Function1 onTileCountChange,
            Function0 onTileCountAction, Function0 onSecondaryAction, Composer composer, int changed) {
        // editing is read before composer.W. editMode, read again further down, holds the same
        // settings field, so the header, hint, connection card and picker all follow one flag.
        boolean editing = settings.editMode;
        composer.W(2008903980);
        // The first ten arguments go into dirtyAll, one three-bit slot each starting at bit 1:
        // state 2/4, session 16/32, tiles 128/256, settings 1024/2048, and so on up to
        // onTileAction at 2^28/2^29. The last five arguments go into dirtyHigh, again starting at
        // bit 1.
        int dirty = changed | (composer.f(state) ? 4 : 2) | (composer.h(session) ? 32 : 16);
        int dirtyWithTiles = dirty | (composer.h(tiles) ? 256 : 128);
        int dirtyWithSettings = dirtyWithTiles | (composer.f(settings) ? 2048 : 1024);
        int dirtyAll = dirtyWithSettings | (composer.g(hapticsEnabled) ? 16384 : 8192)
                | (composer.h(onTileTap) ? 131072 : 65536) | (composer.h(onChooseSession) ? 1048576 : 524288)
                | (composer.h(onPrimaryAction) ? 8388608 : 4194304) | (composer.h(onDoneEditing) ? 67108864 : 33554432)
                | (composer.h(onTileAction) ? 536870912 : 268435456);
        int dirtyHigh = (composer.h(onTileHold) ? 4 : 2) | (composer.h(onMoveTile) ? 32 : 16)
                | (composer.h(onTileCountChange) ? 256 : 128) | (composer.h(onTileCountAction) ? 2048 : 1024)
                | (composer.h(onSecondaryAction) ? 16384 : 8192);
        // 0x12492493 keeps bit 0 plus the low bit of each slot, and 306783378 is the same pattern
        // without bit 0. Its test is false only when all ten arguments report the low value.
        // 0x2493 against 9362 does the same for the five in dirtyHigh. Content is skipped only
        // when both halves report no change.
        if (composer.N(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378 || (dirtyHigh & 0x2493) != 9362)) {
            // The host View is captured by every haptic wrapper below. A different View rebuilds
            // all of them, through composer.h(view) in each invalid check.
            View view = (View) composer.j(AndroidCompositionLocals.LocalView);
            // Only Connected counts as connected. Paused, Reconnecting and all other states give
            // false, which reveals the connection card and passes false to both the session card
            // and the grid.
            boolean connected = state.equals(Connected.INSTANCE);
            Modifier padded = PaddingKt.padding(SizeKt.FillWholeMaxSize, 16.0F, 0.0F, 2);
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignments.Start, composer, 0);
            int keyHash = Long.hashCode(composer.T);
            fc1 locals = composer.l();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(zx2.k, composer, columnPolicy);
            l2.c(zx2.j, composer, locals);
            Integer keyHashBoxed = keyHash;
            l2.c(zx2.l, composer, keyHashBoxed);
            l2.b(composer);
            l2.c(zx2.i, composer, materialized);
            boolean editMode = settings.editMode;
            // hapticsBits holds the hapticsEnabled slot (bits 13 to 15), and 16384 is its high
            // value. Together with the View check, it takes part in every remembered wrapper's
            // invalid test, because every wrapper captures both values.
            int hapticsBits = dirtyAll & 0xe000;
            boolean invalidView = hapticsBits == 16384 | composer.h(view);
            int primaryBits = dirtyAll & 0x1c00000;
            boolean invalidPrimary = primaryBits == 8388608 | invalidView;
            Object rememberedPrimary = composer.K();
            EmptyMarker empty = ComposerCompanion.Empty;
            if (invalidPrimary || rememberedPrimary == empty) {
                // onPrimaryAction is wrapped twice, here for Header and again for TileGrid. Each
                // wrapper has its own stored slot, so both invalid checks test the same three
                // inputs: the primary slot, the haptics slot and the View.
                rememberedPrimary = new HapticClick(onPrimaryAction, hapticsEnabled, view, (byte) 0);
                composer.e0(rememberedPrimary);
            }
            // The flags passed to Header are remapped. dirtyAll & 0xe is state's slot. dirtyAll >>
            // 15 & 0x1c00 moves onDoneEditing's bits 25 and 26 to bits 10 and 11, which is
            // Header's onDone slot. dirtyHigh & 0xe000 is onSecondaryAction's slot, already at
            // Header's fifth position.
            Header(state, editMode, (Function0) rememberedPrimary, onDoneEditing, onSecondaryAction, composer,
                    dirtyAll >> 15 & 0x1c00 | dirtyAll & 0xe | dirtyHigh & 0xe000);
            EmptyModifier modifierCompanion = EmptyModifier.INSTANCE;
            SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 8.0F));
            // In edit mode an instruction line takes the session card's place, because tapping a
            // session is not offered while tiles are being rearranged.
            if (editing) {
                composer.V(-436723578);
                TextStyle bodyStyle = ((Typography) composer.j(TypographyKt.LocalTypography)).k;
                long hintColor = ThemeColors.textColor(composer);
                TextKt.Text("Tap a tile to change it \u00b7 drag to move it \u00b7 \u2715 to remove it",
                        PaddingKt.padding(modifierCompanion, 4.0F, 8.0F), hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle,
                        composer, 54, 0, 131064);
                composer.p(false);
            } else {
                composer.V(-436453072);
                // (dirtyAll & 0x380000) == 1048576 tests onChooseSession's slot (bits 19 to 21)
                // for its high value. The wrapper is also rebuilt on a haptics or View change.
                boolean invalidChoose = hapticsBits == 16384 | composer.h(view) | (dirtyAll & 0x380000) == 1048576;
                Object rememberedChoose = composer.K();
                if (invalidChoose || rememberedChoose == empty) {
                    rememberedChoose = new HapticClick(onChooseSession, hapticsEnabled, view, (byte) 1);
                    composer.e0(rememberedChoose);
                }
                Function0 chooseClick = (Function0) rememberedChoose;
                // dirtyAll >> 3 & 0xe moves session's bits 4 and 5 to SessionCard's first slot.
                // The added 8 sets bit 3, which makes SessionCard use composer.h rather than
                // composer.f whenever it checks session itself.
                SessionCard(session, connected, chooseClick, composer, dirtyAll >> 3 & 0xe | 8);
                composer.p(false);
            }
            // The connection card shows only when the remote is neither connected nor editing, and
            // it animates as either condition changes. The content lambda receives the current
            // state.
            AnimatedVisibilityKt.AnimatedVisibility(!connected && !editing, null, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-2089485922, new ConnectionCardContent(state, (byte) 4), composer), composer, 1572870);
            SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 16.0F));
            // tileSet is null whenever session is null, so TileGrid receives a null tile set until
            // session data exists.
            TileSet tileSet = session != null ? session.tileSet : null;
            // Weight 1 gives the grid all the height left between the cards above and the optional
            // picker and spacer below.
            Modifier gridModifier = new LayoutWeightModifier(1.0F, true).c(SizeKt.FillWholeMaxWidth);
            // (dirtyAll & 0x70000) == 131072 tests onTileTap's slot (bits 16 to 18) for its high
            // value. The tap wrapper is also rebuilt on a haptics or View change.
            boolean invalidTap = (dirtyAll & 0x70000) == 131072 | (hapticsBits == 16384 | composer.h(view));
            Object rememberedTap = composer.K();
            if (invalidTap || rememberedTap == empty) {
                rememberedTap = new HapticCallback(onTileTap, hapticsEnabled, view, (byte) 0);
                composer.e0(rememberedTap);
            }
            Function1 tapCallback = (Function1) rememberedTap;
            boolean invalidGridPrimary = hapticsBits == 16384 | composer.h(view) | primaryBits == 8388608;
            Object rememberedGridPrimary = composer.K();
            if (invalidGridPrimary || rememberedGridPrimary == empty) {
                rememberedGridPrimary = new HapticClick(onPrimaryAction, hapticsEnabled, view, (byte) 2);
                composer.e0(rememberedGridPrimary);
            }
            Function0 gridPrimary = (Function0) rememberedGridPrimary;
            // (dirtyHigh & 0xe) == 4 tests onTileHold's slot, the first in dirtyHigh. The hold
            // wrapper is also rebuilt on a haptics or View change.
            boolean invalidHold = hapticsBits == 16384 | composer.h(view) | (dirtyHigh & 0xe) == 4;
            Object rememberedHold = composer.K();
            if (invalidHold || rememberedHold == empty) {
                rememberedHold = new HapticCallback(onTileHold, hapticsEnabled, view, (byte) 1);
                composer.e0(rememberedHold);
            }
            Function1 holdCallback = (Function1) rememberedHold;
            // (dirtyHigh & 0x70) == 32 tests onMoveTile's slot. The move wrapper takes two
            // arguments and so is a Function2, unlike the tap and hold wrappers.
            boolean invalidMove = (dirtyHigh & 0x70) == 32 | (hapticsBits == 16384 | composer.h(view));
            Object rememberedMove = composer.K();
            if (invalidMove || rememberedMove == empty) {
                rememberedMove = new HapticMoveCallback(onMoveTile, hapticsEnabled, view);
                composer.e0(rememberedMove);
            }
            Function2 moveCallback = (Function2) rememberedMove;
            int shifted = dirtyAll >> 6;
            // shifted & 0xe moves tiles' bits 7 and 8 to TileGrid's first slot, and dirtyAll >> 3
            // & 0x380 moves settings' bits 10 and 11 to bits 7 and 8. shifted & 0x1c00000 moves
            // onTileAction's bits 28 and 29 to bits 22 and 23. The 8 sets bit 3, so TileGrid uses
            // composer.h for tiles.
            TileGrid(tiles, tileSet, settings, connected, gridModifier, tapCallback, gridPrimary, onTileAction, holdCallback,
                    moveCallback, composer, shifted & 0x1c00000 | (8 | shifted & 0xe | dirtyAll >> 3 & 0x380));
            if (editing) {
                composer.V(1509967101);
                // dirtyHigh >> 3 & 0x3f0 moves onTileCountChange's bits 7 and 8 to bits 4 and 5,
                // and onTileCountAction's bits 10 and 11 to bits 7 and 8. These match
                // TileCountPicker's onSelect and onAction slots. The selected slot stays zero, so
                // TileCountPicker checks it itself.
                TileCountPicker(tiles.tileCount, onTileCountChange, onTileCountAction, composer, dirtyHigh >> 3 & 0x3f0);
            } else {
                composer.V(-435622644);
            }
            composer.p(false);
            SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 16.0F));
            composer.p(true);
        } else {
            composer.Q();
        }
        RecomposeScope scope = composer.r();
        if (scope != null) {
            scope.d = new RemoteScreenRestart(state, session, tiles, settings, hapticsEnabled, onTileTap, onChooseSession,
                    onPrimaryAction, onDoneEditing, onTileAction, onTileHold, onMoveTile, onTileCountChange,
                    onTileCountAction, onSecondaryAction, changed);
        }
    }

    /**
     * Gives the virtual-key haptic on view only when enabled is true. The boolean returned by
     * performHapticFeedback is discarded, so a view that declines the feedback produces no error
     * or signal.
     */
    public static void performHaptic(boolean enabled, View view) {
        if (enabled) {
            // 1 = HapticFeedbackConstants.VIRTUAL_KEY
            view.performHapticFeedback(1);
        }
    }

    /** Card with the open profile, the focused session, the next session and a progress strip over all sessions. */
    public static final void SessionCard(SessionState session, boolean enabled, Function0 onClick, Composer composer, int changed) {
        composer.W(-571242231);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 3 (value 8) in changed makes the session check use composer.h instead of
            // composer.f. The check runs only when the caller left bits 1 and 2 at zero.
            dirty = (((changed & 8) == 0 ? composer.f(session) : composer.h(session)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(enabled) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onClick) ? 256 : 128;
        }
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            ActiveSession active;
            if (session != null) {
                active = session.activeSession;
            } else {
                active = null;
            }
            List sessions;
            if (session != null) {
                sessions = session.sessions;
            } else {
                sessions = null;
            }
            // A null session and a missing session list both become an empty list. Every list test
            // below therefore treats "no data yet" and "no sessions" alike.
            List list = sessions == null ? CollectionsKt.emptyList() : sessions;
            // With no active session the index is -1, so getOrNull returns null for current.
            // parseColorOrDefault then gives the theme active colour for the accent. An index past
            // the end of the list behaves the same.
            int index = active != null ? active.index : -1;
            SessionItem current = (SessionItem) CollectionsKt.getOrNull(list, index);
            long accent = parseColorOrDefault(current != null ? current.color : null, composer);
            Modifier fillWidth = SizeKt.FillWholeMaxWidth;
            // cardSurface is called with defaults 1, so the null shape is replaced by its 12dp
            // default. MinIntrinsicHeightModifier gives the row a bounded height, which the 5dp
            // stripe's max-height fill then spans.
            Modifier card = cardSurface(fillWidth.c(new MinIntrinsicHeightModifier()), null, composer, 1);
            boolean clickable;
            // Choosing a session is offered only when connected and at least one session exists.
            // Otherwise the card still draws but ignores taps, with clickable passed false.
            if (enabled && !list.isEmpty()) {
                clickable = true;
            } else {
                clickable = false;
            }
            Modifier clickableCard = ClickableKt.clickable(card, clickable, "Choose a session", null, onClick, 12);
            VerticalAlignment top = Alignments.Top;
            HorizontalArrangement start = Arrangement.Start;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, top, composer, 0);
            int keyHash = Long.hashCode(composer.T);
            fc1 locals = composer.l();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, clickableCard);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            wo setMeasurePolicy = zx2.k;
            l2.c(setMeasurePolicy, composer, rowPolicy);
            wo setLocals = zx2.j;
            l2.c(setLocals, composer, locals);
            Integer keyHashBoxed = keyHash;
            wo setKeyHash = zx2.l;
            l2.c(setKeyHash, composer, keyHashBoxed);
            l2.b(composer);
            wo setModifier = zx2.i;
            l2.c(setModifier, composer, materialized);
            // The stripe is 5dp wide, spans the card height and is painted in the accent, so it
            // shows the focused session's colour, or the theme active colour without one.
            Modifier stripe = SizeKt.width(5.0F).c(SizeKt.FillWholeMaxHeight);
            NamedShape rectangle = RectangleShapeKt.RectangleShape;
            BoxKt.Box(BackgroundKt.background(stripe, accent, rectangle), composer, 0);
            Modifier contentPadding = PaddingKt.padding(WeightKt.weight(), 16.0F, 14.0F);
            HorizontalAlignment startAlignment = Alignments.Start;
            VerticalArrangement topArrangement = Arrangement.Top;
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            fc1 columnLocals = composer.l();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, contentPadding);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(setMeasurePolicy, composer, columnPolicy);
            l2.c(setLocals, composer, columnLocals);
            ComposeUtils.updateHash(columnKeyHash, composer, setKeyHash, composer);
            l2.c(setModifier, composer, columnMaterialized);
            VerticalAlignment centerVertically = Alignments.CenterVertically;
            RowMeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48);
            int titleRowKeyHash = Long.hashCode(composer.T);
            fc1 titleRowLocals = composer.l();
            EmptyModifier modifierCompanion = EmptyModifier.INSTANCE;
            Modifier titleRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(setMeasurePolicy, composer, titleRowPolicy);
            l2.c(setLocals, composer, titleRowLocals);
            ComposeUtils.updateHash(titleRowKeyHash, composer, setKeyHash, composer);
            l2.c(setModifier, composer, titleRowMaterialized);
            Modifier weighted = WeightKt.weight();
            ColumnMeasurePolicy titlesPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
            int titlesKeyHash = Long.hashCode(composer.T);
            fc1 titlesLocals = composer.l();
            Modifier titlesMaterialized = ComposedModifierKt.materializeModifier(composer, weighted);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(setMeasurePolicy, composer, titlesPolicy);
            l2.c(setLocals, composer, titlesLocals);
            ComposeUtils.updateHash(titlesKeyHash, composer, setKeyHash, composer);
            l2.c(setModifier, composer, titlesMaterialized);
            String profileName;
            // Profile name fallback: the active session's title if present. Otherwise the text
            // depends on whether any session data arrived at all, "Waiting for your computer" for
            // a null session and "No profile open" for an empty one.
            if (active == null || (profileName = active.title) == null) {
                if (session == null) {
                    profileName = "Waiting for your computer";
                } else {
                    profileName = "No profile open";
                }
            }
            // Locale.ROOT keeps upper-casing independent of the device language, so for example
            // the Turkish dotted i rules never change the caption.
            String profileUpper = profileName.toUpperCase(Locale.ROOT);
            CompositionLocal localTypography = TypographyKt.LocalTypography;
            TextStyle captionStyle = ((Typography) composer.j(localTypography)).o;
            TextKt.Text(profileUpper, null, ThemeColors.textColor(composer), 0L, null, 0L, null, 0L, 2, false, 1, 0, captionStyle,
                    composer, 0, 24960, 110586);
            SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 3.0F));
            String sessionTitle;
            // The title comes from the current item first, then the active session's subtitle,
            // then fixed text. A current item whose title is null also falls through to the
            // subtitle.
            if (current == null || (sessionTitle = current.title) == null) {
                if (active != null) {
                    sessionTitle = active.subtitle;
                } else {
                    sessionTitle = null;
                }
                if (sessionTitle == null) {
                    sessionTitle = "No session in focus";
                }
            }
            TextKt.Text(sessionTitle, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((Typography) composer.j(localTypography)).g,
                    composer, 0, 24960, 110590);
            composer.p(true);
            // The position counter and expand chevron appear only when there are sessions,
            // matching the condition under which the card is clickable when connected.
            if (!list.isEmpty()) {
                composer.V(-964986672);
                SpacerKt.Spacer(composer, SizeKt.width(12.0F));
                // The position is shown one-based: index 2 in a list of 5 reads "3 / 5". With
                // index -1 the en-dash form "– / 5" is built instead.
                String position = index >= 0 ? index + 1 + " / " + list.size()
                        : ComposeUtils.concat("\u2013 / ", list.size());
                TextStyle titleStyle = ((Typography) composer.j(localTypography)).h;
                TextKt.Text(position, null, ThemeColors.textColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                        composer, 0, 0, 131066);
                Icon.icon("expand_more", null, null, ThemeColors.textColor(composer), 22.0F, composer, 24630, 4);
                composer.p(false);
            } else {
                composer.V(-964607077);
                composer.p(false);
            }
            composer.p(true);
            // index + 1 picks the following item. With index -1 that is the first item, so a card
            // with no focus still shows the first session as up next. On the last item getOrNull
            // returns null and the UP NEXT row is left out.
            SessionItem next = (SessionItem) CollectionsKt.getOrNull(list, index + 1);
            if (next == null) {
                composer.V(1121715319);
                composer.p(false);
            } else {
                composer.V(1121715320);
                SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 6.0F));
                RowMeasurePolicy nextRowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48);
                int nextRowKeyHash = Long.hashCode(composer.T);
                fc1 nextRowLocals = composer.l();
                Modifier nextRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                composer.Y();
                if (composer.S) {
                    composer.k();
                } else {
                    composer.h0();
                }
                l2.c(setMeasurePolicy, composer, nextRowPolicy);
                l2.c(setLocals, composer, nextRowLocals);
                ComposeUtils.updateHash(nextRowKeyHash, composer, setKeyHash, composer);
                l2.c(setModifier, composer, nextRowMaterialized);
                TextStyle nextCaptionStyle = ((Typography) composer.j(localTypography)).o;
                TextKt.Text("UP NEXT", null, ThemeColors.subtleColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        nextCaptionStyle, composer, 6, 0, 131066);
                SpacerKt.Spacer(composer, SizeKt.width(8.0F));
                BoxKt.Box(BackgroundKt.background(ClipKt.clip(SizeKt.size(modifierCompanion, 8.0F), RoundedCornerShapes.CircleShape), parseColorOrDefault(next.color, composer),
                        rectangle), composer, 0);
                SpacerKt.Spacer(composer, SizeKt.width(6.0F));
                String nextTitle = next.title;
                TextStyle nextBodyStyle = ((Typography) composer.j(localTypography)).k;
                TextKt.Text(nextTitle, null, ThemeColors.textColor(composer), 0L, null, 0L, null, 0L, 2, false, 1, 0, nextBodyStyle,
                        composer, 0, 24960, 110586);
                composer.p(true);
                composer.p(false);
            }
            if (!list.isEmpty()) {
                composer.V(1122368428);
                SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 12.0F));
                Modifier progressRow = SizeKt.height(fillWidth, 4.0F);
                // The segments split the row equally by weight with 3dp gaps between them, so each
                // segment narrows as the session list grows. The row is 4dp tall.
                RowMeasurePolicy progressPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(3.0F, new SharedLambdas((byte) 1)), top, composer, 6);
                int progressKeyHash = Long.hashCode(composer.T);
                fc1 progressLocals = composer.l();
                Modifier progressMaterialized = ComposedModifierKt.materializeModifier(composer, progressRow);
                composer.Y();
                if (composer.S) {
                    composer.k();
                } else {
                    composer.h0();
                }
                l2.c(setMeasurePolicy, composer, progressPolicy);
                l2.c(setLocals, composer, progressLocals);
                ComposeUtils.updateHash(progressKeyHash, composer, setKeyHash, composer);
                l2.c(setModifier, composer, progressMaterialized);
                composer.V(-387161372);
                Iterator iterator = list.iterator();
                int segment = 0;
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    int nextSegment = segment + 1;
                    // This guard is reached only if the running counter wraps negative, which
                    // takes more than Integer.MAX_VALUE items. Otherwise segment always equals the
                    // element's position.
                    if (segment < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    SessionItem item = (SessionItem) element;
                    // Past sessions are dimmed, the current one uses the accent, upcoming ones the surface colour.
                    long segmentColor;
                    // For index 2 of 5: segments 0 and 1 are dimmed, 2 takes the accent, and 3 and
                    // 4 take the surface colour. With index -1 no segment is equal to or below the
                    // index, so all five take the surface colour.
                    if (segment == index) {
                        composer.V(-1353925148);
                        composer.p(false);
                        segmentColor = accent;
                    } else if (segment < index) {
                        composer.V(-1353922926);
                        // Each past segment uses its own item's colour at 0.45 alpha, so past
                        // segments keep their session hue. An unparsable colour falls back to the
                        // theme active colour before dimming.
                        segmentColor = Color.copy(0.45F, parseColorOrDefault(item.color, composer));
                        composer.p(false);
                    } else {
                        composer.V(-1353920890);
                        segmentColor = ThemeColors.surfaceColor(composer);
                        composer.p(false);
                    }
                    BoxKt.Box(BackgroundKt.background(ClipKt.clip(WeightKt.weight().c(SizeKt.FillWholeMaxHeight), RoundedCornerShapes.RoundedCornerShape(2.0F)), segmentColor, rectangle), composer, 0);
                    segment = nextSegment;
                }
                composer.p(false);
                composer.p(true);
                composer.p(false);
            } else {
                composer.V(1123063231);
                composer.p(false);
            }
            composer.p(true);
            composer.p(true);
        } else {
            composer.Q();
        }
        RecomposeScope scope = composer.r();
        if (scope != null) {
            scope.d = new SessionCardRestart(session, enabled, onClick, changed);
        }
    }

    /** Small pulsing dot and status word for the connection. */
    public static final void StatusPill(ConnectionState state, Composer composer, int changed) {
        composer.W(46890832);
        int dirty = changed | (composer.f(state) ? 4 : 2);
        // The content is emitted unless bit 1 is set and bit 0 is clear. Only the low two bits are
        // tested here, unlike the three-bit masks in the other composables.
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            Connected connectedState = Connected.INSTANCE;
            Pair status;
            // Connected uses ACTIVE. Computer offline, connecting and reconnecting use the SUBTLE
            // constant. Paused and the unpaired states use the theme's subtle colour read from the
            // composer. Reconnecting is matched with instanceof, so any instance qualifies, while
            // the others are compared with singletons.
            if (Intrinsics.areEqual(state, connectedState)) {
                composer.V(-269247443);
                composer.p(false);
                long active = ThemeColors.ACTIVE;
                Color color = new Color(active);
                status = new Pair(color, "Connected");
            } else if (Intrinsics.areEqual(state, ComputerOffline.INSTANCE)) {
                composer.V(-269245580);
                composer.p(false);
                long subtle = ThemeColors.SUBTLE;
                Color color = new Color(subtle);
                status = new Pair(color, "Computer offline");
            } else if (Intrinsics.areEqual(state, Connecting.INSTANCE)) {
                composer.V(-269243633);
                composer.p(false);
                long subtle = ThemeColors.SUBTLE;
                Color color = new Color(subtle);
                status = new Pair(color, "Connecting\u2026");
            } else if (state instanceof Reconnecting) {
                composer.V(-269241679);
                composer.p(false);
                long subtle = ThemeColors.SUBTLE;
                Color color = new Color(subtle);
                status = new Pair(color, "Reconnecting\u2026");
            } else if (Intrinsics.areEqual(state, Paused.INSTANCE)) {
                composer.V(-269240022);
                long subtle = ThemeColors.subtleColor(composer);
                Color color = new Color(subtle);
                status = new Pair(color, "Paused");
                composer.p(false);
            } else {
                // Only NotPaired and Unpaired reach "Not paired". Any other ConnectionState value
                // goes to throwNoWhenBranch, and the return after it exits before a restart is
                // stored.
                if (!Intrinsics.areEqual(state, NotPaired.INSTANCE) && !Intrinsics.areEqual(state, Unpaired.INSTANCE)) {
                    composer.V(-269248289);
                    composer.p(false);
                    SharedLambdas.throwNoWhenBranch();
                    return;
                }
                composer.V(-269237906);
                long subtle = ThemeColors.subtleColor(composer);
                Color color = new Color(subtle);
                status = new Pair(color, "Not paired");
                composer.p(false);
            }
            long dotColor = ((Color) status.getFirst()).value;
            String label = (String) status.getSecond();
            // The dot alpha animates repeatedly between 1 and 0.35 with an 800 ms tween. When
            // connected, both ends are 1, so the dot stays solid while the transition keeps
            // running.
            TransitionAnimationState pulse = InfiniteTransitionKt.animateFloat(InfiniteTransitionKt.rememberInfiniteTransition("pulse", composer, 0), 1.0F, Intrinsics.areEqual(state, connectedState) ? 1.0F : 0.35F,
                    AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(800, null, 6), 4), "alpha", composer, 28728, 0);
            VerticalAlignment centerVertically = Alignments.CenterVertically;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            fc1 locals = composer.l();
            EmptyModifier modifierCompanion = EmptyModifier.INSTANCE;
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(zx2.k, composer, rowPolicy);
            l2.c(zx2.j, composer, locals);
            Integer keyHashBoxed = keyHash;
            l2.c(zx2.l, composer, keyHashBoxed);
            l2.b(composer);
            l2.c(zx2.i, composer, materialized);
            // The order is size, then alpha, clip and background, so the pulse alpha fades the
            // whole 8dp round dot and the label beside it stays fully opaque.
            BoxKt.Box(BackgroundKt.background(ClipKt.clip(AlphaKt.alpha(SizeKt.size(modifierCompanion, 8.0F), ((Number) pulse.h.getValue()).floatValue()), RoundedCornerShapes.CircleShape),
                    dotColor, RectangleShapeKt.RectangleShape), composer, 0);
            SpacerKt.Spacer(composer, SizeKt.width(6.0F));
            TextStyle bodyStyle = ((Typography) composer.j(TypographyKt.LocalTypography)).k;
            TextKt.Text(label, null, ThemeColors.textColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0,
                    0, 131066);
            composer.p(true);
        } else {
            composer.Q();
        }
        RecomposeScope scope = composer.r();
        if (scope != null) {
            scope.d = new StatusPillRestart(state, changed, (byte) 20);
        }
    }

    /** One grid cell: an empty "add" slot in edit mode, or a tile with icon, label, state badge and remove button. */
    public static final void Tile(KeyActionRequest action, boolean active, boolean loading, boolean confirmed,
            boolean enabled, boolean editing, boolean selected, float size, Modifier modifier, Function0 onClick, Function0 onLongClick,
            Function0 onRemove, Composer composer, int changed) {
        wo setModifier = zx2.i;
        wo setKeyHash = zx2.l;
        wo setLocals = zx2.j;
        wo setMeasurePolicy = zx2.k;
        Alignment contentAlignment = Alignments.Center;
        Alignment endAlignment = Alignments.TopEnd;
        HorizontalAlignment horizontalCenter = Alignments.CenterHorizontally;
        Alignment tileAlignment = Alignments.TopStart;
        composer.W(-234340241);
        // action is checked by ordinal, with null checked as -1, so the empty slot has its own
        // check value. size is checked through composer.c as a float. The ten slots run from bit 1
        // to bit 29, and onLongClick and onRemove go into dirtyHigh.
        int dirty = changed | (composer.d(action == null ? -1 : action.ordinal()) ? 4 : 2) | (composer.g(active) ? 32 : 16)
                | (composer.g(loading) ? 256 : 128) | (composer.g(confirmed) ? 2048 : 1024)
                | (composer.g(enabled) ? 16384 : 8192) | (composer.g(editing) ? 131072 : 65536)
                | (composer.g(selected) ? 1048576 : 524288) | (composer.c(size) ? 8388608 : 4194304)
                | (composer.f(modifier) ? 67108864 : 33554432) | (composer.h(onClick) ? 536870912 : 268435456);
        int dirtyHigh = (composer.h(onLongClick) ? 4 : 2) | (composer.h(onRemove) ? 32 : 16);
        RecomposeScope scope;
        TileRestart restart;
        // The same slot masks as RemoteScreen apply. Content is skipped only when all twelve
        // arguments report the low value and bit 0 of dirty is clear.
        if (composer.N(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirtyHigh & 0x13) != 18)) {
            RoundedCornerShape shape = RoundedCornerShapes.RoundedCornerShape(16.0F);
            // The icon is 30% of the tile size, clamped to 28 to 44: size 80 gives 24 and becomes
            // 28, size 120 gives 36, and size 200 gives 60 and becomes 44.
            Dp iconSize = new Dp(size * 0.3F);
            Dp minIconSize = new Dp(28.0F);
            Dp maxIconSize = new Dp(44.0F);
            // With the constants 28 and 44, minimum never exceeds maximum, so this range check
            // never throws.
            if (minIconSize.compareTo(maxIconSize) > 0) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxIconSize
                        + " is less than minimum " + minIconSize + ".");
            }
            if (iconSize.compareTo(minIconSize) < 0) {
                iconSize = minIconSize;
            } else if (iconSize.compareTo(maxIconSize) > 0) {
                iconSize = maxIconSize;
            }
            EmptyModifier modifierCompanion = EmptyModifier.INSTANCE;
            VerticalArrangement topArrangement = Arrangement.Top;
            // A null action is an empty slot. In edit mode it becomes an outlined, clickable "ADD"
            // cell. Outside edit mode it is an empty clipped box with no click and no content.
            if (action == null) {
                composer.V(-1907834527);
                Modifier clipped = ClipKt.clip(modifier, shape);
                Modifier addModifier;
                if (editing) {
                    composer.V(-1862651692);
                    // The outline is drawn behind the clickable modifier, in the active colour
                    // when the slot is selected and the subtle colour otherwise. The click label
                    // "Add a tile" is exposed for accessibility.
                    Modifier addClick = ClickableKt.clickable(modifierCompanion, false, "Add a tile", null, onClick, 13);
                    long outlineColor;
                    if (selected) {
                        composer.V(-1862650565);
                        outlineColor = ThemeColors.activeColor(composer);
                    } else {
                        composer.V(-1862649740);
                        outlineColor = ThemeColors.subtleColor(composer);
                    }
                    composer.p(false);
                    addModifier = DrawModifierKt.drawBehind(addClick, new AddSlotOutline(outlineColor, (byte) 3));
                    composer.p(false);
                } else {
                    composer.V(-1862648841);
                    composer.p(false);
                    addModifier = modifierCompanion;
                }
                Modifier slotModifier = clipped.c(addModifier);
                BoxMeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(tileAlignment, false);
                int keyHash = Long.hashCode(composer.T);
                fc1 locals = composer.l();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, slotModifier);
                composer.Y();
                if (composer.S) {
                    composer.k();
                } else {
                    composer.h0();
                }
                l2.c(setMeasurePolicy, composer, boxPolicy);
                l2.c(setLocals, composer, locals);
                ComposeUtils.updateHash(keyHash, composer, setKeyHash, composer);
                l2.c(setModifier, composer, materialized);
                if (editing) {
                    composer.V(997406194);
                    ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, horizontalCenter, composer, 48);
                    int columnKeyHash = Long.hashCode(composer.T);
                    fc1 columnLocals = composer.l();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                    composer.Y();
                    if (composer.S) {
                        composer.k();
                    } else {
                        composer.h0();
                    }
                    l2.c(setMeasurePolicy, composer, columnPolicy);
                    l2.c(setLocals, composer, columnLocals);
                    ComposeUtils.updateHash(columnKeyHash, composer, setKeyHash, composer);
                    l2.c(setModifier, composer, columnMaterialized);
                    Icon.icon("add", null, null, ThemeColors.textColor(composer), 28.0F, composer, 24630, 4);
                    SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 4.0F));
                    TextStyle labelStyle = ((Typography) composer.j(TypographyKt.LocalTypography)).n;
                    TextKt.Text("ADD", null, ThemeColors.textColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                            composer, 6, 0, 131066);
                    composer.p(true);
                    composer.p(false);
                } else {
                    composer.V(855101556);
                    composer.p(false);
                }
                composer.p(true);
                composer.p(false);
                // This branch returns early, so it stores its own restart (tag 0) before leaving.
                // The main path stores one with tag 1 at the end, and each path stores exactly
                // one.
                scope = composer.r();
                if (scope != null) {
                    restart = new TileRestart(action, active, loading, confirmed, enabled, editing, selected, size, modifier,
                            onClick, onLongClick, onRemove, changed, (byte) 0);
                    scope.d = restart;
                    return;
                }
                return;
            }
            composer.V(-1907109933);
            composer.p(false);
            int actionBits = dirty & 0xe;
            // kindColor drives the icon tint of unfilled tiles and the spinners, via tileKindColor
            // and the action's kind.
            long kindColor = tileKindColor(action, composer);
            Object rememberedInteractions = composer.K();
            EmptyMarker empty = ComposerCompanion.Empty;
            // The interaction source, the pressed flag and the collector built from both are
            // created once per tile position. Their checks look only for ComputerCompanion.Empty,
            // so they are never rebuilt when arguments change.
            if (rememberedInteractions == empty) {
                rememberedInteractions = new MutableInteractionSource();
                composer.e0(rememberedInteractions);
            }
            MutableInteractionSource interactions = (MutableInteractionSource) rememberedInteractions;
            Object rememberedPressed = composer.K();
            if (rememberedPressed == empty) {
                rememberedPressed = SnapshotStateKt.mutableStateOf(Boolean.FALSE);
                composer.e0(rememberedPressed);
            }
            MutableState pressed = (MutableState) rememberedPressed;
            Object rememberedCollector = composer.K();
            if (rememberedCollector == empty) {
                rememberedCollector = new PressStateCollector(interactions, pressed, null, (byte) 1);
                composer.e0(rememberedCollector);
            }
            // The effect is keyed by interactions, which never changes for this position, so the
            // collector is started once rather than restarted on every recomposition.
            EffectsKt.LaunchedEffect((Function2) rememberedCollector, composer, interactions);
            // Shrinks slightly while pressed, except in edit mode.
            State scale = AnimateAsStateKt.animateFloatAsState(((Boolean) pressed.getValue()).booleanValue() && !editing ? 0.94F : 1.0F,
                    AnimationSpecs.spring(0.5F, 900.0F, null, 4), composer, 3120, 20);
            // Active and confirmed tiles share the filled look: Color.White for icon and label, and the
            // ACCENT background.
            boolean filled = active || confirmed;
            // contentColor animates between Color.White for filled tiles and the kind colour
            // otherwise. It is read below for the icon tint.
            State contentColor = SingleValueAnimationKt.animateColorAsState(filled ? Color.White : kindColor, null, "content", composer, 384, 10);
            long labelTarget;
            if (filled) {
                composer.V(-1862615692);
                composer.p(false);
                labelTarget = Color.White;
            } else {
                composer.V(-1862615085);
                labelTarget = ThemeColors.textColorAlt(composer);
                composer.p(false);
            }
            State labelColor = SingleValueAnimationKt.animateColorAsState(labelTarget, null, "label", composer, 384, 10);
            float scaleValue = ((Number) scale.getValue()).floatValue();
            Modifier scaled;
            if (scaleValue == 1.0F && scaleValue == 1.0F) {
                scaled = modifier;
            } else {
                // graphicsLayer scales both axes by the same factor. At exactly 1 the caller's
                // modifier is used untouched, so an idle tile gets no extra layer.
                scaled = GraphicsLayerKt.graphicsLayer(modifier, scaleValue, scaleValue, 0.0F, 0.0F, 0L, null, false, 0L, 0L, 1048572);
            }
            // Disabled tiles are drawn at 0.45 alpha, after scaling, so the press shrink and the
            // dimming combine.
            Modifier faded = AlphaKt.alpha(scaled, enabled ? 1.0F : 0.45F);
            Modifier background;
            if (filled) {
                composer.V(-1862609495);
                composer.p(false);
                // Filled tiles use plain ACCENT clipped to the 16dp shape. The others use
                // cardSurface with the same shape, so their shadow and outline follow the theme.
                background = BackgroundKt.background(ClipKt.clip(modifierCompanion, shape), Palette.ACCENT);
            } else {
                composer.V(-1862608198);
                background = cardSurface(modifierCompanion, shape, composer, 0);
                composer.p(false);
            }
            Modifier withBackground = faded.c(background);
            Modifier border;
            if (selected) {
                composer.V(-1862606376);
                // Selection adds a 2dp border in the active colour on top of the background, using
                // the same 16dp shape.
                border = BorderKt.border(2.0F, ThemeColors.activeColor(composer), modifierCompanion, shape);
                composer.p(false);
            } else {
                composer.V(-1862604905);
                composer.p(false);
                border = modifierCompanion;
            }
            Modifier withBorder = withBackground.c(border);
            // While editing, taps still reach disabled tiles, and long press is replaced with
            // null.
            boolean clickEnabled = enabled || editing;
            Function0 longClick = editing ? null : onLongClick;
            Role role = new Role(0);
            Modifier clickable = withBorder.c(new ToggleElement(onClick, longClick, interactions, role, clickEnabled));
            // The semantics lambda is rebuilt when active's slot (bits 4 to 6) equals 32 or
            // action's slot (bits 1 to 3) equals 4. These are the two values TileSemantics is
            // built from.
            int semanticsInvalid = ((dirty & 0x70) == 32 ? 1 : 0) | (actionBits == 4 ? 1 : 0);
            Object rememberedSemantics = composer.K();
            if (semanticsInvalid != 0 || rememberedSemantics == empty) {
                rememberedSemantics = new TileSemantics(action, active, (byte) 2);
                composer.e0(rememberedSemantics);
            }
            Modifier withSemantics = SemanticsKt.semantics(clickable, false, (Function1) rememberedSemantics);
            BoxMeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(tileAlignment, false);
            int keyHash = Long.hashCode(composer.T);
            fc1 locals = composer.l();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, withSemantics);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(setMeasurePolicy, composer, boxPolicy);
            l2.c(setLocals, composer, locals);
            ComposeUtils.updateHash(keyHash, composer, setKeyHash, composer);
            l2.c(setModifier, composer, materialized);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, horizontalCenter, composer, 48);
            int columnKeyHash = Long.hashCode(composer.T);
            fc1 columnLocals = composer.l();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            l2.c(setMeasurePolicy, composer, columnPolicy);
            l2.c(setLocals, composer, columnLocals);
            ComposeUtils.updateHash(columnKeyHash, composer, setKeyHash, composer);
            l2.c(setModifier, composer, columnMaterialized);
            String iconName;
            // confirmed replaces the kind icon with a check. Otherwise the icon follows the
            // action's ordinal 0 to 13. Any other ordinal reaches throwNoWhenBranch and returns
            // without storing a restart.
            if (confirmed) {
                iconName = "check";
            } else {
                switch (action.ordinal()) {
                    case 0:
                        iconName = "skip_previous";
                        break;
                    case 1:
                        iconName = "skip_next";
                        break;
                    case 2:
                        iconName = "playlist_play";
                        break;
                    case 3:
                        iconName = "rocket_launch";
                        break;
                    case 4:
                        iconName = "cancel";
                        break;
                    case 5:
                        iconName = "highlight";
                        break;
                    case 6:
                        iconName = "gps_fixed";
                        break;
                    case 7:
                        iconName = "format_color_fill";
                        break;
                    case 8:
                        iconName = "keyboard";
                        break;
                    case 9:
                        iconName = "palette";
                        break;
                    case 10:
                        iconName = "badge";
                        break;
                    case 11:
                        iconName = "photo_camera";
                        break;
                    case 12:
                        iconName = "text_fields";
                        break;
                    case 13:
                        iconName = "hourglass_empty";
                        break;
                    default:
                        SharedLambdas.throwNoWhenBranch();
                        return;
                }
            }
            Icon.icon(iconName, null, null, ((Color) contentColor.getValue()).value, iconSize.value, composer, 48, 4);
            SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 8.0F));
            // The label is upper-cased with Locale.ROOT so the result does not vary with the
            // device language.
            String label = action.label.toUpperCase(Locale.ROOT);
            CompositionLocal localTypography = TypographyKt.LocalTypography;
            TextStyle labelStyle = ((Typography) composer.j(localTypography)).n;
            long labelColorValue = ((Color) labelColor.getValue()).value;
            TextKt.Text(label, PaddingKt.padding(modifierCompanion, 6.0F, 0.0F, 2), labelColorValue, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                    labelStyle, composer, 48, 24960, 110584);
            composer.p(true);
            // The state badge appears only for actions with a badge, and never in edit mode, where
            // the remove control occupies the tile instead.
            if (action.badge != null && !editing) {
                composer.V(-736154767);
                Modifier badgeModifier = PaddingKt.padding(boxScope.align(modifierCompanion, endAlignment), 8.0F);
                BoxMeasurePolicy badgePolicy = BoxKt.boxMeasurePolicy(contentAlignment, false);
                int badgeKeyHash = Long.hashCode(composer.T);
                fc1 badgeLocals = composer.l();
                Modifier badgeMaterialized = ComposedModifierKt.materializeModifier(composer, badgeModifier);
                composer.Y();
                if (composer.S) {
                    composer.k();
                } else {
                    composer.h0();
                }
                l2.c(setMeasurePolicy, composer, badgePolicy);
                l2.c(setLocals, composer, badgeLocals);
                ComposeUtils.updateHash(badgeKeyHash, composer, setKeyHash, composer);
                l2.c(setModifier, composer, badgeMaterialized);
                // While loading, the spinner takes the pill's place. Active tiles draw it in Color.White
                // to match their filled content; other tiles use the kind colour.
                if (loading) {
                    composer.V(-582913560);
                    ProgressIndicatorKt.CircularProgressIndicator(SizeKt.size(modifierCompanion, 16.0F), active ? Color.White : kindColor, 2.0F, 0L, 0, 0.0F, composer, 390);
                    composer.p(false);
                } else {
                    composer.V(-582728149);
                    // An active tile shows "ON" in ON_BADGE_TEXT on a white pill with a white
                    // outline. An inactive tile shows "OFF" in the subtle colour on a transparent
                    // pill with a surface-coloured outline.
                    String stateText = active ? "ON" : "OFF";
                    TextStyle captionStyle = ((Typography) composer.j(localTypography)).o;
                    long stateTextColor;
                    if (active) {
                        composer.V(1366680528);
                        composer.p(false);
                        stateTextColor = Palette.ON_BADGE_TEXT;
                    } else {
                        composer.V(1366681229);
                        stateTextColor = ThemeColors.subtleColor(composer);
                        composer.p(false);
                    }
                    // 50% corners on all four sides round the pill fully at each end, whatever the
                    // width of its text.
                    PercentCornerSize pillCorner = new PercentCornerSize(50.0F);
                    Modifier pillBackground = BackgroundKt.background(ClipKt.clip(modifierCompanion, new RoundedCornerShape(pillCorner, pillCorner, pillCorner, pillCorner)),
                            active ? Color.White : Color.Transparent, RectangleShapeKt.RectangleShape);
                    long pillOutline;
                    if (active) {
                        composer.V(1366688269);
                        composer.p(false);
                        pillOutline = Color.White;
                    } else {
                        composer.V(1366688879);
                        pillOutline = ThemeColors.surfaceColor(composer);
                        composer.p(false);
                    }
                    PercentCornerSize outlineCorner = new PercentCornerSize(50.0F);
                    TextKt.Text(stateText, PaddingKt.padding(BorderKt.border(1.0F, pillOutline, pillBackground,
                            new RoundedCornerShape(outlineCorner, outlineCorner, outlineCorner, outlineCorner)), 7.0F, 2.0F), stateTextColor,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131064);
                    composer.p(false);
                }
                composer.p(true);
                composer.p(false);
            } else if (loading) {
                composer.V(-735293463);
                ProgressIndicatorKt.CircularProgressIndicator(SizeKt.size(PaddingKt.padding(boxScope.align(modifierCompanion, endAlignment), 10.0F), 16.0F), kindColor, 2.0F, 0L, 0, 0.0F,
                        composer, 384);
                composer.p(false);
            } else {
                composer.V(-735155079);
                composer.p(false);
            }
            // The remove control is centred. It scales from zero with a fade when editing turns on
            // and reverses when editing turns off. dirty >> 15 & 0xe moves editing's bits 16 and
            // 17 to the first slot of AnimatedVisibilityImpl.
            Modifier removeModifier = boxScope.align(modifierCompanion, contentAlignment);
            AnimationSpec scaleInSpec = AnimationSpecs.spring(0.0F, 400.0F, null, 5);
            long transformOrigin = TransformOrigin.Center;
            EnterTransition enter = new EnterTransition(new TransitionData(null, null, new ScaleTransition(0.0F, transformOrigin, scaleInSpec), null, 119)).plus(EnterExitTransitionKt.fadeIn());
            AnimationSpec scaleOutSpec = AnimationSpecs.spring(0.0F, 400.0F, null, 5);
            AnimatedVisibilityKt.AnimatedVisibilityImpl(editing, removeModifier, enter,
                    new ExitTransition(new TransitionData(null, null, new ScaleTransition(0.0F, transformOrigin, scaleOutSpec), null, 119)).plus(EnterExitTransitionKt.fadeOut()), null,
                    ComposableLambdaKt.rememberComposableLambda(-1456104751, new RemoveBadgeContent(action, onRemove, (byte) 1), composer), composer,
                    dirty >> 15 & 0xe | 0x30d80);
            composer.p(true);
        } else {
            composer.Q();
        }
        scope = composer.r();
        if (scope == null) {
            return;
        }
        restart = new TileRestart(action, active, loading, confirmed, enabled, editing, selected, size, modifier, onClick,
                onLongClick, onRemove, changed, (byte) 1);
        scope.d = restart;
    }

    /** The tile grid; cell bounds, the dragged tile and its drag offset are kept here for reordering. */
    public static final void TileGrid(TileMapHolder tiles, TileSet tileSet, SettingsState settings, boolean connected,
            Modifier modifier, Function1 onTileTap, Function0 onPrimaryAction, Function1 onTileAction, Function1 onTileHold, Function2 onMoveTile,
            Composer composer, int changed) {
        composer.W(929789100);
        int dirty;
        // For tiles, tileSet and settings, bits 3, 6 and 9 of changed make the check use
        // composer.h over composer.f. Each slot is computed only when the caller left it at zero.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.f(tiles) : composer.h(tiles)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.f(tileSet) : composer.h(tileSet)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composer.f(settings) : composer.h(settings)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.g(connected) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.f(modifier) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(onTileTap) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.h(onPrimaryAction) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.h(onTileAction) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.h(onTileHold) ? 67108864 : 33554432;
        }
        // onMoveTile's slot is bits 28 and 29. It is checked only when the caller left it at zero,
        // like every other slot here.
        int dirtyAll = (0x30000000 & changed) == 0 ? dirty | (composer.h(onMoveTile) ? 536870912 : 268435456) : dirty;
        if (composer.N(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378)) {
            // rows uses integer division, so a total of 12 over 3 columns gives 4 rows. A total
            // that does not divide evenly loses its remainder.
            TextPosition count = tiles.tileCount;
            byte columns = count.columns;
            int rows = count.total / columns;
            // The rect map, the dragged index and the drag offset are created once per grid and
            // never replaced. They have the same types that hoveredTileIndex takes, and all three
            // go to the content lambda together.
            Object rememberedBounds = composer.K();
            EmptyMarker empty = ComposerCompanion.Empty;
            if (rememberedBounds == empty) {
                rememberedBounds = new SnapshotStateMap();
                composer.e0(rememberedBounds);
            }
            SnapshotStateMap bounds = (SnapshotStateMap) rememberedBounds;
            Object rememberedDragged = composer.K();
            if (rememberedDragged == empty) {
                rememberedDragged = SnapshotStateKt.mutableStateOf(null);
                composer.e0(rememberedDragged);
            }
            MutableState dragged = (MutableState) rememberedDragged;
            Object rememberedOffset = composer.K();
            if (rememberedOffset == empty) {
                rememberedOffset = SnapshotStateKt.mutableStateOf(new Offset(0L));
                composer.e0(rememberedOffset);
            }
            MutableState dragOffset = (MutableState) rememberedOffset;
            // The wiggle angle animates repeatedly between -1.1 and 1.1 with a 130 ms tween. It is
            // passed to the content for every tile to read.
            TransitionAnimationState wiggle = InfiniteTransitionKt.animateFloat(InfiniteTransitionKt.rememberInfiniteTransition("wiggle", composer, 0), -1.1F, 1.1F, AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(130, null, 6), 4), "angle", composer,
                    29064, 0);
            // BoxWithConstraints gives the content the available size, aligned top-centre.
            // dirtyAll >> 12 & 0xe moves modifier's bits 13 and 14 to the first slot.
            BoxWithConstraintsScope.BoxWithConstraints(modifier, Alignments.TopCenter, ComposableLambdaKt.rememberComposableLambda(998439702, new TileGridContent(columns, rows, dragged, tiles, tileSet, settings,
                    connected, wiggle, onMoveTile, onTileAction, onTileTap, onPrimaryAction, onTileHold, bounds, dragOffset),
                    composer), composer, dirtyAll >> 12 & 0xe | 0xc30);
        } else {
            composer.Q();
        }
        RecomposeScope scope = composer.r();
        if (scope != null) {
            scope.d = new TileGridRestart(tiles, tileSet, settings, connected, modifier, onTileTap, onPrimaryAction,
                    onTileAction, onTileHold, onMoveTile, changed, (byte) 2);
        }
    }

    /** Index of the cell under the centre of the dragged tile, or null when nothing is dragged or hovered. */
    public static final Integer hoveredTileIndex(SnapshotStateMap bounds, MutableState dragged, MutableState dragOffset) {
        // With no dragged index there is nothing to test, and null is returned.
        Integer draggedIndex = (Integer) dragged.getValue();
        if (draggedIndex != null) {
            // The dragged tile's own Rect must already be in bounds. Without it there is no centre
            // to move, and null is returned.
            Rect draggedBounds = (Rect) bounds.get(draggedIndex);
            if (draggedBounds != null) {
                // The test point is the dragged cell's centre moved by the drag offset. For
                // example, a cell centred at (150, 50) dragged by (100, 0) is tested at (250, 50).
                long point = Offset.plus(draggedBounds.center(), ((Offset) dragOffset.getValue()).a);
                // Entries from bounds.g are scanned in iteration order, and the first Rect
                // containing the point wins. The dragged cell's own entry counts too, so a short
                // drag returns the dragged index itself.
                Iterator iterator = bounds.g.iterator();
                Object found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (!((Rect) ((Map.Entry) found).getValue()).contains(point));
                Map.Entry entry = (Map.Entry) found;
                if (entry != null) {
                    return (Integer) entry.getKey();
                }
                // A point outside every stored Rect, such as one dragged past the grid edge, gives
                // null.
                return null;
            }
        }
        return null;
    }

    /** The top strip: the edit-mode title with its Done button, or the app title with status and icon buttons. */
    public static final void Header(ConnectionState state, boolean editing, Function0 onPrimaryAction, Function0 onDone,
            Function0 onSecondaryAction, Composer composer, int changed) {
        composer.W(-1265194936);
        // state, editing and onPrimaryAction are always checked. onDone is checked only when the
        // caller left bits 10 and 11 at zero, and RemoteScreen fills those from onDoneEditing.
        // onSecondaryAction is always checked and ORed in.
        int dirty = (composer.f(state) ? 4 : 2) | changed | (composer.g(editing) ? 32 : 16)
                | (composer.h(onPrimaryAction) ? 256 : 128);
        int dirtyAll = ((changed & 0xc00) == 0 ? dirty | (composer.h(onDone) ? 2048 : 1024) : dirty)
                | (composer.h(onSecondaryAction) ? 16384 : 8192);
        // Mask 0x2493 keeps bit 0 and the low bit of all five slots. The header is skipped only
        // when every slot holds its low value and bit 0 is clear.
        if (composer.N(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            // The header row is fixed at 64dp tall across the full width, so switching between
            // edit and normal mode does not shift the content below.
            Modifier height = SizeKt.height(SizeKt.FillWholeMaxWidth, 64.0F);
            VerticalAlignment centerVertically = Alignments.CenterVertically;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            fc1 locals = composer.l();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, height);
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            wo setMeasurePolicy = zx2.k;
            l2.c(setMeasurePolicy, composer, rowPolicy);
            wo setLocals = zx2.j;
            l2.c(setLocals, composer, locals);
            Integer keyHashBoxed = keyHash;
            wo setKeyHash = zx2.l;
            l2.c(setKeyHash, composer, keyHashBoxed);
            l2.b(composer);
            wo setModifier = zx2.i;
            l2.c(setModifier, composer, materialized);
            // In edit mode the weighted title takes the free width, pushing the Done button to the
            // row end.
            if (editing) {
                composer.V(1240436614);
                CompositionLocal localTypography = TypographyKt.LocalTypography;
                TextStyle titleStyle = ((Typography) composer.j(localTypography)).g;
                TextKt.Text("Edit tiles", PaddingKt.padding(WeightKt.weight(), 4.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, titleStyle, composer, 6, 0, 131068);
                RoundedCornerShape buttonShape = RoundedCornerShapes.RoundedCornerShape(8.0F);
                // The Done button is an ACCENT background clipped to 8dp corners, then made
                // clickable. Its 20dp by 10dp padding is applied after clickable, so the whole
                // padded box responds to taps.
                Modifier doneModifier = PaddingKt.padding(ClickableKt.clickable(BackgroundKt.background(ClipKt.clip(EmptyModifier.INSTANCE, buttonShape), Palette.ACCENT), false, null, null, onDone,
                        15), 20.0F, 10.0F);
                BoxMeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(Alignments.Center, false);
                int boxKeyHash = Long.hashCode(composer.T);
                fc1 boxLocals = composer.l();
                Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, doneModifier);
                composer.Y();
                if (composer.S) {
                    composer.k();
                } else {
                    composer.h0();
                }
                l2.c(setMeasurePolicy, composer, boxPolicy);
                l2.c(setLocals, composer, boxLocals);
                ComposeUtils.updateHash(boxKeyHash, composer, setKeyHash, composer);
                l2.c(setModifier, composer, boxMaterialized);
                TextStyle buttonStyle = ((Typography) composer.j(localTypography)).m;
                TextKt.Text("Done", null, Color.White, 0L, null, 0L, null, 0L, 0, false, 0, 0, buttonStyle, composer, 390, 0, 131066);
                composer.p(true);
                composer.p(false);
            } else {
                composer.V(1240880937);
                // Outside edit mode the row holds the 32dp logo, a weighted column with the title
                // and the status pill, and then two icon buttons at the end.
                Icon.logo(32.0F, null, null, composer, 390, 2);
                SpacerKt.Spacer(composer, SizeKt.width(12.0F));
                Modifier weighted = WeightKt.weight();
                ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignments.Start, composer, 0);
                int columnKeyHash = Long.hashCode(composer.T);
                fc1 columnLocals = composer.l();
                Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, weighted);
                composer.Y();
                if (composer.S) {
                    composer.k();
                } else {
                    composer.h0();
                }
                l2.c(setMeasurePolicy, composer, columnPolicy);
                l2.c(setLocals, composer, columnLocals);
                ComposeUtils.updateHash(columnKeyHash, composer, setKeyHash, composer);
                l2.c(setModifier, composer, columnMaterialized);
                TextKt.Text("DSM Pro Remote", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.j(TypographyKt.LocalTypography)).h,
                        composer, 6, 0, 131070);
                // dirtyAll & 0xe passes state's slot, so StatusPill reuses Header's check for
                // state.
                StatusPill(state, composer, dirtyAll & 0xe);
                composer.p(true);
                // dirtyAll >> 6 & 0xe moves onPrimaryAction's bits 7 and 8 to the first slot. The
                // second button's dirtyAll >> 12 & 0xe does the same for onSecondaryAction's bits
                // 13 and 14.
                IconButtonKt.IconButton(dirtyAll >> 6 & 0xe | 0x180000, RemoteLambdas.headerPrimaryIcon, onPrimaryAction, composer, null, null,
                        null, false);
                IconButtonKt.IconButton(dirtyAll >> 12 & 0xe | 0x180000, RemoteLambdas.headerSecondaryIcon, onSecondaryAction, composer, null,
                        null, null, false);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.Q();
        }
        RecomposeScope scope = composer.r();
        if (scope != null) {
            scope.d = new HeaderRestart(state, editing, onPrimaryAction, onDone, onSecondaryAction, changed);
        }
    }

    /** Themed card background: a soft shadow in the light theme, then the surface colour and a 1dp outline. */
    public static final Modifier cardSurface(Modifier modifier, RoundedCornerShape shape, Composer composer, int defaults) {
        // When bit 0 of defaults is set, the shape argument is ignored and a 12dp shape is used.
        // SessionCard passes 1 with null, and Tile passes 0 with its 16dp shape.
        RoundedCornerShape resolvedShape = (defaults & 1) != 0 ? RoundedCornerShapes.RoundedCornerShape(12.0F) : shape;
        ThemeTokens theme = (ThemeTokens) composer.j(ThemeLocals.THEME);
        boolean dark = theme.isDark;
        Modifier none = EmptyModifier.INSTANCE;
        // The shadow comes before the clip, so it falls outside the clipped area. The dark theme
        // skips it. The surface background follows inside the clip, and the 1dp outline in the
        // theme outline colour is added last with the same shape.
        Modifier surface = BackgroundKt.background(ClipKt.clip(modifier.c(!dark
                ? ShadowKt.shadow(none, 2.0F, resolvedShape, ColorKt.Color(335544320), ColorKt.Color(335544320), 4)
                : none), resolvedShape), theme.surfaceColor, RectangleShapeKt.RectangleShape);
        return BorderKt.border(1.0F, theme.outlineColor, surface, resolvedShape);
    }

    /**
     * Compresses data at level 1 (Deflater.BEST_SPEED) into zlib format, the format that inflate
     * below reads back. Closing the stream at the end of the try writes the final block before the
     * finally ends the Deflater. A stream given its own Deflater does not end it on close, so the
     * explicit end releases its native memory. Empty input still yields a short non-empty zlib
     * stream.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (DeflaterOutputStream stream = new DeflaterOutputStream(output, deflater)) {
            stream.write(data);
        } finally {
            deflater.end();
        }
        return output.toByteArray();
    }

    /**
     * Fills a new array of exactly length bytes from stream. A length of 0 returns an empty array
     * without reading, and a negative length fails when the array is allocated.
     */
    public static byte[] readBytes(InputStream stream, int length) throws IOException {
        byte[] buffer = new byte[length];
        int read;
        for (int offset = 0; offset < length; offset += read) {
            // read may return fewer bytes than asked for. The loop advances offset by each count
            // until length bytes are in: for length 10, reads of 6 and then 4 finish it.
            read = stream.read(buffer, offset, length - offset);
            // A negative count means the stream ended before length bytes arrived.
            // throwIllegalState is then called with the expected length in its message.
            if (read < 0) {
                SharedLambdas.throwIllegalState(ComposeUtils.concat("Not enough bytes to read: ", length));
                return null;
            }
        }
        return buffer;
    }

    /**
     * Decompresses exactly compressedSize bytes from stream into an array of uncompressedSize
     * bytes. It checks that all compressed bytes were consumed and that the zlib stream ended. The
     * returned array always has length uncompressedSize, and positions the stream never produced
     * stay zero.
     */
    public static byte[] inflate(FileInputStream stream, int compressedSize, int uncompressedSize) throws IOException {
        // The default Inflater expects the zlib header and checksum, which matches the output of
        // deflate above.
        Inflater inflater = new Inflater();
        byte[] result;
        try {
            result = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalRead = 0;
            int totalInflated = 0;
            while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                // Each read is capped at both the 2048-byte buffer and the compressed bytes still
                // due, so no byte past the compressed region is taken from the stream. For
                // example, compressedSize 5000 reads 2048, 2048 and then 904.
                int read = stream.read(buffer, 0, Math.min(buffer.length, compressedSize - totalRead));
                if (read < 0) {
                    String message = "Invalid zip data. Stream ended after " + totalRead + " bytes. Expected "
                            + compressedSize + " bytes";
                    throw new IllegalStateException(message);
                }
                inflater.setInput(buffer, 0, read);
                // inflate writes at most remaining bytes after totalInflated, so output can never
                // run past the result array even if the data expands further.
                int remaining = uncompressedSize - totalInflated;
                try {
                    totalInflated += inflater.inflate(result, totalInflated, remaining);
                    // totalRead is advanced only after inflate succeeds. A DataFormatException
                    // therefore leaves the count at the bytes accepted before the bad chunk, and
                    // the exception is rethrown as IllegalStateException with the same message.
                    totalRead += read;
                } catch (DataFormatException e) {
                    String message = e.getMessage();
                    throw new IllegalStateException(message);
                }
            }
            // A loop that stopped early, on finish or a dictionary request, before every
            // compressed byte was read, fails here, naming the expected and actual counts.
            if (totalRead != compressedSize) {
                String message = "Didn't read enough bytes during decompression. expected=" + compressedSize + " actual="
                        + totalRead;
                throw new IllegalStateException(message);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // end runs on every path, including the exceptions above, so the Inflater's native
            // memory is released.
            inflater.end();
        }
        return result;
    }

    /** Reads an unsigned little-endian number of the given byte length. */
    public static long readLittleEndian(InputStream stream, int length) throws IOException {
        // Byte i is shifted left by 8 × i, so the first byte is the lowest. Java takes a long
        // shift distance modulo 64, so for lengths above 8 the ninth byte is added onto the lowest
        // byte again.
        byte[] bytes = readBytes(stream, length);
        long value = 0L;
        for (int index = 0; index < length; index++) {
            // & 0xff keeps each byte unsigned; without it, 0xFF would add -1. Example with length
            // 2 and bytes 0x34, 0x12: 0x34 + (0x12 << 8) = 0x1234 = 4660. With length 8 and a top
            // byte of 0x80 or more, the result is negative.
            value += (long) (bytes[index] & 0xff) << index * 8;
        }
        return value;
    }

    /** Parses a colour string, falling back to the theme's active colour when it is missing or invalid. */
    public static final long parseColorOrDefault(String colorString, Composer composer) {
        Color parsed = null;
        Object result = null;
        if (colorString != null) {
            Object attempt;
            try {
                // android.graphics.Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB
                // and throws IllegalArgumentException for text it cannot parse. The broad
                // Throwable catch turns any such failure into a failure value.
                long color = ColorKt.Color(android.graphics.Color.parseColor(colorString));
                attempt = new Color(color);
            } catch (Throwable e) {
                attempt = ResultKt.createFailure(e);
            }
            // A failure leaves result null, so an unparsable string takes the same fallback path
            // as a null string.
            if (!(attempt instanceof Result.Failure)) {
                result = attempt;
            }
            parsed = (Color) result;
            result = parsed;
        }
        long color;
        // The fallback reads the theme active colour from the composer. For example, "#FF0000"
        // yields red, while "#12" or null yields the active colour.
        if (result == null) {
            composer.V(1906961837);
            color = ThemeColors.activeColor(composer);
            composer.p(false);
        } else {
            composer.V(1906958830);
            composer.p(false);
            color = parsed.value;
        }
        return color;
    }

    /**
     * Maps the action's kind to a colour: ordinal 0 to the theme highlight colour, 1 to PAUSED and
     * 2 to PENDING. Any other ordinal reaches throwNoWhenBranch, and the 0 after it is never used
     * as a colour by the code shown.
     */
    public static final long tileKindColor(KeyActionRequest action, Composer composer) {
        int ordinal = action.kind.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    composer.V(-186489649);
                    composer.p(false);
                    return Palette.PENDING;
                }
                composer.V(-186492871);
                composer.p(false);
                SharedLambdas.throwNoWhenBranch();
                return 0L;
            }
            composer.V(-186490575);
            composer.p(false);
            return Palette.PAUSED;
        }
        composer.V(-186491470);
        long highlight = ((ThemeTokens) composer.j(ThemeLocals.THEME)).highlightColor;
        composer.p(false);
        return highlight;
    }

    /** Writes the value as a little-endian number of the given byte length. */
    public static void writeLittleEndian(OutputStream stream, long value, int length) throws IOException {
        // Only the low length × 8 bits of value are written, and higher bits are dropped. A length
        // of 0 writes an empty array.
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            // Byte i takes bits 8i to 8i+7. For example, value 0x1234 with length 2 gives 0x34 and
            // then 0x12, the layout readLittleEndian reads back.
            bytes[index] = (byte) (int) (value >> index * 8 & 0xffL);
        }
        stream.write(bytes);
    }

    /**
     * Writes the low 16 bits of value, low byte first. For example, 0x1234 becomes 0x34, 0x12, and
     * 0x12345 loses its top digit and becomes 0x45, 0x23.
     */
    public static void writeShort(ByteArrayOutputStream stream, int value) throws IOException {
        writeLittleEndian(stream, value, 2);
    }

    public void noOp() {}
}
