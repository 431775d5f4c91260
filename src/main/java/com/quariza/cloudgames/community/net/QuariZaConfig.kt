/*
 * Holds one shared string constant naming the demo guide.
 */
package com.quariza.cloudgames.community.net

object QuariZaConfig {
    const val DEMO_GUIDE = "demo_guide"
}
