/*
 * Abstract base carrying an entry's validity flag, state code and expiry time.
 */
package galrerio;

public abstract class CacheEntry {
    public boolean valid;
    public int state;
    public long expireTime;
}
