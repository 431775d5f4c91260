/*
 * Declares an empty class, MStandarGSYVideoPlayer, that has no members or behavior.
 */
package com.lornelia.pelritec.core.ui.pelritec

class MStandarGSYVideoPlayer
