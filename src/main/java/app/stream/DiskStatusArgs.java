/*
 * The stream core's request for the user's cloud-disk token before a launch: the host app answers
 * with the mount token (empty when there is no disk) and the core launches the stream with it.
 */
package app.stream;

public interface DiskStatusArgs {

    void onDiskToken(String diskToken);
}
