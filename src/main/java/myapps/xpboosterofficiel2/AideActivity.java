package myapps.xpboosterofficiel2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Écran d'aide ouvert depuis le texte "Aide" de l'écran de clic.
 */
public class AideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the whole screen; nothing here reacts to input.
        setContentView(R.layout.activity_aide);
    }
}
