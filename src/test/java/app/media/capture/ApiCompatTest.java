/*
 * Calls each static wrapper in ApiCompat on a real framework object, then reads back the field or
 * getter that the wrapper should have written. This way a wrapper that skips its call, or writes
 * the wrong constant, fails here.
 */
package app.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.text.Layout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCompatTest {

    /** Each wrapper sets the framework value it names. */
    @Test
    public void wrappersSetFrameworkValues() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sRGB instance is compared by identity, which works because ColorSpace.get hands out
        // one shared instance per named space.
        ApiCompat.setPreferredColorSpace(options, ApiCompat.getSrgbColorSpace());
        assertSame(ColorSpace.get(ColorSpace.Named.SRGB), options.inPreferredColorSpace);

        K3.f_2 text = new K3.f_2(context);
        ApiCompat.applyFocusableAuto(text);
        assertEquals(View.FOCUSABLE_AUTO, text.getFocusable());

        M3.g layout = new M3.g(context);
        ApiCompat.setLayoutJustificationInterWord(layout);
        assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, layout.getJustificationMode());
        // Clearing right after setting shows that the wrapper writes NONE, rather than leaving the
        // inter-word mode in place.
        ApiCompat.clearLayoutJustification(layout);
        assertEquals(Layout.JUSTIFICATION_MODE_NONE, layout.getJustificationMode());

        Configuration configuration = new Configuration();
        // A fresh Configuration starts with an undefined color mode, so equality here also shows
        // that no other color-mode bits were added.
        ApiCompat.setColorMode(configuration, Configuration.COLOR_MODE_HDR_YES);
        assertEquals(Configuration.COLOR_MODE_HDR_YES, configuration.colorMode);
    }
}
