/*
 * Displays EditorState.sourceBitmap under a sticker layer and lets the user add injury-style
 * stickers from six horizontal lists, add text rendered by AddTextActivity, shift brightness, and
 * apply one of the ImageFilters effects. Every toolbar button goes through the single onClick
 * handler, which decides which bottom panel is visible. Saving draws the whole main frame into a
 * bitmap, writes it as a PNG in a background task, and then opens ShareActivity, sometimes after a
 * short ad dialog and an interstitial. Bitmaps and paths pass between screens through static
 * fields of EditorState and AddTextActivity. A successful return from ShareActivity closes this
 * screen with RESULT_OK.
 */
package com.ixlero.photo.editor.FightInjuryPhotoEditor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ixlero.photo.editor.FightInjuryPhotoEditor.R;
import com.ixlero.photo.editor.FightInjuryPhotoEditor.view.HorizontalListView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BandageStickerAdapter;
import unnamed.BandageItem;
import unnamed.BloodItem;
import unnamed.BloodStickerAdapter;
import unnamed.BrowItem;
import unnamed.BrowStickerAdapter;
import unnamed.EditorState;
import unnamed.EffectAdapter;
import unnamed.EyeItem;
import unnamed.EyeStickerAdapter;
import unnamed.ImageFilters;
import unnamed.KnifeItem;
import unnamed.KnifeStickerAdapter;
import unnamed.ScarItem;
import unnamed.ScarStickerAdapter;
import unnamed.StickerDrawable;

/**
 * Implements View.OnClickListener so that every toolbar button wired in initViews shares the one
 * onClick dispatcher, which switches on the view id.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for ShareActivity; an OK result under this code makes onActivityResult finish
     * this screen as well.
     */
    private static final int SAVE_FINISH = 1;
    /**
     * Request code for AddTextActivity; an OK result under this code makes onActivityResult add
     * the rendered text as a sticker.
     */
    private static final int ADD_TEXT = 100;
    /**
     * Receives every sticker this screen creates: taps in each of the six lists and the text
     * bitmap returned by AddTextActivity.
     */
    StickerView stickerView;
    ImageView mainImage;
    /**
     * The view that captureLayout draws when saving, so whatever this frame renders is exactly
     * what ends up in the PNG.
     */
    FrameLayout mainFrame;
    ImageView stickerButton;
    ImageView stickerButton1;
    ImageView stickerButton2;
    ImageView stickerButton3;
    ImageView stickerButton4;
    ImageView stickerButton5;
    ImageView textButton;
    ImageView brightnessButton;
    ImageView saveButton;
    ImageView backButton;
    ImageView effectButton;
    /**
     * Panels for the six sticker lists; each sticker button in onClick shows its own panel and
     * sets the other five to GONE.
     */
    LinearLayout templatePanel;
    LinearLayout templatePanel1;
    LinearLayout templatePanel2;
    LinearLayout templatePanel3;
    LinearLayout templatePanel4;
    LinearLayout templatePanel5;


    /**
     * Index matches the adapter it carries: no suffix holds blood, 1 knife, 2 brow, 3 eye, 4 scar
     * and 5 bandage.
     */
    private HorizontalListView templeteList, templeteList1, templeteList2, templeteList3, templeteList4,templeteList5;
    private BloodStickerAdapter bloodAdapter;
    private KnifeStickerAdapter knifeAdapter;
    private BrowStickerAdapter browAdapter;
    private EyeStickerAdapter eyeAdapter;
    private BandageStickerAdapter bandageAdapter;
    private ScarStickerAdapter scarAdapter;
    private LinearLayout brightnessLayout;
    private SeekBar brightnessSeekBar;
    private LinearLayout effectLayout;
    private HorizontalListView effectList;
    private EffectAdapter effectAdapter;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    /**
     * Row-major 4x5 color matrix, starting as the identity; entries 4, 9 and 14 are the red, green
     * and blue offsets that applyBrightness rewrites in place, and the alpha row is never changed.
     */
    public float[] colorMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };
    LinearLayout bannerContainer;
    AlertDialog adDialog;

    /**
     * Filled by the load methods; each list is handed to its adapter and then indexed by click
     * position, so list order is display order.
     */
    ArrayList<BloodItem> bloodItems;
    ArrayList<KnifeItem> knifeItems;
    ArrayList<BrowItem> browItems;
    ArrayList<EyeItem> eyeItems;
    ArrayList<ScarItem> scarItems;
    ArrayList<BandageItem> bandageItems;

    /**
     * Only ever appended to, never cleared; the single setupEffectList call in onCreate leaves it
     * with 18 entries.
     */
    private ArrayList<Integer> effectIcons = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById, because every view lookup below resolves against this
        // layout.
        setContentView(R.layout.activity_edit);
        // Loading begins at creation so the ad has time to arrive before a save; onSaveComplete
        // checks isAdLoaded instead of assuming it is ready.
        loadInterstitialAd();
        bannerContainer = findViewById(R.id.baannnerbottom);

        // Network state is read only once, here, so a connection that appears later does not bring
        // the banner back during this screen's life.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        stickerView = findViewById(R.id.sticker_view);

        // initViews has to run before setupEffectList, because that method uses effectList, and
        // mainImage must exist before brightness or effects can touch it.
        initViews();
        setupBloodList();
        setupKnifeList();
        setupBrowList();
        setupEyeList();
        setupScarList();
        setupBandageList();
        setupEffectList();

        // The seek bar is looked up before setupBrightnessSeekBar attaches its listener; reversing
        // the two would dereference a null field.
        brightnessSeekBar = findViewById(R.id.seek_bright);
        setupBrightnessSeekBar();

    }

    private void initViews() {
        mainImage = findViewById(R.id.mainimg);
        // The bitmap comes from EditorState.sourceBitmap, which has to be filled before this
        // activity starts; if it is null the image view simply shows nothing.
        mainImage.setImageBitmap(EditorState.sourceBitmap);
        mainFrame = findViewById(R.id.main_frm);

        templatePanel = findViewById(R.id.lltemplete);
        templatePanel1 = findViewById(R.id.lltemplete1);
        templatePanel2 = findViewById(R.id.lltemplete2);
        templatePanel3 = findViewById(R.id.lltemplete3);
        templatePanel4 = findViewById(R.id.lltemplete4);
        templatePanel5 = findViewById(R.id.lltemplete5);

        brightnessLayout = findViewById(R.id.ll_brightness);
        effectLayout = findViewById(R.id.ll_effect);
        effectList = findViewById(R.id.hlv_effect);

        // Every button registers the activity itself as its listener, so adding a button means
        // adding a matching case to onClick.
        stickerButton = findViewById(R.id.iv_sticker);
        stickerButton.setOnClickListener(this);
        stickerButton1 = findViewById(R.id.iv_sticker1);
        stickerButton1.setOnClickListener(this);
        stickerButton2 = findViewById(R.id.iv_sticker2);
        stickerButton2.setOnClickListener(this);
        stickerButton3 = findViewById(R.id.iv_sticker3);
        stickerButton3.setOnClickListener(this);
        stickerButton4 = findViewById(R.id.iv_sticker4);
        stickerButton4.setOnClickListener(this);
        stickerButton5 = findViewById(R.id.iv_sticker5);
        stickerButton5.setOnClickListener(this);
        textButton = findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);
        brightnessButton = findViewById(R.id.iv_brightness);
        brightnessButton.setOnClickListener(this);
        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        effectButton = findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);
    }

    private void setupBrightnessSeekBar() {
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The 50 offset keeps the low end from going fully black; for example, progress
                // 205 gives 255, which applyBrightness turns into a zero offset, and progress 0
                // gives 50, an offset of -205.
                applyBrightness(mainImage, progress + 50);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do Nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Do Nothing
            }
        });
    }

    // Shifts the red, green and blue offsets of the color matrix
    private void applyBrightness(ImageView imageView, int value) {
        // Converts the value into a signed offset around 255; for example, 150 becomes -105, so
        // every red, green and blue channel is darkened by 105 out of 255 before clamping.
        int brightness = value - 255;
        // Index 4 is the last column of the red row, 9 of the green row and 14 of the blue row;
        // together they add a constant to each channel.
        colorMatrix[4] = brightness;
        colorMatrix[9] = brightness;
        colorMatrix[14] = brightness;
        // A new filter is built from the shared array on every change, and it replaces whatever
        // color filter the image view held before.
        mainImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * Builds the blood list and its tap handler; the other five setup methods repeat this pattern
     * with their own list, adapter and item type.
     */
    public void setupBloodList() {
        loadBloodItems();
        templeteList = findViewById(R.id.templetelist);
        bloodAdapter = new BloodStickerAdapter(this, bloodItems);
        templeteList.setAdapter(bloodAdapter);
        templeteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resources res = getResources();
                // The drawable is decoded again on every tap, so repeated taps produce separate
                // bitmaps; position indexes bloodItems, the same list the adapter shows.
                Bitmap bitmap = BitmapFactory.decodeResource(res, bloodItems.get(position).getDrawableId());
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                // The decoded bitmap is wrapped as a BitmapDrawable, then as a StickerDrawable,
                // and handed to the sticker view.
                stickerView.d(new StickerDrawable(drawable));
            }
        });
    }

    /**
     * Knife stickers: the list comes from loadKnifeItems and taps read knifeItems at the tapped
     * position.
     */
    public void setupKnifeList() {
        loadKnifeItems();
        templeteList1 = findViewById(R.id.templetelist1);
        knifeAdapter = new KnifeStickerAdapter(this, knifeItems);
        templeteList1.setAdapter(knifeAdapter);
        templeteList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resources res = getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, knifeItems.get(position).getDrawableId());
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.d(new StickerDrawable(drawable));
            }
        });
    }

    /**
     * Brow stickers: the list comes from loadBrowItems and taps read browItems at the tapped
     * position.
     */
    public void setupBrowList() {
        loadBrowItems();
        templeteList2 = findViewById(R.id.templetelist2);
        browAdapter = new BrowStickerAdapter(this, browItems);
        templeteList2.setAdapter(browAdapter);
        templeteList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resources res = getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, browItems.get(position).getDrawableId());
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.d(new StickerDrawable(drawable));
            }
        });
    }

    /**
     * Eye stickers: the list comes from loadEyeItems and taps read eyeItems at the tapped
     * position.
     */
    public void setupEyeList() {
        loadEyeItems();
        templeteList3 = findViewById(R.id.templetelist3);
        eyeAdapter = new EyeStickerAdapter(this, eyeItems);
        templeteList3.setAdapter(eyeAdapter);
        templeteList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resources res = getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, eyeItems.get(position).getDrawableId());
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.d(new StickerDrawable(drawable));
            }
        });
    }

    /**
     * Scar stickers: the list comes from loadScarItems and taps read scarItems at the tapped
     * position.
     */
    public void setupScarList() {
        loadScarItems();
        templeteList4 = findViewById(R.id.templetelist4);
        scarAdapter = new ScarStickerAdapter(this, scarItems);
        templeteList4.setAdapter(scarAdapter);
        templeteList4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resources res = getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, scarItems.get(position).getDrawableId());
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.d(new StickerDrawable(drawable));
            }
        });
    }

    /**
     * Bandage stickers: the list comes from loadBandageItems and taps read bandageItems at the
     * tapped position.
     */
    public void setupBandageList() {
        loadBandageItems();
        templeteList5 = findViewById(R.id.templetelist5);
        bandageAdapter = new BandageStickerAdapter(this, bandageItems);
        templeteList5.setAdapter(bandageAdapter);
        templeteList5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resources res = getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, bandageItems.get(position).getDrawableId());
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.d(new StickerDrawable(drawable));
            }
        });
    }

    /**
     * Creates a new list of 30 entries; the order of the adds is the left-to-right order in the
     * blood panel.
     */
    private void loadBloodItems() {
        bloodItems = new ArrayList<>();
        bloodItems.add(new BloodItem(R.drawable.blood1));
        bloodItems.add(new BloodItem(R.drawable.blood2));
        bloodItems.add(new BloodItem(R.drawable.blood3));
        bloodItems.add(new BloodItem(R.drawable.blood4));
        bloodItems.add(new BloodItem(R.drawable.blood5));
        bloodItems.add(new BloodItem(R.drawable.blood6));
        bloodItems.add(new BloodItem(R.drawable.blood7));
        bloodItems.add(new BloodItem(R.drawable.blood8));
        bloodItems.add(new BloodItem(R.drawable.blood9));
        bloodItems.add(new BloodItem(R.drawable.blood10));
        bloodItems.add(new BloodItem(R.drawable.blood11));
        bloodItems.add(new BloodItem(R.drawable.blood12));
        bloodItems.add(new BloodItem(R.drawable.blood13));
        bloodItems.add(new BloodItem(R.drawable.blood14));
        bloodItems.add(new BloodItem(R.drawable.blood15));
        bloodItems.add(new BloodItem(R.drawable.blood16));
        bloodItems.add(new BloodItem(R.drawable.blood17));
        bloodItems.add(new BloodItem(R.drawable.blood18));
        bloodItems.add(new BloodItem(R.drawable.blood19));
        bloodItems.add(new BloodItem(R.drawable.blood20));
        bloodItems.add(new BloodItem(R.drawable.blood21));
        bloodItems.add(new BloodItem(R.drawable.blood22));
        bloodItems.add(new BloodItem(R.drawable.blood23));
        bloodItems.add(new BloodItem(R.drawable.blood24));
        bloodItems.add(new BloodItem(R.drawable.blood25));
        bloodItems.add(new BloodItem(R.drawable.blood26));
        bloodItems.add(new BloodItem(R.drawable.blood27));
        bloodItems.add(new BloodItem(R.drawable.blood28));
        bloodItems.add(new BloodItem(R.drawable.blood29));
        bloodItems.add(new BloodItem(R.drawable.blood30));
    }

    /**
     * Creates a new list of 20 entries in knife-panel order.
     */
    private void loadKnifeItems() {
        knifeItems = new ArrayList<>();
        knifeItems.add(new KnifeItem(R.drawable.nife1));
        knifeItems.add(new KnifeItem(R.drawable.nife2));
        knifeItems.add(new KnifeItem(R.drawable.nife3));
        knifeItems.add(new KnifeItem(R.drawable.nife4));
        knifeItems.add(new KnifeItem(R.drawable.nife5));
        knifeItems.add(new KnifeItem(R.drawable.nife6));
        knifeItems.add(new KnifeItem(R.drawable.nife7));
        knifeItems.add(new KnifeItem(R.drawable.nife8));
        knifeItems.add(new KnifeItem(R.drawable.nife9));
        knifeItems.add(new KnifeItem(R.drawable.nife10));
        knifeItems.add(new KnifeItem(R.drawable.nife11));
        knifeItems.add(new KnifeItem(R.drawable.nife12));
        knifeItems.add(new KnifeItem(R.drawable.nife13));
        knifeItems.add(new KnifeItem(R.drawable.nife14));
        knifeItems.add(new KnifeItem(R.drawable.nife15));
        knifeItems.add(new KnifeItem(R.drawable.nife16));
        knifeItems.add(new KnifeItem(R.drawable.nife17));
        knifeItems.add(new KnifeItem(R.drawable.nife18));
        knifeItems.add(new KnifeItem(R.drawable.nife19));
        knifeItems.add(new KnifeItem(R.drawable.nife20));
    }

    /**
     * Creates a new list of 20 entries in brow-panel order.
     */
    private void loadBrowItems() {
        browItems = new ArrayList<>();
        browItems.add(new BrowItem(R.drawable.brow1));
        browItems.add(new BrowItem(R.drawable.brow2));
        browItems.add(new BrowItem(R.drawable.brow3));
        browItems.add(new BrowItem(R.drawable.brow4));
        browItems.add(new BrowItem(R.drawable.brow5));
        browItems.add(new BrowItem(R.drawable.brow6));
        browItems.add(new BrowItem(R.drawable.brow7));
        browItems.add(new BrowItem(R.drawable.brow8));
        browItems.add(new BrowItem(R.drawable.brow9));
        browItems.add(new BrowItem(R.drawable.brow10));
        browItems.add(new BrowItem(R.drawable.brow11));
        browItems.add(new BrowItem(R.drawable.brow12));
        browItems.add(new BrowItem(R.drawable.brow13));
        browItems.add(new BrowItem(R.drawable.brow14));
        browItems.add(new BrowItem(R.drawable.brow15));
        browItems.add(new BrowItem(R.drawable.brow16));
        browItems.add(new BrowItem(R.drawable.brow17));
        browItems.add(new BrowItem(R.drawable.brow18));
        browItems.add(new BrowItem(R.drawable.brow19));
        browItems.add(new BrowItem(R.drawable.brow20));
    }

    /**
     * Creates a new list of 25 entries in eye-panel order.
     */
    private void loadEyeItems() {
        eyeItems = new ArrayList<>();
        eyeItems.add(new EyeItem(R.drawable.eye1));
        eyeItems.add(new EyeItem(R.drawable.eye2));
        eyeItems.add(new EyeItem(R.drawable.eye3));
        eyeItems.add(new EyeItem(R.drawable.eye4));
        eyeItems.add(new EyeItem(R.drawable.eye5));
        eyeItems.add(new EyeItem(R.drawable.eye6));
        eyeItems.add(new EyeItem(R.drawable.eye7));
        eyeItems.add(new EyeItem(R.drawable.eye8));
        eyeItems.add(new EyeItem(R.drawable.eye9));
        eyeItems.add(new EyeItem(R.drawable.eye10));
        eyeItems.add(new EyeItem(R.drawable.eye11));
        eyeItems.add(new EyeItem(R.drawable.eye12));
        eyeItems.add(new EyeItem(R.drawable.eye13));
        eyeItems.add(new EyeItem(R.drawable.eye14));
        eyeItems.add(new EyeItem(R.drawable.eye15));
        eyeItems.add(new EyeItem(R.drawable.eye16));
        eyeItems.add(new EyeItem(R.drawable.eye17));
        eyeItems.add(new EyeItem(R.drawable.eye18));
        eyeItems.add(new EyeItem(R.drawable.eye19));
        eyeItems.add(new EyeItem(R.drawable.eye20));
        eyeItems.add(new EyeItem(R.drawable.eye21));
        eyeItems.add(new EyeItem(R.drawable.eye22));
        eyeItems.add(new EyeItem(R.drawable.eye23));
        eyeItems.add(new EyeItem(R.drawable.eye24));
        eyeItems.add(new EyeItem(R.drawable.eye25));
    }

    /**
     * Creates a new list of 20 entries in scar-panel order.
     */
    private void loadScarItems() {
        scarItems = new ArrayList<>();
        scarItems.add(new ScarItem(R.drawable.scar1));
        scarItems.add(new ScarItem(R.drawable.scar2));
        scarItems.add(new ScarItem(R.drawable.scar3));
        scarItems.add(new ScarItem(R.drawable.scar4));
        scarItems.add(new ScarItem(R.drawable.scar5));
        scarItems.add(new ScarItem(R.drawable.scar6));
        scarItems.add(new ScarItem(R.drawable.scar7));
        scarItems.add(new ScarItem(R.drawable.scar8));
        scarItems.add(new ScarItem(R.drawable.scar9));
        scarItems.add(new ScarItem(R.drawable.scar10));
        scarItems.add(new ScarItem(R.drawable.scar11));
        scarItems.add(new ScarItem(R.drawable.scar12));
        scarItems.add(new ScarItem(R.drawable.scar13));
        scarItems.add(new ScarItem(R.drawable.scar14));
        scarItems.add(new ScarItem(R.drawable.scar15));
        scarItems.add(new ScarItem(R.drawable.scar16));
        scarItems.add(new ScarItem(R.drawable.scar17));
        scarItems.add(new ScarItem(R.drawable.scar18));
        scarItems.add(new ScarItem(R.drawable.scar19));
        scarItems.add(new ScarItem(R.drawable.scar20));
    }

    /**
     * Creates a new list of 30 entries in bandage-panel order.
     */
    private void loadBandageItems() {
        bandageItems = new ArrayList<>();
        bandageItems.add(new BandageItem(R.drawable.baind1));
        bandageItems.add(new BandageItem(R.drawable.baind2));
        bandageItems.add(new BandageItem(R.drawable.baind3));
        bandageItems.add(new BandageItem(R.drawable.baind4));
        bandageItems.add(new BandageItem(R.drawable.baind5));
        bandageItems.add(new BandageItem(R.drawable.baind6));
        bandageItems.add(new BandageItem(R.drawable.baind7));
        bandageItems.add(new BandageItem(R.drawable.baind8));
        bandageItems.add(new BandageItem(R.drawable.baind9));
        bandageItems.add(new BandageItem(R.drawable.baind10));
        bandageItems.add(new BandageItem(R.drawable.baind11));
        bandageItems.add(new BandageItem(R.drawable.baind12));
        bandageItems.add(new BandageItem(R.drawable.baind13));
        bandageItems.add(new BandageItem(R.drawable.baind14));
        bandageItems.add(new BandageItem(R.drawable.baind15));
        bandageItems.add(new BandageItem(R.drawable.baind16));
        bandageItems.add(new BandageItem(R.drawable.baind17));
        bandageItems.add(new BandageItem(R.drawable.baind18));
        bandageItems.add(new BandageItem(R.drawable.baind19));
        bandageItems.add(new BandageItem(R.drawable.baind20));
        bandageItems.add(new BandageItem(R.drawable.baind21));
        bandageItems.add(new BandageItem(R.drawable.baind22));
        bandageItems.add(new BandageItem(R.drawable.baind23));
        bandageItems.add(new BandageItem(R.drawable.baind24));
        bandageItems.add(new BandageItem(R.drawable.baind25));
        bandageItems.add(new BandageItem(R.drawable.baind26));
        bandageItems.add(new BandageItem(R.drawable.baind27));
        bandageItems.add(new BandageItem(R.drawable.baind28));
        bandageItems.add(new BandageItem(R.drawable.baind29));
        bandageItems.add(new BandageItem(R.drawable.baind30));
    }

    private void setupEffectList() {
        // Adds 18 entries that all use the same icon resource, so the strip shows positions 0 to
        // 17.
        for (int i = 0; i < 18; i++) {
            effectIcons.add(R.mipmap.ic_launcher);
        }
        effectAdapter = new EffectAdapter(this, effectIcons);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before notifyDataSetChanged so that the adapter redraws
                // its highlight on the tapped cell.
                effectAdapter.setSelectedPosition(position);
                effectAdapter.notifyDataSetChanged();
                // Tapped position n calls ImageFilters.applyEffectn on the main image; for
                // example, position 3 runs applyEffect3.
                if (position == 0) {
                    ImageFilters.applyEffect0(mainImage);
                } else if (position == 1) {
                    ImageFilters.applyEffect1(mainImage);
                } else if (position == 2) {
                    ImageFilters.applyEffect2(mainImage);
                } else if (position == 3) {
                    ImageFilters.applyEffect3(mainImage);
                } else if (position == 4) {
                    ImageFilters.applyEffect4(mainImage);
                } else if (position == 5) {
                    ImageFilters.applyEffect5(mainImage);
                } else if (position == 6) {
                    ImageFilters.applyEffect6(mainImage);
                } else if (position == 7) {
                    ImageFilters.applyEffect7(mainImage);
                } else if (position == 8) {
                    ImageFilters.applyEffect8(mainImage);
                } else if (position == 9) {
                    ImageFilters.applyEffect9(mainImage);
                } else if (position == 10) {
                    ImageFilters.applyEffect10(mainImage);
                } else if (position == 11) {
                    ImageFilters.applyEffect11(mainImage);
                } else if (position == 12) {
                    ImageFilters.applyEffect12(mainImage);
                } else if (position == 13) {
                    ImageFilters.applyEffect13(mainImage);
                } else if (position == 14) {
                    ImageFilters.applyEffect14(mainImage);
                } else if (position == 15) {
                    ImageFilters.applyEffect15(mainImage);
                } else if (position == 16) {
                    ImageFilters.applyEffect16(mainImage);
                } else if (position == 17) {
                    ImageFilters.applyEffect17(mainImage);
                } else if (position == 18) {
                    ImageFilters.applyEffect18(mainImage);
                }
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids with no case do nothing.
        switch (v.getId()) {
            // Calls onBackPressed first and then sets the brightness and sticker panels to GONE.
            case R.id.iv_back:
                onBackPressed();
                brightnessLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel3.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                break;
            // Shows the brightness panel and hides the effect strip and all six sticker panels.
            case R.id.iv_brightness:
                effectLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.VISIBLE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel3.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                break;
            // Only shows the effect strip; every other panel keeps its visibility, so the strip
            // can appear alongside an open sticker or brightness panel.
            case R.id.iv_effect:
                effectLayout.setVisibility(View.VISIBLE);
                break;
            // Closes every panel, then saves directly when write permission is already held.
            case R.id.iv_save:
                effectLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel3.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                // From API 23, WRITE_EXTERNAL_STORAGE is granted at runtime, so it is checked each
                // time; on older versions it is granted at install and saving goes ahead directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveImage();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Shows the system prompt with request code 5; this branch does not call
                        // saveImage itself.
                        this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                    }
                } else {
                    saveImage();
                }
                break;
            // Shows the blood panel and hides the other five sticker panels and the brightness
            // panel, leaving the effect strip as it is.
            case R.id.iv_sticker:
                brightnessLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel3.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel.setVisibility(View.VISIBLE);
                break;
            // Shows the knife panel and hides the effect strip, the brightness panel and the other
            // five sticker panels.
            case R.id.iv_sticker1:
                effectLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.VISIBLE);
                templatePanel3.setVisibility(View.GONE);
                break;
            // Shows the brow panel and hides the brightness panel and the other five sticker
            // panels, leaving the effect strip as it is.
            case R.id.iv_sticker2:
                brightnessLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.VISIBLE);
                templatePanel.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                templatePanel3.setVisibility(View.GONE);
                break;
            // Shows the eye panel and hides the effect strip, the brightness panel and the other
            // five sticker panels.
            case R.id.iv_sticker3:
                effectLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel3.setVisibility(View.VISIBLE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                break;
            // Shows the scar panel and hides the effect strip, the brightness panel and the other
            // five sticker panels.
            case R.id.iv_sticker4:
                effectLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.VISIBLE);
                templatePanel3.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                break;
            // Shows the bandage panel and hides the effect strip, the brightness panel and the
            // other five sticker panels.
            case R.id.iv_sticker5:
                brightnessLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.VISIBLE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel3.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                break;
            // Hides every panel and opens AddTextActivity; its rendered bitmap comes back through
            // onActivityResult under ADD_TEXT.
            case R.id.iv_text:
                effectLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                templatePanel5.setVisibility(View.GONE);
                templatePanel4.setVisibility(View.GONE);
                templatePanel3.setVisibility(View.GONE);
                templatePanel2.setVisibility(View.GONE);
                templatePanel.setVisibility(View.GONE);
                templatePanel1.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, AddTextActivity.class), ADD_TEXT);
                break;
        }
    }

    /**
     * Capturing runs on the UI thread, because views may only be drawn there, while the file write
     * is left to the background task.
     */
    private void saveImage() {
        // The sticker view gets true just before capture; onResume passes false when the screen
        // comes back into view.
        stickerView.a(true);
        // The captured bitmap is kept in EditorState.savedBitmap and is also handed to the task
        // that writes it.
        EditorState.savedBitmap = captureLayout(mainFrame);
        // An empty File array is passed as the parameters, and AsyncTask hands that same array to
        // doInBackground.
        new SaveBitmapTask(EditorState.savedBitmap).execute(new File[0]);
    }

    private Bitmap captureLayout(FrameLayout layout) {
        // Needs the frame already laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException, and ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the frame together with all of its children, so the image, its color filter
        // and everything stacked inside the frame end up in one bitmap.
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Raw AsyncTask, so parameters and result travel as Object and are cast back to File in
     * doInBackground and onPostExecute.
     */
    class SaveBitmapTask extends AsyncTask {

        /**
         * Created in onPreExecute and dismissed in onSaveComplete, both on the UI thread,
         * bracketing the background write.
         */
        ProgressDialog progressDialog;
        Bitmap bitmap;

        public SaveBitmapTask(Bitmap bitmap) {
            super();
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setTitle("Please wait...");
            // Cannot be cancelled, so the user cannot dismiss the dialog and act on the screen
            // while the PNG is being written.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast succeeds because execute received a File[] and AsyncTask passes that array
            // through unchanged.
            return saveBitmapToFile((File[]) objects);
        }

        @Override
        protected void onPostExecute(Object obj) {
            // Runs on the UI thread; the result is the written File, or null when writing threw.
            onSaveComplete((File) obj);
        }

        protected void onSaveComplete(File result) {
            progressDialog.dismiss();
            // A null result means the PNG could not be written, so nothing is scanned or shared.
            if (result == null) {
                Toast.makeText(EditActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to index the new file so other apps can see it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{result.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            // The ad path is taken only when an interstitial exists and has finished loading;
            // otherwise sharing opens at once.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                showAdDialog();
                // The Handler is created on the UI thread, so the runnable runs there 2000 ms
                // later while the ad dialog stays on screen.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Dismisses the dialog, starts ShareActivity, and then shows the
                        // interstitial, which therefore appears over the share screen.
                        adDialog.dismiss();
                        startActivityForResult(new Intent(EditActivity.this, ShareActivity.class), SAVE_FINISH);
                        interstitialAd.show();
                    }
                }, 2000);
            } else {
                // With no ad ready, ShareActivity opens right away under the same SAVE_FINISH
                // code.
                startActivityForResult(new Intent(EditActivity.this, ShareActivity.class), SAVE_FINISH);

            }
        }

        /**
         * The target folder is the external storage root plus the app_name string, giving a path
         * like root/AppName/stamp.png.
         */
        protected File saveBitmapToFile(File... dir) {
            File path = Environment.getExternalStorageDirectory();
            File appPath = new File(path.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));

            // mkdirs returns false when the folder already exists, and its result is ignored; a
            // folder that really cannot be made surfaces as an exception when the stream is
            // opened, which leads to null.
            appPath.mkdirs();
            // The name is a timestamp down to the second, so two saves within the same second
            // produce the same name and the second write overwrites the first.
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
            File file = new File(appPath, fileName); // the File to save to
            file.renameTo(file);

            // Assigned before the write is attempted, with the same folder and name as file.
            EditorState.savedImagePath = path.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + fileName;
            try {
                // Any exception while opening, compressing or closing is printed and turns into a
                // null result, which onSaveComplete reports as a failed save.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return file;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_TEXT:
                    addTextSticker();
                    break;
                case SAVE_FINISH:
                    // Passes success back to whichever screen started this one, and then closes
                    // this one.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Reads the static AddTextActivity.textBitmap, which has to be set before that activity
     * returns OK, and places it as a sticker.
     */
    private void addTextSticker() {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), AddTextActivity.textBitmap);
        stickerView.d(new StickerDrawable(drawable));
    }

    @Override
    protected void onResume() {
        // Passes false before super.onResume, pairing with the true passed in saveImage before
        // capture.
        stickerView.a(false);
        super.onResume();
    }

    /**
     * A new dialog is built on each call and stored in adDialog, and that is the instance the
     * delayed runnable in onSaveComplete dismisses.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        GifView gifView = dialogView.findViewById(R.id.gifView);
        // The animated image for the dialog comes from the mipmap ad resource, set on the GifView.
        gifView.setImageResource(R.mipmap.ad);

        adDialog = builder.create();
        // The window background is made transparent after create and before show, so only the
        // inflated layout is visible.
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }

    /**
     * The placement id comes from the interstitial_fb string; the listener reloads after each
     * dismissal and only logs errors.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts a new load once an ad is closed, so a later save in the same session can
                // show another one.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are only logged; the save flow decides what to do by checking isAdLoaded
                // at the time it runs.
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private void loadBannerAd() {
        // The banner is 50 dp high, uses the banner_fb placement id, and is attached to
        // banner_container before it loads.
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading starts only after the view is in its container and the listener is set, so the
        // first callback is not missed.
        bannerAd.loadAd();
    }

    /**
     * Uses the system's active default network; this is called once, from onCreate.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and a connection that is still
        // being set up counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ads are checked for null because the banner exists only when the network was
        // available in onCreate.
        if (bannerAd != null) bannerAd.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
    }
}
