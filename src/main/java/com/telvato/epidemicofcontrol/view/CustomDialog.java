/*
 * Dialog built in code: a LinearLayout with 40-pixel padding holding a ProgressBar and a TextView
 * with the given message. The layout is set as the dialog's content in the constructor.
 */
package com.telvato.epidemicofcontrol.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading dialog: a spinner and its message. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
    }
}
