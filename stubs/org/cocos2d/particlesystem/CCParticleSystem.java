package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's particle system: a plain node that emits nothing. */
public class CCParticleSystem extends CCNode {
}
