// Stand-in for the cocos2d engine (no rendering): hands the view's touches to the layers.
// Targeted delegates come first: lower priority first and, among equals, the one added last.
// One that claims a touch (began returns true) gets its moves and end; if it swallows, the
// standard delegates, ordered the same way, get nothing of that touch.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;

public class CCTouchDispatcher {
    private static final CCTouchDispatcher shared = new CCTouchDispatcher();

    private static class Handler {
        final CCLayer delegate;
        final int priority;
        final boolean swallows;

        Handler(CCLayer delegate, int priority, boolean swallows) {
            this.delegate = delegate;
            this.priority = priority;
            this.swallows = swallows;
        }
    }

    private final List<Handler> targeted = new ArrayList<>();
    private final List<Handler> standard = new ArrayList<>();
    private final List<Handler> claimed = new ArrayList<>();
    private boolean swallowed;

    public static CCTouchDispatcher sharedDispatcher() {
        return shared;
    }

    public void addTargetedDelegate(CCLayer delegate, int priority, boolean swallows) {
        insert(targeted, new Handler(delegate, priority, swallows));
    }

    public void addDelegate(CCLayer delegate, int priority) {
        insert(standard, new Handler(delegate, priority, false));
    }

    private static void insert(List<Handler> list, Handler h) {
        int i = 0;
        while (i < list.size() && list.get(i).priority < h.priority)
            i++;
        list.add(i, h);
    }

    public void removeDelegate(CCLayer delegate) {
        targeted.removeIf(h -> h.delegate == delegate);
        standard.removeIf(h -> h.delegate == delegate);
        claimed.removeIf(h -> h.delegate == delegate);
    }

    public void dispatch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            claimed.clear();
            swallowed = false;
            for (Handler h : new ArrayList<>(targeted)) {
                if (targeted.contains(h) && h.delegate.ccTouchesBegan(event)) {
                    claimed.add(h);
                    if (h.swallows) {
                        swallowed = true;
                        break;
                    }
                }
            }
        } else {
            for (Handler h : new ArrayList<>(claimed))
                if (claimed.contains(h))
                    send(h.delegate, action, event);
        }
        if (!swallowed)
            for (Handler h : new ArrayList<>(standard))
                if (standard.contains(h))
                    send(h.delegate, action, event);
    }

    private static void send(CCLayer d, int action, MotionEvent event) {
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            d.ccTouchesBegan(event);
            break;
        case MotionEvent.ACTION_MOVE:
            d.ccTouchesMoved(event);
            break;
        case MotionEvent.ACTION_UP:
            d.ccTouchesEnded(event);
            break;
        case MotionEvent.ACTION_CANCEL:
            d.ccTouchesCancelled(event);
            break;
        }
    }
}
