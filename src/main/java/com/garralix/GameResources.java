/*
 * Loads every bitmap and sprite the game draws into static fields, in one pass when loadResources
 * is called. Some choices depend on state read at load time: the tutorial's running flag picks the
 * z9 button image, the music setting picks the menu button image, and GameData.weaponIndex picks
 * the character. loadCharacter can be called again later to swap the character and projectile
 * sprites for another weapon index. Each array is allocated at its fixed size and then filled by a
 * loop that builds numbered file paths.
 */
package com.garralix;

import android.graphics.Bitmap;

import com.vallenor.AnimSprite;
import com.pridalor.AnimatedSprite;
import com.game.tutorial.TutorialScreen;
import com.dalravik.SoundManager;

public class GameResources {
    public static AnimSprite[] npcSprites;
    public static AnimSprite fireSprite;
    public static AnimSprite explosionSprite;
    public static AnimSprite gqSprite;
    public static AnimatedSprite z9Button;
    public static Bitmap[] numberWImages;
    public static Bitmap[] numberXImages;
    public static Bitmap[] numberImages;
    public static Bitmap[] menuImages;
    public static Bitmap[] cImages;
    public static Bitmap[] testImages;
    public static Bitmap titleImage;
    public static Bitmap statsIconAlt;
    public static Bitmap statsIcon;
    public static AnimSprite xiaoguoSprite;
    public static AnimSprite projectileSprite;
    public static AnimSprite characterSprite;
    public static AnimSprite payGqSprite;
    public static AnimatedSprite jihuoButton;
    public static AnimatedSprite tipImage;
    public static AnimSprite payLbSprite;
    public static AnimatedSprite menuButtonSprite;
    public static boolean loaded = false;
    public static Bitmap[] dhImages;

    public GameResources() {
    }

    /**
     * Order matters: dhImages must exist before z9Button and menuImages before menuButtonSprite.
     * The character sprite is loaded last from the current weaponIndex.
     */
    public static void loadResources() {
        payGqSprite = new AnimSprite("/pay/gq.sprite", "/pay/gq.png");
        payLbSprite = new AnimSprite("/pay/lb.sprite", "/pay/lb1.png");
        // Tutorial pages are loaded before TutorialScreen.running is read below.
        TutorialScreen.loadPages();
        dhImages = new Bitmap[]{ImageUtils.loadBitmap("dh/z9.png"), ImageUtils.loadBitmap("dh/z10.png")};
        if (TutorialScreen.running) {
            z9Button = new AnimatedSprite(dhImages[0]);
        } else {
            z9Button = new AnimatedSprite(dhImages[1]);
        }

        gqSprite = new AnimSprite("/xiaoguo/3.sprite", "/xiaoguo/3.png");
        xiaoguoSprite = new AnimSprite("/xiaoguo/4.sprite", "/xiaoguo/4.png");
        tipImage = new AnimatedSprite("other/tishixinxi.png");
        jihuoButton = new AnimatedSprite("ui/jihuo4.png");
        statsIconAlt = ImageUtils.loadBitmap("ui/tongji2.png");
        statsIcon = ImageUtils.loadBitmap("ui/tongji.png");
        titleImage = ImageUtils.loadBitmap("img/000.png");
        fireSprite = new AnimSprite("/xiaoguo/huo.sprite", "/xiaoguo/huo.png");
        // Loads twenty NPC sprites, npc_0 through npc_19, with the index as both the sprite and
        // image file number.
        npcSprites = new AnimSprite[20];

        for (int i = 0; i < npcSprites.length; ++i) {
            npcSprites[i] = new AnimSprite("/npc/npc_" + i + ".sprite", "/npc/npc_" + i + ".png");
        }

        explosionSprite = new AnimSprite("/xiaoguo/baozha.sprite", "/xiaoguo/baozha.png");
        numberImages = new Bitmap[14];


        numberWImages = new Bitmap[10];
        numberXImages = new Bitmap[10];

        // Both digit sets share this loop because both arrays have length 10, so files 0.png
        // through 9.png come from each folder.
        for (int i = 0; i < numberWImages.length; ++i) {
            numberWImages[i] = ImageUtils.loadBitmap("num/numw/" + i + ".png");
            numberXImages[i] = ImageUtils.loadBitmap("num/numx/" + i + ".png");
        }

        // This set has 14 images, numbered 0 to 13, so it holds more than the ten digits.
        for (int i = 0; i < numberImages.length; ++i) {
            numberImages[i] = ImageUtils.loadBitmap("num/numy/" + i + ".png");
        }

        menuImages = new Bitmap[2];

        for (int i = 0; i < menuImages.length; ++i) {
            // File names start at 1: index 0 loads ss1.png and index 1 loads ss2.png.
            menuImages[i] = ImageUtils.loadBitmap("mune/ss" + (i + 1) + ".png");
        }

        // The image is fixed when the sprite is built, so a later change to the music setting does
        // not change it here.
        menuButtonSprite = new AnimatedSprite(menuImages[SoundManager.musicEnabled ? 0 : 1]);
        cImages = new Bitmap[15];

        for (int i = 0; i < cImages.length; ++i) {
            cImages[i] = ImageUtils.loadBitmap("other/c" + i + ".png");
        }

        testImages = new Bitmap[3];

        for (int i = 0; i < testImages.length; ++i) {
            // Slot 0 is skipped and stays null; slots 1 and 2 load wz02 and wz03.
            if (i != 0) {
                testImages[i] = ImageUtils.loadBitmap("test/wz0" + (i + 1) + ".png");
            }
        }

        loadCharacter(GameData.weaponIndex);
    }

    /**
     * Maps weapon indices to six character sets: 0-1, 2-3, 4-5, 6-8, 9-11 and 12-14. Any other
     * index leaves characterSprite null, while projectileSprite is still loaded for that index.
     */
    public static void loadCharacter(int characterIndex) {
        // Clearing first means an index outside 0 to 14 leaves no character from an earlier call.
        characterSprite = null;
        if (characterIndex == 0 || characterIndex == 1) {
            characterSprite = new AnimSprite("/peo/0.sprite", "peo/0.png");
        } else if (characterIndex == 2 || characterIndex == 3) {
            characterSprite = new AnimSprite("/peo/1.sprite", "peo/1.png");
        } else if (characterIndex == 4 || characterIndex == 5) {
            characterSprite = new AnimSprite("/peo/2.sprite", "peo/2.png");
        } else if (characterIndex == 6 || characterIndex == 7 || characterIndex == 8) {
            characterSprite = new AnimSprite("/peo/3.sprite", "peo/3.png");
        } else if (characterIndex == 9 || characterIndex == 10 || characterIndex == 11) {
            characterSprite = new AnimSprite("/peo/4.sprite", "peo/4.png");
        } else if (characterIndex == 12 || characterIndex == 13 || characterIndex == 14) {
            characterSprite = new AnimSprite("/peo/5.sprite", "peo/5.png");
        }

        projectileSprite = null;
        // Every index gets its own projectile file, such as /zd/7.sprite for index 7, even where
        // several indices share one character.
        projectileSprite = new AnimSprite("/zd/" + characterIndex + ".sprite", "/zd/" + characterIndex + ".png");
    }
}
