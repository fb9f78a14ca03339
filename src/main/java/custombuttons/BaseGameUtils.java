package custombuttons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Helpers for Play Games: simple message dialogs and the handling of sign-in failures.
 */
public class BaseGameUtils {

    /** A dialog showing text with an OK button; the caller shows it. */
    public static Dialog makeSimpleDialog(Activity activity, String text) {
        // A null listener still lets the OK button close the dialog; nothing else runs on OK.
        return new AlertDialog.Builder(activity)
                .setMessage(text)
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Starts the failure's resolution for result and returns true. When it cannot be started, the
     * client connects again; when there is none, fallbackErrorMessage is shown. Both return false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // When the resolution intent cannot be sent, connecting again replaces the error
                // dialog; the caller gets false either way.
                client.connect();
                return false;
            }
        }
        // Reached only when the failure has no resolution to start.
        makeSimpleDialog(activity, fallbackErrorMessage).show();
        return false;
    }

    /** Shows the string errorDescription after a failed sign-in resolution. */
    public static void showActivityResultError(Activity activity, int requestCode, int resultCode, int errorDescription) {
        // errorDescription is a string resource id, not the text itself.
        makeSimpleDialog(activity, activity.getString(errorDescription)).show();
    }
}
