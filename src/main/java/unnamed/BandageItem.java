package unnamed;

/** One picture of the bandage sticker panel. */
public class BandageItem {
    private final int drawableId;

    public BandageItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
