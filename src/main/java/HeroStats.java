/*
 * Serializable snapshot of one player that crosses the network: id, position, horizontal step,
 * jump, ground and pose flags, collision size and a disconnect flag. Hero keeps one instance and
 * refills it each tick with fillStats, and NetworkClient stamps the id before writing it.
 */
import java.awt.Rectangle;
import java.io.Serializable;

public class HeroStats implements Serializable {
	
	public int id;
	public double x;
	public double y;
	
	public int checkXPositive;
	public int checkXNegative;

	/**
	 * Default box for a snapshot; the local hero replaces it with the size of its first sprite.
	 */
	public int width = 30;
	public int height = 50;
	
	public boolean jump;
	public boolean isOnGround;
	
	public boolean isStanding;
	public boolean isLeft;
	public boolean isRunning;
	public boolean disconnect=false;
	
	public HeroStats(){
		x = 0;
	}
	
	public HeroStats(int id, double x, double y, int checkXPositive, int checkXNegative, boolean jump, boolean isOnGround, boolean isStanding, boolean isLeft, boolean isRunning){
		this.id = id;
		this.x = x;
		this.y = y;
		this.checkXPositive = checkXPositive;
		this.checkXNegative = checkXNegative;
		this.jump = jump;
		this.isOnGround = isOnGround;
		this.isStanding = isStanding;
		this.isLeft = isLeft;
		this.isRunning = isRunning;
	}

	public void fillStats(int id, double x, double y, int checkXPositive, int checkXNegative, boolean jump, boolean isOnGround, boolean isStanding, boolean isLeft, boolean isRunning){
		this.id = id;
		this.x = x;
		this.y = y;
		this.checkXPositive = checkXPositive;
		this.checkXNegative = checkXNegative;
		this.jump = jump;
		this.isOnGround = isOnGround;
		this.isStanding = isStanding;
		this.isLeft = isLeft;
		this.isRunning = isRunning;
	}
	
	public void disconnect(){
		disconnect = true;
	}
	
	/**
	 * The position is truncated to whole pixels.
	 */
	public Rectangle getRectangle(){
        return new Rectangle((int)x, (int)y, width, height);
	}
}
