package com.dorlanex.note.reader;

/**
 * A zoom from one factor to another in a fixed number of frames: each computeEnd() steps one frame.
 */
public class ZoomCalc {
	private static final int FRAMES = 10;
	private float start, end, currentZoom = 1f;
	private int frame;

	public void init(float start, float end) {
		this.start = currentZoom = start;
		this.end = end;
		frame = 0;
	}

	/** Steps one frame; false once the end zoom is reached. */
	public boolean computeEnd() {
		frame = Math.min(frame + 1, FRAMES);
		currentZoom = start + (end - start) * frame / FRAMES;
		return frame < FRAMES;
	}

	public float getCurrentZoom() {
		return currentZoom;
	}
}
