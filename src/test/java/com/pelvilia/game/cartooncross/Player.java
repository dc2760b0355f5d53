/*
 * Drives MainActivity under Robolectric as a player would. A shadow accelerometer is added before
 * setup, the paused main Looper is advanced to run frames and broadcasts, and touches are given in
 * design coordinates and converted to view pixels. press finds a button by frame name in the
 * running scene's node tree and taps its world-space centre. find and field reach nodes and
 * private fields by reflection for assertions.
 */
package com.pelvilia.game.cartooncross;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Plays the game as a player does: starts the launcher Activity, touches its view, tilts the device. */
public class Player {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final SensorManager sensors;
    /**
     * ShadowSensor builds the instance because Sensor has no public constructor.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    public Player() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before the Activity is built, so the sensor already exists during onCreate.
        shadowOf(sensors).addSensor(accelerometer);
        // setup() runs the Activity through create, start and resume; the run that follows lets
        // the first frames happen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        run(0.1);
    }

    public void run(double seconds) {
        // Seconds become whole milliseconds, truncated: 0.05 gives 50 ms, and only tasks due
        // within that window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public CCNode scene() {
        return CCDirector.sharedDirector().getRunningScene();
    }

    public View view() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // content holds the root FrameLayout, whose first child is the GL surface; this depends on
        // the add order in onCreate.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** A touch event with pointers at points of the 480x320 design screen (y up), as the view gets it. */
    public void touch(int action, float... xy) {
        touch(action, (int[]) null, xy);
    }

    /** The same with the given pointer ids, in index order. */
    public void touch(int action, int[] ids, float... xy) {
        View view = view();
        // xy holds x,y pairs, so an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            // Without ids, pointer i gets id i.
            pointers[i].id = ids == null ? i : ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i] * view.getWidth() / 480f;
            // The y axis flips because design y points up and view y points down: design y 240 on
            // a 640-pixel-high view gives (320-240)*640/320 = 160 pixels from the top.
            coords[i].y = (320 - xy[2 * i + 1]) * view.getHeight() / 320f;
        }
        long now = SystemClock.uptimeMillis();
        // Callers encode any pointer index into action themselves, e.g. ACTION_POINTER_DOWN | 1 <<
        // ACTION_POINTER_INDEX_SHIFT.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool after dispatch.
        event.recycle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The short run lets the director handle the tap before the caller checks anything.
        run(0.05);
    }

    /** Taps the centre of the visible button whose normal image is named image_N.png. */
    public void press(String image) {
        for (CCNode node : nodes(scene())) {
            if (node instanceof CCMenuItemSprite && visible(node)
                    && ((CCMenuItemSprite) node).getImage().displayedFrame().name.startsWith(image + "_")) {
                CGRect box = node.getBoundingBox();
                // The bounding box is in parent space, so its centre is converted through the
                // parent into world space.
                CGPoint centre = node.getParent().convertToWorldSpace(box.origin.x + box.size.width / 2,
                        box.origin.y + box.size.height / 2);
                tap(centre.x, centre.y);
                return;
            }
        }
        throw new AssertionError("No visible button " + image);
    }

    public void tilt(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
    }

    public static boolean visible(CCNode node) {
        // A node counts as visible only if it and every ancestor are visible.
        for (CCNode n = node; n != null; n = n.getParent()) {
            if (!n.getVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first, parent before children, with root included.
     */
    public static List<CCNode> nodes(CCNode root) {
        List<CCNode> all = new ArrayList<CCNode>();
        all.add(root);
        for (CCNode child : root.getChildren()) {
            all.addAll(nodes(child));
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    public <T> T find(Class<T> type) {
        for (CCNode node : nodes(scene())) {
            if (type.isInstance(node)) {
                return (T) node;
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " in " + scene());
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks up the superclasses, so inherited private fields are found; the cast is unchecked,
        // so a wrong T fails at the caller.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("No field " + name);
    }
}
