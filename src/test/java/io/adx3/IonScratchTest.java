package io.adx3;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IonScratchTest {
    @Test
    public void load() throws Exception {
        ShadowLog.stream = System.out;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String png = AdxTestSupport.png("scratch");
        ImageView iv = new ImageView(a);
        final Object[] res = new Object[2];
        Ion.with(a).load("file://" + png).withBitmap().intoImageView(iv).setCallback((e, r) -> { res[0] = "done"; res[1] = e; System.out.println("CB " + e + " on " + Thread.currentThread()); });
        for (int i = 0; i < 200 && res[0] == null; i++) {
            iv.measure(android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
            iv.layout(0, 0, 100, 100);
            iv.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("RESULT " + res[0] + " " + res[1] + " drawable=" + iv.getDrawable());
        Thread.getAllStackTraces().forEach((t, st) -> { if (t.getName().toLowerCase().contains("ion") || t.getName().toLowerCase().contains("async")) { System.out.println("T " + t.getName() + " " + t.getState()); for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("   " + st[i]); } });
    }
}
