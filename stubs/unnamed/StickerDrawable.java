package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker library's sticker (no registry here serves that library): a drawable
 * that StickerView places, moves and sizes by a matrix.
 */
public class StickerDrawable {
    private final Drawable drawable;
    private final Matrix matrix = new Matrix();

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Where the sticker stands on the view. */
    public RectF getFrame() {
        RectF frame = new RectF(drawable.getBounds());
        matrix.mapRect(frame);
        return frame;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
