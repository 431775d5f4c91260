/*
 * Factory contract that opens a DatabaseHelper from q_2 parameters.
 */
package database;

import com.bumptech.glide.manager.q_2;

public interface HelperFactory {

    public abstract DatabaseHelper open(q_2 params);
}
