package org.cocos2d.levelhelper.nodes;

/** Stand-in for the LevelHelper settings: the points-per-metre ratio. */
public class LHSettings {
    private static final LHSettings _sharedInstance = new LHSettings();
    private float lhPtmRatio;

    public static LHSettings sharedInstance() {
        return _sharedInstance;
    }

    public void setLhPtmRatio(float ratio) {
        lhPtmRatio = ratio;
    }
}
