/*
 * Stand-in for Android-SVProgressHUD (com.bigkoo.svprogresshud) (not served): a modal progress view
 * with a status text, laid over the activity's content.
 */
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    private final Context context;
    private FrameLayout overlay;
    private TextView statusView;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void show() {
        showWithStatus(null);
    }

    public void showWithStatus(String status) {
        ViewGroup root = contentRoot();
        if (root == null) {
            return;
        }
        if (overlay == null) {
            float dp = context.getResources().getDisplayMetrics().density;
            overlay = new FrameLayout(context);
            overlay.setClickable(true); // modal: eats touches meant for the screen below
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth((int) (100 * dp));
            box.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * dp);
            box.setBackground(bg);
            box.addView(new ProgressBar(context));
            statusView = new TextView(context);
            statusView.setTextColor(Color.WHITE);
            statusView.setGravity(Gravity.CENTER);
            statusView.setPadding(0, (int) (8 * dp), 0, 0);
            box.addView(statusView);
            overlay.addView(box, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        statusView.setText(status);
        statusView.setVisibility(status == null || status.length() == 0 ? View.GONE : View.VISIBLE);
        if (overlay.getParent() == null) {
            root.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void dismiss() {
        // Removes the overlay at once, while the library fades it out with an animation first.
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /** Name the app's code uses for showWithStatus. */
    public void showLoading(String status) {
        showWithStatus(status);
    }

    private ViewGroup contentRoot() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).findViewById(android.R.id.content) : null;
    }
}
