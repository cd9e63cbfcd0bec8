// Stand-in for the cocos2d engine (no rendering): a point in GL coordinates.
package org.cocos2d.types;

public class CGPoint {
    public float x, y;

    public static CGPoint make(float x, float y) {
        CGPoint p = new CGPoint();
        p.x = x;
        p.y = y;
        return p;
    }

    public static CGPoint zero() {
        return new CGPoint();
    }
}
