// Stand-in for the cocos2d engine (no rendering): a button that calls name(Object sender) on its
// target when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    protected boolean isEnabled = true, isSelected;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        anchorPoint = CGPoint.make(0.5f, 0.5f);
    }

    public void activate() {
        if (isEnabled)
            perform(target, selector, this);
    }

    public void selected() {
        isSelected = true;
    }

    public void unselected() {
        isSelected = false;
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /** The item's box in its parent's space. */
    public CGRect rect() {
        return CGRect.make(position.x - contentSize.width * anchorPoint.x, position.y - contentSize.height * anchorPoint.y,
                contentSize.width, contentSize.height);
    }
}
