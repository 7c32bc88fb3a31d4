/*
 * Asks the system picker for any image and decodes the chosen one into EditorState.sourceBitmap.
 * It starts EditActivity only after that, so the editor finds the photo already set. The request
 * code links the picker's answer to onActivityResult. A cancelled or empty answer changes nothing
 * and opens nothing.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.EditorState;

/**
 * Launcher: the user picks a photo with the system picker, and the editor opens on it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult compares against this code, so answers to any other request are ignored.
     */
    private static final int PICK_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancel, or an answer without a content URI returns before the shared
        // bitmap is touched.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            EditorState.sourceBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // On an I/O failure the message is shown and the editor is not started.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(this, EditActivity.class));
    }
}
