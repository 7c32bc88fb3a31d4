/*
 * Checks the launcher: a photo picked through it opens the editor showing that photo, while a
 * cancelled pick opens nothing.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.EditActivity;
import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensTheEditorShowingIt() throws Exception {
        // A 40 by 30 photo filled with one colour, so a width of 40 shows it was not resized and
        // any pixel can be checked for green.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Launch.png writes the photo into the temporary folder and returns that file, which
        // becomes the picked photo.
        MainActivity launcher = Launch.pick(Launch.png(photo, folder.newFile("photo.png")));

        EditActivity editor = Launch.opened(launcher, EditActivity.class);
        ImageView mainImage = editor.findViewById(R.id.mainimg);
        Bitmap shown = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // (20, 15) is the centre of the 40 by 30 photo.
        assertEquals(Color.GREEN, shown.getPixel(20, 15));
    }

    @Test
    public void cancelledPickOpensNoEditor() {
        // null plays a cancelled pick, which must start no activity.
        MainActivity launcher = Launch.pick(null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
