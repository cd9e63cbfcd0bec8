// Stand-in for the cocos2d engine (no rendering): sprite frames by name, read from the plists in
// the assets (each frame's "frame" rectangle and the sheet's metadata/textureFileName).
package org.cocos2d.nodes;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();
    private static final Pattern NUMBER = Pattern.compile("-?[0-9.]+");
    private final Map<String, CCSpriteFrame> frames = new HashMap<>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return shared;
    }

    public void addSpriteFrames(String plist) {
        Map<String, Object> root;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
            Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            root = dict(firstElement(doc));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + plist, e);
        }
        Map<?, ?> metadata = (Map<?, ?>) root.get("metadata");
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage((String) metadata.get("textureFileName"));
        for (Map.Entry<String, Object> e : dict(root.get("frames")).entrySet()) {
            // Only the frame rectangle is read; the rotated flag, offset and source size that the
            // engine's cache applies are ignored.
            Matcher m = NUMBER.matcher((String) ((Map<?, ?>) e.getValue()).get("frame"));
            float[] v = new float[4];
            for (int i = 0; i < 4 && m.find(); i++)
                v[i] = Float.parseFloat(m.group());
            frames.put(e.getKey(), new CCSpriteFrame(texture, CGRect.make(v[0], v[1], v[2], v[3])));
        }
    }

    public CCSpriteFrame spriteFrameByName(String name) {
        return frames.get(name);
    }

    public void removeSpriteFrame(String name) {
        frames.remove(name);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> dict(Object o) {
        if (o instanceof Map)
            return (Map<String, Object>) o;
        Map<String, Object> map = new HashMap<>();
        String key = null;
        for (Node n = ((Element) o).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            Element e = (Element) n;
            if (e.getTagName().equals("key"))
                key = e.getTextContent();
            else
                map.put(key, e.getTagName().equals("dict") ? dict(e) : e.getTextContent());
        }
        return map;
    }

    private static Element firstElement(Element parent) {
        Node n = parent.getFirstChild();
        while (!(n instanceof Element))
            n = n.getNextSibling();
        return (Element) n;
    }
}
