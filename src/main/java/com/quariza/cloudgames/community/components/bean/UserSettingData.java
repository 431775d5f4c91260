/*
 * Carries one integer speed mode setting through a single getter and setter.
 */
package com.quariza.cloudgames.community.components.bean;

/**
 * 用户设置的速度模式
 */
public class UserSettingData {
    private int speed_mode;
	public int getSpeed_mode() {
		return speed_mode;
	}
	public void setSpeed_mode(int speed_mode) {
		this.speed_mode = speed_mode;
	}
    
}
