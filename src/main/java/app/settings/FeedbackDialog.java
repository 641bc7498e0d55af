/*
 * Shows a dialog with a text field and builds an email from the typed text. The OK button stays
 * disabled until the field holds text. When OK is pressed, the id given to createDialog picks the
 * subject and body, and the app opens a send chooser. "to friend" sends the text as a
 * recommendation with no recipient. "feedback" appends OS and device build details. Any other id
 * sends the plain text. The last two cases are both addressed to the support mailbox. If no email
 * client is installed, a toast says so.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralvodor.shefit.R;

public class FeedbackDialog {

    private Context context;

    public FeedbackDialog(Context context) {
        this.context = context;
    }

    /**
     * dialog and which come from the button callback and are not read here; the dialog closes by
     * itself after a positive button click.
     */
    private void sendFeedbackEmail(EditText editText, String id, DialogInterface dialog, int which) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email-style messages.
        emailIntent.setType("message/rfc822");

        String text = editText.getText().toString();

        // The id is compared ignoring case, so "To Friend" and "FEEDBACK" also match their
        // branches.
        if (id.equalsIgnoreCase("to friend")) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, text);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Recommendation from your friend");
        } else {
            if (id.equalsIgnoreCase("feedback")) {

                // Appends a separator-framed block with the Java os.version property and the Build
                // SDK level, device, model, product and brand under the user's text.
                text += "\n______________________________________\nPROPERTY:" +
                        System.getProperty("os.version") +
                        "\nSDK: " + android.os.Build.VERSION.SDK_INT +
                        "\nDEVICE: " + android.os.Build.DEVICE +
                        "\nMODEL: " + android.os.Build.MODEL +
                        "\nPRODUCT: " + android.os.Build.PRODUCT +
                        "\nBRAND: " + android.os.Build.BRAND +
                        "\n______________________________________\n";
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "She fit. User's feedback.");

            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User's message");
            }
            // Only the feedback and generic-message paths set a recipient; the friend
            // recommendation leaves the address for the user to fill in.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        }

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * message is shown above the text field, title goes into a custom bold, centered header view,
     * and id is passed on unchanged to sendFeedbackEmail.
     */
    public void createDialog(String message, String title, final String id) {
        final AlertDialog alertDialog;

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(20, 20, 20, 20);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.bootstrap_gray));
        titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        final EditText edittext = new EditText(context);
        edittext.setPadding(20, 20, 20, 20);
        alert.setCustomTitle(titleView);
        alert.setMessage(message);
        alert.setView(edittext);

        alert.setPositiveButton("OK", (dialog, whichButton) -> sendFeedbackEmail(edittext, id, dialog, whichButton));
        alert.setNegativeButton("Cancel", (dialog, whichButton) -> dismissDialog(dialog, whichButton));

        alertDialog = alert.create();
        alertDialog.show();
        // These buttons are looked up after show(), because AlertDialog only creates them once the
        // dialog has been shown; the OK button starts disabled since the field is empty.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting all text disables OK again; TextUtils.isEmpty
                // treats null and zero-length text the same.
                if (TextUtils.isEmpty(s)) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
    }
}
