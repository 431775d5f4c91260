/*
 * Holds a float 2D coordinate plus a next reference for chaining points.
 */
package app.geometry;

public class Point2 {
	public float x;
	public float y;
	public Point2 next;
	
	public Point2() {
		
	}
	
	public Point2(float x, float y) {
		this.x = x;
		this.y = y;
	}

}
