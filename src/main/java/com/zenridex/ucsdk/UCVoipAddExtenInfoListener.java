/*
 * Callback reporting either a completion code or an error code with message.
 */
package com.zenridex.ucsdk;

public interface UCVoipAddExtenInfoListener {
	void onComplete(int errCode);

	void onError(int errCode, String errMsg);
}
