/*
 * Runs the local game in a Swing panel. Each 5 ms timer tick applies held keys to the hero,
 * advances its jump and fall physics, sends its snapshot through the network client, corrects it
 * against a fixed list of solid rectangles and queues a repaint. Painting draws the local hero
 * from its live position, and the other players and shots from the lists the client last received.
 * The painted border and platforms repeat the collision rectangles' coordinates, so the two lists
 * must be edited together.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

public class Board extends JPanel implements ActionListener {

	private Timer timer;
    private Hero hero;
    private static NetworkClient nc;
    ArrayList<HeroStats> collection;
    private ArrayList<Rectangle> collisionList = new ArrayList<>();
    private ArrayList<Shot> shotList;
    
	
    public Board() {                
                
        addKeyListener(new TAdapter());        
        setFocusable(true);  
        setBackground(Color.WHITE);    
        setDoubleBuffered(true);      

        hero = new Hero();
        nc = new NetworkClient();
        loadCollisionList();
        
        timer = new Timer(5, this);
        timer.start();
             
    }   
    
    public void paint(Graphics g) {            
        super.paint(g);
 
        Graphics2D g2d = (Graphics2D)g;

        g2d.drawImage(hero.getImage(), hero.getX(), hero.getY(), this);
        collection = nc.getCollection();
        
        for(HeroStats tmp : collection){
        	// The client stamps its own id on every snapshot it sends, so an entry with that id is
        	// this player and is skipped; the local hero is already drawn above from its live
        	// state.
        	if(tmp.id != nc.id){
            	g2d.drawImage(hero.getImage(tmp), (int)tmp.x, (int)tmp.y, this);
        	}
        }
         
        g.setColor(Color.BLUE);
        //outside border
        //top
        g.fillRect(0, 0, 1008, 5);
        //left
        g.fillRect(0, 0, 5, 740);
        //down
        g.fillRect(0, 710, 1008, 5);
        //right
        g.fillRect(1008, 0, 5, 740);
        //platforms
        g.fillRect(100, 650, 250, 5);
        g.fillRect(200, 590, 400, 5);
                
        shotList = nc.getShotList();
        for(Shot tmp : shotList){
        	g.fillRect(tmp.x, tmp.y, 5, 5);
        }
               
        Toolkit.getDefaultToolkit().sync();
        g.dispose();
    }
    
    public void actionPerformed(ActionEvent e) {
         
    	// Keys set the step and pose first, then action moves the hero and fills the snapshot, so
    	// the send carries this tick's position; collision corrections made afterwards go out on
    	// the next tick.
    	hero.doKeyAction();
        hero.action();
        hero.sendStats(nc);
        
        checkCollisions();
         
        repaint();
    }
     
    /**
     * Leaving: the hero's snapshot goes out once more flagged as disconnecting, which closes the
     * connection, so the server drops him.
     */
    public void disconnect(){
    	hero.getStats().disconnect();
    	hero.sendStats(nc);
    }
    
    public void loadCollisionList(){     
        
    	//boundaries along edge of screen
    	//top
    	collisionList.add(new Rectangle(0, 0, 1008, 5));
    	//left
        collisionList.add(new Rectangle(0, 0, 5, 740));
        //down
        collisionList.add(new Rectangle(0, 710, 1008, 5));
        //right
        collisionList.add(new Rectangle(1008, 0, 5, 740));
        
   
    	//platforms
    	collisionList.add(new Rectangle(100, 650, 250, 5));	
        collisionList.add(new Rectangle(200, 590, 400, 5));
        
    }
    
    class MirrorImageIcon extends ImageIcon {

        public MirrorImageIcon(String filename) {
        super(filename);
        }

        /**
         * Draws on a copy of the graphics, so the caller's transform is untouched; translating by
         * the icon width and then flipping x maps a point p to width - p, so at x = 0 the icon
         * covers the same span, mirrored.
         */
        public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(getIconWidth(), 0);
                g2.scale(-1.0, 1.0); 
                super.paintIcon(c, g2, x, y);
            }
        }  
    
    public void checkCollisions(){  
    	
    	boolean standingSolid = false;
    	
    	Rectangle heroRectangle = hero.getBounds();          
        
        for(Rectangle tmp : collisionList){ 
        	
        	// Ground test: the hero's bottom must sit 0 to 3 px below a rectangle's top and
        	// overlap it. A 50 px hero at y = 602 over the platform at 650 has its bottom at 652
        	// and stands; at y = 600 the edges only touch, intersects reports no overlap, and the
        	// hero is not grounded.
        	if(heroRectangle.getY()+heroRectangle.getHeight() >= tmp.getY()){
        		if(heroRectangle.getY()+heroRectangle.getHeight()-tmp.getY() < 4){
        			if(tmp.intersects(heroRectangle)){
        				
        				standingSolid = true;
        				hero.setIsOnGround(true);
        			}
        		}
        	}
        	
        	// Head test: a top edge within 5 px below a rectangle's top, with the horizontal
        	// centre over that rectangle, ends the jump and resets its speed, so a hero rising
        	// into a platform from below starts falling.
        	if(heroRectangle.getY() >= tmp.getY()){
        		if(heroRectangle.getY()-tmp.getY() < 5){
        			if( heroRectangle.getX() + heroRectangle.getWidth()/2 >= tmp.getX() ){
        				if( heroRectangle.getX() + heroRectangle.getWidth()/2  <= tmp.getX() + tmp.getWidth()){
        					hero.setJumpDefaults();
        					hero.setJump(false);
        				}
        			}
        		}
        	}
        	
        	//wall checks
        	Rectangle wall = new Rectangle(heroRectangle);
        	// The side test uses a box raised 1 px and 3 px shorter at the bottom, so sinking up
        	// to 3 px into a floor is not a wall. An overlap pushes the hero 1 px out past
        	// whichever edge he reaches over; a hero lying wholly within the rectangle's width is
        	// not pushed.
        	wall.y--;
        	wall.height-=2;
        	if(tmp.intersects(wall)){
            	if(heroRectangle.getX() <= tmp.getX()){
            		hero.x = hero.x-1;
            	} else if(heroRectangle.getX() + heroRectangle.getWidth() >= tmp.getX() + tmp.getWidth()){
            		hero.x = hero.x+1;
            	}
        	} 
        }
        
        // isOnGround is cleared only when no rectangle passed the ground test during this pass.
        if(!standingSolid){
        	hero.setIsOnGround(false);
        }
    }
	
	private class TAdapter extends KeyAdapter {

        public void keyReleased(KeyEvent e) {
        	hero.keyReleased(e, nc);           
        }

        public void keyPressed(KeyEvent e) {
        	hero.keyPressed(e, nc);         
        }
     }
    
}
