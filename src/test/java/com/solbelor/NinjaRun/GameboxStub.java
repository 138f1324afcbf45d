package com.solbelor.NinjaRun;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

/**
 * Starts the gamebox stand-in (stubs/gamebox) once per JVM on a free loopback port and points the
 * app at it through the gamebox.server.url property, before ServerApi reads it.
 */
public final class GameboxStub {
	private static Process process;
	private static int port;

	public static synchronized void start() throws IOException {
		if (process != null && process.isAlive()) {
			return;
		}
		// port is 0 on the first call and the last reported port after stop(); it goes to the
		// script as its argument.
		process = new ProcessBuilder("python3", "stubs/gamebox/gamebox_server.py",
				String.valueOf(port)).redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		// A first line "PORT 51234" gives 51234; if the process ends before printing anything,
		// readLine returns null and this throws.
		port = Integer.parseInt(out.readLine().replace("PORT", "").trim());
		System.setProperty("gamebox.server.url", "http://127.0.0.1:" + port + "/gamebox-server/");
		Thread log = new Thread(() -> {
			try {
				out.lines().forEach(l -> System.out.println("[gamebox] " + l));
			} catch (UncheckedIOException stopped) {
				// the server was taken down
			}
		});
		log.setDaemon(true);
		log.start();
		final Process started = process;
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
	}

	/** Takes the server down, as a lost connection would; start() brings it back on its port. */
	public static synchronized void stop() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
