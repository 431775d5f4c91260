// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java,
// not served): the kind of decoder a player uses.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
