/*
 * Wraps a GameViewP as an IUMShare share listener and adds no member bodies of its own.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.pelritec.core.task.IUMShare

class GameViewPSyntheticLambda7(@JvmField val gameViewP: GameViewP) : IUMShare.OnShareListener
