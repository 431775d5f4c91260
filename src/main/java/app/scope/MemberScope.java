/*
 * Extends ScopeContributor's classifier and descriptor queries with sets of function, variable and
 * classifier names and with per-name lookups of functions and variables. Function lookups accept
 * any LookupLocation, but variable lookups require a NoLookupLocation.
 */
package app.scope;

import java.util.Collection;
import java.util.Set;

import app.lookup.LookupLocation;
import app.naming.DeclarationName;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

/* Models a scope that contributes named functions, variables and classifiers. */
public interface MemberScope extends ScopeContributor {

    Set getFunctionNames();

    Collection getContributedFunctions(DeclarationName name, LookupLocation location);

    Set getVariableNames();

    Collection getContributedVariables(DeclarationName name, NoLookupLocation location);

    Set getClassifierNames();

    /* Shared holder instance. */
    static final ScopeHolder DEFAULT = ScopeHolder.INSTANCE;

}
