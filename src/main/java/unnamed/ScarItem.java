package unnamed;

/** One picture of the scar sticker panel. */
public class ScarItem {
    private final int drawableId;

    public ScarItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
