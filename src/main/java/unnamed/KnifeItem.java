package unnamed;

/** One picture of the knife sticker panel. */
public class KnifeItem {
    private final int drawableId;

    public KnifeItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
