/*
 * Tests the sprite animation rules on the running game. It checks the shield sprite's state
 * against the launcher's shield count, a smoke puff's single pass through its frames, copies of an
 * animated sprite staying independent, and SpriteDrawer's centre anchor.
 */
package com.lannonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.game.menu.GameConfig;
import com.game.target.Launcher;
import com.garralix.GameResources;
import com.main.qtadn.GameHost;
import com.t.SceneManager;
import com.vallenor.AnimSprite;
import com.vallenor.BitmapImage;
import com.vallenor.SpriteDrawer;

import org.junit.Test;

public class SpriteTest extends GameHost {
    @Override
    protected void seedSave(SharedPreferences.Editor editor) {
        // The saved value 4 is read when the app starts, and the test expects it to give the
        // launcher five shield points.
        editor.putInt("baohu", 4).apply();
    }

    @Test
    public void shieldHitsStepTheShieldSpriteAsLaunchersTableSays() {
        toGameMenu();
        play();
        tap(240, 400);
        Launcher launcher = SceneManager.instance.flightScene.launcher;
        assertEquals("shield level 4 gives five", 5, launcher.arrows);
        assertEquals(0, GameResources.gqSprite.getState());
        // Hits one to three show states 3, 4 and 5; the fourth starts the reload.
        until("four hits", 3000, () -> {
            // With arrows at 4, 3 and 2 the expected state is 3, 4 and 5, that is 2 plus the
            // shields lost.
            if (launcher.arrows >= 2 && launcher.arrows < 5) {
                assertEquals(2 + 5 - launcher.arrows, GameResources.gqSprite.getState());
            }
            return launcher.arrows <= 1;
        });
        assertEquals(5, GameResources.gqSprite.getState());
        assertTrue(GameConfig.state != 0);
    }

    @Test
    public void aSmokePuffEndsOnItsLastFrame() {
        SmokeEffect smoke = new SmokeEffect();
        smoke.reset();
        SmokeParticle puff = new SmokeParticle(smoke, 240, 400);
        int last = puff.sprite.getFrameCount() - 1;
        int draws = 0;
        // Drawing is what advances a puff, so counting draws until it dies counts the frames it
        // showed.
        while (puff.alive) {
            puff.draw(new Canvas(screen));
            draws++;
        }
        assertEquals(last, puff.sprite.getFrame());
        assertEquals("each frame before the last is shown once", last + 1, draws);
    }

    @Test
    public void aCopiedSpriteKeepsItsOwnStateFrameAndSpeed() {
        // Assumes this sprite starts in state 0 at frame 0 with at least three frames.
        AnimSprite bird = GameResources.npcSprites[3];
        AnimSprite copy = new AnimSprite(bird);
        copy.advance();
        copy.advance();
        assertEquals(2, copy.getFrame());
        assertEquals(0, bird.getFrame());
        copy.setState(1);
        copy.setSpeed(2);
        assertEquals(0, bird.getState());
        assertEquals(0, copy.getFrame());
        copy.advance();
        // setState cleared ticks, so at speed 2 the first advance leaves frame 0.
        assertEquals("every second step at speed 2", 0, copy.getFrame());
        copy.advance();
        assertEquals(1, copy.getFrame());
        bird.advance();
        assertEquals(1, bird.getFrame());
        // From frame 1, this many more steps pass the last frame and wrap back to 0.
        for (int i = 1; i < bird.getFrameCount(); i++) {
            bird.advance();
        }
        assertEquals("wraps after the last frame", 0, bird.getFrame());
        assertFalse(copy.getFrame() == 0);
    }

    @Test
    public void aCentreAnchorCentresTheRegionOnThePoint() {
        BitmapImage bird = BitmapImage.load("npc/npc_3.png");
        Bitmap drawn = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Anchor 1 centres across, 2 down.
        new SpriteDrawer(new Canvas(drawn), 480, 800).drawImage(bird, 0, 0, 64, 64, 0, 240, 400, 1 | 2);
        // The 64x64 region centred on (240, 400) starts at (208, 368) and must match the source
        // pixel for pixel.
        assertTrue(Bitmap.createBitmap(drawn, 208, 368, 64, 64)
                .sameAs(Bitmap.createBitmap(bird.getBitmap(), 0, 0, 64, 64)));
    }
}
