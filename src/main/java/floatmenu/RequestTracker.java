/*
 * The request a FloatMenuLayout may have in flight: it carries the tag SiteApi knows the request
 * by, and cancel marks it cancelled so its reply is ignored.
 */
package floatmenu;

public class RequestTracker {
    public final Object tag;
    public boolean cancelled;

    public RequestTracker(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        cancelled = true;
    }
}
