/*
 * Stand-in for the game's high-score server (a game's server is not rebuilt here). It speaks the
 * protocol of ClientMessageRouter and GameOverTela on 127.0.0.1, port P.PORT, over Java object
 * streams, and keeps the all-time and weekly tables in memory only.
 *
 * Start it with: java -cp target/classes highscore.HighScoreServer
 */
package highscore;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import jaldevio.Pacote;
import jaldevio.Utils;

import solmeren.P;

public class HighScoreServer implements Runnable, Closeable {

	/** Rows kept per category: scores, diamonds, red clocks. */
	static final int[] SIZES = { 10, 3, 3 };
	static final long WEEK = 7 * 24 * 3600 * 1000L;
	/** The weekly table starts afresh every Sunday at 15:00 GMT (the epoch began on a Thursday). */
	static final long WEEK_START = 3 * 24 * 3600 * 1000L + 15 * 3600 * 1000L;

	private final ServerSocket server;
	/** [table: 0 all-time, 1 weekly][category] -> rows, highest first. */
	private final List<List<Object[]>>[] tables = new List[2];
	private long week;

	public HighScoreServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		for (int t = 0; t < 2; t++) {
			tables[t] = new ArrayList<>();
			for (int c = 0; c < SIZES.length; c++) {
				tables[t].add(new ArrayList<>());
			}
		}
		Thread accept = new Thread(this, "high-score server");
		accept.setDaemon(true);
		accept.start();
	}

	public static void main(String[] args) throws Exception {
		new HighScoreServer(P.PORT);
		System.out.println("high-score server on 127.0.0.1:" + P.PORT);
		Thread.currentThread().join();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket client = server.accept();
				Thread t = new Thread(() -> serve(client));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			// The output stream goes first: the client waits for its header.
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			while (true) {
				Object o = in.readObject();
				String header = o instanceof Pacote ? ((Pacote) o).getHeader() : (String) o;
				String command = Utils.getFirstToken(header);
				String answer = scores();
				if (command.equals(P.MYSCORE)) {
					int table = tableEntered(values(header));
					if (table >= 0) {
						answer = P.GOTHS + " " + table;
					}
				} else if (command.equals(P.MYNAME) && o instanceof Pacote) {
					insert(values(header), ((Pacote) o).getBody());
					answer = scores();
				}
				out.writeObject(answer);
				out.flush();
			}
		} catch (IOException | ClassNotFoundException e) {
			// The client closed the connection.
		}
	}

	private static int[] values(String header) {
		int[] v = new int[SIZES.length];
		for (int c = 0; c < v.length; c++) {
			v[c] = Integer.parseInt(Utils.getNToken(header, c + 2));
		}
		return v;
	}

	private static boolean enters(List<Object[]> rows, int size, int value) {
		return rows.size() < size || value > (Integer) rows.get(rows.size() - 1)[1];
	}

	/** The first table (0 all-time, 1 weekly) that the result would enter, or -1. */
	synchronized int tableEntered(int[] v) {
		newWeek();
		for (int t = 0; t < 2; t++) {
			for (int c = 0; c < SIZES.length; c++) {
				if (enters(tables[t].get(c), SIZES[c], v[c])) {
					return t;
				}
			}
		}
		return -1;
	}

	public synchronized void insert(int[] v, String name) {
		newWeek();
		for (List<List<Object[]>> table : tables) {
			for (int c = 0; c < SIZES.length; c++) {
				List<Object[]> rows = table.get(c);
				if (enters(rows, SIZES[c], v[c])) {
					int at = 0;
					while (at < rows.size() && (Integer) rows.get(at)[1] >= v[c]) {
						at++;
					}
					rows.add(at, new Object[] { name, v[c] });
					if (rows.size() > SIZES[c]) {
						rows.remove(rows.size() - 1);
					}
				}
			}
		}
	}

	/** SCORES, then per table and category a count and its name/value pairs, then END. */
	public synchronized String scores() {
		newWeek();
		StringBuilder s = new StringBuilder(P.SCORES);
		for (List<List<Object[]>> table : tables) {
			for (List<Object[]> rows : table) {
				s.append(' ').append(rows.size());
				for (Object[] row : rows) {
					s.append(' ').append(row[0]).append(' ').append(row[1]);
				}
			}
		}
		return s.append(" END").toString();
	}

	private void newWeek() {
		long now = (System.currentTimeMillis() - WEEK_START) / WEEK;
		if (now != week) {
			week = now;
			for (List<Object[]> rows : tables[1]) {
				rows.clear();
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}
}
