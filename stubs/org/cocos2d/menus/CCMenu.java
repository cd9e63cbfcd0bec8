// Stand-in for the cocos2d engine (no rendering): a layer of menu items, a targeted touch
// delegate at priority -128 that swallows the touches it claims: those that start on a visible,
// enabled item. The item is activated when the touch ends on it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
    private CCMenuItem selectedItem;

    public static CCMenu menu(CCMenuItem... items) {
        // Stays at the origin; cocos2d centres a new menu in the window.
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items)
            menu.addChild(item);
        menu.setIsTouchEnabled(true);
        return menu;
    }

    @Override
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -128, true);
    }

    /** Stacks the items centred on the menu's origin, the first on top. */
    public void alignItemsVertically(float padding) {
        float height = -padding;
        for (CCNode item : children)
            height += item.getContentSize().height * item.getScaleY() + padding;
        float y = height / 2;
        for (CCNode item : children) {
            float h = item.getContentSize().height * item.getScaleY();
            item.setPosition(0, y - h / 2);
            y -= h + padding;
        }
    }

    private CCMenuItem itemForTouch(MotionEvent event) {
        CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
        for (CCNode child : children) {
            CCMenuItem item = (CCMenuItem) child;
            CGRect r = item.rect();
            r.origin = CGPoint.zero();
            if (item.getVisible() && item.isEnabled() && CGRect.containsPoint(r, item.convertToNodeSpace(pt)))
                return item;
        }
        return null;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        selectedItem = itemForTouch(event);
        if (selectedItem == null)
            return false;
        selectedItem.selected();
        return true;
    }

    /**
     * No move tracking here; cocos2d re-selects whatever item the finger moves onto.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItem item = selectedItem;
        selectedItem = null;
        if (item != null) {
            item.unselected();
            if (itemForTouch(event) == item)
                item.activate();
        }
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        if (selectedItem != null)
            selectedItem.unselected();
        selectedItem = null;
        return true;
    }
}
