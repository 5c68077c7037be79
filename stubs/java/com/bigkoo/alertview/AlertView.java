/*
 * Stand-in for Android-AlertView (com.bigkoo.alertview) (not served): an iOS-style alert or action
 * sheet laid over the activity's content. Shows its title, message, extra view and buttons, and
 * reports the tapped button's position to its listener.
 */
package com.bigkoo.alertview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private final String title;
    private final String msg;
    private final String cancel;
    private final int destructiveCount;
    private final List<String> buttons = new ArrayList<String>();
    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private final float dp;
    private View extView;
    private FrameLayout overlay;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        destructiveCount = buttons.size();
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.style = style == null ? Style.Alert : style;
        this.onItemClickListener = onItemClickListener;
        this.dp = context.getResources().getDisplayMetrics().density;
    }

    public AlertView addExtView(View extView) {
        this.extView = extView;
        return this;
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void show() {
        Context c = context;
        // The library casts its context to Activity, but this stub unwraps ContextWrappers instead
        // and shows nothing when it finds no Activity.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity) || isShowing()) {
            return;
        }
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        LinearLayout box = panel();
        if (title != null) {
            TextView t = text(title, 17, Color.BLACK);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(t);
        }
        if (msg != null) {
            box.addView(text(msg, 14, 0xFF666666));
        }
        if (extView != null) {
            if (extView.getParent() != null) {
                ((ViewGroup) extView.getParent()).removeView(extView);
            }
            box.addView(extView);
        }
        if (style == Style.ActionSheet) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setPadding((int) (8 * dp), 0, (int) (8 * dp), (int) (8 * dp));
            addButtons(box, false, false);
            sheet.addView(box);
            if (cancel != null) {
                LinearLayout cancelBox = panel();
                addButton(cancelBox, CANCELPOSITION, false);
                sheet.addView(cancelBox);
                ((LinearLayout.LayoutParams) cancelBox.getLayoutParams()).setMargins(0, (int) (8 * dp), 0, 0);
            }
            overlay.addView(sheet, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            // up to two buttons side by side (cancel on the left), more in a column (cancel last)
            boolean inRow = buttons.size() + (cancel != null ? 1 : 0) <= 2;
            LinearLayout buttonBox = inRow ? new LinearLayout(context) : box;
            if (inRow) {
                addDivider(box, false);
                box.addView(buttonBox);
            }
            addButtons(buttonBox, inRow, true);
            int width = (int) Math.min(context.getResources().getDisplayMetrics().widthPixels * 0.8f, 300 * dp);
            overlay.addView(box, new FrameLayout.LayoutParams(width, WRAP_CONTENT, Gravity.CENTER));
        }
        ((ViewGroup) ((Activity) c).findViewById(android.R.id.content)).addView(overlay, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    public void dismiss() {
        // The overlay is removed at once with no exit animation, unlike the library, which
        // animates the alert out before removing it.
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private void addButtons(LinearLayout parent, boolean inRow, boolean withCancel) {
        if (withCancel && inRow && cancel != null) {
            addButton(parent, CANCELPOSITION, true);
        }
        for (int i = 0; i < buttons.size(); i++) {
            addButton(parent, i, inRow);
        }
        if (withCancel && !inRow && cancel != null) {
            addButton(parent, CANCELPOSITION, false);
        }
    }

    private void addButton(LinearLayout parent, final int position, boolean inRow) {
        if (parent.getChildCount() > 0) {
            addDivider(parent, inRow);
        }
        TextView button = text(position == CANCELPOSITION ? cancel : buttons.get(position), 17,
                position >= 0 && position < destructiveCount ? 0xFFFF3B30 : 0xFF007AFF);
        if (position == CANCELPOSITION) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(inRow ? 0 : MATCH_PARENT, (int) (48 * dp), inRow ? 1f : 0f));
    }

    private void addDivider(LinearLayout parent, boolean vertical) {
        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        parent.addView(divider, new LinearLayout.LayoutParams(vertical ? 1 : MATCH_PARENT, vertical ? MATCH_PARENT : 1));
    }

    private LinearLayout panel() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setClickable(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        box.setBackground(bg);
        return box;
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        int p = (int) (12 * dp);
        t.setPadding(p, p / 2, p, p / 2);
        return t;
    }
}
