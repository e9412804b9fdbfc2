/*
 * Emits a trail of puffs at the Launcher position. Each update prunes dead particles and, unless
 * GameConfig.state is 3 or 7, spawns one new particle. reset loads the two sprite templates once,
 * and it must run before the first spawn because particles copy them. tick is shared with the
 * particles to pace their animation.
 */
package com.lannonia;

import android.graphics.Canvas;

import com.game.menu.GameConfig;
import com.game.target.Launcher;
import com.vallenor.AnimSprite;

import java.util.ArrayList;
import java.util.List;

public class SmokeEffect
{
    List particles;
    AnimSprite fireSprite;
    AnimSprite smokeSprite;
    int tick;
    
    public SmokeEffect() {
        particles = new ArrayList();
    }
    
    public void reset() {
        if (fireSprite == null) {
            fireSprite = new AnimSprite("/xiaoguo/huoyanyanwu.sprite", "/xiaoguo/huoyanyanwu.png");
            smokeSprite = new AnimSprite("/xiaoguo/yanwu.sprite", "/xiaoguo/yanwu.png");
        }
        particles.clear();
    }
    
    public void spawn(float x, float y) {
        particles.add(new SmokeParticle(this, x, y));
    }
    
    public void drawParticles(Canvas g) {
        for (int i = 0; i < particles.size(); ++i) {
            ((SmokeParticle)particles.get(i)).draw(g);
        }
    }
    
    public void update() {
        ++tick;
        // Wraps tick to 0 past 100000. Particles only check whether it is even.
        if (tick > 100000) {
            tick = 0;
        }
        for (int i = 0; i < particles.size(); ++i) {
        	SmokeParticle p = (SmokeParticle)particles.get(i);
            if (!p.alive) {
                // Decrementing i keeps the shifted element from being skipped. Particles mark
                // themselves dead in draw; removal happens here.
                particles.remove(i--);
            }
        }
        if (GameConfig.state != 7) {
        	if (GameConfig.state != 3) {
        		// The stored y subtracts the screenOffset at spawn time. SmokeParticle.draw adds
        		// the current screenOffset back.
        		spawn(Launcher.getX(), Launcher.getY() - GameConfig.screenOffset);
        	}
        }
    }
}
