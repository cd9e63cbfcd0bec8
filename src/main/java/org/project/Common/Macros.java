package org.project.Common;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Layout helpers for the 320x480 design: positions and scales are multiplied by m_szScale, the
 * window size over the design size, which the activity sets with m_szWindow.
 */
public class Macros {
    public static CGSize m_szWindow;
    public static CGSize m_szScale;

    /**
     * Design point to screen, e.g. at scale (1.5, 2) the point (100, 200) lands at (150, 400).
     */
    public static void POSITION_NODE(CCNode node, float x, float y) {
        node.setPosition(x * m_szScale.width, y * m_szScale.height);
    }

    public static void POSITION_NODE(CCNode node, CGPoint pt) {
        POSITION_NODE(node, pt.x, pt.y);
    }

    public static void LOCATE_NODE(CCNode node, float x, float y) {
        POSITION_NODE(node, x, y);
    }

    public static void LOCATE_NODE(CCNode parent, CCNode node, float x, float y) {
        POSITION_NODE(node, x, y);
        parent.addChild(node);
    }

    /**
     * This overload only adds the node at z order; it sets no position.
     */
    public static void LOCATE_NODE(CCNode parent, CCNode node, int z) {
        parent.addChild(node, z);
    }

    public static void LOCATE_NODE_CENTER(CCNode parent, CCNode node) {
        // Centred on the window size itself, so no scaling is applied.
        node.setPosition(m_szWindow.width / 2, m_szWindow.height / 2);
        parent.addChild(node);
    }

    public static void SCALE_NODE(CCNode node) {
        node.setScaleX(m_szScale.width);
        node.setScaleY(m_szScale.height);
    }

    /**
     * Returns a value in [nMin, nMax).
     */
    public static int RANDOM_INT(int nMin, int nMax) {
        // Equal bounds always give nMin; with nMax below nMin the value falls in (nMax, nMin].
        return nMin + (int) (Math.random() * (nMax - nMin));
    }
}
