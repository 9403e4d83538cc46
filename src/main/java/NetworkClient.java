/*
 * Keeps one TCP connection to the game server on port 4445 using object streams. A background
 * thread reads pairs of objects, the player list then the shot list, and swaps each into a
 * volatile field for Board to read. send writes the snapshot and then the pending shots in the
 * same order. makeShot and send share the instance lock, so each shot lands in exactly one batch.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Random;

public class NetworkClient {
	
	private volatile ArrayList<HeroStats> list = new ArrayList<HeroStats>();
	private ArrayList<Shot> myShotList = new ArrayList<Shot>();
	private volatile ArrayList<Shot> shotList = new ArrayList<Shot>();
	
	private HeroStats refreshStat;
	protected int id = -1;
	
	
	String address = System.getProperty("server", "203.0.113.15");
	


	private Socket s = null;
	private Socket s2 = null;
	OutputStream os = null;
	ObjectOutputStream oos = null;
	InputStream is = null;
	ObjectInputStream ois = null;


	
	public NetworkClient(){
		establishConnection();
		Random random = new Random();
		id = random.nextInt();
	}

	public ArrayList<Shot> getShotList(){
		return shotList;
	}
	
	public ArrayList<HeroStats> getCollection(){
		return list;
	}

	public synchronized void makeShot(HeroStats stat){
		if(stat.isStanding){
			myShotList.add(new Shot((int)stat.x, (int)stat.y+10, 0, 20, id));
		} else {
			myShotList.add(new Shot((int)stat.x, (int)stat.y+30, 0, 20, id));
		}
	}

	public void establishConnection() {
		try {
			s = new Socket(address, 4445);
			s.setTcpNoDelay(true);
			os = s.getOutputStream();
			// Created before the input stream, whose constructor blocks until the peer's stream
			// header arrives.
			oos = new ObjectOutputStream(os);
			is = s.getInputStream();
			ois = new ObjectInputStream(is);
			// Only ArrayList, Object, HeroStats and Shot classes pass this filter; any other class
			// makes readObject throw, which ends the reader thread.
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"java.util.ArrayList;java.lang.Object;HeroStats;Shot;!*"));
			receive();
		}
		catch (IOException e) {
			e.printStackTrace();
			System.err.print("IO Exception");
			throw new UncheckedIOException(e);
		} catch (Exception e){
			e.printStackTrace();
			System.err.print("IO Exception");	  
		}
	}

	public synchronized void send(HeroStats stats) throws IOException {

		try {
			stats.id=this.id;
			oos.writeObject(stats);
			oos.writeObject(myShotList);
			oos.flush();
			// Without reset, the stream would send the reused HeroStats as a back-reference to its
			// first copy, so later changes would never reach the server.
			oos.reset();
			myShotList.clear();
		} 
		catch (IOException e) {
			e.printStackTrace();
			System.err.print("IO Exception");
		}
		
		if(stats.disconnect){
			os.close();
			s.close();
			oos.close();
			System.out.println("Connection Closed");
		}
	}

	public void receive(){
		Thread refresh = new Thread() {
			public void run() {
				boolean stop = false;
				while(!stop) {
					try {
						list = (ArrayList<HeroStats>) ois.readObject();
						shotList = (ArrayList<Shot>) ois.readObject();
					} catch (Exception e) {
						System.out.println(e);
						stop = true;
					}
				}
			}
		};
		refresh.start();
	}
}
