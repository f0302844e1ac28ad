// Stand-in for Compose's Rect (renamed pi1).
package unnamed;

public final class pi1 {
    public final float left, top, right, bottom;

    public pi1(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** contains(offset). */
    public boolean a(long point) {
        float x = g61.x(point), y = g61.y(point);
        return x >= left && x < right && y >= top && y < bottom;
    }

    /** center. */
    public long b() { return g61.of((left + right) / 2, (top + bottom) / 2); }

    /** translate(offset). */
    public pi1 i(long offset) {
        float x = g61.x(offset), y = g61.y(offset);
        return new pi1(left + x, top + y, right + x, bottom + y);
    }
}
