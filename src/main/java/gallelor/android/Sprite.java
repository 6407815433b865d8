package gallelor.android;

import android.graphics.Canvas;
import android.graphics.Point;

import aldevan.android.BBufferedImage;

/**
 * Animation state over a SpriteImageLib: framePointers[sequence][frame] holds the column and line
 * of that frame in frameMatrix.
 */
public class Sprite {

	private int x;
	private int y;
	private SpriteImageLib spriteImageLib;
	private BBufferedImage rotationBuffer;
	private final double rotOrigin = Math.PI / 2d;
        
        /**
         * All frame numbers. Lines are sequences, columns are frames.
         */
        public Point[][] framePointers;

	/**
	 * numero atual do loop.
	 */
	public int currentLoop;

	/**
	 * define o numero total de loops que este sprite ira fazer.
	 */

	public int loops;

	/**
	 * definir os frames para cada sequancia deste sprite. importar a lista de
	 * quantos frames para cada sequencia.
	 */
	public int[] framesForSequence;

        public int currentSequence;
        public int currentFrame;
	/**
	 * init runs after framePointers is allocated, because framesForSequence takes its length.
	 */
	public Sprite(SpriteImageLib spriteImageLib, int definedSequences) {
		framePointers = new Point[definedSequences][];
                this.spriteImageLib = spriteImageLib;
		init();
	}
        
        public void defineFramePointers(int sequence, Point[] pointers) {
            framePointers[sequence] = pointers;
        }

	

	public int getCurrentSequenceFrames() {
		return framesForSequence[currentSequence];
	}
	
	Canvas canvas;
	/**
	 * Draws the frame turned by theta radians into one shared buffer, sized by the first frame
	 * requested. Each call clears and overwrites it, so a returned image changes on the next call.
	 */
	public BBufferedImage getRotFrame(int sequence, int frame, double theta){
		int w = spriteImageLib.frameMatrix[framePointers[sequence][frame].x][framePointers[sequence][frame].y].getWidth();
		int h = spriteImageLib.frameMatrix[framePointers[sequence][frame].x][framePointers[sequence][frame].y].getHeight();
		if(rotationBuffer == null){
			rotationBuffer = ImageUtils.createImage(w, h, true);
			canvas = new Canvas(rotationBuffer.getImage());
		} else {
			canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
		}
		// save and restore keep rotations from piling up on the reused canvas.
		canvas.save();
		// radians to degrees, around the frame centre
		canvas.rotate(((float)theta)*57.29578f, w/2, h/2);
		canvas.drawBitmap(spriteImageLib.frameMatrix[framePointers[sequence][frame].x][framePointers[sequence][frame].y].getImage(), 0, 0, null);
		canvas.restore();
		return rotationBuffer;
	}
	
	/**
	 * Out-of-range indices fall back to frameMatrix[0][0], which is null if that cell was blank.
	 */
	public BBufferedImage getFrame(int sequence, int frame){
		BBufferedImage img;
		if(sequence < 0 || sequence >= framePointers.length || frame < 0 || frame >= framePointers[sequence].length){
			img = spriteImageLib.frameMatrix[0][0];
		}else{
			img = spriteImageLib.frameMatrix[framePointers[sequence][frame].x][framePointers[sequence][frame].y];
		}
		return img;
	}
	
	/**
	 * rot 1 to 3 picks the 90, 180 or 270 degree copy at rotFrameMatrix[..][rot - 1]. Those copies
	 * exist only for columns listed in rotatedColumns.
	 */
	public BBufferedImage getFrame(int sequence, int frame, int rot){
		BBufferedImage img;
		if(rot == 0 || spriteImageLib.rotatedColumns == null){
			if(sequence < 0 || sequence >= framePointers.length || frame < 0 || frame >= framePointers[sequence].length){
				img = spriteImageLib.frameMatrix[0][0];
			}else{
				img = spriteImageLib.frameMatrix[framePointers[sequence][frame].x][framePointers[sequence][frame].y];
			}
		}else{
			if(sequence < 0 || sequence >= framePointers.length || frame < 0 || frame >= framePointers[sequence].length){
				img = spriteImageLib.frameMatrix[0][0];
			}else{
				img = spriteImageLib.rotFrameMatrix[framePointers[sequence][frame].x][framePointers[sequence][frame].y][rot - 1];
			}
		}
		return img;
	}

	/**
	 * recupera a imagem do frame atual
	 */

	public BBufferedImage getImage() {
		// No bounds check; relies on currentSequence and currentFrame being valid.
		return spriteImageLib.frameMatrix[framePointers[currentSequence][currentFrame].x][framePointers[currentSequence][currentFrame].y];
	}

	public Point getLocation() {
		return new Point(x, y);
	}

	/**
	 * recupera as coordenadas da peça na tela.
	 */

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	private void init() {
		// Passes are counted from 1, so isAtLastFrame can compare currentLoop with loops directly.
		currentLoop = 1;
		loops = 1;
		framesForSequence = new int[framePointers.length];
	}

	/**
	 * checa se o sprite bateu no ultimo frame da lista. se sim, retorna true.
	 */
	public boolean isAtLastFrame() {
		// At the last frame with passes left, it rewinds to frame 0 and counts a pass. With loops
		// 3 it returns true only on the last frame of the third pass.
		boolean atLast = false;
		if (currentFrame == framePointers[currentSequence].length - 1) {
			if (currentLoop == loops) {
				atLast = true;
			} else {
				currentFrame = 0;
				currentLoop++;
			}
		}
		return atLast;
	}

	/**
	 * Pula pro proximo frame da lista de frames, voltando ao primeiro no fim.
	 */
	public void nextFrame() {
		// Wraps to 0 without touching currentLoop.
		if (currentFrame < framePointers[currentSequence].length - 1) {
			currentFrame++;
		} else {
			currentFrame = 0;
		}
	}

	/**
	 * Seleciona o proprio frame , sem sequencia.
	 */
	public void setFrame(int frame) {

		// Accepts 0 to framesForSequence[currentSequence] - 1 and ignores anything else.
		// framesForSequence starts all zero, so nothing passes until it is filled.
		if (frame >= 0 && frame < framesForSequence[currentSequence]) {
			currentFrame = frame;
		}
	}

	/**
	 * Seleciona a proria sequencia e o proprio frame.
	 */
	public void setFrame(int sequence, int frame) {

		// sequence must be below framePointers.length, and frame must fall within the same kind
		// of range as above.
		if (sequence >= 0 && sequence < framePointers.length && frame >= 0
				&& frame < framesForSequence[sequence]) {
			currentSequence = sequence;
			currentFrame = frame;
		}
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setLoopsNumber(int l) {
		loops = l;
		currentLoop = 1; // reseta o numero do loop atual
	}

	/**
	 * Seleciona a sequencia de frames.
	 */

	public void setSequence(int sequence) {
		if (sequence >= 0 && sequence < framePointers.length) {
			currentSequence = sequence;
		}
	}

}
