/*
 * Detects the soft keyboard opening and closing after an EditText in a container gains focus, by
 * comparing the container's on-screen bottom edge with the value saved at that focus gain. The
 * constructor makes the container focusable, registers this helper on every nested EditText and
 * starts a watcher thread that sleeps until woken. A focus gain saves targetBottom and wakes the
 * thread, which reports shown when the bottom moves away, hidden when it comes back, then posts
 * CLEAR_FOCUS to FocusClearHandler.
 */
package com.zalmetia.zllclient.custom;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class KeyboardAwareFocusHelper implements View.OnFocusChangeListener {

    private ViewGroup container;
    private int[] location;
    private InputMethodManager inputMethodManager;
    /**
     * True from a focus gain until the watcher sees the bottom return; meanwhile focus moving
     * between EditTexts neither resaves targetBottom nor wakes the thread again.
     */
    private boolean adjusting;
    private int targetBottom;
    private KeyboardWatcherThread watcher;
    /**
     * Created on the constructing thread, so focus is cleared there and not on the watcher thread.
     */
    private final Handler handler = new FocusClearHandler(this);
    View focusedView;
    private List<EditText> editTexts;

    public KeyboardAwareFocusHelper(ViewGroup container, InputMethodManager inputMethodManager) {
        this.container = container;
        setupFocusable();
        registerFocusListeners(container);
        this.inputMethodManager = inputMethodManager;
        location = new int[2];
        adjusting = false;
        watcher = new KeyboardWatcherThread();
        watcher.start();
    }

    /**
     * Set this before any EditText gains focus: the watcher calls the listener without checking
     * for null.
     */
    public void setKeyboardListener(KeyboardListener keyboardListener) {
        watcher.setListener(keyboardListener);
    }

    public void stopWatcher() {
        watcher.stopRunning();
    }

    /**
     * Screen y of the container's bottom edge; a top at 200 with height 1000 gives 1200.
     */
    private int computeBottom() {
        container.getLocationOnScreen(location);
        return location[1] + container.getHeight();
    }

    /**
     * 让容器本身可以获取焦点
     */
    private void setupFocusable() {
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
    }

    /**
     * 递归给ViewGroup中所有EditText设置焦点监听
     */
    private void registerFocusListeners(ViewGroup etParent) {
        if (editTexts == null) {
            editTexts = new ArrayList<>();
        }
        int childCount = etParent.getChildCount();
        for (int i = 0; i <= childCount - 1; i++) {
            View view = etParent.getChildAt(i);
            if (view instanceof ViewGroup) {
                registerFocusListeners((ViewGroup) view);
            }
            if (view instanceof EditText) {
                EditText etChild = (EditText) view;
                etChild.setOnFocusChangeListener(this);
                etChild.setCursorVisible(true);//光标是否显示
                editTexts.add(etChild);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.focusedView = v;
            if (!adjusting) {
                targetBottom = computeBottom();
                watcher.wakeUp();
                adjusting = true;
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private class KeyboardWatcherThread extends Thread {
        private AtomicBoolean running = new AtomicBoolean(true);
        private KeyboardListener listener;

        public KeyboardWatcherThread() {
        }

        public void setListener(KeyboardListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            while (running.get()) {
                synchronized (this) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                int bottom = computeBottom();
                // Ends once the bottom leaves targetBottom, e.g. 1200 shrinking to 700 as the
                // keyboard opens, or on stop.
                while (bottom == targetBottom && running.get()) {
                    bottom = computeBottom();
                }
                if (running.get()) // if not stopped yet keyboard is shown
                    listener.onKeyboardShown();
                while (bottom >= targetBottom && running.get()) {
                    bottom = computeBottom();
                }
                // wait for content to rearrange.
                while (bottom != targetBottom && running.get()) {
                    synchronized (this) {
                        try {
                            wait(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    bottom = computeBottom();
                }
                if (running.get()) // if not stopped yet keyboard is hidden
                    listener.onKeyboardHidden();
                // Clearing adjusting lets the next focus gain save a fresh targetBottom and wake
                // the thread.
                if (adjusting && running.get()) {
                    adjusting = false;
                }
                if (running.get()) // if not stopped yet it's time to clear focus
                    handler.obtainMessage(FocusClearHandler.CLEAR_FOCUS).sendToTarget();
            }
        }

        /**
         * notify reaches the thread only while it is in wait; a call made while it is polling has
         * no effect.
         */
        public void wakeUp() {
            synchronized (this) {
                notify();
            }
        }

        public void stopRunning() {
            synchronized (this) {
                // Setting the flag and notifying under the lock releases either wait; every loop
                // and callback then checks running.
                running.set(false);
                notify();
            }
        }
    }
}
