/*
 * Forwards a client's commands and callback registration straight to the owning CmdService,
 * wrapping each command bundle in a CommandMessage for handleCommand.
 */
package com.brisato.lib.utils;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * The binder of a CmdService for clients in the same process; requests answer null by default.
 */
public class CmdStub extends Binder {
	private final CmdService service;

	public CmdStub(CmdService service) {
		this.service = service;
	}

	public void sendCommand(Bundle data) throws RemoteException {
		service.handleCommand(new CommandMessage(data));
	}

	/**
	 * The service ignores a null callback and one that is already registered, so a repeated call
	 * adds no second delivery.
	 */
	public void registerCallback(CmdCallback callback) throws RemoteException {
		service.registerCallback(callback);
	}

	public Bundle[] requestList(int type) throws RemoteException {
		return null;
	}

	public Bundle[] requestListWithParam(int type, Bundle param) throws RemoteException {
		return null;
	}

	public Bundle requestWithParam(int type, Bundle param) throws RemoteException {
		return null;
	}

	public Bundle request(int type, long param) throws RemoteException {
		return null;
	}
}
