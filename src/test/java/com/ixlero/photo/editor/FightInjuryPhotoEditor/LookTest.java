/*
 * Exercises the brightness bar and the effect row through the real views. The tests tap the tool
 * icons, move the seek bar, and tap and drag the HorizontalListView through Launch.touch. Each
 * filter is checked by reading its ColorMatrix back out of the photo's ColorMatrixColorFilter and
 * comparing the numbers.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ImageFilters;

/** Brightness bar and effect row. */
@RunWith(RobolectricTestRunner.class)
public class LookTest {

    /**
     * A fresh folder for each test holds the picked photo file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void brightnessBarShiftsThePhotoColours() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_brightness).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_brightness).getVisibility());
        SeekBar bar = editor.findViewById(R.id.seek_bright);
        ImageView photo = editor.findViewById(R.id.mainimg);
        // The range is 0 to 255 and starts at 205 with no filter yet, so the starting position
        // leaves the photo as picked.
        assertEquals(255, bar.getMax());
        assertEquals(205, bar.getProgress());
        assertNull(photo.getColorFilter());

        bar.setProgress(0);
        float[] matrix = matrix(photo);
        // Only the offset column is compared: indices 4, 9 and 14 are the red, green and blue
        // offsets and 19 is the alpha offset. Moving from 205 to 0 shifts each colour by -205 and
        // leaves alpha alone.
        assertArrayEquals(new float[]{-205, -205, -205, 0}, new float[]{matrix[4], matrix[9], matrix[14], matrix[19]}, 0);
    }

    @Test
    public void effectCellSetsItsFilterAndIsSelected() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_effect).getVisibility());
        ViewGroup row = editor.findViewById(R.id.hlv_effect);
        ImageView photo = editor.findViewById(R.id.mainimg);
        // With 64-pixel cells and no scroll, x 96 falls in the second cell, 64 to 128, which is
        // position 1.
        Launch.touch(row, 64 + 32, 32, 64 + 32, 32);
        float[] first = matrix(photo);
        // The tapped cell must have a different background from cell 0, which shows it was
        // highlighted.
        assertNotEquals(background(row.getChildAt(0)), background(row.getChildAt(1)));

        // drag the row to its end: the last cell is effect 17
        for (int i = 0; i < 4; i++) {
            // Each drag moves the finger 300 pixels left, which raises the offset. Repeated drags
            // pass the end, and onLayout's clamp stops the row where the last cell sits at the
            // right edge.
            Launch.touch(row, 300, 32, 0, 32);
        }
        View last = row.getChildAt(row.getChildCount() - 1);
        // Taps 32 pixels into the last visible cell, which after the clamp is the last adapter
        // position.
        Launch.touch(row, last.getLeft() + 32, 32, last.getLeft() + 32, 32);
        ImageView expected = new ImageView(editor);
        ImageFilters.applyEffect17(expected);
        // The expected matrix comes from applying effect 17 to a new ImageView, so the test
        // follows ImageFilters' numbers instead of repeating them.
        assertArrayEquals(matrix(expected), matrix(photo), 0);
        // The red-from-red entry differs from the first tap's, so the second tap replaced the
        // filter.
        assertNotEquals(first[0], matrix(photo)[0], 0);
    }

    /**
     * Casts the view's filter, so a view without a ColorMatrixColorFilter fails here with an
     * exception.
     */
    private static float[] matrix(ImageView imageView) {
        ColorMatrix colorMatrix = new ColorMatrix();
        ((ColorMatrixColorFilter) imageView.getColorFilter()).getColorMatrix(colorMatrix);
        return colorMatrix.getArray();
    }

    private static int background(View cell) {
        // setBackgroundColor gives the cell a ColorDrawable, which lets the colour be read back
        // for comparison.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }
}
