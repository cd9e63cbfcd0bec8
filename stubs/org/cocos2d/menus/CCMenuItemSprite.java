// Stand-in for the cocos2d engine (no rendering): a button shown by one of its sprites, the
// normal, selected or disabled one, as its state says.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CCMenuItemSprite extends CCMenuItem {
    private final CCSprite normalImage, selectedImage, disabledImage;

    CCMenuItemSprite(CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector) {
        super(target, selector);
        normalImage = normal;
        selectedImage = selected;
        disabledImage = disabled;
        contentSize = normal.getContentSize();
        for (CCSprite s : new CCSprite[] { normal, selected, disabled }) {
            if (s != null) {
                s.setPosition(contentSize.width / 2, contentSize.height / 2);
                addChild(s);
            }
        }
        showImage();
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, null, target, selector);
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, disabled, target, selector);
    }

    /** The sprite that shows now. */
    public CCSprite shownImage() {
        if (!isEnabled && disabledImage != null)
            return disabledImage;
        // With no selected sprite, a selected item hides every sprite in this stub, while the
        // engine's CCMenuItemSprite keeps showing the normal one.
        return isSelected ? selectedImage : normalImage;
    }

    private void showImage() {
        CCSprite shown = shownImage();
        for (CCSprite s : new CCSprite[] { normalImage, selectedImage, disabledImage })
            if (s != null)
                s.setVisible(s == shown);
    }

    @Override
    public void selected() {
        super.selected();
        showImage();
    }

    @Override
    public void unselected() {
        super.unselected();
        showImage();
    }

    @Override
    public void setIsEnabled(boolean enabled) {
        super.setIsEnabled(enabled);
        showImage();
    }
}
