/*
 * Declares two boolean queries, isLoaded and isActive, with no behaviour shown here.
 */
package app.measurement;

public interface FlagReader {
     boolean isLoaded();

     boolean isActive();
}
