// Stand-in for the cocos2d engine (no rendering): an image known by its file and size, never uploaded.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
    public final String file;
    final CGSize size;

    public CCTexture2D(String file, float width, float height) {
        this.file = file;
        size = CGSize.make(width, height);
    }

    public CGSize getContentSize() {
        return CGSize.make(size.width, size.height);
    }
}
