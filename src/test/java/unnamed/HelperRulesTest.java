/*
 * Unit tests pin down the rules of small helper classes by calling them directly and asserting on
 * what they return or on effects recorded in local arrays and lists. The read-only ArrayBackedList
 * is held to the java.util.List contract, and its mutators must refuse to change it.
 * PatternMatcher is tested matching at an index, and TextLayoutUtils is tested on character
 * classes, offsets and ranges over a Paragraph and on separator filtering. Other tests cover
 * scroll deltas, span ordering, request cancellation, observer removal and resource release. One
 * test replaces the static GlobalObservers.observers and does not restore it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import static org.junit.Assert.*;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class HelperRulesTest {
    @Test
    public void immutableListFollowsListRulesAndRefusesChanges() {
        // Four elements with "b" at both 1 and 3, so indexOf and lastIndexOf must give different
        // answers (1 and 3).
        ImmutableList list = new ArrayBackedList(new Object[] {"a", "b", "c", "b"}, 4);
        List<String> same = Arrays.asList("a", "b", "c", "b");
        // Equality is by elements in order against any List implementation, and the hash must
        // match the one Arrays.asList computes for the same elements.
        assertEquals(same, list);
        assertTrue(list.equals(new LinkedList<>(same)));
        // A list that is only the first three elements must be unequal, so equals has to compare
        // sizes too.
        assertFalse(list.equals(Arrays.asList("a", "b", "c")));
        assertEquals(same.hashCode(), list.hashCode());
        assertEquals(1, list.indexOf("b"));
        assertEquals(3, list.lastIndexOf("b"));
        assertFalse(list.contains(null));
        // A full-range subList returns the list itself, and an empty range returns the shared
        // EMPTY instance wherever it starts.
        assertSame(list, list.subList(0, 4));
        assertSame(ArrayBackedList.EMPTY, list.subList(2, 2));
        // The range [1, 3) takes indexes 1 and 2, which are "b" and "c".
        assertEquals(Arrays.asList("b", "c"), list.subList(1, 3));
        assertArrayEquals(same.toArray(), list.toArray());
        // Starting at 4, past the last element, previous() yields index 3 ("b") and leaves
        // previousIndex at 2.
        ListIterator it = list.listIterator(4);
        assertEquals("b", it.previous());
        assertEquals(2, it.previousIndex());
        assertSame(ImmutableList.EMPTY_ITERATOR, ArrayBackedList.EMPTY.iterator());
        // from greater than to, and a start of 5 on a size of 4, must both throw rather than
        // clamp.
        assertThrows(IndexOutOfBoundsException.class, () -> list.subList(2, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> list.listIterator(5));
        // Every mutator, including remove through an iterator, throws
        // UnsupportedOperationException.
        for (Runnable change : new Runnable[] {() -> list.add(0, "x"), () -> list.set(0, "x"), () -> list.remove(0),
                () -> list.add("x"), list::clear, () -> list.iterator().remove()}) {
            assertThrows(UnsupportedOperationException.class, change::run);
        }
    }

    @Test
    public void patternMatcherMatchesAtIndexWithoutAnchoring() {
        // Matching at index 1 of "abbbc" still sees the 'a' before it, so the lookbehind holds and
        // b+ takes all three b's; at index 0 the 'a' cannot start a match.
        PatternMatcher lookbehind = new PatternMatcher("(?<=a)b+");
        assertEquals("bbb", lookbehind.matchAt("abbbc", 1).value());
        assertNull(lookbehind.matchAt("abbbc", 0));
        // The ^ stays tied to the real start of the input, so matchAt(…, 1) fails even though "bb"
        // follows.
        PatternMatcher anchored = new PatternMatcher("^b+");
        assertNull(anchored.matchAt("abb", 1));
        // matches needs the whole string, so a trailing 'a' fails it, and toString gives back the
        // pattern source.
        assertTrue(anchored.matches("bb"));
        assertFalse(anchored.matches("bba"));
        assertEquals("^b+", anchored.toString());
    }

    @Test
    public void characterClasses() {
        assertTrue(TextLayoutUtils.isPunctuationChar('!'));
        assertTrue(TextLayoutUtils.isPunctuationChar('-'));
        assertFalse(TextLayoutUtils.isPunctuationChar('a'));
        // Code point 160 counts as whitespace together with the ordinary whitespace characters.
        assertTrue(TextLayoutUtils.isWhitespaceOrNbsp(160));
        assertFalse(TextLayoutUtils.isWhitespaceOrNbsp('x'));
        // A space is a separator, but a newline and U+2028 are not.
        assertTrue(TextLayoutUtils.isSeparatorChar(' '));
        assertFalse(TextLayoutUtils.isSeparatorChar('\n'));
        assertFalse(TextLayoutUtils.isSeparatorChar(0x2028));
    }

    @Test
    public void offsetsAndLinesOnParagraph() {
        Paragraph paragraph = new Paragraph("hello world\nsecond", 200f, 20f, 10f);
        TextLayoutState state = new TextLayoutState(new TextLayoutResultProxy(new TextLayoutResult(paragraph)), new LayoutCoordinates(Offset.of(100f, 50f)));
        // The point (15, 25) resolves to offset 1 in "hello world".
        assertEquals(1, TextLayoutUtils.findOffsetForPosition(paragraph, Offset.of(15f, 25f), null));
        // A point left of the text gives -1 without a supplier; with one returning 10f, the same
        // point resolves to offset 1.
        assertEquals(-1, TextLayoutUtils.findOffsetForPosition(paragraph, Offset.of(-5f, 25f), null));
        assertEquals(1, TextLayoutUtils.findOffsetForPosition(paragraph, Offset.of(-5f, 25f), () -> 10f));
        assertEquals(-1, TextLayoutUtils.findOffsetForPosition(paragraph, Offset.of(15f, 45f), null));
        // The state's coordinates sit at (100, 50). The expected 15 lies three characters into
        // "second", which begins at offset 12 after the twelve characters of "hello world\n".
        assertEquals(15, TextLayoutUtils.getOffsetForPosition(state, Offset.of(132f, 71f), null));
        Rect firstChars = new Rect(100f, 50f, 135f, 70f);
        // The last argument chooses the extent: 0 gives (0, 3), while 1 widens it to (0, 5), the
        // whole word "hello".
        assertEquals(InfiniteTransitionKt.TextRange(0, 3), TextLayoutUtils.getLineBounds(state, firstChars, 0));
        assertEquals(InfiniteTransitionKt.TextRange(0, 5), TextLayoutUtils.getLineBounds(state, firstChars, 1));
        Rect second = new Rect(100f, 70f, 125f, 90f);
        // The two rectangles span both lines and give (0, 14), two characters into "second";
        // swapping them must give the same range.
        assertEquals(InfiniteTransitionKt.TextRange(0, 14), TextLayoutUtils.getSelectionBounds(state, firstChars, second, 0));
        assertEquals(InfiniteTransitionKt.TextRange(0, 14), TextLayoutUtils.getSelectionBounds(state, second, firstChars, 0));
        Rect empty = new Rect(0f, 0f, 5f, 5f);
        // A rectangle away from the text, or a state with no layout or coordinates, yields
        // TextRangeKt.Zero or -1 instead of throwing.
        assertEquals(TextRangeKt.Zero, TextLayoutUtils.getSelectionBounds(state, empty, second, 0));
        assertEquals(TextRangeKt.Zero, TextLayoutUtils.getLineBounds(new TextLayoutState(null, null), firstChars, 0));
        assertEquals(-1, TextLayoutUtils.getOffsetForPosition(new TextLayoutState(null, null), 0L, null));
        TextLayoutResult mixed = new TextLayoutResult(new Paragraph("abc \u05D0\u05D1\u05D2 def", 200f, 20f, 10f));
        // Offset 4 is where the escaped letters start after "abc "; offset 2 inside "abc" and
        // offset 0 are not boundaries.
        assertTrue(TextLayoutUtils.isBoundaryOffset(mixed, 4));
        assertFalse(TextLayoutUtils.isBoundaryOffset(mixed, 2));
        assertFalse(TextLayoutUtils.isBoundaryOffset(mixed, 0));
    }

    @Test
    public void filteredRangesDropExtraSeparatorsAndRejectedItems() {
        ContextMenuComponent a = new ContextMenuComponent("a"), b = new ContextMenuComponent("b"), c = new ContextMenuComponent("c"), sep = ContextMenuSeparator.INSTANCE;
        TraversableNode parent = new TraversableNode();
        // The filter sits on the parent, yet it must apply to the items the child node supplies.
        parent.filter = item -> item != b;
        TraversableNode node = new TraversableNode();
        node.parent = parent;
        node.components = adder -> {
            // Removing b leaves sep a sep sep sep c sep. Dropping the leading and trailing
            // separators and collapsing each run to one gives a, sep, c.
            for (ContextMenuComponent item : new ContextMenuComponent[] {sep, a, sep, sep, b, sep, c, sep}) ((Function1) adder).invoke(item);
            return null;
        };
        assertEquals(Arrays.asList(a, sep, c), TextLayoutUtils.buildFilteredRanges(node).a);
    }

    @Test
    public void numbersScrollAndSpans() {
        ScrollDeltaHelper helper = ScrollDeltaHelper.helper;
        // For (90, 20, 100), 90 + 20 exceeds 100 by 10, giving 10. (-10, 50, 100) gives the
        // negative first argument, (10, 20, 100) fits and gives 0, and a second argument of 200
        // gives 0 whatever the first.
        assertEquals(-10f, helper.computeScrollDelta(-10f, 50f, 100f), 0f);
        assertEquals(10f, helper.computeScrollDelta(90f, 20f, 100f), 0f);
        assertEquals(0f, helper.computeScrollDelta(10f, 20f, 100f), 0f);
        assertEquals(0f, helper.computeScrollDelta(-10f, 200f, 100f), 0f);
        // In these cases the span whose low word is larger sorts first, whatever its float. With
        // equal low words the smaller float comes first, and NaN compares equal to 1f.
        assertEquals(-1, PackedLongUtils.compareSpans(span(9f, 1), span(1f, 0)));
        assertEquals(-1, PackedLongUtils.compareSpans(span(1f, 0), span(5f, 0)));
        assertEquals(1, PackedLongUtils.compareSpans(span(1f, 0), span(5f, 2)));
        assertEquals(0, PackedLongUtils.compareSpans(span(Float.NaN, 0), span(1f, 0)));
        assertEquals("InlineDensity(density=2.0, fontScale=1.5)", InlineDensity.toText(InlineDensity.pack(2f, 1.5f)));
    }

    /**
     * Puts the float's raw bits in the high 32 bits and the flags in the low 32.
     */
    private static long span(float value, int flags) { return (long) Float.floatToRawIntBits(value) << 32 | flags; }

    @Test
    public void cancelPendingCancelsEveryRequestAndMarksItsState() {
        JobCanceller canceller = new JobCanceller();
        List<PendingRequest> requests = new ArrayList<>();
        int[] cancels = {0};
        // Twenty keys spaced 7 apart, each with two requests; put returning null shows that no key
        // repeats.
        for (int key = 0; key < 20; key++) {
            MutableObjectList bucket = new MutableObjectList();
            for (int j = 0; j < 2; j++) {
                RequestState state = new RequestState();
                state.loading = true;
                PendingRequest request = new PendingRequest(() -> cancels[0]++, state);
                bucket.a(request);
                requests.add(request);
            }
            assertNull(canceller.pendingRequests.put(key * 7, bucket));
        }
        canceller.cancelPending();
        // 20 keys × 2 requests gives 40, so each cancel callback runs exactly once.
        assertEquals(40, cancels[0]);
        for (PendingRequest request : requests) {
            // Each request loses its call and has its state marked cancelled and no longer
            // loading, with exactly one change counted.
            RequestState state = (RequestState) request.owner.state;
            assertNull(request.call);
            assertTrue(state.cancelled);
            assertFalse(state.loading);
            assertEquals(1, state.changes);
        }
        MutableObjectList replacement = new MutableObjectList();
        // Key 7 is still present after cancelPending, so buckets stay in the map. The second pass
        // finds only the empty replacement there and cancels nothing more.
        assertNotNull(canceller.pendingRequests.put(7, replacement));
        canceller.cancelPending();
        assertEquals(40, cancels[0]);
    }

    /**
     * Combines both interfaces so that one anonymous object can be given to ListenerWrapper and
     * also stored in the observer list.
     */
    interface Observer extends ResultHandler, Function2 {}

    @Test
    public void listenerDispatchesAndRemovesFirstEqualObserver() {
        List<Object> seen = new ArrayList<>();
        Observer first = new Observer() {
            public void handle(Object value) { seen.add(value); }
            public Object invoke(Object a, Object b) { return null; }
        };
        Object other = new Object();
        new ListenerWrapper(first).dispatch("v");
        assertEquals(List.of("v"), seen);
        List<Object> before = new ArrayList<>(Arrays.asList(first, other, first));
        GlobalObservers.observers = before;
        // Only the first equal entry is removed. The static list is replaced rather than edited,
        // because before still holds all three.
        new ListenerWrapper(first).removeFromList();
        assertEquals(Arrays.asList(other, first), GlobalObservers.observers);
        assertEquals(3, before.size());
    }

    @Test
    public void holdersReleaseWhatTheySay() {
        boolean[] closed = {false}, made = {false};
        ClosableResources resources = new ClosableResources();
        resources.connectionRef = new LazyRef(() -> (ConnectionHandle) () -> closed[0] = true);
        resources.cacheRef = new LazyRef(() -> made[0] = true);
        // close reaches the handle built by the connection supplier and closes it, but it never
        // runs the cache supplier.
        resources.close();
        assertTrue(closed[0]);
        assertFalse(made[0]);

        int[] calls = new int[2];
        TrackedReference.Target target = new TrackedReference.Target() {
            public void dispose() { calls[0]++; }
            public void cancel() { calls[1]++; }
        };
        RefOwner owner = new RefOwner() {};
        // One holder has a live owner and two have cleared references. Across the three calls,
        // dispose and cancel each run once in total.
        new ReferenceHolder(new TrackedReference(target, new WeakReference<>(owner))).releaseIfAlive();
        new ReferenceHolder(new TrackedReference(target, new WeakReference<>(null))).releaseIfAlive();
        new ReferenceHolder(new TrackedReference(target, new WeakReference<>(null))).releaseResources();
        assertArrayEquals(new int[] {1, 1}, calls);

        ContextKey root = new ContextKey() {};
        DelegatingWrapper inner = new DelegatingWrapper(root, null);
        // Wrapping a wrapper still exposes the innermost delegate as rootDelegate, and a null
        // delegate is rejected with NullPointerException.
        assertSame(root, new DelegatingWrapper(inner, null).rootDelegate);
        assertThrows(NullPointerException.class, () -> new DelegatingWrapper(null, null));

        // Both byte modes return the supplier's value.
        assertEquals("x", new ResultCallable(() -> "x", (byte) 0).call());
        assertEquals("x", new ResultCallable(() -> "x", (byte) 1).call());
    }
}
