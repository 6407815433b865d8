/*
 * A collectible or throwable object whose constructor picks sprite, collision rectangle, sound and
 * point value from an item code. Coins carry 5 points and a pre-drawn image of that number, which
 * getImage returns after pickup. Stones are the only code made gettable, and Fisica uses that flag
 * with horizontal motion to let a thrown stone shove enemies. A surprise box rolls its real effect
 * at construction while keeping the box sprite.
 */
package caltalio;

import jaldevio.FastMath;

import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.Font;
import aldevan.android.GGraphics2D;
import aldevan.android.RRectangle;
import aldevan.android.SSound;

import gallelor.android.ImageUtils;
import gallelor.android.Sprite;

public class HellItem extends DrawableObject {

    public static final int ITEM_COIN = 1;
    public static final int ITEM_STONE = 2;
    public static final int ITEM_BLUECLOCK = 3;
    public static final int ITEM_REDCLOCK = 4;
    public static final int ITEM_GEM_SHOWER = 5;
    public static final int ITEM_ELEVATOR_B_GONE = 6;
    public static final int ITEM_SURPRISE_BOX = 7;
    public static final int ITEM_EXTRA_LIFE = 8;
        private boolean got = false;
        private boolean gettable = false;
        private boolean beingCarried = false;
        private int direction = 0;
        /**
         * Default code kept by the sprite-only constructor.
         */
        int itemCode = 1111;
        public int animDelay = 40;
        public int animcont = 0;
        /**
         * Decremented by each getImage call after pickup, so it counts drawn frames of the points
         * image down from 50.
         */
        int countToDisappear = 50; // conta o numero de frames para desaparecer
        private SSound sound;

        private int pointsValue;
        private BBufferedImage pointsImage;

        public HellItem(int x, int y, int itemcode) {
            super(x, y);
            itemCode= itemcode;
            // Default sound, replaced by the heart, clock and box branches.
            sound = SoundsLib.sounds[SoundsLib.DIAMOND];
            // Each branch tests the constructor argument, not the field, so a surprise box that
            // sets itemCode to a clock code still skips the clock branch and keeps its box sprite.
            if (itemcode == ITEM_COIN) {

                setSprite(SpriteLib.chars[SpriteLib.CH_DIAMOND]);
                setObjRect(new RRectangle(x,y,sprite.getImage().getWidth(),sprite.getImage().getHeight()));
                sequence = 0;
                setFrame(0);
                setLoopcount(0);
                setDelay(2);
                pointsValue = 5;

                // 50 by 50 image with the point value in white, shown in place of the sprite once
                // the coin is got.
                pointsImage = ImageUtils.createImage(50,50,true);
                GGraphics2D g = pointsImage.createGraphics();
                sound = SoundsLib.sounds[SoundsLib.DIAMOND];                
                g.setFont(new Font("Comic Sans MS", 0, 13));
                g.setColor(CColor.WHITE);
                g.drawString(pointsValue + "", 1, 20);
            }
            if (itemcode == ITEM_EXTRA_LIFE) {

                setSprite(SpriteLib.objects[SpriteLib.OB_HEART]);
                sound = SoundsLib.sounds[SoundsLib.EXTRA_LIFE];
                setObjRect(new RRectangle(x,y,sprite.getImage().getWidth(),sprite.getImage().getHeight()));
                pointsValue = 0;
            }
            if (itemcode == ITEM_BLUECLOCK) {

                setSprite(SpriteLib.objects[SpriteLib.OB_BLUECLOCK]);
                sound = SoundsLib.sounds[SoundsLib.SPEEDOWN];
                setObjRect(new RRectangle(x,y,sprite.getImage().getWidth(),sprite.getImage().getHeight()));
                pointsValue = 0;
            }
            if (itemcode == ITEM_REDCLOCK ) {

                setSprite(SpriteLib.objects[SpriteLib.OB_REDCLOCK]);
                sound = SoundsLib.sounds[SoundsLib.SPEEDUP];
                setObjRect(new RRectangle(x,y,sprite.getImage().getWidth(),sprite.getImage().getHeight()));
                pointsValue = 0;
            }
            if (itemcode == ITEM_SURPRISE_BOX ) {
                setSprite(SpriteLib.objects[SpriteLib.OB_SBOX]);
                setObjRect(new RRectangle(x,y,sprite.getImage().getWidth(),sprite.getImage().getHeight()));
                pointsValue = 0;
                // A roll below 15 gives a gem shower, 15 to 29 the elevator-b-gone code, 30 to 39
                // a blue clock and anything else a red clock, each with its own sound.
                int ran = FastMath.randomInt(50);
                if(ran<15) {
                    itemCode = ITEM_GEM_SHOWER;
                    sound = SoundsLib.sounds[SoundsLib.HARP];
                }
                else if(ran<30) {
                    itemCode = ITEM_ELEVATOR_B_GONE;
                    sound = SoundsLib.sounds[SoundsLib.POP];
                }
                else if(ran<40) {
                    itemCode = ITEM_BLUECLOCK;
                    sound = SoundsLib.sounds[SoundsLib.SPEEDOWN];
                }
                else {
                    sound = SoundsLib.sounds[SoundsLib.SPEEDUP];
                    itemCode = ITEM_REDCLOCK;                    
                }
                
            }
            if(itemcode == ITEM_STONE) {

                setSprite(SpriteLib.objects[SpriteLib.OB_STONE]);
                setObjRect(new RRectangle(x,y,sprite.getImage().getWidth(),sprite.getImage().getHeight()));
                sequence = 0;
                setFrame(0);
                pointsValue = 0;
                pointsImage = ImageUtils.createImage(50,50,true);
                // Gettable lets a thrown stone push enemies in Fisica's collision pass.
                peso = .1;
                resistencia = .015;
                GGraphics2D g = pointsImage.createGraphics();
                g.setFont(new Font("Comic Sans MS", 0, 13));
                g.drawString(pointsValue + "", 1, 20);
                gettable = true;
            }
        }

        /**
         * Builds from a given sprite only: item code stays 1111, sound stays null and point value
         * 0.
         */
        public HellItem(int posx, int posy, Sprite s) {
            super(posx, posy, s);

        }

        public int getItemCode() {
            return itemCode;
        }

        public void setItemCode(int itemCode) {
            this.itemCode = itemCode;
        }

        @Override
        public BBufferedImage getImage() {
            // Only items with nonzero points, the coin here, switch to the points image; each such
            // call uses one unit of countToDisappear, so 50 draws bring it to 0.
            if (got && pointsValue != 0) {
                countToDisappear--;
                return pointsImage;
            } else {
                return super.getImage();
            }
        }

        public boolean isGot() {
            return got;
        }

        public void setGot(boolean got) {
            this.got = got;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        /**
         * @return the beingCarried
         */
        public boolean isBeingCarried() {
            return beingCarried;
        }

        /**
         * @param beingCarried the beingCarried to set
         */
        public void setBeingCarried(boolean beingCarried) {
            this.beingCarried = beingCarried;
        }

        /**
         * @return the gettable
         */
        public boolean isGettable() {
            return gettable;
        }

        /**
         * @param gettable the gettable to set
         */
        public void setGettable(boolean gettable) {
            this.gettable = gettable;
        }

        /**
         * @return the pointsValue
         */
        public int getPointsValue() {
            return pointsValue;
        }

        /**
         * @return the sound
         */
        public SSound getSound() {
            return sound;
        }

        /**
         * @param sound the sound to set
         */
        public void setSound(SSound sound) {
            this.sound = sound;
        }
    }
