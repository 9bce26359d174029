/*
 * Holds the latest touch phase and swipe direction as a small mutable record; both start at NONE,
 * and init resets them to NONE.
 */
package com.peltatra.smartroom02;

public class CUI_Input {
    private ON_TOUCH mOnTouch = ON_TOUCH.ON_TOUCH_NONE;
    private ON_SWIPE mSwipe = ON_SWIPE.ON_SWIPE_NONE;

    public ON_TOUCH getOnTouch() {
        return mOnTouch;
    }

    public void setOnTouch(ON_TOUCH onTouch) {
        this.mOnTouch = onTouch;
    }

    public ON_SWIPE getSwipe() {
        return mSwipe;
    }

    public void setSwipe(ON_SWIPE swipe) {
        this.mSwipe = swipe;
    }

    /**
     * ON_TOUCH_MAX and ON_SWIPE_MAX close each list; nothing here assigns them.
     */
    public enum ON_TOUCH {
        ON_TOUCH_NONE,
        ON_TOUCH_BEGAN,
        ON_TOUCH_END,
        ON_TOUCH_MOVE,
        ON_TOUCH_MAX,
    }

    public enum ON_SWIPE {
        ON_SWIPE_NONE,
        ON_SWIPE_UP,
        ON_SWIPE_LEFT,
        ON_SWIPE_DOWN,
        ON_SWIPE_RIGHT,
        ON_SWIPE_MAX,
    }

    public void init() {
        setOnTouch(ON_TOUCH.ON_TOUCH_NONE);
        setSwipe(ON_SWIPE.ON_SWIPE_NONE);
    }

}
