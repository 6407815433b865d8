/*
 * Holds an integer polygon as parallel x and y arrays, plus an Android Path through the same
 * vertices for drawing. The constructors and add rebuild the Path, and refreshPath rebuilds it
 * after callers edit the public arrays. contains works on the arrays alone, and getBounds
 * recomputes the box into one reused RRectangle.
 */
package gallelor.android;

import android.graphics.Path;
import android.graphics.Point;

import aldevan.android.RRectangle;

public class PPolygon{

	public int[] xpoints;
	public int[] ypoints;
	public int npoints;
	public Path p;
	RRectangle bounds;

	/**
	 * The arrays are kept as passed and need at least one point, since xpoints[0] is read. Only
	 * the first ps entries are used.
	 */
	public PPolygon(int px[], int py[], int ps) {
		xpoints = px;
		ypoints = py;
		npoints = ps;
		bounds = new RRectangle(0,0,0,0);
		p = new Path();
		p.moveTo(xpoints[0], ypoints[0]);
		for(int i = 1; i < npoints; i++){
			p.lineTo(xpoints[i], ypoints[i]);
		}
	}

	public PPolygon(RRectangle r) {
		xpoints = new int[4];
		ypoints = new int[4];
		npoints = 4;
		bounds = new RRectangle(0,0,0,0);
		xpoints[0] = r.getX();
		ypoints[0] = r.getY();
		xpoints[1] = r.getX();
		ypoints[1] = r.getY()+r.getHeight();
		xpoints[2] = r.getX()+r.getWidth();
		ypoints[2] = r.getY()+r.getHeight();
		xpoints[3] = r.getX()+r.getWidth();
		ypoints[3] = r.getY();
		p = new Path();
		p.moveTo(xpoints[0], ypoints[0]);
		for(int i = 1; i < npoints; i++){
			p.lineTo(xpoints[i], ypoints[i]);
		}
	}

	// Even-odd rule: count edge crossings of a ray going left from (x, y)
	public boolean contains(int x, int y) {

		boolean result = false;

		// j trails i and starts at the last vertex, so the closing edge from the last point back
		// to the first is also tested.
		for (int i = 0, j = npoints - 1; i < npoints; j = i++) {
			// The half-open test counts a vertex shared by two edges once. It also guarantees the
			// two y values differ, so the division below never divides by zero.
			if ((ypoints[i] < y && ypoints[j] >= y)
					|| (ypoints[j] < y && ypoints[i] >= y)) {

				 // Example: for the square from rectangle 0,0,10,10 and the point (5,5), the left
				 // edge crosses at x 0 (counted) and the right edge at x 10 (not below 5). That is
				 // one toggle, so the result is true.
				 if ((xpoints[i] + ((double) (y - ypoints[i]) / (ypoints[j]-ypoints[i]) * (xpoints[j] - xpoints[i]))) < x) {

					// each crossing toggles inside/outside
					if (result) {
						result = false;
					} else {
						result = true;
					}
				 }
			}
		}
		return result;
	}

	public boolean contains(Point p) {
		return contains(p.x, p.y);
	}

	/**
	 * Returns the same bounds object on each call, so a kept reference changes on the next call.
	 */
	public RRectangle getBounds() {

		int menorx = Integer.MAX_VALUE;
		int maiorx = Integer.MIN_VALUE;
		int menory = Integer.MAX_VALUE;
		int maiory = Integer.MIN_VALUE;
		for(int i = 0; i < npoints; i++){
			if(xpoints[i] < menorx)
				menorx = xpoints[i];
			if(xpoints[i] > maiorx)
				maiorx = xpoints[i];
			if(ypoints[i] < menory)
				menory = ypoints[i];
			if(ypoints[i] > maiory)
				maiory = ypoints[i];
		}
		bounds.setBounds(menorx, menory, maiorx-menorx, maiory-menory);
		return bounds;
	}

	/**
	 * Appends po's vertices after this polygon's own, so the Path runs through both as one chain;
	 * 4 points plus 3 gives 7.
	 */
	public void add(PPolygon po) {
		int newnpoints = npoints + po.npoints;
		int[] newxpoints = new int[newnpoints];
		int[] newypoints = new int[newnpoints];
		int i = 0;
		for (i = 0; i < npoints; i++) {
			newxpoints[i] = xpoints[i];
			newypoints[i] = ypoints[i];
		}
		for (i = npoints; i < newnpoints; i++) {
			newxpoints[i] = po.xpoints[i-npoints];
			newypoints[i] = po.ypoints[i-npoints];
		}
		xpoints = newxpoints;
		ypoints = newypoints;
		npoints = newnpoints;
		p = new Path();
		p.moveTo(xpoints[0], ypoints[0]);
		for(i = 1; i < npoints; i++){
			p.lineTo(xpoints[i], ypoints[i]);
		}
	}
	
	public void refreshPath(){
		p.reset();
		p.moveTo(xpoints[0], ypoints[0]);
		for(int i = 1; i < npoints; i++){
			p.lineTo(xpoints[i], ypoints[i]);
		}
	}

}
