package unnamed;

import android.graphics.Bitmap;

/** What the screens hand on to each other: the picked photo, then the saved picture and its path. */
public class EditorState {
    public static Bitmap sourceBitmap;
    public static Bitmap savedBitmap;
    public static String savedImagePath;
}
