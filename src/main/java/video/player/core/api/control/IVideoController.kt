package video.player.core.api.control

/** The controls laid over a video player. */
interface IVideoController
