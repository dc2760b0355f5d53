package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D polygon: a box of half extents. */
public class PolygonShape extends Shape {
    private float halfWidth, halfHeight;

    public void setAsBox(float hx, float hy) {
        halfWidth = hx;
        halfHeight = hy;
    }
}
