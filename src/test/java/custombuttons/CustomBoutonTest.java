/*
 * Builds each of CustomBouton's three factory buttons with the test application's context. It
 * checks each one's label and the drawable resource its background was loaded from. It also checks
 * that its maximum width and height are both 75 scaled pixels.
 */
package custombuttons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import myapps.xpboosterofficiel2.R;

/**
 * xxhdpi gives a density of 3, so at font scale 1 the expected size is 75 × 3 = 225.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class CustomBoutonTest {

    @Test
    public void buttonsHaveLabelBackgroundAndScaledSquareSize() {
        Context context = RuntimeEnvironment.getApplication();
        // scaledDensity includes the font scale. The cast truncates, so the buttons must truncate
        // the same way for the sizes to match.
        int size = (int) (75 * context.getResources().getDisplayMetrics().scaledDensity);
        Button[] buttons = {CustomBouton.boutonPlusUn(context), CustomBouton.boutonMoinsUn(context), CustomBouton.boutonBonus(context)};
        String[] labels = {"+1", "-1", "x2"};
        int[] backgrounds = {R.drawable.btn_custom_green, R.drawable.btn_custom_red, R.drawable.btn_custom_blue};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(labels[i], buttons[i].getText().toString());
            // The shadow records the resource id the drawable was inflated from, so the
            // background's source is compared rather than its pixels.
            assertEquals(backgrounds[i], shadowOf(buttons[i].getBackground()).getCreatedFromResId());
            assertEquals(size, buttons[i].getMaxWidth());
            assertEquals(size, buttons[i].getMaxHeight());
        }
    }
}
