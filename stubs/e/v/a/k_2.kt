// Stand-in for the SVGA player (not served), under the obfuscated name the code calls: k_2 is a parsed animation
// (SVGAVideoEntity). The stand-in reads no vector frames: the file's picture stands for them, shown for the frames'
// time.
package e.v.a

import android.graphics.Bitmap

class k_2(val picture: Bitmap?, val frames: Int, val fps: Int)
