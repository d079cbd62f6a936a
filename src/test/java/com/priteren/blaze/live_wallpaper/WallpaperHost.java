package com.priteren.blaze.live_wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.service.wallpaper.WallpaperService;

import com.priteren.blaze.live_wallpaper.livewallpaper.ClockWallpaperService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's part in running the live wallpaper under Robolectric: it reports the battery as
 * a device does, starts ClockWallpaperService's engine the way the wallpaper manager does, and,
 * since Robolectric gives the engine no surface, hands the engine's own draw a bitmap canvas.
 */
public final class WallpaperHost {
    /**
     * 360 × 640 dp at xhdpi (2 px per dp), which matches AppStart's qualifiers.
     */
    public static final int WIDTH = 720, HEIGHT = 1280;

    private WallpaperHost() {
    }

    public static WallpaperService.Engine startEngine() {
        // Sticky, so the engine's receiver gets it as soon as it registers. 76 of 100 is 76 %.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ClockWallpaperService service = Robolectric.setupService(ClockWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // Same order as the wallpaper manager uses: create, then surface size, then visibility.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** One frame, as the engine draws it on its surface. */
    public static Bitmap drawFrame(WallpaperService.Engine engine) throws Exception {
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        draw(engine, new Canvas(frame));
        return frame;
    }

    /** The texts one frame draws, in order. */
    public static List<String> drawTexts(WallpaperService.Engine engine) throws Exception {
        final List<String> texts = new ArrayList<>();
        // Records each drawText and still draws it, so the frame stays complete.
        draw(engine, new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return texts;
    }

    private static void draw(WallpaperService.Engine engine, Canvas canvas) throws Exception {
        // getDeclaredMethod looks only at the engine's own class, so renaming or moving draw
        // breaks this. Exceptions thrown inside draw arrive wrapped in InvocationTargetException.
        Method draw = engine.getClass().getDeclaredMethod("draw", Canvas.class);
        draw.setAccessible(true);
        draw.invoke(engine, canvas);
    }
}
