package unnamed;

/** One picture of the blood sticker panel. */
public class BloodItem {
    private final int drawableId;

    public BloodItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
