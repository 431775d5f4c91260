/*
 * Scope queries: find one classifier by name at a lookup location, or collect descriptors selected
 * by a KindFilter and a Function1 name filter.
 */
package app.scope;

import java.util.Collection;

import app.declarations.Classifier;
import kotlin.jvm.functions.Function1;
import app.lookup.LookupLocation;
import app.naming.DeclarationName;

public interface ScopeContributor {

    Classifier getContributedClassifier(DeclarationName name, LookupLocation location);

    Collection getContributedDescriptors(KindFilter kindFilter, Function1 nameFilter);
}
