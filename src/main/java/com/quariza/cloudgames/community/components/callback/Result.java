package com.quariza.cloudgames.community.components.callback;

/**
 * success and cancel are separate flags, so both must be checked.
 */
public interface Result {
	
	/**
	 * Report result.
	 * 
	 * @param success success or failed
	 * @param cancel is cancel
	 * @param res last result information
	 */
	void result(boolean success, boolean cancel, String res);

}
