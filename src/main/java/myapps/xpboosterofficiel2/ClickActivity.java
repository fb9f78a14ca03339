package myapps.xpboosterofficiel2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import custombuttons.BaseGameUtils;

/**
 * Clicker screen: counts XP, persists it with achievement flags through the outbox, and sends them
 * to Play Games when signed in.
 */
public class ClickActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MoPubView.BannerAdListener {

    //XP
    int score;
    //GUI
    Button boutonPlusUn;
    ImageView imgPodium;
    ImageView imgTrophe;

    TextView txtScore;
    TextView txtAide;

    RelativeLayout layout;

    //Tag fichier de préférence
    private static final String PREFS_NAME = "PREFCLIC3";
    private static final String KEY = "YOUR_PREFERENCES_KEY";

    //Clé pour les accomplissements du fichier de préférence
    private static final String ACC_1 = "ACC_1";
    private static final String ACC_2 = "ACC_2";
    private static final String ACC_3 = "ACC_3";
    private static final String ACC_4 = "ACC_4";
    private static final String ACC_5 = "ACC_5";
    private static final String ACC_6 = "ACC_6";
    private static final String ACC_7 = "ACC_7";
    private static final String ACC_8 = "ACC_8";
    private static final String ACC_9 = "ACC_9";
    private static final String ACC_10 = "ACC_10";

    //Clé pour le score
    private static final String SCORE = "SCORE";

    //Vibration
    Vibrator vibration;
    /**
     * Vibration flag; nothing in this class reads it or the vibration field.
     */
    private static final boolean VIBRATION = false;

    //Bannière MoPub
    MoPubView moPubView;

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate already connects once; this call reconnects after onStop has disconnected.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_click);

        moPubView = findViewById(R.id.adview);
        moPubView.setAdUnitId("YOUR_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        moPubView.loadAd();
        moPubView.setBannerAdListener(this);

        // Create the Google Api Client with access to the Play Games services
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                // add other APIs and scopes here as needed
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        mGoogleApiClient.connect();
        // Must run before score is read from mOutbox.mScore below; otherwise score starts from the
        // constructor's -1.
        mOutbox.loadLocal(ClickActivity.this);

        //declaration boutons
        boutonPlusUn = findViewById(R.id.buttonPlusUn);

        txtScore = findViewById(R.id.txtViewScore);
        txtAide = findViewById(R.id.txtViewAide);

        layout = findViewById(R.id.buttons_container);
        imgTrophe = findViewById(R.id.trophee);
        imgPodium = findViewById(R.id.podium);

        //chargement du score sauvegardé
        score = mOutbox.mScore;
        txtScore.setText("" + score);

        imgTrophe.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                onShowAchievementsRequested();
            }
        });

        imgPodium.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                onShowLeaderboardsRequested();
            }
        });

        boutonPlusUn.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                score += 1;
                // Copies score into the outbox, so that the leaderboard gets this click's value.
                updateLeaderboards();

                // Leaderboard submission is batched: only every 50th click, e.g. at 50, 100, 150.
                if ((score % 50) == 0)
                    pushLeaderBoard();

                // Saves before the new achievement flags are set; pushAccomplishments saves them.
                mOutbox.saveLocal(getApplicationContext());
                checkForAchievements();
                // Saves the score and new flags, both online and offline.
                pushAccomplishments();
                refresh();
            }
        });
        txtAide.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ClickActivity.this, AideActivity.class);
                startActivity(intent);
            }
        });

    }


    // Request code for the Play Games achievements and leaderboards screens
    private static final int RC_UNUSED = 5001;
    // Request code to use when launching the resolution activity
    private static final int RC_SIGN_IN = 9001;
    // Client used to interact with Google APIs.
    private GoogleApiClient mGoogleApiClient;

    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;

    // Automatically start the sign-in flow when the Activity starts
    private boolean mAutoStartSignInFlow = true;

    private boolean isSignedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a live client, so the next onStart connects again.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }
    @Override
    protected void onDestroy() {
        moPubView.destroy();
        super.onDestroy();
    }

    private void refresh() {
        txtScore.setText("" + score);
    }


    public void onShowAchievementsRequested() {
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
                    RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(ClickActivity.this, getString(R.string.achievements_not_available)).show();
        }
    }

    public void onShowLeaderboardsRequested() {
        //si le joueur est connecté, on met a jour son score actuel
        pushLeaderBoard();
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
                    RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(ClickActivity.this, getString(R.string.leaderboards_not_available)).show();
        }
    }


    /**
     * Pending work for Play Games. A true flag is a reached achievement whose unlock is not sent yet,
     * and mScore < 0 means no score is known. Flags are cleared only after a signed-in unlock.
     */
    class AccomplishmentsOutbox {
        boolean mAchievement1 = false;
        boolean mAchievement2 = false;
        boolean mAchievement3 = false;
        boolean mAchievement4 = false;
        boolean mAchievement5 = false;
        boolean mAchievement6 = false;
        boolean mAchievement7 = false;
        boolean mAchievement8 = false;
        boolean mAchievement9 = false;
        boolean mAchievement10 = false;

        int mScore = -1;

        AccomplishmentsOutbox() {
            mAchievement1 = false;
            mAchievement2 = false;
            mAchievement3 = false;
            mAchievement4 = false;
            mAchievement5 = false;
            mAchievement6 = false;
            mAchievement7 = false;
            mAchievement8 = false;
            mAchievement9 = false;
            mAchievement10 = false;
            mScore = -1;
        }

        /**
         * True only when nothing is pending. After loadLocal, mScore is at least 0 unless a
         * negative value was stored, so this usually returns false.
         */
        boolean isEmpty() {
            return !mAchievement1 && !mAchievement2 && !mAchievement3 && !mAchievement4 && !mAchievement5 &&
                    !mAchievement6 && !mAchievement7 && !mAchievement8 && !mAchievement9 && !mAchievement10
                    && mScore < 0;
        }
        /*Méthode pour sauverdans le fichier de préférence*/
        public void saveLocal(Context ctx){
            //Sécurisation des préférences
            SecurePreferences prefs = new SecurePreferences(ClickActivity.this.getApplicationContext(), PREFS_NAME, KEY, false);

            //Sauvegarde des accomplissements
            prefs.putBoolean(ACC_1, mAchievement1);
            prefs.putBoolean(ACC_2, mAchievement2);
            prefs.putBoolean(ACC_3, mAchievement3);
            prefs.putBoolean(ACC_4, mAchievement4);
            prefs.putBoolean(ACC_5, mAchievement5);
            prefs.putBoolean(ACC_6, mAchievement6);
            prefs.putBoolean(ACC_7, mAchievement7);
            prefs.putBoolean(ACC_8, mAchievement8);
            prefs.putBoolean(ACC_9, mAchievement9);
            prefs.putBoolean(ACC_10, mAchievement10);
            //Sauvegarde du score
            prefs.putString(SCORE, ""+mScore);
        }
        /*Cette méthode permet de charger les accomplissements depuis le fichier de préférence*/
        public void loadLocal(Context ctx){
            //Sécurisation des préférences
            SecurePreferences prefs = new SecurePreferences(ClickActivity.this.getApplicationContext(), PREFS_NAME, KEY, false);
            mAchievement1 = prefs.getBoolean(ACC_1, false);
            mAchievement2 = prefs.getBoolean(ACC_2, false);
            mAchievement3 = prefs.getBoolean(ACC_3, false);
            mAchievement4 = prefs.getBoolean(ACC_4, false);
            mAchievement5 = prefs.getBoolean(ACC_5, false);
            mAchievement6 = prefs.getBoolean(ACC_6, false);
            mAchievement7 = prefs.getBoolean(ACC_7, false);
            mAchievement8 = prefs.getBoolean(ACC_8, false);
            mAchievement9 = prefs.getBoolean(ACC_9, false);
            mAchievement10 = prefs.getBoolean(ACC_10, false);
            // The Toast is built but never shown, because show() is not called.
            Toast.makeText(ClickActivity.this.getApplicationContext(), "" + prefs.getString(SCORE, "0") , Toast.LENGTH_SHORT);
            mScore = Integer.parseInt(prefs.getString(SCORE, "0"));
        }
    }

    AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();

    /**
     * Cette méthode vérifie le score actuel et croise avec la liste des accomplissements
     * Si il trouve qu'un accomplissement est réalisé, il le passe en vrai dans l'outbox de google games
     */
    void checkForAchievements() {
        // Vérifier si le joueur à fait 5 XP
        if (score >= 5) {
            // accompli
            mOutbox.mAchievement1 = true;
        }
        // Vérifier si le joueur à fait 10 XP
        if (score >= 10) {
            // accompli
            mOutbox.mAchievement2 = true;
        }

        // Vérifier si le joueur à fait 50 XP
        if (score >= 50) {
            // accompli
            mOutbox.mAchievement3= true;
        }

        if (score >= 100) {
            // accompli
            mOutbox.mAchievement4 = true;
        }

        if (score >= 200) {
            // accompli
            mOutbox.mAchievement5 = true;
        }

        if (score >= 500) {
            // accompli
            mOutbox.mAchievement6 = true;
        }

        if (score >= 750) {
            // accompli
            mOutbox.mAchievement7 = true;
        }

        if (score >= 1000) {
            // accompli
            mOutbox.mAchievement8 = true;
        }

        if (score >= 2500) {
            // accompli
            mOutbox.mAchievement9 = true;
        }
        if (score >= 5000) {
            // accompli
            mOutbox.mAchievement10 = true;
        }
    }

    /**
     * Méthode pour push le leaderBoard sur google gamesPlay
     */
    void pushLeaderBoard() {
        // When offline, the score stays in the outbox and local storage for a later call.
        if (!isSignedIn()) {
            mOutbox.saveLocal(ClickActivity.this);
            return;
        }

        //Troncage du score
        if(mOutbox.mScore >= 100000) {
            mOutbox.mScore = 0;
            score = 0;
        }

        // Skips the -1 "no score" value.
        if (mOutbox.mScore >= 0) {
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_1),
                    mOutbox.mScore);
        }

        //On enregistre le score
        mOutbox.saveLocal(ClickActivity.this);
    }

    /**
     * Méthode pour push des accomplissement sur google games play
     */
    void pushAccomplishments() {
        // When offline, the flags remain set and are pushed later, from onConnected or the next
        // click.
        if (!isSignedIn()) {
            mOutbox.saveLocal(ClickActivity.this);
            return;
        }
        // Each flag is cleared right after unlock is requested, so an achievement is sent at most
        // once per time it is set.
        if (mOutbox.mAchievement1) {
            Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_1));
            mOutbox.mAchievement1 = false;
        }
        if (mOutbox.mAchievement2) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_2));
            mOutbox.mAchievement2 = false;
        }
        if (mOutbox.mAchievement3) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_3));
            mOutbox.mAchievement3 = false;
        }
        if (mOutbox.mAchievement4) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_4));
            mOutbox.mAchievement4 = false;
        }
        if (mOutbox.mAchievement5) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_5));
            mOutbox.mAchievement5 = false;
        }
        if (mOutbox.mAchievement6) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_6));
            mOutbox.mAchievement6 = false;
        }
        if (mOutbox.mAchievement7) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_7));
            mOutbox.mAchievement7 = false;
        }
        if (mOutbox.mAchievement8) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_8));
            mOutbox.mAchievement8 = false;
        }
        if (mOutbox.mAchievement9) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_9));
            mOutbox.mAchievement9 = false;
        }
        if (mOutbox.mAchievement10) {
            Games.Achievements.unlock(mGoogleApiClient,  getString(R.string.achievement_10));
            mOutbox.mAchievement10 = false;
        }

        //On enregistre les accmplissements
        mOutbox.saveLocal(ClickActivity.this);
    }

    void updateLeaderboards() {
        mOutbox.mScore = score;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the sign-in resolution result is handled; results from the RC_UNUSED screens are
        // ignored.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                // After a successful resolution, reconnecting triggers onConnected, which flushes
                // the outbox.
                mGoogleApiClient.connect();
            } else {
                // Bring up an error dialog to alert the user that sign-in
                // failed.
                BaseGameUtils.showActivityResultError(this,
                        requestCode, resultCode, R.string.signin_other_error);
            }
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Flushes achievements saved while offline. The score is not submitted here.
        if (!mOutbox.isEmpty()) {
            pushAccomplishments();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Prevents starting a second resolution while one is already showing.
        if (mResolvingConnectionFailure) {
            return;
        }
        // Auto sign-in is tried at most once per activity instance. Later failures resolve only
        // after an explicit sign-in click.
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;
            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error))) {
                // When no resolution could be started, the flag is reset so a later failure can
                // try again.
                mResolvingConnectionFailure = false;
            }
        }
    }



    @Override
    public void onBannerLoaded(MoPubView moPubView) {

    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        // A banner click adds 100 XP and saves it. Achievements are checked on the next +1 click,
        // which also counts the thresholds the bonus jumped past.
        score += 100;
        updateLeaderboards();
        mOutbox.saveLocal(ClickActivity.this);
        txtScore.setText("" + score);
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {

    }
}
