package io.adx3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import io.adx3.library.Adx3Ads;
import io.adx3.library.bean.NormalAdBean;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * What the SDK's tests share: the SDK initialised on the test application, ad beans as the ad
 * server delivers them, media files in the app's cache, and waiting for the main thread.
 */
public final class AdxTestSupport {
    private AdxTestSupport() {}

    public static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        Adx3Ads.initialize(app, "media-test");
        return app;
    }

    /** An ad as cached after a load: fetched now, its media at {@code local}. */
    public static NormalAdBean ad(String id, int format, String local) {
        NormalAdBean bean = new NormalAdBean();
        bean.setId(id);
        bean.setFormat(format);
        bean.setLocal(local);
        bean.setLoadtime(System.currentTimeMillis());
        bean.setLink("https://landing.example/" + id);
        bean.setTitle("Title " + id);
        bean.setDescribe("About " + id);
        bean.setShop_name("Shop " + id);
        return bean;
    }

    /** A small PNG in the app's cache, as DownLoadManager would have saved it. */
    public static String png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, Color.ORANGE.getRGB());
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** A media file's bytes in the app's cache (the player is told its length by the test). */
    public static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file.getAbsolutePath();
    }

    /**
     * Runs the main thread's due work and draws the windows, as the device does each frame, until
     * {@code done} (at most 10 s). Image loads start when their view is first drawn.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root view added to the window manager that holds {@code id}, or null. */
    public static View windowWith(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }
}
