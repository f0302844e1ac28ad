package unnamed;

/** One session on the computer: its title and colour ("#RRGGBB"). */
public final class SessionItem {
    public final String title;
    public final String color;

    public SessionItem(String title, String color) {
        this.title = title;
        this.color = color;
    }
}
