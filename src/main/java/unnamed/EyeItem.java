package unnamed;

/** One picture of the eye sticker panel. */
public class EyeItem {
    private final int drawableId;

    public EyeItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
