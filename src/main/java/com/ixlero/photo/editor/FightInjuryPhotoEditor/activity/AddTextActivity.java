/*
 * Takes a line of text from the user and draws it into a bitmap sized to fit it. The bitmap goes
 * back through the static textBitmap field, not through the result intent. The done button trims
 * the input and shows a toast when nothing is left. Otherwise it draws the text, sets RESULT_OK
 * and finishes, so RESULT_OK means textBitmap holds the new text.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.R;

/**
 * The user types a text; done hands it to the editor as textBitmap, the picture of that text.
 */
public class AddTextActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity. It is written only just before RESULT_OK and stays as
     * it was when the input is blank or the screen is left without done.
     */
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        final EditText textInput = findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, R.string.empty_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored before setResult and finish, so the bitmap is in place when the result
                // arrives.
                textBitmap = drawText(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** White text with a dark outline shadow, so it reads on any photo, on a clear background. */
    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 36 scaled by screen density: at density 2 the text is 72 pixels tall.
        paint.setTextSize(36 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 0, 0, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int margin = 8;
        // Width is the measured text, rounded up, plus 8 on each side. Height is descent minus
        // ascent (ascent is negative) plus 8 on each side. Text measuring 100.3 pixels gives 101 +
        // 16 = 117.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * margin,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * margin, Bitmap.Config.ARGB_8888);
        // The baseline at margin minus ascent puts the top of the tallest glyph at the top margin,
        // so the glyph is not cut off.
        new Canvas(bitmap).drawText(text, margin, margin - metrics.ascent, paint);
        return bitmap;
    }
}
