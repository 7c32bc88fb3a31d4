/*
 * Adds stickers from the cell lists and checks what the sticker layer draws, comparing pixels with
 * the centre colour of each drawable. Cells are 64 px square, and each new sticker is centred on
 * the layer. The first test shows the panels switching and a drag moving only the topmost sticker.
 * The second shows that the cell touched decides the picture.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The six sticker panels; opening one must leave only that one VISIBLE and the rest GONE.
     */
    private static final int[] PANELS = {R.id.lltemplete, R.id.lltemplete1, R.id.lltemplete2,
            R.id.lltemplete3, R.id.lltemplete4, R.id.lltemplete5};

    @Test
    public void panelCellsAddStickersThatCanBeDragged() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_sticker1).performClick();
        for (int panel : PANELS) {
            assertEquals(panel == R.id.lltemplete1 ? View.VISIBLE : View.GONE, editor.findViewById(panel).getVisibility());
        }
        // The first cell of the second panel adds the knife sticker, and the first panel then adds
        // the blood sticker on top of it.
        Launch.touch(editor.findViewById(R.id.templetelist1), 32, 32, 32, 32);
        editor.findViewById(R.id.iv_sticker).performClick();
        Launch.touch(editor.findViewById(R.id.templetelist), 32, 32, 32, 32);

        // the blood sticker lies on the knife one, both centred: drag it off to the right
        View stickers = editor.findViewById(R.id.sticker_view);
        int x = stickers.getWidth() / 2;
        int y = stickers.getHeight() / 2;
        // The drag starts on both stickers, but touch-down picks the topmost one under the finger,
        // the last added, so only the blood sticker moves 100 px right.
        Launch.touch(stickers, x, y, x + 100, y);
        Bitmap shown = Launch.capture(stickers);
        // The knife sticker stays centred, so its centre colour is still at (x, y); the blood
        // sticker's centre is now at (x + 100, y).
        assertEquals(centre(editor, R.drawable.nife1), shown.getPixel(x, y));
        assertEquals(centre(editor, R.drawable.blood1), shown.getPixel(x + 100, y));
    }

    @Test
    public void cellPositionPicksItsOwnPicture() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_sticker).performClick();
        // 2 * 64 + 32 = 160 is the centre of the third 64 px cell.
        Launch.touch(editor.findViewById(R.id.templetelist), 2 * 64 + 32, 32, 2 * 64 + 32, 32);

        // blood3 is a triangle: of the five shapes only it is clear at (20, 10) and solid at (10, 56)
        View stickers = editor.findViewById(R.id.sticker_view);
        // The 64 px sticker is centred, so (left, top) is its top-left corner, and the offsets
        // that follow are in sticker pixels.
        int left = (stickers.getWidth() - 64) / 2;
        int top = (stickers.getHeight() - 64) / 2;
        Bitmap shown = Launch.capture(stickers);
        assertEquals(0, Color.alpha(shown.getPixel(left + 20, top + 10)));
        assertEquals(centre(editor, R.drawable.blood3), shown.getPixel(left + 10, top + 56));
    }

    /**
     * Decodes the drawable and returns its centre pixel, the colour a centred, unscaled sticker
     * shows at its centre.
     */
    private static int centre(EditActivity editor, int drawable) {
        Bitmap picture = BitmapFactory.decodeResource(editor.getResources(), drawable);
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }
}
