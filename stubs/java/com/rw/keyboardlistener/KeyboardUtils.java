// Stand-in for com.rw.keyboardlistener.KeyboardUtils (soft keyboard listener library, not served by any registry).
package com.rw.keyboardlistener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a listener when the soft keyboard opens or closes, judged from how much of the activity's
 * window the visible display frame leaves uncovered.
 */
public class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    // Share of the root height the visible frame must lose before the keyboard counts as open.
    private static final float KEYBOARD_RATIO = 0.15f;

    private KeyboardUtils() {
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        final boolean[] visible = {false};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View root = content.getRootView();
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int rootHeight = root.getHeight();
            boolean isVisible = rootHeight > 0 && rootHeight - frame.height() > rootHeight * KEYBOARD_RATIO;
            if (isVisible != visible[0]) {
                visible[0] = isVisible;
                listener.onToggleSoftKeyboard(isVisible);
            }
        });
    }
}
