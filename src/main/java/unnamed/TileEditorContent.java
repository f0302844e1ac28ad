/*
 * Composable body, run as a Function3 of column scope, composer and change flags, that draws a
 * tile picker. It shows a title naming the tile being replaced or asking to add one, a hint line,
 * then every KeyActionRequest entry as a card, in rows of three. Each card shows an icon, the
 * upper-cased title and a status line, and clicking it runs a TileSelectLambda built from
 * onTileAction and the tile. replacedTile marks the selected card and tileGrid decides which tiles
 * show as on the grid. Composer calls stay paired: each yc.V call is matched by a later
 * yc.p(false), and each yc.Y sequence by a later yc.p(true).
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TileEditorContent implements Function3 {
   /**
    * The tile being replaced, or null when a new tile is added; it chooses the title and the
    * selected card.
    */
   public final KeyActionRequest replacedTile;
   public final TileGridState tileGrid;
   public final Function1 onTileAction;

   public TileEditorContent(KeyActionRequest replacedTile, TileGridState tileGrid, Function1 onTileAction) {
      this.replacedTile = replacedTile;
      this.tileGrid = tileGrid;
      this.onTileAction = onTileAction;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      wo setModifier = zx2.i;
      wo setCompositeKeyHash = zx2.l;
      wo setLocalMap = zx2.j;
      wo setMeasurePolicy = zx2.k;
      int colorsMarker = TileColors.marker;
      ColumnScopeInstance columnScope = (ColumnScopeInstance)scope;
      Composer yc = (Composer)composer;
      int flags = (Integer)changed;
      // When yc.N returns false, the whole body is skipped and only yc.Q runs before the Unit
      // return.
      if (yc.N(flags & 1, (flags & 17) != 16)) {
         EmptyModifier modifierCompanion = EmptyModifier.INSTANCE;
         // The column gets padding of 20, vertically centred wrap-content height, and bottom
         // padding of 16.
         Modifier columnModifier = PaddingKt.padding(WrapContentKt.wrapContentHeight(PaddingKt.padding(modifierCompanion, 20.0F, 0.0F, 2), WrapContentKt.CenterVertically), 0.0F, 0.0F, 0.0F, 16.0F, 7);
         ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignments.Start, yc, 0);
         int columnHash = Long.hashCode(yc.T);
         fc1 columnLocals = yc.l();
         Modifier columnNodeModifier = ComposedModifierKt.materializeModifier(yc, columnModifier);
         br.c.getClass();
         // This Y, then k-or-h0, then l2.c setter sequence repeats for each row and each tile
         // below, with the setters in the same order in all three places.
         yc.Y();
         if (yc.S) {
            yc.k();
         } else {
            yc.h0();
         }

         l2.c(setMeasurePolicy, yc, columnPolicy);
         l2.c(setLocalMap, yc, columnLocals);
         l2.c(setCompositeKeyHash, yc, columnHash);
         l2.b(yc);
         l2.c(setModifier, yc, columnNodeModifier);
         KeyActionRequest replaced = this.replacedTile;
         String title;
         if (replaced == null) {
            title = "Add a tile";
         } else {
            // E.g. a replaced tile titled X gives the title "Replace X".
            title = "Replace ".concat(replaced.title);
         }

         CompositionLocal typographyLocal = TypographyKt.LocalTypography;
         TextKt.Text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography)yc.j(typographyLocal)).g, yc, 0, 0, 131070);
         TextStyle hintStyle = ((Typography)yc.j(typographyLocal)).k;
         long hintColor = TileColors.mutedText(yc);
         TextKt.Text("Tiles already on the grid move here.", PaddingKt.padding(modifierCompanion, 0.0F, 4.0F, 0.0F, 16.0F, 5), hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, yc, 54, 0, 131064);
         yc.V(1952972355);
         EnumEntries entries = KeyActionRequest.entries;
         int count = entries.size();
         int fullRows = count / 3;
         // The row count is count divided by 3, rounded up: 14 entries give 4 full rows plus 1
         // partial row, so rows is sized 5 up front.
         int partialRow = count % 3 == 0 ? 0 : 1;
         // Split all tile actions into rows of three.
         ArrayList rows = new ArrayList<>(fullRows + partialRow);
         int start = 0;
         while (true) {
            int rowSize = 3;
            if (start < 0 || start >= count) {
               break;
            }

            int remaining = count - start;
            if (3 > remaining) {
               rowSize = remaining;
            }

            ArrayList row = new ArrayList<>(rowSize);
            for(int offset = 0; offset < rowSize; ++offset) {
               // The last row takes only what remains, e.g. entries 12 and 13 out of 14.
               row.add(entries.get(offset + start));
            }

            rows.add(row);
            start += 3;
         }

         int rowCount = rows.size();
         int rowIndex = 0;
         while(rowIndex < rowCount) {
            Object rowObject = rows.get(rowIndex);
            ++rowIndex;
            List rowTiles = (List)rowObject;
            Modifier rowModifier = PaddingKt.padding(SizeKt.FillWholeMaxWidth, 0.0F, 0.0F, 0.0F, 10.0F, 7);
            // Each row fills the width, has bottom padding of 10, and spaces its top-aligned cards
            // 10 apart.
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(10.0F, new SharedLambdas((byte)1)), Alignments.Top, yc, 6);
            int rowHash = Long.hashCode(yc.T);
            fc1 rowLocals = yc.l();
            Modifier rowNodeModifier = ComposedModifierKt.materializeModifier(yc, rowModifier);
            br.c.getClass();
            yc.Y();
            if (yc.S) {
               yc.k();
            } else {
               yc.h0();
            }

            l2.c(setMeasurePolicy, yc, rowPolicy);
            l2.c(setLocalMap, yc, rowLocals);
            l2.c(setCompositeKeyHash, yc, rowHash);
            l2.b(yc);
            l2.c(setModifier, yc, rowNodeModifier);
            yc.V(1515245806);

            for(KeyActionRequest tile : (List<KeyActionRequest>)rowTiles) {
               long tint = TileStyles.iconTint(tile, yc);
               String label = tile.title;
               // A tile counts as on the grid when it appears among the non-null entries of
               // tileGrid.tiles; the set is rebuilt for every card.
               boolean onGrid = CollectionsKt.toSet(CollectionsKt.filterNotNull(this.tileGrid.tiles)).contains(tile);
               int selected;
               // Selection is decided by enum identity, so at most one card, the replaced tile, is
               // selected; with a null replacedTile, none is.
               if (tile == replaced) {
                  selected = 1;
               } else {
                  selected = 0;
               }

               // Cards share the row by weight, follow the aspect-ratio modifier, and are clipped
               // to 14-radius rounded corners before the background and border are applied.
               Modifier cardModifier = ClipKt.clip(WeightKt.weight().c(new AspectRatioModifier()), RoundedCornerShapes.RoundedCornerShape(14.0F));
               long background;
               if (selected != 0) {
                  yc.V(1719465533);
                  // The selected card's background is the accent colour passed through Color.copy
                  // with 0.12F; other cards take the colour scheme's d value.
                  background = Color.copy(0.12F, TileColors.accent(yc));
               } else {
                  yc.V(1719466581);
                  int marker = TileColors.marker;
                  background = ((ColorScheme)yc.j(ColorSchemeKt.LocalColorScheme)).d;
               }

               yc.p(false);
               Modifier backgroundModifier = BackgroundKt.background(cardModifier, background, RectangleShapeKt.RectangleShape);
               float borderWidth;
               // Selected cards get a 2-wide accent border, others a 1-wide outline border.
               if (selected != 0) {
                  borderWidth = 2.0F;
               } else {
                  borderWidth = 1.0F;
               }

               long borderColor;
               if (selected != 0) {
                  yc.V(1719469942);
                  borderColor = TileColors.accent(yc);
               } else {
                  yc.V(1719470769);
                  borderColor = TileColors.outline(yc);
               }

               yc.p(false);
               Modifier borderModifier = BorderKt.border(borderWidth, borderColor, backgroundModifier, RoundedCornerShapes.RoundedCornerShape(14.0F));
               String clickLabel = "Use ".concat(label);
               Function1 callback = this.onTileAction;
               // The bitwise | runs both yc.f and yc.d every time. A new TileSelectLambda is
               // stored with yc.e0 only if either returns true or yc.K gives
               // ComposerCompanion.Empty; otherwise the lambda returned by yc.K is reused.
               boolean inputsChanged = yc.f(callback) | yc.d(tile.ordinal());
               Object onClick = yc.K();
               if (inputsChanged || onClick == ComposerCompanion.Empty) {
                  onClick = new TileSelectLambda(callback, tile, (byte)1);
                  yc.e0(onClick);
               }

               // The click carries the "Use <title>" label, and the 8 padding sits inside the
               // border.
               Modifier clickModifier = PaddingKt.padding(ClickableKt.clickable(borderModifier, false, clickLabel, null, (Function0)onClick, 13), 8.0F);
               HorizontalAlignment centerAlignment = Alignments.CenterHorizontally;
               ColumnMeasurePolicy tilePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, centerAlignment, yc, 54);
               int tileHash = Long.hashCode(yc.T);
               fc1 tileLocals = yc.l();
               Modifier tileNodeModifier = ComposedModifierKt.materializeModifier(yc, clickModifier);
               br.c.getClass();
               yc.Y();
               if (yc.S) {
                  yc.k();
               } else {
                  yc.h0();
               }

               l2.c(setMeasurePolicy, yc, tilePolicy);
               l2.c(setLocalMap, yc, tileLocals);
               l2.c(setCompositeKeyHash, yc, tileHash);
               l2.b(yc);
               l2.c(setModifier, yc, tileNodeModifier);
               String iconName;
               // Icon names follow the enum ordinal, so reordering or adding KeyActionRequest
               // entries means updating this switch; an unmatched ordinal calls throwNoWhenBranch
               // and returns null.
               switch (tile.ordinal()) {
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
                     return null;
               }

               SymbolIcon.symbol(iconName, null, null, tint, 30.0F, yc, 24624, 4);
               SpacerKt.Spacer(yc, SizeKt.height(modifierCompanion, 8.0F));
               // Locale.ROOT keeps the upper-casing independent of the device locale.
               String upperLabel = label.toUpperCase(Locale.ROOT);
               CompositionLocal labelTypographyLocal = TypographyKt.LocalTypography;
               TextStyle labelStyle = ((Typography)yc.j(labelTypographyLocal)).o;
               TextKt.Text(upperLabel, null, TileColors.primaryText(yc), 0L, null, 0L, null, 0L, 0, false, 1, 0, labelStyle, yc, 0, 24576, 114682);
               String status;
               // Status priority is selected, then on the grid, then toggleable (tile.toggle set),
               // else "Action"; a replaced tile that is also on the grid shows "Here now".
               if (selected != 0) {
                  status = "Here now";
               } else if (onGrid) {
                  status = "On grid";
               } else if (tile.toggle != null) {
                  status = "On / off";
               } else {
                  status = "Action";
               }

               TextStyle statusStyle = ((Typography)yc.j(labelTypographyLocal)).o;
               TextKt.Text(status, null, TileColors.secondaryText(yc), 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, yc, 0, 0, 131066);
               yc.p(true);
            }

            yc.p(false);
            yc.V(1515300129);
            // Pad short rows so every tile keeps the same width.
            int placeholders = 3 - rowTiles.size();

            // A row with 1 tile gets 2 weighted spacers, a row with 2 tiles gets 1, and a full row
            // gets none.
            for(int i = 0; i < placeholders; ++i) {
               SpacerKt.Spacer(yc, WeightKt.weight());
            }

            yc.p(false);
            yc.p(true);
         }

         // Closes the yc.V group opened before the rows, then the column.
         yc.p(false);
         yc.p(true);
      } else {
         yc.Q();
      }

      return Unit.INSTANCE;
   }
}
