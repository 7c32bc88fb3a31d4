/*
 * Drives the editor through a whole save-and-share run, plus the two early exits: refused
 * permission and the back button. With write permission granted, a blood sticker is added, the
 * frame is saved as a PNG under appFolder, and the share screen is checked to send those same
 * bytes. Saving runs on a paused executor, so the test must run that executor and then idle the
 * main looper before any result can be seen. Once the chooser is cancelled, the share screen's
 * result is passed back to the editor, which closes with RESULT_OK.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.EditActivity;
import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.ShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The folder that saving writes into; the tests expect it to be missing without permission and
     * to hold exactly one file after a save.
     */
    private final File appFolder = new File(Environment.getExternalStorageDirectory(), "Fight Injury Photo Editor");

    @Test
    public void saveWritesTheFrameAndShareClosesTheEditor() throws Exception {
        // Granting the permission lets the save go ahead; without it the editor asks for it
        // instead, as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any AsyncTask the editor starts is queued here and runs only when runAll is called.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_sticker).performClick();
        // Touches the first cell, which adds the blood sticker, 64 px wide and centred on the
        // frame.
        Launch.touch(editor.findViewById(R.id.templetelist), 32, 32, 32, 32);
        View frame = editor.findViewById(R.id.main_frm);
        int width = frame.getWidth();
        int height = frame.getHeight();
        // x is the sticker's left edge, where the white selection frame is drawn; for a 480 px
        // frame, x = (480 - 64) / 2 = 208 and x + 32 = 240 is the sticker's centre.
        int x = (width - 64) / 2;
        int y = height / 2;
        assertEquals(Color.WHITE, Launch.capture(frame).getPixel(x, y));

        editor.findViewById(R.id.iv_save).performClick();
        // Runs the queued save; the idle that follows delivers whatever that task posts back to
        // the main thread, including the start of the share screen.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = appFolder.listFiles();
        assertEquals(1, saved.length);
        // The name is eight digits, an underscore, six digits and .png.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture matches the frame's size on screen.
        assertEquals(width, picture.getWidth());
        assertEquals(height, picture.getHeight());
        // the blood sticker is in the picture, without its selection frame
        assertTrue(Color.red(picture.getPixel(x + 32, y)) > 200 && Color.green(picture.getPixel(x + 32, y)) < 60);
        // The same edge pixel that was white on screen must not be white in the file, because the
        // selection frame is not saved.
        assertNotEquals(Color.WHITE, picture.getPixel(x, y));

        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        // The share screen is built from the exact intent the editor sent, since the test starts
        // no activities by itself.
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share.intent).setup().get();
        shareScreen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivityForResult().intent;
        // The share button opens a chooser; the SEND intent it wraps sits in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = shareScreen.getContentResolver().openInputStream(stream)) {
            // The shared stream resolves to exactly the bytes of the saved file.
            assertArrayEquals(Files.readAllBytes(saved[0].toPath()), in.readAllBytes());
        }

        shadowOf(shareScreen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(shareScreen.isFinishing());
        // The share screen's result code goes back to the editor, which must then finish with
        // RESULT_OK.
        shadowOf(editor).receiveResult(share.intent, shadowOf(shareScreen).getResultCode(), null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void saveWithoutPermissionAsksAndWritesNothing() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_save).performClick();
        // Without the permission, saving requests it with request code 5 and writes no file.
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertFalse(appFolder.exists());
    }

    @Test
    public void backLeavesTheEditor() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.findViewById(R.id.iv_back).performClick();
        assertTrue(editor.isFinishing());
    }
}
