// Stand-in for the cocos2d engine (no rendering): the node tree with its actions and schedules.
// The director steps every node of the running scene once a frame.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    protected final List<CCNode> children = new ArrayList<>();
    protected CCNode parent;
    protected CGPoint position = CGPoint.zero();
    /** Share of the content size that the position points at: centre for sprites, origin for layers. */
    protected CGPoint anchorPoint = CGPoint.zero();
    protected CGSize contentSize = CGSize.make(0, 0);
    protected float scaleX = 1, scaleY = 1, vertexZ;
    protected boolean visible = true, isRunning;
    protected int tag, zOrder;
    private final List<CCAction> actions = new ArrayList<>();
    private final List<Object[]> schedules = new ArrayList<>();

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    public void addChild(CCNode child, int z) {
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z)
            i++;
        child.zOrder = z;
        child.parent = this;
        children.add(i, child);
        if (isRunning)
            child.onEnter();
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (!children.remove(child))
            return;
        if (child.isRunning)
            child.onExit();
        if (cleanup)
            child.cleanup();
        child.parent = null;
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null)
            parent.removeChild(this, cleanup);
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode c : children)
            if (c.tag == tag)
                return c;
        return null;
    }

    /**
     * Hands out a copy, so changes to the returned list leave the node's children as they are,
     * unlike the engine, which returns its own list.
     */
    public List<CCNode> getChildren() {
        return new ArrayList<>(children);
    }

    public void onEnter() {
        isRunning = true;
        for (CCNode c : new ArrayList<>(children))
            c.onEnter();
    }

    public void onExit() {
        isRunning = false;
        for (CCNode c : new ArrayList<>(children))
            c.onExit();
    }

    public void cleanup() {
        stopAllActions();
        schedules.clear();
        for (CCNode c : new ArrayList<>(children))
            c.cleanup();
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.make(x, y);
    }

    public CGPoint getPosition() {
        return CGPoint.make(position.x, position.y);
    }

    public void setScale(float s) {
        scaleX = scaleY = s;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVertexZ(float z) {
        vertexZ = z;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    /** Inverts the positions, anchors and scales of this node and its parents. */
    public CGPoint convertToNodeSpace(CGPoint world) {
        // Only position, anchor and scale are undone here, since this stub's nodes have no
        // rotation, while the engine's conversion also inverts rotation.
        CGPoint p = parent == null ? world : parent.convertToNodeSpace(world);
        return CGPoint.make((p.x - position.x) / scaleX + anchorPoint.x * contentSize.width,
                (p.y - position.y) / scaleY + anchorPoint.y * contentSize.height);
    }

    public void runAction(CCAction action) {
        action.start(this);
        actions.add(action);
    }

    public void stopAllActions() {
        actions.clear();
    }

    /** Calls the public method name(float dt) every frame. */
    public void schedule(String name) {
        schedule(name, 0);
    }

    /** Calls the public method name(float dt) every interval seconds. */
    public void schedule(String name, float interval) {
        unschedule(name);
        schedules.add(new Object[] { name, interval, 0f });
    }

    public void unschedule(String name) {
        schedules.removeIf(s -> s[0].equals(name));
    }

    /** One frame: the scheduled selectors, then the actions, then the children. */
    void tick(float dt) {
        for (Object[] s : new ArrayList<>(schedules)) {
            if (!isRunning || !schedules.contains(s))
                continue;
            float elapsed = (Float) s[2] + dt;
            s[2] = elapsed;
            if (elapsed >= (Float) s[1]) {
                s[2] = 0f;
                perform(this, (String) s[0], elapsed);
            }
        }
        for (CCAction a : new ArrayList<>(actions)) {
            if (!isRunning || !actions.contains(a))
                continue;
            a.step(dt);
            if (a.isDone())
                actions.remove(a);
        }
        for (CCNode c : new ArrayList<>(children))
            if (c.isRunning && c.parent == this)
                c.tick(dt);
    }

    /** Calls the public method of that name and argument count on target. */
    public static void perform(Object target, String name, Object... args) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException)
                        throw (RuntimeException) e.getCause();
                    if (e.getCause() instanceof Error)
                        throw (Error) e.getCause();
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException(target.getClass().getName() + " has no public " + name);
    }
}
