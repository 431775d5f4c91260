/*
 * Builds an instance of the class that a subclass supplies for one of its superclass's generic
 * type parameters, using that class's public no-argument constructor. getInstance caches one
 * Resolution per runtime class and index in a shared concurrent map. On a cache miss, resolveClass
 * climbs the generic superclass chain, and resolveType follows type variables through the bindings
 * collected on the way up. Only the constructor lookup is cached, so every call creates a new
 * object.
 */
package com.quariza.cloudgames.community.utils

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.concurrent.ConcurrentHashMap

class InstanceUtil {

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> getInstance(subject: Any, genericIndex: Int): T? {
            // Negative indexes are rejected up front, while an index past the declared arguments
            // resolves to null instead.
            if (genericIndex < 0) return null

            val owner = subject.javaClass
            val key = Key(owner, genericIndex)
            // A failed lookup is cached as a null constructor, so abstract, interface or
            // constructor-less results keep returning null without repeating the reflection.
            val resolution = resolutions.getOrPut(key) {
                val resolvedClass = resolveClass(owner, genericIndex)
                Resolution(
                    constructor = if (
                        resolvedClass == null ||
                        resolvedClass.isInterface ||
                        Modifier.isAbstract(resolvedClass.modifiers)
                    ) {
                        null
                    } else {
                        try {
                            resolvedClass.getConstructor()
                        } catch (_: NoSuchMethodException) {
                            null
                        }
                    },
                )
            }

            try {
                // Any ReflectiveOperationException, including one thrown inside the constructor,
                // is printed and the method then returns null.
                return resolution.constructor?.newInstance() as? T
            } catch (e: ReflectiveOperationException) {
                e.printStackTrace()
            }

            return null
        }

        // Walks up the superclass chain to find the class bound to the generic parameter at the given index
        private fun resolveClass(owner: Class<*>, genericIndex: Int): Class<*>? {
            var current: Class<*>? = owner
            val bindings = LinkedHashMap<TypeVariable<*>, Type>()

            while (current != null) {
                val superType = current.genericSuperclass
                when (superType) {
                    is ParameterizedType -> {
                        val rawSuperclass = superType.rawType as? Class<*> ?: return null
                        val actualArguments = superType.actualTypeArguments.map { resolveType(it, bindings) }
                        // Example: for A : B<String, List<Int>>, index 0 gives String and index 1
                        // gives the raw List class; any other argument makes the walk climb
                        // further.
                        when (val candidate = actualArguments.getOrNull(genericIndex)) {
                            is Class<*> -> return candidate
                            is ParameterizedType -> return candidate.rawType as? Class<*>
                        }

                        // Binding the superclass's own type variables lets a higher level resolve
                        // them: with B<T> : C<T, Int>, C's argument T maps to whatever A gave B.
                        rawSuperclass.typeParameters.forEachIndexed { index, typeVariable ->
                            actualArguments.getOrNull(index)?.let { bindings[typeVariable] = it }
                        }
                        current = rawSuperclass
                    }
                    is Class<*> -> current = superType
                    else -> return null
                }
            }

            return null
        }

        private fun resolveType(type: Type, bindings: Map<TypeVariable<*>, Type>): Type {
            var current: Type = type
            val visited = mutableSetOf<Type>()
            // The visited set stops a cyclic chain of bindings from looping forever, and an
            // unbound variable is returned unchanged.
            while (current is TypeVariable<*> && visited.add(current)) {
                current = bindings[current] ?: break
            }
            return current
        }

        private val resolutions = ConcurrentHashMap<Key, Resolution>()

        data class Key(val owner: Class<*>, val index: Int)

        data class Resolution(val constructor: Constructor<*>?)
    }
}
