/*
 * Mutable float point whose next reference lets vertices form a singly linked chain.
 */
package com.core.lib.weiget.star;

public class VertexF {
    public float x;
    public float y;
    public VertexF next;

    public VertexF() {
    }

    public VertexF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
