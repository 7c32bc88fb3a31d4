/*
 * Checks the text tool: the editor starts AddTextActivity for a result, the typed text returns as
 * a sticker centred on the layer, and empty text is refused with a toast. The result comes back
 * with null data, so the text bitmap is read from the static AddTextActivity.textBitmap, both by
 * the editor and by the test to learn its size.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.AddTextActivity;
import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void typedTextComesBackAsASticker() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_text).performClick();
        // The request the text button started; the add-text screen is built from that intent, as
        // the editor would start it.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, request).setup().get();
        ((EditText) addText.findViewById(R.id.et_text)).setText("Knocked out");
        addText.findViewById(R.id.btn_done).performClick();
        // Done with text in the field sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());

        // The result goes back with no data; the text has to come through textBitmap.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        View stickers = editor.findViewById(R.id.sticker_view);
        Bitmap text = AddTextActivity.textBitmap;
        Bitmap shown = Launch.capture(stickers);
        // The text sticker is centred on the layer, so this is its top-left corner.
        int left = (stickers.getWidth() - text.getWidth()) / 2;
        int top = (stickers.getHeight() - text.getHeight()) / 2;
        int white = 0;
        // Counts the pure white pixels along the middle row of the text sticker; the test asks for
        // at least one.
        for (int x = 0; x < text.getWidth(); x++) {
            if (shown.getPixel(left + x, top + text.getHeight() / 2) == Color.WHITE) {
                white++;
            }
        }
        assertNotEquals(0, white);
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_text).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, request).setup().get();
        addText.findViewById(R.id.btn_done).performClick();
        // Done with an empty field keeps the screen open and shows the empty_text message as a
        // toast.
        assertFalse(addText.isFinishing());
        assertEquals(addText.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
    }
}
