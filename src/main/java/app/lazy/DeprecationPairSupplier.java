package app.lazy;

import app.props.DelegatedProperty;

import kotlin.Pair;

import app.collect.PairMapFactory;

import app.constants.TextConstant;

import app.function.Producer;

/**
 * Supplies, through a shared instance, a one-entry map from AnnotationArguments.message to the
 * text "Deprecated in Java". A new map is built on every invoke.
 */
public final class DeprecationPairSupplier implements Producer {

	public static final DeprecationPairSupplier instance = new DeprecationPairSupplier();

	@Override
	public final Object invoke() {

		// Reading this static field makes sure GameViewCompanion is initialised before the map is
		// built.
		DelegatedProperty[] properties = GameViewCompanion.$$delegatedProperties;

		return PairMapFactory.mapOf(new Pair(AnnotationArguments.message, new TextConstant("Deprecated in Java")));

	}
}
