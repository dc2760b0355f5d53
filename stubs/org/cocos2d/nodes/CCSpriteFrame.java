package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d engine's sprite frame: the image of that name in the app's assets, as
 * big as its pixels. A missing image throws, as the engine does.
 */
public class CCSpriteFrame {
    public final String name;
    final CGSize size;

    CCSpriteFrame(String name) {
        this.name = name;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("No image " + name, e);
        }
        size = CGSize.make(options.outWidth, options.outHeight);
    }
}
