/*
 * Adapts a ResultSource to Callable; every mode, 0 or any other value, returns source.get().
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final byte mode;
    public final ResultSource source;

    public ResultCallable(ResultSource source, byte mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            default:
                return this.source.get();
            case 0:
                return this.source.get();
        }
    }
}
