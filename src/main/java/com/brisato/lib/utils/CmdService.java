package com.brisato.lib.utils;

import android.app.Service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service that takes commands from its clients and sends events back to their callbacks.
 */
public abstract class CmdService extends Service {
	/**
	 * Copy-on-write, so onCommand can loop while another thread adds callbacks.
	 */
	private final List<CmdCallback> callbacks = new CopyOnWriteArrayList<CmdCallback>();

	/** A client's command (CmdStub.sendCommand). */
	protected void handleCommand(CommandMessage msg) {
	}

	final void registerCallback(CmdCallback callback) {
		// Null and repeated callbacks are ignored, so each client hears an event once.
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	/** Sends the message's data to every client. */
	protected void onCommand(CommandMessage msg) {
		// Callbacks run in registration order on the calling thread; one that throws stops the
		// rest.
		for (CmdCallback callback : callbacks) {
			callback.onEvent(msg.data);
		}
	}
}
