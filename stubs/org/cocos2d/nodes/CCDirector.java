// Stand-in for the cocos2d engine (no rendering): runs the scenes and, every 1/60 s on the main
// looper, steps the schedules and actions of the running scene. Scene changes happen at the next
// frame; a transition hands over its inner scene.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector shared = new CCDirector();
    /**
     * Frames run on the main looper every 16 ms in this stub, so schedules and actions run on the
     * UI thread, unlike the engine, which steps them on its GL render thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private Activity activity;
    private CGSize winSize;
    private CCScene runningScene, nextScene;
    private long lastFrame;

    public static CCDirector sharedDirector() {
        return shared;
    }

    public void attachInView(View view) {
        activity = (Activity) view.getContext();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        winSize = CGSize.make(dm.widthPixels, dm.heightPixels);
    }

    public Activity getActivity() {
        return activity;
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.make(p.x, winSize.height - p.y);
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        nextScene = scene;
        swapScene();
        lastFrame = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, 16);
    }

    public void replaceScene(CCScene scene) {
        // The transition is not played: only its inner scene is kept and comes in at the next
        // frame, where the engine runs the transition's animation first.
        nextScene = scene instanceof CCTransitionScene ? ((CCTransitionScene) scene).inScene : scene;
    }

    private void swapScene() {
        if (runningScene != null) {
            runningScene.onExit();
            runningScene.cleanup();
        }
        runningScene = nextScene;
        nextScene = null;
        runningScene.onEnter();
    }

    private void frame() {
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrame) / 1000f;
        lastFrame = now;
        handler.postDelayed(frame, 16);
        if (nextScene != null)
            swapScene();
        ((CCNode) runningScene).tick(dt);
    }
}
