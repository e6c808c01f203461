/*
 * Moves an enemy only while both Sprite visibility flags are set. On patrol it shifts by 6 each
 * update in its current direction. It stops for pauseTimer updates once its centerX has been right
 * of the starting centerX and then drops below it, and it starts out paused with pauseTimer at 30.
 * When not patrolling it plays a one-way animation instead. setActive switches modes and restarts
 * the counters that paintSprite reads.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Gunner extends Sprite {
	private int stepCounter;
	private int frame;
	private int startX;
	private int pauseTimer = 30;
	private boolean patrolling;
	private boolean pausing;
	private boolean passedStart;
	private boolean turned;
	private boolean movingLeft;
	private boolean movingRight;

	private Image sprite = null;
	private final GameLoop game;

	public Gunner(int baseX, int baseY, Image sprite, GameLoop game) {
		super(baseX, baseY, 18, 16);

		this.game = game;

		this.sprite = sprite;

		movingLeft = true;
		movingRight = false;
		patrolling = true;
		pausing = true;
		stepCounter = 0;
		frame = 0;
		startX = super.centerX;
	}

	public void setMovingLeft(boolean moving) {
		movingLeft = moving;
		movingRight = !moving;
	}

	public void setMovingRight(boolean moving) {
		movingRight = moving;
		movingLeft = !moving;
	}

	public boolean throwsBomb() {
		return false;
	}

	public void setActive(boolean active) {
		patrolling = active;
		frame = 0;
		stepCounter = 1;
	}

	public boolean isMovingRight() {
		return movingRight;
	}

	public boolean isActive() {
		return patrolling;
	}

	public void update() {
		if (super.visibleX) {
			if (visibleY) {
				if (patrolling) {
					if (!pausing) {
						if (movingLeft) {
							super.shift(-6);

							// Starting from 0, stepCounter flips frame on the first step, then on
							// every fourth.
							if (stepCounter % 4 == 0) {
								frame++;
								if (frame == 2)
									frame = 0;
								stepCounter = 1;
							} else
								stepCounter++;
						} else if (movingRight) {
							super.shift(6);

							if (stepCounter % 4 == 0) {
								frame++;
								if (frame == 2)
									frame = 0;
								stepCounter = 1;
							} else
								stepCounter++;
						}

						if (super.centerX > startX)
							passedStart = true;

						// The direction flags are left as they are here, so walking resumes the
						// same way after the pause.
						if (super.centerX < startX && passedStart) {
							turned = true;
							passedStart = false;
							pausing = true;
						}
					} else {
						if (pauseTimer > 0)
							pauseTimer--;
						else {
							// nextInt can be negative, so the next pause is set between -40 and 40
							// updates; a remainder of 3 gives 30, and any value of 0 or less ends
							// that pause on its first update.
							pauseTimer = 10 * (game.random.nextInt() % 5);
							pausing = false;
						}
					}
				} else {
					// setActive sets stepCounter to 1, so frame rises to 2 one step every second
					// update and then holds there.
					if (stepCounter % 2 == 0) {
						if (frame < 2)
							frame++;
						stepCounter = 1;
					} else {
						stepCounter++;
					}
				}
			}
		}
	}

	public void paintSprite(Graphics g) {
		if (super.visibleX) {
			if (visibleY) {
				g.setClip(x, y, width, height);
				if (patrolling) {
					if (!pausing) {
						if (movingLeft) {
							if (frame == 0)
								g.drawImage(sprite, x - 36, y, g.TOP | g.LEFT);
							else
								g.drawImage(sprite, x - 36, y - 16, g.TOP
										| g.LEFT);
						} else if (movingRight) {
							if (frame == 0)
								g.drawImage(sprite, x - 36, y - 32, g.TOP
										| g.LEFT);
							else
								g.drawImage(sprite, x - 36, y - 48, g.TOP
										| g.LEFT);
						}
					} else
						g.drawImage(sprite, x - 53, y - 48, g.TOP | g.LEFT);
				} else {
					g
							.drawImage(sprite, x - 54, y - frame * 16,
									g.TOP | g.LEFT);
				}
			}
		}
	}
}
