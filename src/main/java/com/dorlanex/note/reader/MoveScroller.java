package com.dorlanex.note.reader;

/**
 * A move in a fixed number of frames: each computeScrollOffset() steps one frame.
 */
public class MoveScroller {
	private int startX, startY, dx, dy, frames, frame;
	private int currX, currY;

	public void startScroll(int startX, int startY, int dx, int dy, int frames) {
		this.startX = currX = startX;
		this.startY = currY = startY;
		this.dx = dx;
		this.dy = dy;
		this.frames = Math.max(1, frames);
		frame = 0;
	}

	/** Steps one frame; false once the last frame is reached. */
	public boolean computeScrollOffset() {
		frame = Math.min(frame + 1, frames);
		currX = startX + dx * frame / frames;
		currY = startY + dy * frame / frames;
		return frame < frames;
	}

	public int getCurrX() {
		return currX;
	}

	public int getCurrY() {
		return currY;
	}
}
