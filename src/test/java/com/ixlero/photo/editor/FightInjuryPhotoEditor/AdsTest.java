/*
 * Robolectric checks of the editor's ads. Each test opens EditActivity through Launch.editor with
 * a freshly picked photo. With a network, an AdView fills banner_container and its bar is visible.
 * With the active network removed first, the container is empty and the bar is gone. showAdDialog
 * opens a dialog that cannot be cancelled and whose GIF is playing.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lal.adhish.gifprogressbar.GifView;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A new folder for each test holds the picked photo file and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bannerIsShownWithANetwork() throws Exception {
        EditActivity editor = Launch.editor(folder);
        ViewGroup container = editor.findViewById(R.id.banner_container);
        // Only the first child is checked; the number of children is not.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.baannnerbottom).getVisibility());
    }

    @Test
    public void bannerIsGoneWithoutANetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cleared before Launch.editor, so the editor starts with no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EditActivity editor = Launch.editor(folder);
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(View.GONE, editor.findViewById(R.id.baannnerbottom).getVisibility());
    }

    @Test
    public void adDialogPlaysTheGif() throws Exception {
        EditActivity editor = Launch.editor(folder);
        editor.showAdDialog();
        // Robolectric keeps the most recently shown dialog, which is the one showAdDialog just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The shadow reports whether back or an outside tap could close the dialog; it must not.
        assertFalse(shadowOf(dialog).isCancelable());
        GifView gif = dialog.findViewById(R.id.gifView);
        // The cast expects the GifView to hold an AnimatedImageDrawable. isRunning true means the
        // animation was started, not just loaded.
        assertTrue(((AnimatedImageDrawable) gif.getDrawable()).isRunning());
    }
}
