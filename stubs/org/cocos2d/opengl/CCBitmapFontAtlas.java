package org.cocos2d.opengl;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's bitmap font label: it opens its font and keeps its text. */
public class CCBitmapFontAtlas extends CCNode {
    private String string;

    private CCBitmapFontAtlas(String string, String fntFile) {
        // The font is opened, not parsed: no glyphs and zero size, unlike the engine's text-sized
        // label.
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(fntFile)) {
            this.string = string;
        } catch (IOException e) {
            throw new IllegalArgumentException("No font " + fntFile, e);
        }
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
        return new CCBitmapFontAtlas(string, fntFile);
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
