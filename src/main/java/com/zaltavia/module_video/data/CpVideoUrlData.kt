/*
 * Holds a mutable Int titles and a mutable list of string links.
 */
package com.zaltavia.module_video.data

import java.util.ArrayList

data class CpVideoUrlData(var titles: Int, var links: ArrayList<String>)
