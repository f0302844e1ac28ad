package unnamed;

/** The open profile (title), its subtitle and the focused session's index (-1 for none). */
public final class ActiveSession {
    public final int index;
    public final String title;
    public final String subtitle;

    public ActiveSession(int index, String title, String subtitle) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
    }
}
