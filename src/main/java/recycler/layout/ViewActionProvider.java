/*
 * Interface exposing two l_2 objects, a primary and a secondary.
 */
package recycler.layout;

import com.google.android.gms.ads.internal.util.l_2;

public interface ViewActionProvider
{

    public abstract l_2 getPrimary();

    public abstract l_2 getSecondary();
}
