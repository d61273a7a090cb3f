// Stand-in for the CircleDialog library (com.mylhyl.circledialog): a simple message dialog shown as a support DialogFragment.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * {@code new CircleDialog.Builder().setTitle(..).setText(..).setPositive(..).show(fm)} shows a
 * dialog with an optional title, the text and up to two buttons (negative left, positive right).
 * A button click dismisses the dialog and then runs its listener (which may be null).
 */
public class CircleDialog {

    public static class Builder {
        private CharSequence title;
        private CharSequence text;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            CircleDialogFragment fragment = new CircleDialogFragment();
            fragment.builder = this;
            fragment.setCancelable(cancelable);
            fragment.show(manager, "circleDialog");
            return fragment;
        }
    }

    /** The fragment that shows a Builder's dialog. */
    public static class CircleDialogFragment extends DialogFragment {
        Builder builder;

        /**
         * The text sizes, colors, corner radius and padding set below are fixed. The library's
         * builder can change them through its config methods.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(12));
            root.setBackground(bg);
            root.setPadding(0, dp(16), 0, 0);
            if (builder.title != null) {
                TextView title = textView(builder.title, 18, Color.BLACK);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(title);
            }
            if (builder.text != null) {
                root.addView(textView(builder.text, 15, Color.DKGRAY));
            }
            LinearLayout buttons = new LinearLayout(getActivity());
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (builder.negativeText != null) {
                buttons.addView(button(builder.negativeText, Color.GRAY, builder.negativeListener));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(builder.positiveText, Color.parseColor("#FF007AFF"), builder.positiveListener));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The width is always 80% of the screen width here, whereas the library's builder can
            // set it.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private TextView textView(CharSequence text, int sp, int color) {
            TextView view = new TextView(getActivity());
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            view.setPadding(dp(16), dp(6), dp(16), dp(6));
            return view;
        }

        private TextView button(CharSequence text, int color, final View.OnClickListener listener) {
            TextView view = textView(text, 16, color);
            view.setPadding(0, dp(14), 0, dp(14));
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return view;
        }

        private int dp(float dp) {
            return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
