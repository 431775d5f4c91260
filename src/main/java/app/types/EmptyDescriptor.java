package app.types;

import app.markers.Marker;

/* Empty implementation of the Marker interface. */
public final class EmptyDescriptor implements Marker {}
