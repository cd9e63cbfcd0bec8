// Stand-in for the cocos2d engine (no rendering): textures by file name, sized from the assets.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Caches one texture per asset file name, reading only the image's width and height; unlike
 * cocos2d, no pixels are decoded or uploaded to GL.
 */
public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();
    private final Map<String, CCTexture2D> textures = new HashMap<>();

    public static CCTextureCache sharedTextureCache() {
        return shared;
    }

    public CCTexture2D addImage(String file) {
        CCTexture2D tex = textures.get(file);
        if (tex == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
                BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                throw new IllegalArgumentException("no image " + file, e);
            }
            tex = new CCTexture2D(file, opts.outWidth, opts.outHeight);
            textures.put(file, tex);
        }
        return tex;
    }

    public void removeTexture(CCTexture2D tex) {
        textures.values().remove(tex);
    }

    public void removeTexture(String file) {
        textures.remove(file);
    }
}
