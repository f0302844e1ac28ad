// Stand-in for renamed Compose foundation text code: paragraph layout (Paragraph, TextLayoutResult), layout state
// (TextLayoutState, TextLayoutResultProxy, LayoutCoordinates), context-menu builder and traversal (TraversableNode,
// ContextMenuBuilderScope, ContextMenuComponent, ContextMenuSeparator, TraversableNodeKt, TraverseKey,
// MutableObjectList, ObjectListView, ContextMenuData), and kotlin's regex MatchResult.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.text.Bidi;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/** A regex match found at a position. */
final class RegexMatch {
    final Matcher matcher;
    final String input;

    RegexMatch(Matcher matcher, String input) {
        this.matcher = matcher;
        this.input = input;
    }

    String value() { return matcher.group(); }
}

/**
 * Paragraph laid out in monospace cells: lines break at '\n', each line is lineHeight tall, each
 * character charWidth wide; d is the width.
 */
class Paragraph {
    final String text;
    public final float d;
    final float lineHeight, charWidth;
    final int[] starts;

    Paragraph(String text, float width, float lineHeight, float charWidth) {
        this.text = text;
        this.d = width;
        this.lineHeight = lineHeight;
        this.charWidth = charWidth;
        List<Integer> list = new ArrayList<>();
        list.add(0);
        for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') list.add(i + 1);
        starts = list.stream().mapToInt(Integer::intValue).toArray();
    }

    /** Line at vertical position y, clamped to the lines. */
    int e(float y) { return Math.max(0, Math.min(starts.length - 1, (int) Math.floor(y / lineHeight))); }

    /** Line top. */
    float f(int line) { return line * lineHeight; }

    /** Line bottom. */
    float b(int line) { return (line + 1) * lineHeight; }

    /** Line holding offset. */
    int d(int offset) {
        int line = Arrays.binarySearch(starts, offset);
        return line >= 0 ? line : -line - 2;
    }

    int lineStart(int line) { return starts[line]; }

    /** Line end; with visibleEnd the line break is left out. */
    int c(int line, boolean visibleEnd) {
        int end = line + 1 < starts.length ? starts[line + 1] : text.length();
        return visibleEnd && end > starts[line] && text.charAt(end - 1) == '\n' ? end - 1 : end;
    }

    /** Offset nearest to the packed position. */
    int g(long position) {
        int line = e(Offset.y(position));
        int column = Math.round(Offset.x(position) / charWidth);
        return starts[line] + Math.max(0, Math.min(column, c(line, true) - starts[line]));
    }

    Rect charBounds(int offset) {
        int line = d(offset);
        float left = (offset - starts[line]) * charWidth;
        return new Rect(left, f(line), left + charWidth, b(line));
    }

    Rect getCursorRect(int offset) {
        int line = d(offset);
        float x = (offset - starts[line]) * charWidth;
        return new Rect(x, f(line), x, b(line));
    }

    /**
     * Range of the characters that strategy keeps inside rect, widened to whole words for
     * granularity 1; TextRange.Zero when none.
     */
    long h(Rect rect, int granularity, TextInclusionStrategy strategy) {
        int start = -1, end = -1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n' || !strategy.a(charBounds(i), rect)) continue;
            if (start < 0) start = i;
            end = i + 1;
        }
        if (start < 0) return TextRangeKt.Zero;
        if (granularity == 1) {
            while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) start--;
            while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) end++;
        }
        return InfiniteTransitionKt.TextRange(start, end);
    }
}

/** Text layout result over one paragraph; directions are 0 for left-to-right and 1 for right-to-left. */
class TextLayoutResult {
    final Paragraph b;
    final Bidi bidi;

    TextLayoutResult(Paragraph paragraph) {
        this.b = paragraph;
        this.bidi = new Bidi(paragraph.text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
    }

    int f(int line) { return b.lineStart(line); }

    /** Bidi run direction at offset. */
    int a(int offset) { return bidi.getLevelAt(offset) & 1; }

    /** Paragraph direction. */
    int g(int offset) { return bidi.baseIsLeftToRight() ? 0 : 1; }
}

/** Text layout result as the bitmap helpers name it: paragraphs is the laid-out paragraph. */
final class TextLayout extends TextLayoutResult {
    final Paragraph paragraphs;

    TextLayout(Paragraph paragraph) {
        super(paragraph);
        this.paragraphs = paragraph;
    }
}

/** Layout cache entry holding the result. */
final class TextLayoutResultProxy {
    final TextLayoutResult a;

    TextLayoutResultProxy(TextLayoutResult a) { this.a = a; }
}

/** Layout coordinates placed at origin a: v maps a screen position to local. */
final class LayoutCoordinates {
    final long a;

    LayoutCoordinates(long origin) { this.a = origin; }

    long v(long position) { return Offset.of(Offset.x(position) - Offset.x(a), Offset.y(position) - Offset.y(a)); }
}

/** Text layout state: d() the layout, c() the coordinates, null until laid out. */
final class TextLayoutState {
    TextLayoutResultProxy layout;
    LayoutCoordinates coordinates;

    TextLayoutState(TextLayoutResultProxy layout, LayoutCoordinates coordinates) {
        this.layout = layout;
        this.coordinates = coordinates;
    }

    TextLayoutResultProxy d() { return layout; }

    LayoutCoordinates c() { return coordinates; }
}

/** View configuration: f() is the handwriting line margin. */
interface ViewConfiguration {
    float f();
}

/** Text inclusion strategy: whether a character's bounds count as inside an area. */
interface TextInclusionStrategy {
    boolean a(Rect charBounds, Rect area);
}

/** TextRange helpers: the empty range at 0, and whether a range is collapsed. */
final class TextRangeKt {
    static final long Zero = InfiniteTransitionKt.TextRange(0, 0);

    static boolean getCollapsed(long range) { return (int) (range >> 32) == (int) range; }
}

/** Context-menu component. */
class ContextMenuComponent {
    final Object key;

    ContextMenuComponent(Object key) { this.key = key; }

    @Override public String toString() { return String.valueOf(key); }
}

/** The separator component. */
final class ContextMenuSeparator extends ContextMenuComponent {
    static final ContextMenuSeparator INSTANCE = new ContextMenuSeparator();

    private ContextMenuSeparator() { super("separator"); }
}

/** Context-menu builder scope: a holds the components, b the filters. */
final class ContextMenuBuilderScope {
    final MutableObjectList a = new MutableObjectList();
    final MutableObjectList b = new MutableObjectList();

    void addFilter$foundation(Function1 filter) { b.a(filter); }
}

/** Traversable node: contributes components (its block gets an adder) and a filter. */
final class TraversableNode {
    TraversableNode parent;
    Object key = TraverseKey.INSTANCE;
    Function1 components, filter;
}

/** Traversal key of context-menu nodes. */
final class TraverseKey {
    static final TraverseKey INSTANCE = new TraverseKey();
}

/** Traversal: visits node and its ancestors with the key until the visitor returns false. */
final class TraversableNodeKt {
    static void traverseAncestors(TraversableNode node, Object key, Function1 visitor) {
        for (TraversableNode n = node; n != null; n = n.parent) {
            if (key.equals(n.key) && !(Boolean) visitor.invoke(n)) return;
        }
    }
}

/** Mutable object list: a holds the content, b the size, c the cached list view. */
final class MutableObjectList {
    Object[] a = new Object[16];
    int b;
    ObjectListView c;

    boolean a(Object value) {
        if (b == a.length) a = Arrays.copyOf(a, b * 2);
        a[b++] = value;
        return true;
    }

    boolean i() { return b == 0; }

    Object l(int index) {
        IndexChecks.checkIndex(index, b);
        Object removed = a[index];
        System.arraycopy(a, index + 1, a, index, b - index - 1);
        a[--b] = null;
        return removed;
    }
}

/** List view over a MutableObjectList. */
final class ObjectListView extends AbstractList {
    final MutableObjectList list;

    ObjectListView(MutableObjectList list, byte kind) { this.list = list; }

    @Override
    public Object get(int index) {
        IndexChecks.checkIndex(index, list.b);
        return list.a[index];
    }

    @Override public int size() { return list.b; }
}

/** Context-menu data: the components. */
final class ContextMenuData {
    final List a;

    ContextMenuData(List components) { this.a = components; }
}

/** Function reference; kind 10 is ContextMenuBuilderScope.addFilter. */
final class MultiActionHandler implements Function1 {
    final int arity, flags;
    final Object receiver;
    final Class owner;
    final String name, signature;
    final byte kind;

    MultiActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind != 10) throw new IllegalStateException("No function of kind " + kind);
        ((ContextMenuBuilderScope) receiver).addFilter$foundation((Function1) value);
        return Unit.INSTANCE;
    }
}

/** Kind 22 adds a component to its builder; kind 23 visits a node, handing it the adder and the filter reference. */
final class FilterLambda implements Function1 {
    final Object first, second;
    final byte kind;

    FilterLambda(Object first, byte kind) { this(first, null, kind); }

    FilterLambda(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 22) {
            ((ContextMenuBuilderScope) first).a.a(value);
            return Unit.INSTANCE;
        }
        TraversableNode node = (TraversableNode) value;
        if (node.components != null) node.components.invoke(first);
        if (node.filter != null) ((Function1) second).invoke(node.filter);
        return Boolean.TRUE;
    }
}
