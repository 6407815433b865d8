/*
 * Runs a text script against the game and prints what the user would see after each command. It
 * reads the file named by the play.script property line by line, strips comments and blank lines,
 * and dispatches each line's first word to a Host method, passing the rest of the line as the
 * argument. An unknown command throws and ends the run. With no property set the loop runs zero
 * times and only the host is stopped.
 */
package com.velbevan.caltalio;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: mvn -q test -Dtest=Play -Dplay.script=FILE runs the game and plays the script, one
 * command a line (see the README), printing what the user would see after each one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		Host host = new Host();
		String script = System.getProperty("play.script");
		for (String line : script == null ? new String[0] : Files.readAllLines(Paths.get(script)).toArray(new String[0])) {
			// Everything from the first '#' to the end of the line is dropped, so "tap 3 4 # fire"
			// becomes "tap 3 4".
			line = line.replaceAll("#.*", "").trim();
			if (line.isEmpty()) {
				continue;
			}
			// The limit of 2 keeps the argument whole, so "type hi there" gives the argument "hi
			// there".
			String[] w = line.split("\\s+", 2);
			String arg = w.length > 1 ? w[1] : "";
			switch (w[0]) {
			case "wait": host.waitMs(Long.parseLong(arg)); break;
			case "key": host.key(arg); break;
			case "down": host.down(arg); break;
			case "up": host.up(arg); break;
			// The argument must hold two integers separated by a single space; "tap 3 4" taps at x
			// 3, y 4.
			case "tap": host.tap(Integer.parseInt(arg.split(" ")[0]), Integer.parseInt(arg.split(" ")[1])); break;
			case "tilt": host.tilt(Float.parseFloat(arg)); break;
			case "menu": System.out.println("menu item: " + host.menu(Integer.parseInt(arg))); break;
			case "type": host.type(arg); break;
			case "pause": host.controller.pause(); break;
			case "resume": host.controller.resume(); break;
			case "shot": host.shot(arg); break;
			default: throw new IllegalArgumentException("unknown command: " + line);
			}
			host.waitMs(0);
			System.out.println("> " + line + "  |  " + host.status());
		}
		host.stop();
	}
}
