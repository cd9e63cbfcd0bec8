// Stand-in for the cocos2d engine (no rendering): a node that may receive touches from the
// CCTouchDispatcher while it is running.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    private boolean isTouchEnabled;

    /**
     * Content size stays zero here; cocos2d sizes a layer to the window.
     */
    public static CCLayer node() {
        return new CCLayer();
    }

    public void setIsTouchEnabled(boolean enabled) {
        if (isTouchEnabled == enabled)
            return;
        isTouchEnabled = enabled;
        if (isRunning) {
            if (enabled)
                registerWithTouchDispatcher();
            else
                CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        }
    }

    /** Registers as a standard delegate; a subclass may register as a targeted one instead. */
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addDelegate(this, 0);
    }

    @Override
    public void onEnter() {
        if (isTouchEnabled)
            registerWithTouchDispatcher();
        super.onEnter();
    }

    @Override
    public void onExit() {
        if (isTouchEnabled)
            CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        super.onExit();
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesCancelled(MotionEvent event) {
        return false;
    }
}
