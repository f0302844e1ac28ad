/*
 * Exposes a long value and its execution context; the default long setter boxes the value and
 * passes it to setValue(Object).
 */
package unnamed;

public interface ValueHolder {
    ExecutionContext getSource();

    void setValue(Object value);

    long getValue();

    default void setValue(long value) {
        setValue((Object) value);
    }
}
