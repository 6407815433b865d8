/*
 * Slices a sprite sheet into equally sized frames stored as frameMatrix[column][line], and can
 * also hold mirrored columns and quarter-turned copies. Each constructor gets the sheet as a
 * bitmap, rendering drawables at their intrinsic size. It then derives the grid by integer
 * division and calls initializeFrames, which copies cells out and nulls the blank ones. The
 * rotatedColumns constructor then fills rotFrameMatrix from those frames, and mirrorColumn can
 * later fill reserved extra columns.
 */
package gallelor.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import aldevan.android.BBufferedImage;

public class SpriteImageLib {

	private int frameWidth;
	private int frameHeight;

	private int columns;
	private int lines;

	public static BBufferedImage bt1;
	public static BBufferedImage bt2;

	/**
	 * Static, so it is shared by all instances. The ttw constructor sets it to 1.5 and nothing
	 * here sets it back.
	 */
	public static float dpi = 1;
        
        int[] rotatedColumns;
        
        public BBufferedImage[][] frameMatrix;
        /**
         * Indexed [column][line][turns - 1], so slot 0 holds the 90 degree copy and slot 2 the 270
         * degree copy.
         */
        public BBufferedImage[][][] rotFrameMatrix;

        public SpriteImageLib(Drawable draw, int frameWidth, int frameHeight, int extraColumns) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
                Bitmap bitmap;
		int totalW = draw.getIntrinsicWidth();
		int totalH = draw.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_4444);
                 Canvas canvas = new Canvas(bitmap);
                draw.setBounds(0, 0, totalW, totalH);
                draw.draw(canvas);
                BBufferedImage sprite = new BBufferedImage(bitmap);

		Log.e("pomps", "fw :" + frameWidth);
		// Integer division drops partial frames: a 100-pixel sheet with 32-pixel frames gives 3
		// columns and ignores the last 4 pixels.
		columns = totalW / this.frameWidth;
		lines = totalH / this.frameHeight;

		// The extra columns start empty and are filled only by mirrorColumn.
		frameMatrix = new BBufferedImage[columns+extraColumns][lines];
		initializeFrames(sprite, this.frameWidth, this.frameHeight);
	}
	
	public SpriteImageLib(Drawable draw, int frameWidth, int frameHeight, int extraColumns, int ttw) {
		// A drawable wider than ttw scales the frame sizes by 1.5, so 32 becomes 48.
		if(draw.getIntrinsicWidth() > ttw){
			dpi = 1.5f;
			this.frameWidth = (int)(float)Math.floor(frameWidth * 1.5f);
			this.frameHeight = (int)(float)Math.floor(frameHeight * 1.5f);
		}else{
			this.frameWidth = (int)(float)Math.floor(frameWidth);
			this.frameHeight = (int)(float)Math.floor(frameHeight);
		}
                Bitmap bitmap;
		int totalW = draw.getIntrinsicWidth();
		int totalH = draw.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_4444);
                 Canvas canvas = new Canvas(bitmap);
                draw.setBounds(0, 0, totalW, totalH);
                draw.draw(canvas);
                BBufferedImage sprite = new BBufferedImage(bitmap);

		Log.e("pomps", "fw :" + frameWidth);
		columns = totalW / this.frameWidth;
		lines = totalH / this.frameHeight;

		frameMatrix = new BBufferedImage[columns+extraColumns][lines];
		initializeFrames(sprite, this.frameWidth, this.frameHeight);
	}

	public SpriteImageLib(Drawable draw, int frameWidth, int frameHeight, int[] rotatedColumns) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
                Bitmap bitmap;
		int totalW = draw.getIntrinsicWidth();
		int totalH = draw.getIntrinsicHeight();
                this.rotatedColumns = rotatedColumns;
                bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_4444);
                 Canvas canvas = new Canvas(bitmap);
                draw.setBounds(0, 0, totalW, totalH);
                draw.draw(canvas);
                BBufferedImage sprite = new BBufferedImage(bitmap);


		columns = totalW / frameWidth;
		lines = totalH / frameHeight;

		frameMatrix = new BBufferedImage[columns][lines];
                rotFrameMatrix = new BBufferedImage[columns][lines][3];
		// Must come first, because initializeRotatedFrames reads the frames this builds.
		initializeFrames(sprite, frameWidth, frameHeight);
                initializeRotatedFrames(frameMatrix, rotatedColumns);
	}
	
	public SpriteImageLib(Bitmap bitmap, int frameWidth, int frameHeight, int extraColumns) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		int totalW = bitmap.getWidth();
		int totalH = bitmap.getHeight();
                BBufferedImage sprite = new BBufferedImage(bitmap);

		columns = totalW / frameWidth;
		lines = totalH / frameHeight;

		frameMatrix = new BBufferedImage[columns+extraColumns][lines];
		initializeFrames(sprite, frameWidth, frameHeight);
	}

        private void initializeRotatedFrames(BBufferedImage[][] frameMatrix, int[] rotatedColumns){
            for(int i = 0; i<rotatedColumns.length; i++){
                int c = rotatedColumns[i];
                for(int j = 0; j < 3; j++){
                    for(int k = 0; k < frameMatrix[c].length; k++){
                        rotFrameMatrix[c][k][j] = ImageUtils.getRotFrameR(frameMatrix[c][k], j+1);
                    }
                }
            }
        }
	
	/**
	 * Writes mirrored copies of the source column into dest, stopping at the first null cell,
	 * since blank frames are left null. dest must be within the array, which for the extraColumns
	 * constructors includes the reserved columns.
	 */
	public void mirrorColumn(int source, int dest){
		for(int i = 0; i < lines; i++){
			if(frameMatrix[source][i] == null){
				break;
			}
			frameMatrix[dest][i] = new BBufferedImage(ImageUtils.flip(frameMatrix[source][i]));
		}
	}
	
	private BBufferedImage createImage(int width, int height, boolean shouldTransparencyBeAllowed) {
                Bitmap bitmap;
                bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_4444);
                BBufferedImage sprite = new BBufferedImage(bitmap);
                return sprite;
	}

	/**
	 * Out-of-range coordinates fall back to frame [0][0]. An in-range cell can still be null if it
	 * was blank.
	 */
	public BBufferedImage getFrame(int x, int y) {
		BBufferedImage img;
		if (x < frameMatrix.length && x >= 0
				&& y < frameMatrix[x].length && y >= 0) {
			img = frameMatrix[x][y];
		} else {
			img = frameMatrix[0][0];
		}
		return img;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	private void initializeFrames(BBufferedImage sprite, int frameWidth,
			int frameHeight) {

		int c = 0;

		// Each column is read top to bottom and stops right after its first blank cell, so the
		// cells below it stay null.
		for (; c < columns; c++) {

			int d = 0;
			boolean previousImageIsBlank = false;
			while (d < lines && !previousImageIsBlank) {

				frameMatrix[c][d] = createImage(frameWidth, frameHeight, true);
				// Copies the sheet region from (frameWidth*c, frameHeight*d) to the next frame
				// corner; for c 2, d 1 and 32-pixel frames that is (64,32) to (96,64).
				frameMatrix[c][d].createGraphics().drawImage(sprite, 0, 0,
						frameWidth, frameHeight,
						frameWidth * c, frameHeight * d, frameWidth * c
								+ frameWidth, frameHeight * d + frameHeight,
						null);
				previousImageIsBlank = isThisImageBlank(frameMatrix[c][d]);
				d++;
			}
		}

		// This pass nulls every blank cell, including the one that ended each column scan.
		for (c = 0; c < columns; c++) {
			for (int d = 0; d < lines; d++) {
				if (isThisImageBlank(frameMatrix[c][d])) {
					frameMatrix[c][d] = null;
				}
			}
		}
	}

	private boolean isThisImageBlank(BBufferedImage source) {
		// nula ou sem pixels conta como vazia
		boolean blank = true;
		if (source == null) {
			return blank;
		}

		int x = 0;

		int y = 0;

		// The unsigned shift leaves only the alpha byte, 0 to 255. The loops end at the first
		// pixel with nonzero alpha.
		while (x < source.getWidth() && blank) {
			y = 0;
			while (y < source.getHeight() && blank) {
				// Any pixel that is not fully transparent makes the cell non-blank.
				blank = (source.getRGB(x, y) >>> 24) == 0;
				y++;
			}
			x++;
		}
		return blank;
	}

}
