/*
 * Drives ClickActivity under Robolectric against the Play services and banner stubs.
 * GoogleApiClient's static signedIn switch picks whether the delayed connect succeeds or fails.
 * Unlocks and score submissions are read back from the "Games" log tag, and dialogs from the
 * Robolectric dialog shadows. Because the stub posts its connection result to the main looper,
 * every launch and click idles that looper before asserting. The tests cover score persistence,
 * the offline achievement outbox, the banner bonus, sign-in error dialogs and the help screen.
 */
package myapps.xpboosterofficiel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickActivityTest {

    @After
    public void signOut() {
        // signedIn is static and lives past a test, so without this reset a signed-in test would
        // leave later tests connected.
        GoogleApiClient.setSignedIn(false);
    }

    private static ActivityController<ClickActivity> launch() {
        // setup runs create, start and resume. The idle then runs the posted connection result, so
        // onConnected or the failure dialog has already happened when launch returns.
        ActivityController<ClickActivity> controller = Robolectric.buildActivity(ClickActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        // A single idle after all the clicks runs whatever they posted, such as a connection
        // result or a UI update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownScore(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtViewScore)).getText().toString();
    }

    private static String lastDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static List<String> gamesLog() {
        List<String> messages = new ArrayList<>();
        // The Games stub logs "unlock <id>" and "submitScore <board> <score>" under this tag.
        for (LogItem item : ShadowLog.getLogsForTag("Games")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void freshInstallShowsZeroAndTheWholeScreen() {
        ClickActivity activity = launch().get();
        assertEquals("0", shownScore(activity));
        assertEquals("+1", ((TextView) activity.findViewById(R.id.buttonPlusUn)).getText().toString());
        for (int id : new int[] {R.id.buttonPlusUn, R.id.txtViewAide, R.id.trophee, R.id.podium, R.id.adview}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void scoreSurvivesRestartAndIsStoredEncrypted() {
        ActivityController<ClickActivity> first = launch();
        click(first.get(), R.id.buttonPlusUn, 3);
        first.pause().stop().destroy();

        assertEquals("3", shownScore(launch().get()));
        // The raw entry is read under the plain name "SCORE", so the test also requires that entry
        // names in PREFCLIC3 are not encrypted.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("PREFCLIC3", Context.MODE_PRIVATE).getString("SCORE", null);
        assertNotNull(stored);
        // The stored value must not be the plain text "3", so it is stored encoded.
        assertNotEquals("3", stored);
    }

    @Test
    public void signedInClicksUnlockAchievementAndSubmitEachFiftiethScore() {
        GoogleApiClient.setSignedIn(true);
        ClickActivity activity = launch().get();
        // With the client connected, 50 clicks must log both the unlock and a score submission of
        // 50, and must leave the outbox flag cleared.
        click(activity, R.id.buttonPlusUn, 50);

        assertTrue(gamesLog().contains("unlock " + activity.getString(R.string.achievement_1)));
        assertTrue(gamesLog().contains("submitScore " + activity.getString(R.string.leaderboard_1) + " 50"));
        assertFalse(activity.mOutbox.mAchievement1);
    }

    @Test
    public void offlineAchievementIsKeptAndPushedOnceConnected() {
        ActivityController<ClickActivity> offline = launch();
        click(offline.get(), R.id.buttonPlusUn, 5);
        // Offline, the unlock stays pending in the outbox and nothing is logged.
        assertTrue(offline.get().mOutbox.mAchievement1);
        assertTrue(gamesLog().isEmpty());
        offline.pause().stop().destroy();

        GoogleApiClient.setSignedIn(true);
        // No click happens in this second launch, so the unlock logged here comes from the pending
        // flag having survived the first activity's destroy.
        ClickActivity online = launch().get();
        assertTrue(gamesLog().contains("unlock " + online.getString(R.string.achievement_1)));
        assertFalse(online.mOutbox.mAchievement1);
    }

    @Test
    public void signedInTrophyAndPodiumOpenTheirScreens() {
        GoogleApiClient.setSignedIn(true);
        ClickActivity activity = launch().get();

        click(activity, R.id.trophee, 1);
        // The stub's intents carry only these actions, so the screens are recognised by their
        // action.
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        click(activity, R.id.podium, 1);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void bannerClickAddsHundredXpThatIsKeptAndCountsForAchievements() {
        ActivityController<ClickActivity> first = launch();
        click(first.get(), R.id.buttonPlusUn, 4);
        click(first.get(), R.id.adview, 1);
        // 4 clicks plus one banner click give 104, so the banner adds 100.
        assertEquals("104", shownScore(first.get()));
        first.pause().stop().destroy();
        // After destroy, the stub banner has dropped its listener, so this click must leave the
        // score at 104.
        click(first.get(), R.id.adview, 1);
        assertEquals("104", shownScore(first.get()));

        ClickActivity second = launch().get();
        assertEquals("104", shownScore(second));
        click(second, R.id.buttonPlusUn, 1);
        // Offline, 105 XP must leave achievements 1 and 4 pending in the outbox, but not
        // achievement 5.
        assertTrue(second.mOutbox.mAchievement1 && second.mOutbox.mAchievement4);
        assertFalse(second.mOutbox.mAchievement5);
    }

    @Test
    public void notSignedInTrophyAndPodiumExplainWhy() {
        ClickActivity activity = launch().get();
        click(activity, R.id.trophee, 1);
        assertEquals(activity.getString(R.string.achievements_not_available), lastDialogMessage());
        click(activity, R.id.podium, 1);
        assertEquals(activity.getString(R.string.leaderboards_not_available), lastDialogMessage());
    }

    @Test
    public void failedAutomaticSignInShowsErrorOnlyOnce() {
        ActivityController<ClickActivity> controller = launch();
        // Offline, the failed automatic connection must show exactly one dialog, with
        // signin_other_error.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(controller.get().getString(R.string.signin_other_error), lastDialogMessage());

        // Going through stop and start again must not show a second dialog.
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancelledSignInShowsError() {
        ClickActivity activity = launch().get();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A cancelled result for request code 9001 must show the error again, as a second dialog.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(activity.getString(R.string.signin_other_error), lastDialogMessage());
    }

    @Test
    public void helpTextOpensHelpScreen() {
        ClickActivity activity = launch().get();
        click(activity, R.id.txtViewAide, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AideActivity.class.getName(), started.getComponent().getClassName());

        AideActivity aide = Robolectric.buildActivity(AideActivity.class, started).setup().get();
        // The help layout's root is taken to be a single TextView holding texte_aide.
        View content = ((ViewGroup) aide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(aide.getString(R.string.texte_aide), ((TextView) content).getText().toString());
        assertTrue(content.isShown());
    }
}
