/*
 * Builds an alert dialog in code. Nothing is built until show(), so the setters may be called in
 * any order and the last call of each wins. show() lays out the message above a row of buttons,
 * opens the dialog and returns it. A button whose text id is still 0, the default, is left out, so
 * an unset button never appears.
 */
package com.mm.android.mobilecommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with up to two buttons, made by its Builder. A button closes the dialog, then calls its
 * listener with BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class CommonAlertDialog extends Dialog {

    public interface OnClickListener {
        void onClick(CommonAlertDialog dialog, int which);
    }

    public CommonAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        /**
         * These two are string resource ids, and 0 means the button is not added.
         */
        private int positiveText;
        private int negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        public CommonAlertDialog show() {
            CommonAlertDialog dialog = new CommonAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // The padding is in pixels, not dp.
            root.setPadding(48, 48, 48, 24);
            TextView messageView = new TextView(context);
            // The message takes the framework's AlertDialog message id, so it can be found by that
            // id.
            messageView.setId(android.R.id.message);
            messageView.setText(message);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            root.addView(buttons);
            // The negative button is added before the positive one, so it is on the left.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }

        /**
         * The positive button gets the id android.R.id.button1 and the negative one button2, as in
         * an AlertDialog.
         */
        private void addButton(CommonAlertDialog dialog, LinearLayout buttons, int textId,
                               OnClickListener listener, int which) {
            if (textId == 0) {
                return;
            }
            Button button = new Button(context);
            button.setId(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
            button.setText(textId);
            button.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener always sees it
                // closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
            // A width of 0 with weight 1 gives each button an equal share of the row: half each
            // with two buttons, the whole row with one.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
