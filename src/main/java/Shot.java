/*
 * Serializable shot record holding a position, the integers q and c, and an owner id. Constructors
 * leave an omitted q and c at 0 and an omitted id at -1, and getRectangle builds a box at the
 * position.
 */
import java.awt.Rectangle;
import java.io.Serializable;

public class Shot implements Serializable{
	
	public int x;
	public int y;
	public int q;
	public int c;
	public int id=-1;
	
	
	public Shot(int x, int y){
		this.x = x;
		this.y = y;
		q=0;
		c=0;
	}
	public Shot(int x, int y, int id){
		this.x = x;
		this.y = y;
		q=0;
		c=0;
		this.id=id;
	}
	
	public Shot(int x, int y, int q, int c){
		this.x = x;
		this.y = y;
		this.q = q;
		this.c = c;
	}
	
	public Shot(int x, int y, int q, int c, int id){
		this.x = x;
		this.y = y;
		this.q = q;
		this.c = c;
		this.id = id;
	}
	
	public Rectangle getRectangle(int size){
		  return new Rectangle(x,y,size,size);
	}
	
	public Rectangle getRectangle(int sizeX, int sizeY){
		  return new Rectangle(x,y,sizeX,sizeY);
	}
	
}
