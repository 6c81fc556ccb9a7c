package com.dorlanex.note.reader;

/**
 * A horizontal move in a fixed number of frames: each computeScrollOffset() steps one frame.
 */
public class MoveScroller {
	private int startX, dx, frames, frame;
	private int currX;

	/** The vertical part is taken for the signature's sake: glides only move sideways. */
	public void startScroll(int startX, int startY, int dx, int dy, int frames) {
		this.startX = currX = startX;
		this.dx = dx;
		this.frames = Math.max(1, frames);
		frame = 0;
	}

	/** Steps one frame; false once the last frame is reached. */
	public boolean computeScrollOffset() {
		frame = Math.min(frame + 1, frames);
		currX = startX + dx * frame / frames;
		return frame < frames;
	}

	public int getCurrX() {
		return currX;
	}
}
