/*
 * Walks a view tree for GSY players and pauses those that currently hold the shared
 * GSYVideoManager, keeping weak references to them. It can later resume them or release them.
 * Every action re-checks ownership through ownedPlayer, so a player that has lost the manager is
 * left untouched. resume and release both empty the remembered list, so pause must come first.
 */
package com.quariza.cloudgames.community.fragment.home

import android.view.View
import android.view.ViewGroup
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import java.lang.ref.WeakReference

/**
 * Pauses the playing GSY players under a root view and later resumes or releases
 * only those players that still own the shared video manager.
 */
class HomeVideoLifecycle {

    /**
     * Stores the player found in the tree, not the current player it resolved to. Entries whose
     * player was collected yield null and are skipped.
     */
    private val pausedPlayers = ArrayList<WeakReference<GSYBaseVideoPlayer>>()

    fun pause(root: View) {
        visitPlayers(root) { original ->
            val player = ownedPlayer(original) ?: return@visitPlayers
            // 5: player is already paused
            if (player.currentState != 5) {
                // Compared by identity, so pausing the same tree twice adds no duplicate entry.
                if (pausedPlayers.none { it.get() === original }) {
                    pausedPlayers.add(WeakReference(original))
                }
                player.onVideoPause()
            }
        }
    }

    fun release(root: View) {
        // A set merges the remembered players with those still playing in the tree, so each player
        // is released at most once.
        val players = pausedPlayers.mapNotNull { it.get() }.toMutableSet()
        pausedPlayers.clear()
        visitPlayers(root) { player ->
            if (player.isInPlayingState) {
                players.add(player)
            }
        }
        players.forEach { ownedPlayer(it)?.release() }
    }

    fun resume() {
        val players = pausedPlayers.mapNotNull { it.get() }
        pausedPlayers.clear()
        players.forEach { ownedPlayer(it)?.onVideoResume() }
    }

    /**
     * Returns the player instance that is bound to the shared video manager for [original]
     * (the player itself or its current player), or null if neither holds it.
     */
    private fun ownedPlayer(original: GSYBaseVideoPlayer): GSYBaseVideoPlayer? {
        // A player that is not in a playing state is never treated as owning the manager.
        if (!original.isInPlayingState) {
            return null
        }
        val manager = GSYVideoManager.instance()
        if (manager.listener() === original) {
            return original
        }
        val currentPlayer = original.currentPlayer
        // Covers the case where original was the previous listener and its current player is now
        // the listener. The current player is then the one acted on.
        if (manager.lastListener() === original && manager.listener() === currentPlayer) {
            return currentPlayer
        }
        return null
    }

    private fun visitPlayers(root: View, action: (GSYBaseVideoPlayer) -> Unit) {
        if (root is GSYBaseVideoPlayer) {
            action(root)
        } else if (root is ViewGroup) {
            for (index in 0 until root.childCount) {
                visitPlayers(root.getChildAt(index), action)
            }
        }
    }
}
