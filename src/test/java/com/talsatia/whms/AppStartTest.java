/*
 * Boots the app the way the system launcher would. It resolves the package's launch intent, builds
 * the activity that intent names, and requires that activity to be the player with a media
 * controller in place. No agreement has been accepted on a fresh start, so the player's next
 * started activity must be AgreementActivity. The test builds that screen, renders its decor view
 * to a PNG and writes its visible texts to a text file under target/start. It then checks that the
 * agreement text's first line is among those texts.
 */
package com.talsatia.whms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: launches the manifest's launcher as Android would and writes its first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void freshStartShowsTheAgreementOverThePlayer() throws Exception {
        // Obtained before the launch, as in every test class here; the returned object is not
        // used.
        TestServer.get();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the resolved launch intent rather than a literal, so the test
        // follows whatever the manifest declares as launcher; the later cast then requires that
        // class to be NowPlayingActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The player binds its session service itself; the host only answers that bind.
        TestServer.hostPlaybackService();
        // setup() runs create, start, resume and visible; the main looper is then drained so
        // posted work completes before mediaController is read.
        Activity player = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((NowPlayingActivity) player).mediaController);

        // getNextStartedActivity consumes the recorded start, so only the player's first launch
        // request is examined.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();

        View root = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws on a zero
        // width or height, so this relies on setup() having laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The result of mkdirs is ignored; when the directory already exists it returns false, and
        // both files are simply overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "first-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Files.write(new File(dir, "first-screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        // Only the agreement text up to its first newline has to appear among the collected texts.
        String title = shown.getString(R.string.agreement_content).split("\n")[0];
        assertTrue(texts.toString().contains(title));
    }

    /**
     * Depth-first walk that appends the text of each visible, non-empty TextView, one per line. A
     * view that is not VISIBLE is skipped together with its whole subtree, so text inside hidden
     * containers is never collected. Buttons extend TextView, so their labels are included.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
