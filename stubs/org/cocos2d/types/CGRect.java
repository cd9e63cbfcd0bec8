// Stand-in for the cocos2d engine (no rendering): a rectangle from its bottom-left origin.
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin = new CGPoint();
    public CGSize size = new CGSize();

    public static CGRect make(float x, float y, float w, float h) {
        CGRect r = new CGRect();
        r.origin = CGPoint.make(x, y);
        r.size = CGSize.make(w, h);
        return r;
    }

    public static boolean containsPoint(CGRect r, CGPoint p) {
        return p.x >= r.origin.x && p.y >= r.origin.y
                && p.x <= r.origin.x + r.size.width && p.y <= r.origin.y + r.size.height;
    }
}
