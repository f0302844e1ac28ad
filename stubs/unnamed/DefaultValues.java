// Stand-in for renamed Compose runtime and kotlinx.coroutines code behind composition-local defaults: value factory, scopes, dispatchers, state holders and marker values.
package unnamed;

import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds small value markers, holders, scopes, dispatchers and helpers, most of which hand straight
 * on to kotlinx.coroutines or plain Java collections.
 */
interface ValueFactory {
    Object create();
}

enum EmptyValue { INSTANCE }

enum FallbackValue { INSTANCE }

enum DefaultInstance { INSTANCE }

enum PlaceholderValue { INSTANCE }

/** A coroutine scope on kotlinx.coroutines. */
final class TaskScope implements CoroutineScopeHolder {
    final kotlinx.coroutines.CoroutineScope scope;

    TaskScope(kotlinx.coroutines.CoroutineScope scope) { this.scope = scope; }

    @Override public CoroutineContext getCoroutineContext() { return scope.getCoroutineContext(); }
}

final class Scopes {
    static TaskScope create(CoroutineContext context) { return new TaskScope(CoroutineScopeKt.CoroutineScope(context)); }

    static void cancel(TaskScope scope, java.util.concurrent.CancellationException cause) { CoroutineScopeKt.cancel(scope.scope, cause); }
}

final class States {
    static MutableState mutableStateOf(Object value) { return SnapshotStateKt.mutableStateOf(value); }
}

final class SnapshotLists {
    static List of(List values) { return new ArrayList(values); }
}

/** A dispatcher handing its work to a kotlinx dispatcher. */
class TaskDispatcher extends CoroutineDispatcher {
    final CoroutineDispatcher delegate;

    TaskDispatcher(CoroutineDispatcher delegate) { this.delegate = delegate; }

    @Override public void dispatch(CoroutineContext context, Runnable block) { delegate.dispatch(context, block); }
}

final class DefaultDispatcher extends TaskDispatcher {
    static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() { super(Dispatchers.getDefault()); }
}

final class DispatcherHolder {
    static final TaskDispatcher DEFAULT = DefaultDispatcher.INSTANCE;
}

/** A mutable reference. */
final class MutableHolder {
    Object value;
}

final class PathMeasurer {
    final PathMeasure measure;

    PathMeasurer(PathMeasure measure) { this.measure = measure; }
}

/** Registry of saved state providers by key. */
final class StateRegistry {
    final Map<String, Object> providers = new java.util.LinkedHashMap<>();
}

final class KeyedStore {
    final Map map;

    KeyedStore(Map map) { this.map = map; }
}

final class IntCounter {
    int value;

    IntCounter(int value) { this.value = value; }
}

/** A length in dp. */
final class Dimension {
    final float value;

    Dimension(float value) { this.value = value; }
}

/** Theme values; a set bit of defaults leaves that value at its default (null). */
final class AppTheme {
    final Object[] values;

    AppTheme(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, int defaults) {
        values = new Object[] {a, b, c, d, e, f, g, h};
        for (int i = 0; i < values.length; i++) if ((defaults & (1 << i)) != 0) values[i] = null;
    }
}

final class Strings {
    /**
     * Java's Character.isWhitespace leaves out space characters such as the no-break space, so
     * text holding one is not blank here. Kotlin's isBlank also counts Character.isSpaceChar
     * characters as whitespace and so treats that text as blank.
     */
    static boolean isBlank(CharSequence text) { return text.chars().allMatch(Character::isWhitespace); }
}

final class ArrayUtils {
    static List toList(Object[] array) { return new ArrayList(java.util.Arrays.asList(array)); }
}

final class Errors {
    static void fail(String message) { throw new IllegalStateException(message); }

    static void illegalArgument(String message) { throw new IllegalArgumentException(message); }

    static void noWhenBranchMatched() { throw new kotlin.NoWhenBranchMatchedException(); }
}

final class RangeUtils {
    static boolean areEqual(Object first, Object second) { return first == null ? second == null : first.equals(second); }
}
