/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview) (not served): a bottom panel laid over
 * the activity's content with one to three linked option wheels; confirming reports the chosen
 * indexes to the listener.
 */
package com.bigkoo.pickerview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private boolean cyclic;
    private OnOptionsSelectListener optionsSelectListener;
    private FrameLayout overlay;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    /** Three levels (e.g. province, city, area); with linkage each level lists the items under the choice above. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        dismiss();
        overlay = null;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        for (int i = 0; i < 3 && wheels[i] != null; i++) {
            wheels[i].setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void show() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity) || isShowing()) {
            return;
        }
        if (overlay == null) {
            build();
        }
        ((ViewGroup) ((Activity) c).findViewById(android.R.id.content)).addView(overlay, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private void build() {
        float dp = context.getResources().getDisplayMetrics().density;
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == android.R.id.button1 && optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(value(0), value(1), value(2));
                }
                dismiss();
            }
        };
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(onClick);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        for (int i = 0; i < 2; i++) {
            TextView button = new TextView(context);
            button.setId(i == 0 ? android.R.id.button2 : android.R.id.button1);
            button.setText(i == 0 ? android.R.string.cancel : android.R.string.ok);
            button.setTextSize(16);
            button.setTextColor(0xFF057DFF);
            button.setGravity(Gravity.CENTER);
            button.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
            button.setOnClickListener(onClick);
            bar.addView(button, new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
            if (i == 0) {
                bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
            }
        }
        panel.addView(bar, new LinearLayout.LayoutParams(MATCH_PARENT, (int) (44 * dp)));
        LinearLayout row = new LinearLayout(context);
        int levels = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = i < levels ? new NumberPicker(context) : null;
            if (wheels[i] != null) {
                wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (linkage) {
                            refill(level + 1);
                        }
                    }
                });
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
            }
        }
        panel.addView(row);
        refill(0);
        overlay.addView(panel, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Fills the wheel of this level and those below it from the current choices above. */
    private void refill(int level) {
        for (int i = level; i < 3 && wheels[i] != null; i++) {
            List<T> items = i == 0 ? options1Items
                    : i == 1 ? pick(options2Items, linkage ? value(0) : 0)
                    : pick(pick(options3Items, linkage ? value(0) : 0), linkage ? value(1) : 0);
            boolean empty = items == null || items.isEmpty();
            String[] labels = new String[empty ? 1 : items.size()];
            for (int k = 0; k < labels.length; k++) {
                labels[k] = empty ? "" : String.valueOf(items.get(k));
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(labels.length - 1);
            wheels[i].setDisplayedValues(labels);
            wheels[i].setValue(0);
            wheels[i].setWrapSelectorWheel(cyclic);
        }
    }

    private static <E> E pick(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private int value(int level) {
        return wheels[level] == null ? 0 : wheels[level].getValue();
    }
}
