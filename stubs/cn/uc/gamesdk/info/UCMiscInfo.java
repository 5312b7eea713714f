// Stand-in for the channel's game SDK (sign-in and billing service), not the real SDK.
package cn.uc.gamesdk.info;

public class UCMiscInfo {
	private final String sid;
	private final String nickName;

	public UCMiscInfo(String sid, String nickName) {
		this.sid = sid;
		this.nickName = nickName;
	}

	public String getSid() {
		return sid;
	}

	public String getNickName() {
		return nickName;
	}
}
