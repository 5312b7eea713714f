// Stand-in for the channel's game SDK (sign-in and billing service), not the real SDK.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
