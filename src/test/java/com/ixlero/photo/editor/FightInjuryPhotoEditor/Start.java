package com.ixlero.photo.editor.FightInjuryPhotoEditor;

import android.app.Activity;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.EditActivity;
import com.ixlero.photo.editor.FightInjuryPhotoEditor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start: runs the app from its launcher on the photo named by -Dphoto, doing the
 * phone's part, and writes what the launcher and the editor show to target/launcher.png and
 * target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Launch.pick(new File(System.getProperty("photo")));
        screen(launcher, "launcher");
        screen(Launch.opened(launcher, EditActivity.class), "editor");
    }

    static void screen(Activity activity, String name) throws Exception {
        File file = Launch.png(Launch.capture(activity.getWindow().getDecorView()), new File("target", name + ".png"));
        System.out.println("wrote " + file.getAbsolutePath());
    }
}
