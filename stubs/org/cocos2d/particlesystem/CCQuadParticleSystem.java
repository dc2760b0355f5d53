package org.cocos2d.particlesystem;

/** Stand-in for the cocos2d engine's quad particle system: a plain node. */
public class CCQuadParticleSystem extends CCParticleSystem {

    public static CCQuadParticleSystem particleWithFile(String plist) {
        return new CCQuadParticleSystem();
    }
}
