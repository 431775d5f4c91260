/*
 * Wraps a Products object as a queue status event. The product can be replaced after construction
 * through setProducts.
 */
package com.quariza.cloudgames.community.components.callback;

import com.quariza.cloudgames.community.components.bean.Products;

public class QueueStatusEvent {
    private Products mProducts;

    public QueueStatusEvent(Products products) {
        mProducts = products;
    }

    public Products getProducts() {
        return mProducts;
    }

    public void setProducts(Products products) {
        mProducts = products;
    }
}
