// Stand-in for the renamed reference to kotlin.Unit that the app carried.
package unnamed;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {}
}
