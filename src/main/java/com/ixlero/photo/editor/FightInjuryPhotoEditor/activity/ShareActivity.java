package com.ixlero.photo.editor.FightInjuryPhotoEditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.R;

import java.io.File;

import unnamed.EditorState;

/**
 * Shows the saved picture and shares its file. Coming back from a share returns RESULT_OK, which
 * closes the editor too.
 */
public class ShareActivity extends AppCompatActivity {

    private static final int SHARE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView savedImage = findViewById(R.id.iv_saved);
        savedImage.setImageBitmap(EditorState.savedBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileprovider",
                        new File(EditorState.savedImagePath));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/png");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(Intent.createChooser(send, getString(R.string.share)), SHARE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share targets seldom send a result back, so a return from the chooser counts as shared.
        if (requestCode == SHARE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
