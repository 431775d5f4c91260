/*
 * Holds three user settings: a show_root flag plus integer speed_mode and queue_assist values.
 * Unset fields read as false or 0.
 */
package com.quariza.cloudgames.community.components.bean;

public class UserSettingInfo {

	private boolean show_root;
	private int speed_mode;

	private int queue_assist;

	public boolean isShow_root() {
		return show_root;
	}

	public void setShow_root(boolean show_root) {
		this.show_root = show_root;
	}

	public int getSpeed_mode() {
		return speed_mode;
	}

	public void setSpeed_mode(int speed_mode) {
		this.speed_mode = speed_mode;
	}

	public int getQueue_assist() {
		return queue_assist;
	}

	public void setQueue_assist(int queue_assist) {
		this.queue_assist = queue_assist;
	}
}
