// Stand-in for the SVGA player (not served), under the obfuscated name the code calls: d_2 is its playback
// callback (SVGACallback).
package e.v.a

interface d_2 {
    fun onFinished()
    fun onPause()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
