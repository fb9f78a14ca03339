/*
 * Builds Android buttons with a label, a drawable background and a 75-unit square size; the three
 * named factories each pass their own label and drawable to setTextAndBack.
 */
package custombuttons;

import android.content.Context;
import android.widget.Button;

import myapps.xpboosterofficiel2.R;

public class CustomBouton {
    public static Button boutonPlusUn(Context context){
       return setTextAndBack(context, "+1", R.drawable.btn_custom_green);
    }

    public static Button boutonMoinsUn(Context context){
        return setTextAndBack(context, "-1", R.drawable.btn_custom_red);
    }

    public static Button boutonBonus(Context context) {
        return setTextAndBack(context, "x2", R.drawable.btn_custom_blue);
    }

    public static Button setTextAndBack(Context context, String text, int drawableId){
        Button bouton = new Button(context);
        bouton.setText(text);
        bouton.setBackgroundResource(drawableId);
        bouton.setWidth(getScaledPx(context, 75));
        bouton.setHeight(getScaledPx(context, 75));
        return bouton;
    }

    private static int getScaledPx(Context context, int sizeSp){
        // Multiplies by scaledDensity, which includes the user's font scale, then truncates: 75 at
        // 2.625 gives 196 px.
        return (int) (sizeSp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
