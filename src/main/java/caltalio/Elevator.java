/*
 * Models a horizontal platform with a dpi-scaled width, an integer x, a fractional y, a speed and
 * an image to draw. One constructor paints a single pixel in a given colour, which changeColor
 * later repaints from the platform's height on a Tela. The other scales speed by dpi and can build
 * a strip of randomly chosen, rotated rock frames.
 */
package caltalio;

import jaldevio.FastMath;

import aldevan.android.BBufferedImage;
import aldevan.android.CColor;
import aldevan.android.GGraphics2D;

import gallelor.android.ImageUtils;
import gallelor.android.SpriteImageLib;
import gallelor.android.Tela;

public class Elevator {
    public static final int	RIGHT = 1;
    public static final int	LEFT = 2;

    private int width;
    private int x;
    private double y;
    private double speed;

    private BBufferedImage image;
    CColor color;

    public Elevator(int W, int x, double speed, double y, CColor c) {
        this.width = (int) (W * SpriteImageLib.dpi);
        this.x = x;
        this.speed = speed;
        this.y = y;
        image = ImageUtils.createImage(1, 1,false);
        GGraphics2D g = image.createGraphics();
        this.color = c;
        g.setColor(c);
        g.drawPoint(0, 0);
    }

    public Elevator(int W, int x, double speed, double y,boolean genImage) {
        this.width = (int) (W * SpriteImageLib.dpi);
        this.x = x;
        // Unlike the colour constructor, speed is scaled and truncated here: 1.5 at dpi 1.5 gives
        // 2.
        this.speed = (int) (speed * SpriteImageLib.dpi);
        this.y = y;
        if(genImage){
            image = ImageUtils.createImage(width + 6, 16,true);
            GGraphics2D g = image.createGraphics();
            int i;
            // One rock every 10 pixels along a row at y 3, then 20 more scattered near the left
            // edge with random jitter in x and y.
            for(i = 0;i < image.getWidth()/10;i++){
            g.drawImage(SpriteLib.objects[SpriteLib.OB_ROCKS].getRotFrame(0, FastMath.randomInt(7), FastMath.randomInt(360)),i*10,3,null);
            }
            for(i = 0;i < 20;i++){
                g.drawImage(SpriteLib.objects[SpriteLib.OB_ROCKS].getRotFrame(0, FastMath.randomInt(7), FastMath.randomInt(360)),i*5+3 - FastMath.randomInt(4),FastMath.randomInt(6),null);
            }
        }
    }

    public BBufferedImage getImage() {
        return image;
    }

    /**
     * Needs color, which only the colour constructor sets. With a height of 900, y 150 gives red
     * 105*(150/900)+140 = 157, the middle third gives 166, y 750 gives 128, and y at or past the
     * height leaves 0; green and blue are red divided by 8.
     */
    public void changeColor(Tela t){
        GGraphics2D g = image.createGraphics();
        int rComponent = 0;
        if(getY() < t.getHeight()){
        if(getY() < t.getHeight() /3 )
        rComponent = (int) (105 * (getY() / t.getHeight())) + 140;
        else if(getY() >= t.getHeight()/3 && getY() < t.getHeight() /3 * 2)
        rComponent = 166;
        else if(getY() >= t.getHeight()/3 * 2)
            rComponent = (int) (110 * (1 - getY() / t.getHeight())) + 110;
        }
        color.setRGB(rComponent,rComponent / 8, rComponent / 8);
        g.setColor(color);
        g.drawPoint(0, 0);
    }

    public int getX() {
        return x;
    }

    public int getRightEdgeX(){
        // Both edges are inset 3 pixels from the platform's ends.
        return x + width - 3;
    }

    public int getLeftEdgeX(){
        return x + 3;
    }
    public void setX(int x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
