/*
 * Shows eleven wallpaper thumbnails, indexed 0 to 10, and marks the one whose index is stored
 * under bgwallpaperselect in the "livewallpaper" preferences. Tapping thumbnail n writes n as a
 * String to that key, sends a local broadcast so a listener can reload the wallpaper, and closes
 * the activity. The index is stored as text, so onCreate parses it and falls back to "1" when
 * nothing has been saved yet.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priteren.blaze.live_wallpaper.R;

public class WallpaperSelectActivity extends Activity{

    /**
     * Each Wallpaper_SelectN is a tappable thumbnail and SelectedImgN is its marker; N is the
     * index saved on a tap, and the unnumbered pair is index 0.
     */
    public ImageView Wallpaper_Select, SelectedImg;
    public ImageView Wallpaper_Select1, SelectedImg1;
    public ImageView Wallpaper_Select2, SelectedImg2;
    public ImageView Wallpaper_Select3, SelectedImg3;
    public ImageView Wallpaper_Select4, SelectedImg4;
    public ImageView Wallpaper_Select5, SelectedImg5;
    public ImageView Wallpaper_Select6, SelectedImg6;
    public ImageView Wallpaper_Select7, SelectedImg7;
    public ImageView Wallpaper_Select8, SelectedImg8;
    public ImageView Wallpaper_Select9, SelectedImg9;
    public ImageView Wallpaper_Select10, SelectedImg10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpaper_select);
        // getActionBar() is dereferenced directly, so the theme must supply an action bar. A
        // transparent icon and a hidden title leave it empty apart from its background.
        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences prefs = this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Integer.parseInt throws on non-numeric text, so every writer of this key must store
        // digits only. A stored value outside 0 to 10 matches no branch below, and no marker is
        // shown.
        int wallpaper_select = Integer.parseInt(prefs.getString("bgwallpaperselect", "1"));

        editor.apply();

        // Each id must exist in the wallpaper_select layout; a missing one leaves the field null,
        // and the setOnClickListener call below then throws.
        Wallpaper_Select = findViewById(R.id.wallpaper_select);
        Wallpaper_Select1 = findViewById(R.id.wallpaper_select1);
        Wallpaper_Select2 = findViewById(R.id.wallpaper_select2);
        Wallpaper_Select3 = findViewById(R.id.wallpaper_select3);
        Wallpaper_Select4 = findViewById(R.id.wallpaper_select4);
        Wallpaper_Select5 = findViewById(R.id.wallpaper_select5);
        Wallpaper_Select6 = findViewById(R.id.wallpaper_select6);
        Wallpaper_Select7 = findViewById(R.id.wallpaper_select7);
        Wallpaper_Select8 = findViewById(R.id.wallpaper_select8);
        Wallpaper_Select9 = findViewById(R.id.wallpaper_select9);
        Wallpaper_Select10 = findViewById(R.id.wallpaper_select10);


        // This code never hides a marker, so exactly one marker is visible only if the layout
        // starts them all hidden.
        SelectedImg = findViewById(R.id.selected_img);
        SelectedImg1 = findViewById(R.id.selected_img1);
        SelectedImg2 = findViewById(R.id.selected_img2);
        SelectedImg3 = findViewById(R.id.selected_img3);
        SelectedImg4 = findViewById(R.id.selected_img4);
        SelectedImg5 = findViewById(R.id.selected_img5);
        SelectedImg6 = findViewById(R.id.selected_img6);
        SelectedImg7 = findViewById(R.id.selected_img7);
        SelectedImg8 = findViewById(R.id.selected_img8);
        SelectedImg9 = findViewById(R.id.selected_img9);
        SelectedImg10 = findViewById(R.id.selected_img10);

        // Example: a stored "4" parses to 4, fails the first four tests and reaches the fifth
        // branch, showing SelectedImg4.
        if (wallpaper_select == 0) {SelectedImg.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 1){SelectedImg1.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 2){SelectedImg2.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 3){SelectedImg3.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 4){SelectedImg4.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 5){SelectedImg5.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 6){SelectedImg6.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 7){SelectedImg7.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 8){SelectedImg8.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 9){SelectedImg9.setVisibility(View.VISIBLE);}
        else if (wallpaper_select == 10){SelectedImg10.setVisibility(View.VISIBLE);}

        // All eleven listeners do the same work and differ only in the index string they write.
        Wallpaper_Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "0");
                // apply() writes to disk asynchronously but updates the in-memory preferences at
                // once, so a receiver in this process that reads the key on the broadcast already
                // sees the new index.
                editor1.apply();

                // The broadcast follows the write so its receivers read the new value; finish()
                // then closes the activity without waiting for them.
                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "1");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "2");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "3");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "4");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                // Writing "5" makes the next onCreate parse 5 and show SelectedImg5.
                editor1.putString("bgwallpaperselect", "5");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "6");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "7");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "8");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                editor1.putString("bgwallpaperselect", "9");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
        Wallpaper_Select10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = WallpaperSelectActivity.this.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();

                // Stored as the two-character string "10", which parses back to 10 and selects the
                // last branch in onCreate.
                editor1.putString("bgwallpaperselect", "10");
                editor1.apply();

                sendWallpaperChanged();
                finish();
            }
        });
    }
    /**
     * Only receivers registered with LocalBroadcastManager in this process for this exact action
     * string get the signal; the extra carries the fixed text "True".
     */
    private void sendWallpaperChanged() {
        Intent intent = new Intent("com.example.digitalswag.live_wallpaper.AnalogWatchFaceServicewallpaper");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(WallpaperSelectActivity.this).sendBroadcast(intent);
    }
}
