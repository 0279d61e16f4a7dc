// Replacement for the GIF dialog library, which no registry serves: a plain dialog with a title,
// a message, the GIF as a still image and one button on the given colour.
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyGifDialog {

    public static class Builder {

        private final Activity activity;
        private String title;
        private String message;
        private String positiveBtnBackground;
        private String positiveBtnText;
        private int gifResource;
        private boolean cancellable;
        private FancyGifDialogListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnBackground(String color) {
            this.positiveBtnBackground = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setGifResource(int gifResource) {
            this.gifResource = gifResource;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /** Shows the dialog. */
        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(32, 32, 32, 32);
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(20);
            layout.addView(titleView);
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            layout.addView(messageView);
            ImageView gif = new ImageView(activity);
            gif.setImageResource(gifResource);
            layout.addView(gif);
            Button button = new Button(activity);
            button.setText(positiveBtnText);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.parseColor(positiveBtnBackground));
            button.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.OnClick();
                }
                dialog.dismiss();
            });
            layout.addView(button);
            dialog.setContentView(layout);
            dialog.setCancelable(cancellable);
            dialog.show();
            return dialog;
        }
    }
}
