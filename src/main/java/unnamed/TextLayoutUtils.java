/*
 * Static helpers for text layout: building a filtered context-menu list from ancestor nodes,
 * mapping a packed pointer position to a line and a text offset, turning rectangles into text
 * ranges, classifying code points, and packing a PointF into a long. Positions are longs with x's
 * float bits in the high 32 bits and y's in the low 32, as packPoint writes them and
 * findOffsetForPosition reads them. getOffsetForPosition relies on findOffsetForPosition to reject
 * points outside a line, and getSelectionBounds combines two getLineBounds results.
 */
package unnamed;

import android.graphics.PointF;
import kotlin.jvm.functions.Function1;

public abstract class TextLayoutUtils {
   public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

   public static final ContextMenuData buildFilteredRanges(TraversableNode node) {
      ContextMenuBuilderScope builder = new ContextMenuBuilderScope();
      MultiActionHandler addFilterReference = new MultiActionHandler(1, builder, ContextMenuBuilderScope.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, (byte)10);
      FilterLambda collector = new FilterLambda(builder, (byte)22);
      FilterLambda visitor = new FilterLambda(collector, addFilterReference, (byte)23);
      // The visitor holds the builder and a reference to its addFilter. After the traversal, the
      // builder's list a is read as menu components and its list b as Boolean filter functions.
      TraversableNodeKt.traverseAncestors(node, TraverseKey.INSTANCE, visitor);
      MutableObjectList result = new MutableObjectList();
      MutableObjectList components = builder.a;
      Object[] content = components.a;
      int size = components.b;
      int index = 0;
      int leading = 1;
      ContextMenuComponent lastAdded = null;
      ContextMenuSeparator separator;

      // Drops leading and repeated separators and items rejected by a filter.
      while(true) {
         separator = ContextMenuSeparator.INSTANCE;
         if (index >= size) {
            break;
         }

         ContextMenuComponent component = (ContextMenuComponent)content[index];
         added: {
            // While leading is 1, separators are skipped; the first non-separator clears leading
            // whether it is kept or rejected. For [sep, A, sep, sep, B, sep] with all items
            // passing, the loop keeps A, sep, B, sep, and the trailing check then drops the last
            // sep.
            if (leading == 0 || component != separator) {
               rejected: {
                  if (component != separator || lastAdded != separator) {
                     if (component != separator) {
                        MutableObjectList filters = builder.b;
                        Object[] filterContent = filters.a;
                        int filterCount = filters.b;

                        for(int filterIndex = 0; filterIndex < filterCount; ++filterIndex) {
                           // Separators bypass the filters; any filter returning false drops the
                           // item and skips the remaining filters.
                           if (!(Boolean)((Function1)filterContent[filterIndex]).invoke(component)) {
                              break rejected;
                           }
                        }
                     }

                     result.a(component);
                     leading = 0;
                     lastAdded = component;
                     break added;
                  }
               }

               leading = 0;
            }
         }

         ++index;
      }

      // A trailing separator is removed as well.
      if ((ContextMenuComponent)(!result.i() ? result.a[result.b - 1] : null) == separator) {
         result.l(result.b - 1);
      }

      // The read-only view is created once and cached on the list, so later callers share it.
      ObjectListView listView = result.c;
      if (listView == null) {
         listView = new ObjectListView(result, (byte)0);
         result.c = listView;
      }

      return new ContextMenuData(listView);
   }

   /**
    * Returns a line index, not an offset: line comes from paragraph.e at y. It returns -1 when y <
    * paragraph.f(line) - margin, y > paragraph.b(line) + margin, or x lies outside -margin to
    * paragraph.d + margin. A null viewConfiguration gives a margin of 0.
    */
   public static final int findOffsetForPosition(Paragraph paragraph, long position, ViewConfiguration viewConfiguration) {
      float margin;
      if (viewConfiguration != null) {
         margin = viewConfiguration.f();
      } else {
         margin = 0.0F;
      }

      int yBits = (int)(position & 4294967295L);
      int line = paragraph.e(Float.intBitsToFloat(yBits));
      if (Float.intBitsToFloat(yBits) < paragraph.f(line) - margin) {
         return -1;
      } else if (Float.intBitsToFloat(yBits) > paragraph.b(line) + margin) {
         return -1;
      } else {
         int xBits = (int)(position >> 32);
         return Float.intBitsToFloat(xBits) < -margin ? -1 : (Float.intBitsToFloat(xBits) > paragraph.d + margin ? -1 : line);
      }
   }

   public static final int getOffsetForPosition(TextLayoutState state, long position, ViewConfiguration viewConfiguration) {
      TextLayoutResultProxy layout = state.d();
      if (layout != null) {
         Paragraph paragraph = layout.a.b;
         LayoutCoordinates coordinates = state.c();
         if (coordinates != null) {
            long localPosition = coordinates.v(position);
            int line = findOffsetForPosition(paragraph, localPosition, viewConfiguration);
            if (line != -1) {
               float top = paragraph.f(line);
               // A position built from localPosition and the midpoint of f(line) and b(line) is
               // passed to paragraph.g; e.g. with values 10 and 30, the y used is 20.
               return paragraph.g(Offset.copy(localPosition, (paragraph.b(line) + top) / 2.0F, 1));
            }
         }
      }

      // -1 also covers a missing layout or missing coordinates.
      return -1;
   }

   public static final long getLineBounds(TextLayoutState state, Rect rect, int granularity) {
      TextInclusionStrategy strategy = BoxScopeInstance.ContainsCenter;
      TextLayoutResultProxy layout = state.d();
      Paragraph paragraph;
      if (layout != null) {
         paragraph = layout.a.b;
      } else {
         paragraph = null;
      }

      LayoutCoordinates coordinates = state.c();
      if (paragraph == null) {
         return TextRangeKt.Zero;
      } else if (coordinates == null) {
         return TextRangeKt.Zero;
      } else {
         // The rectangle is shifted by coordinates.v(0L) and matched by paragraph.h with the
         // ContainsCenter strategy; a missing paragraph or missing coordinates give
         // TextRangeKt.Zero instead.
         long origin = coordinates.v(0L);
         return paragraph.h(rect.translate(origin), granularity, strategy);
      }
   }

   public static final long getSelectionBounds(TextLayoutState state, Rect startRect, Rect endRect, int granularity) {
      long startRange = getLineBounds(state, startRect, granularity);
      // A collapsed start range returns Zero before the end rectangle is measured at all.
      if (TextRangeKt.getCollapsed(startRange)) {
         return TextRangeKt.Zero;
      } else {
         long endRange = getLineBounds(state, endRect, granularity);
         if (TextRangeKt.getCollapsed(endRange)) {
            return TextRangeKt.Zero;
         } else {
            // The start is the lower of the two ranges' starts (high halves), and the end the higher
            // of their ends (low halves), so an end rectangle before the start still covers both.
            int start = (int)(startRange >> 32);
            int min = Math.min(start, (int)(endRange >> 32));
            int end = (int)(endRange & 4294967295L);
            // E.g. a start range of 5..9 and an end range of 2..4 give 2..9.
            return InfiniteTransitionKt.TextRange(min, Math.max(end, (int)(startRange & 4294967295L)));
         }
      }
   }

   public static final boolean isBoundaryOffset(TextLayoutResult layout, int offset) {
      Paragraph paragraph = layout.b;
      int line = paragraph.d(offset);
      if (offset != layout.f(line) && offset != paragraph.c(line, false)) {
         return layout.a(offset) != layout.a(offset - 1);
      } else {
         return layout.g(offset) != layout.a(offset);
      }
   }

   public static final boolean isPunctuationChar(int codePoint) {
      int type = Character.getType(codePoint);
      // These are Character's connector, dash, end, final-quote, initial-quote, other and start
      // punctuation categories.
      return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
   }

   public static final boolean isWhitespaceOrNbsp(int codePoint) {
      boolean result = false;
      if (Character.isWhitespace(codePoint)) {
         result = true;
      } else if (codePoint == 160) {
         result = true;
      }

      return result;
   }

   public static final boolean isSeparatorChar(int codePoint) {
      if (isWhitespaceOrNbsp(codePoint)) {
         int type = Character.getType(codePoint);
         // Line separators (13), paragraph separators (14) and line feed (10) are excluded, so a
         // space and U+00A0 count but a newline does not.
         if (type != 14 && type != 13 && codePoint != 10) {
            return true;
         }
      }

      return false;
   }

   public static final long packPoint(PointF point) {
      float x = point.x;
      float y = point.y;
      // y is masked to its low 32 bits so that a negative y's sign extension does not overwrite
      // x's bits; raw bits keep NaN payloads unchanged.
      return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }
}
