package com.dorlanex.note.reader;

/**
 * An alpha change in a fixed number of frames: each computeScrollOffset() steps one frame.
 */
public class AlphaCalc {
	private int startAlpha, deltaAlpha, frames, frame;
	private int currentAlpha = 255;

	public void startScroll(int startAlpha, int deltaAlpha, int frames) {
		this.startAlpha = currentAlpha = startAlpha;
		this.deltaAlpha = deltaAlpha;
		this.frames = Math.max(1, frames);
		frame = 0;
	}

	/** Steps one frame; false once the last frame is reached. */
	public boolean computeScrollOffset() {
		frame = Math.min(frame + 1, frames);
		currentAlpha = startAlpha + deltaAlpha * frame / frames;
		return frame < frames;
	}

	public int getCurrentAlpha() {
		return currentAlpha;
	}
}
