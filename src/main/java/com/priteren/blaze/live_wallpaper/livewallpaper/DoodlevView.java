/*
 * A view that fills itself with the tap color stored as RED1, GREEN1 and BLUE1 in the "color"
 * preferences, which the wallpaper engine updates on a double tap.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DoodlevView extends View {
    SharedPreferences colorPreferences;

    int tapRed, tapGreen, tapBlue;
    private Paint _paint = new Paint();

    public DoodlevView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public DoodlevView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public DoodlevView(Context context) {
        super(context);
        init();
    }
    public static final String ColorMyPREFERENCES = "color";
    /**
     * Every constructor calls this, so colorPreferences is set before onDraw uses it.
     */
    private void init() {
        colorPreferences = this.getContext().getSharedPreferences(ColorMyPREFERENCES,
                Context.MODE_PRIVATE);
        // use color of tap change
        tapRed = colorPreferences.getInt("RED1", 251);
        tapGreen = colorPreferences.getInt("GREEN1", 6);
        tapBlue = colorPreferences.getInt("BLUE1", 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reread on each draw so a color saved elsewhere shows up; the defaults 251, 6 and 1 match
        // the wallpaper engine's defaults.
        tapRed = colorPreferences.getInt("RED1", 251);
        tapGreen = colorPreferences.getInt("GREEN1", 6);
        tapBlue = colorPreferences.getInt("BLUE1", 1);
        // Alpha 255 makes the fill fully opaque.
        canvas.drawColor(Color.argb(255, tapRed, tapGreen, tapBlue));
        // Requests another draw straight away, so the view keeps redrawing and picks up color
        // changes without any outside call to invalidate.
        invalidate();
    }

}
