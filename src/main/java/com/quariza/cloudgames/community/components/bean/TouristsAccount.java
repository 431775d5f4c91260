package com.quariza.cloudgames.community.components.bean;

/**
 * Reply of user/create_tourists_system (a trial account); no caller reads its fields.
 */
public class TouristsAccount {
}
