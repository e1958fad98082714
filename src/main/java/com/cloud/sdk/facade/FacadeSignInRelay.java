/*
 * Relays a sign-in outcome both to its own listener and to the facade's first sign-in listener,
 * then clears that first listener after a success.
 */
package com.cloud.sdk.facade;

class FacadeSignInRelay implements IMyCloud.OnDataLoadedListener {
	private final IMyCloud.OnDataLoadedListener listener;
	final Facade facade;

	FacadeSignInRelay(final Facade facade, final IMyCloud.OnDataLoadedListener listener) {
		this.facade = facade;
		this.listener = listener;
	}

	public void onFailure(final String message) {
		if (listener != null) {
			// The direct listener always gets code "10004", while the first listener below
			// receives the original message.
			listener.onFailure("10004");
		}
		// The identity check skips the first listener when it is this relay itself, which would
		// otherwise call back into this method.
		if (Facade.getFirstSignInListener(facade) != null && Facade.getFirstSignInListener(facade) != this) {
			Facade.getFirstSignInListener(facade).onFailure(message);
		}
	}

	public void onSuccess(final String result) {
		if (listener != null) {
			listener.onSuccess(result);
		}
		if (Facade.getFirstSignInListener(facade) != null) {
			Facade.getFirstSignInListener(facade).onSuccess(result);
		}
		Facade.setFirstSignInListener(facade, null);
	}
}
