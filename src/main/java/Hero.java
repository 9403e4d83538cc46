/*
 * Holds the local player's state: position, per-tick horizontal step, jump and fall speeds, pose
 * flags and the current sprite. A key press only records the key in keyMap. On each Board tick,
 * doKeyAction turns the held keys into a step, pose changes, a jump start or a shot. action then
 * integrates the motion and copies everything into one reused HeroStats, which sendStats hands to
 * the network client. Key releases reset the step and pose and send at once, while Board's
 * collision pass writes x, the ground flag and the jump flag back between ticks.
 */
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class Hero implements Serializable{
	
	private String hero_crouch_static_left = "hero_crouch_static_left.gif";
	private String hero_crouch_static_right = "hero_crouch_static_right.gif";
	private String hero_crouch_to_stand_left = "hero_crouch_to_stand_left.gif";
	private String hero_crouch_to_stand_right = "hero_crouch_to_stand_right.gif";

	private String hero_crouch_walk_left = "hero_crouch_walk_left.gif";
	private String hero_crouch_walk_right = "hero_crouch_walk_right.gif";

	private String hero_stand_static_left = "hero_stand_static_left.gif";
	private String hero_stand_static_right = "hero_stand_static_right.gif";
	private String hero_stand_to_crouch_left = "hero_stand_to_crouch_left.gif";
	private String hero_stand_to_crouch_right = "hero_stand_to_crouch_right.gif";

	private String hero_walking_left = "hero_walking_left.gif";
	private String hero_walking_right = "hero_walking_right.gif";
	private Image image;
	/**
	 * Stays at -1; NetworkClient.send overwrites the snapshot's id with the client's own id before
	 * writing.
	 */
	private int id=-1;
	public double x;
	public double y;
	private int width;
	private int height;
	private boolean visible;
	
	/**
	 * Horizontal step per tick: -1 or 0 for left and 0 or 1 for right. action adds both, so
	 * holding left and right together moves 0 px.
	 */
	private int checkXNegative;
	private int checkXPositive;
	private int checkY;
	
	private double jumpHeight = 100;
	private double jumpSpeed = 2.5;
	private double jumpAcc = 0.03;
	/**
	 * jumpAccTmp is the current rise per tick. It starts at 2.5 and loses 0.03 each tick, reaching
	 * 0.01 after 83 ticks. On the 84th tick it drops below 0 and is reset to 2.5, and that tick
	 * still rises 2.5, for about 105 px in all.
	 */
	private double jumpAccTmp = jumpSpeed;

	private double fallSpeed = 2.5;
	/**
	 * Fall speed grows by 0.04 per tick while it is at most 2.5, so it stops at about 2.52 after
	 * 63 ticks; it resets to 0 whenever the hero is grounded or jumping.
	 */
	private double fallTmp = 0.0;
	private double fallAcc = 0.04;

	
	private boolean jump;
	private boolean isOnGround;
	
	protected ImageIcon ii;
	private boolean isStanding;
	private boolean isLeft;
	private boolean isRunning;
	
	/**
	 * Held keys by key code; only presence is read, and the stored value is just the map size at
	 * insertion.
	 */
	Map<Integer, Integer> keyMap = new HashMap<Integer, Integer>();
	
	private HeroStats stats;
	private NetworkClient nc;
	
	boolean test = true;
	
	public Hero() {
		x = 10;
	    y = 10;
        
        // ImageIcon finishes loading before it returns, so the first sprite's size is known here
        // and sets the collision box. The hero starts at (10, 10) off the ground and falls until
        // the collision pass grounds him.
        ImageIcon ii = new ImageIcon(this.getClass().getResource(hero_stand_static_right));
        image = ii.getImage();
        width = image.getWidth(null);
        height = image.getHeight(null);
        visible = true;
        isStanding = true;
        isOnGround = false;
        isLeft = false;
        isRunning = false;
        stats = new HeroStats();
        stats.width = ii.getIconWidth();
        stats.height = ii.getIconHeight();
        
    }
	
	public void action(){
		if(jump) {
			jumpAccTmp = jumpAccTmp - jumpAcc;
			if(jumpAccTmp <= 0) {
				jump = false;
				jumpAccTmp = jumpSpeed;
			}
			y = y-jumpAccTmp;		
		}
		
		if(!isOnGround && !jump){
    		if(fallTmp <= fallSpeed){
    			fallTmp=fallTmp+fallAcc;
    		}
    		y = y+fallTmp;
    	} else {
    		fallTmp = 0;
    	}		
		
    	x = x+checkXPositive;
    	x = x+checkXNegative;
    	
    	// Refilled every tick, so sendStats and a delayed shot both read this tick's values.
    	stats.fillStats(id, x, y, checkXPositive, checkXNegative, jump, isOnGround, isStanding, isLeft, isRunning );

	}

    public int getX() {
        return (int)x;
    }

    public int getY() {
        return (int)y;
    }
    
    public Image getImage() {
        return image;
    }
    
    /**
     * Picks a sprite for a remote player from three received flags (standing or crouching, facing,
     * running), giving eight choices. The transition sprites are never picked here, and a new icon
     * is loaded on each call.
     */
    public Image getImage(HeroStats player) {
    	
    	  	if(player.isStanding){
    	    	if(player.isLeft){
    	    		if(player.isRunning){
    	    			ii = new ImageIcon(this.getClass().getResource(hero_walking_left));
    	    		} else {
	    	    		ii = new ImageIcon(this.getClass().getResource(hero_stand_static_left));
    	    		}
    	    	} else {
    	    		if(player.isRunning){
    	    			ii = new ImageIcon(this.getClass().getResource(hero_walking_right));
    	    		} else {
	    	    		ii = new ImageIcon(this.getClass().getResource(hero_stand_static_right));
    	    		}
    	    	}
	    	} else {
	    		if(player.isLeft){
    	    		if(player.isRunning){
    	    			ii = new ImageIcon(this.getClass().getResource(hero_crouch_walk_left));
    	    		} else {
	    	    		ii = new ImageIcon(this.getClass().getResource(hero_crouch_static_left));
    	    		}
    	    	} else {
    	    		if(player.isRunning){
    	    			ii = new ImageIcon(this.getClass().getResource(hero_crouch_walk_right));
    	    		} else {
	    	    		ii = new ImageIcon(this.getClass().getResource(hero_crouch_static_right));
    	    		}
    	    	}
	    	}
    	  	
    	  	return ii.getImage();
    }
    
    public void setVisible(boolean visible) {
    	this.visible = visible;
	}

    public void setIsOnGround(boolean statement){
    	isOnGround = statement;
    }
    
    public void setJump(boolean statement) {
    	jump = statement;
	}
    
    public boolean isVisible() {
        return visible;
    }
    
    public HeroStats getStats(){
    	return stats;
    }

    
    public void setJumpDefaults(){
    	jumpHeight = 100;
    	jumpSpeed = 2.5;
    	jumpAcc = 0.03;
    	jumpAccTmp = jumpSpeed;
    }

    /**
     * Clears isStanding, so the hero shows crouching sprites until the down key is released.
     */
    public void setPosition(int x, int y){
    	this.x = x;
        this.y = y;
    	isStanding = false;
    }
    
    
    /**
     * The size follows the current sprite, so the box changes whenever a crouch or walk image
     * replaces the standing one.
     */
    public Rectangle getBounds() {
        return new Rectangle((int)x, (int)y, width, height);
    }

    public void keyPressed(KeyEvent e, NetworkClient nc) {
        
        // The shot thread in doKeyAction uses this stored client; space must already have been
        // pressed for that thread to start, so the client is set first.
        this.nc=nc;
        
        int key = e.getKeyCode();
        
        boolean isInKeyMap = keyMap.containsKey(key);
        
        // Auto-repeated press events for a held key find it already recorded, so only the first
        // press sends a snapshot.
        if(!isInKeyMap) {
        	keyMap.put(key, keyMap.size());
			sendStats(nc);
        }

    }

    public void keyReleased(KeyEvent e, NetworkClient nc) {
        
        int key = e.getKeyCode();
        
        keyMap.remove(e.getKeyCode());
        
        
        // Releasing left stops the leftward step and picks the static sprite for the current pose,
        // facing left.
        if (key == KeyEvent.VK_LEFT) {
        	checkXNegative = 0;
        	ImageIcon ii;
        	if(isStanding){
        		isLeft = true;
        		isRunning = false;
        		isStanding = true;
	            ii = new ImageIcon(this.getClass().getResource(hero_stand_static_left));
        	} else {
        		isLeft = true;
        		isRunning = false;
        		isStanding = false;	
	            ii = new ImageIcon(this.getClass().getResource(hero_crouch_static_left));
        	}
            image = ii.getImage();
            width = image.getWidth(null);
            height = image.getHeight(null);
            image.flush();
        } 
        
        if (key == KeyEvent.VK_RIGHT) {
        	checkXPositive = 0;
        	ImageIcon ii;
        	if(isStanding){
        		isLeft = false;
        		isRunning = false;
        		isStanding = true;
            	ii = new ImageIcon(this.getClass().getResource(hero_stand_static_right));	
        	} else {
        		isLeft = false;
        		isRunning = false;
        		isStanding = false;	
            	ii = new ImageIcon(this.getClass().getResource(hero_crouch_static_right));
        	}
            image = ii.getImage();
            width = image.getWidth(null);
            height = image.getHeight(null);
            isLeft = false;
            image.flush();
        }
        
        // Releasing down returns the hero to standing and shows the crouch-to-stand sprite until
        // another key changes it.
        if (key == KeyEvent.VK_DOWN) {
        	ImageIcon ii;
        	if(isLeft) {
                isLeft = true;
    		    isStanding = true;
 	            ii = new ImageIcon(this.getClass().getResource(hero_crouch_to_stand_left));
        	} else {
                isLeft = false;
    		    isStanding = true;
	            ii = new ImageIcon(this.getClass().getResource(hero_crouch_to_stand_right));
        	}
            image = ii.getImage();
            width = image.getWidth(null);
            height = image.getHeight(null);
            image.flush();
                
	    }

        // Refilled and sent at once, so other players see the stop without waiting for the next
        // tick.
        stats.fillStats(id, x, y, checkXPositive, checkXNegative, jump, isOnGround, isStanding, isLeft, isRunning );
        sendStats(nc);
                
    }
    
    public void doKeyAction() {
    	
        // While left is held, each tick sets a -1 step and a walking sprite. Right is checked
        // afterwards, so with both keys held, right's flags and sprite win.
        if(keyMap.containsKey(KeyEvent.VK_LEFT)) {
            ImageIcon ii;
        	if(isStanding){
        		isLeft = true;
        		isRunning = true;
        		isStanding = true;
	            ii = new ImageIcon(this.getClass().getResource(hero_walking_left));
        	} else {
        		isLeft = true;
        		isRunning = true;
        		isStanding = false;	
	            ii = new ImageIcon(this.getClass().getResource(hero_crouch_walk_left));
        	}
            image = ii.getImage();
            width = image.getWidth(null);
            height = image.getHeight(null);
            checkXNegative = -1;	
        }
        
        if(keyMap.containsKey(KeyEvent.VK_RIGHT)) {
            ImageIcon ii;
        	if(isStanding){
        		isLeft = false;
        		isRunning = true;
        		isStanding = true;
	            ii = new ImageIcon(this.getClass().getResource(hero_walking_right));
        	} else {
        		isLeft = false;
        		isRunning = true;
        		isStanding = false;	
	            ii = new ImageIcon(this.getClass().getResource(hero_crouch_walk_right));
        	}
            image = ii.getImage();
            width = image.getWidth(null);
            height = image.getHeight(null);
            isLeft = false;
            checkXPositive = 1;	
        }
        
        // Starts a jump only from the ground and clears the ground flag at once, so holding up
        // does not restart the jump until the collision pass grounds the hero again.
        if((keyMap.containsKey(KeyEvent.VK_UP)) && isOnGround){
    		isOnGround = false;
        	if (!jump){
        		jump = true;
            }
        }
        
        // isStanding becomes false here, so the crouch sprite is set once rather than on every
        // tick that down is held.
        if((keyMap.containsKey(KeyEvent.VK_DOWN)) && isStanding) {
        	ImageIcon ii;
        	if(isLeft) {
                isLeft = true;
    		    isStanding = false;
 	            ii = new ImageIcon(this.getClass().getResource(hero_stand_to_crouch_left));
        	} else {
                isLeft = false;
    		    isStanding = false; 
	            ii = new ImageIcon(this.getClass().getResource(hero_stand_to_crouch_right));
        	}
            image = ii.getImage();
            width = image.getWidth(null);
            height = image.getHeight(null);
            image.flush();
                
	    }
        
        // Each tick with space held starts a thread that waits 100 ms and then queues a shot from
        // the snapshot as it is at that moment, so holding space queues one shot per tick.
        if(keyMap.containsKey(KeyEvent.VK_SPACE)){
            Thread thread = new Thread() {
              public void run() {
                 try {
                      Thread.sleep(100);
                 } catch (Exception e) {
                	System.out.println(e);
                 }
                 nc.makeShot(stats);
              }
            };
            thread.start();
        }
        
    }
    
    public void sendStats(NetworkClient nc){
		// Send failures are printed and swallowed, so the game loop keeps running.
		try {
			nc.send(stats);
		} catch (Exception e) {
			System.out.println(e);
		}
    }
    
}
