package unnamed;

/** One picture of the brow sticker panel. */
public class BrowItem {
    private final int drawableId;

    public BrowItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
